/*
 * Draws 3D segments on a Graphics2D by dropping z and truncating x and y to ints. setGraphics must
 * come before drawLine, and clear detaches the graphics again.
 */
package ro.prilezo.elearning.lib.g3d;

import java.awt.Graphics2D;

import javax.vecmath.Point3d;

import ro.prilezo.elearning.lib.vectorialcalculus.Vertex3D;

public class XYProjectionLineGraphic3D implements LineGraphics3D
{
  Graphics2D g = null;

  public void clear()
  {
    g = null;
  }

  public void setGraphics(final Graphics2D g)
  {
    this.g = g;
  }

  public void drawLine(final Vertex3D p1, final Vertex3D p2)
  {
    if (g == null)
    {
      throw new IllegalArgumentException("Null Graphics to paint in");
    }
    // Casting truncates toward zero, so x = 3.9 draws at 3.
    g.drawLine((int) p1.getX(), (int) p1.getY(), (int) p2.getX(), (int) p2.getY());
  }

  public void drawLine(final Point3d p1, final Point3d p2)
  {
    if (g == null)
    {
      throw new IllegalArgumentException("Null Graphics to paint in");
    }
    g.drawLine((int) p1.x, (int) p1.y, (int) p2.x, (int) p2.y);
  }
}
