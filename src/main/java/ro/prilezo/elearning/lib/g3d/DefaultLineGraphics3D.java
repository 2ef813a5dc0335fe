package ro.prilezo.elearning.lib.g3d;

import java.awt.Graphics;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.GraphicsContext3D;
import javax.media.j3d.LineArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

import ro.prilezo.elearning.lib.vectorialcalculus.Vertex3D;

/**
 * Default line graphics context.
 * <li>is implemented for Graphics 2D (object did drawInversed)
 * <li>is implemented for Java 3D
 */
public class DefaultLineGraphics3D implements LineGraphics3D {
	/**
	 * Holds segments recorded by drawLine until clear(); the draw methods only replay them.
	 */
	private Vector lines = new Vector();
	private Color3f color = new Color3f(0.0f, 0.0f, 0.0f);
	
	private Appearance appearance;
	private ColoringAttributes ca;
	/**
	 * z offset to the figure.
	 */
	private double zoffset = 0.0d;
	public static class PointPair {
		/**
		 * @param x1
		 * @param y1
		 * @param z1
		 * @param x2
		 * @param y2
		 * @param z2
		 * @param zoffset
		 */
		public PointPair(
			double x1,
			double y1,
			double z1,
			double x2,
			double y2,
			double z2,
			double zoffset
		) {
			// The offset is added when the pair is created, so it is fixed for each segment.
			p1 = new Point3d(x1, y1, z1 + zoffset);
			p2 = new Point3d(x2, y2, z2 + zoffset);
		}
		/**
		 * @param p1 first point.
		 * @param p2 second point.
		 * @param zoffset z off-set.
		 */
		public PointPair(
			Vertex3D p1,
			Vertex3D p2,
			double zoffset
		) {
			// Coordinates are copied, so later changes to the caller's points do not move the
			// segment.
			this.p1 = new Point3d(p1.getX(), p1.getY(), p1.getZ() + zoffset);
			this.p2 = new Point3d(p2.getX(), p2.getY(), p2.getZ() + zoffset);
		}
		public PointPair(
				Point3d p1,
				Point3d p2,
				double zoffset
			) {
				this.p1 = new Point3d(p1.x, p1.y, p1.z + zoffset);
				this.p2 = new Point3d(p2.x, p2.y, p2.z + zoffset);
			}
		/**
		 * First point.
		 */
		public Point3d p1;
		/**
		 * Second point.
		 */
		public Point3d p2;

		public Point3d getP1() {
			return p1;
		}

		public Point3d getP2() {
			return p2;
		}
		
		public void setP1(Point3d point3d) {
			p1 = point3d;
		}

		public void setP2(Point3d point3d) {
			p2 = point3d;
		}
		/**
		 * Uses x and y only; z is ignored.
		 */
		public double lenght2D() {
			double dx = p1.x - p2.x;
			double dy = p1.y - p2.y;
			return Math.sqrt(dx * dx + dy * dy);
		}
	} /* PointPair */
	
	public void clear() {
		lines.clear();
	}
	
	/**
	 * Draws to Java3D canvas.
	 * @param g3d
	 */
	public void draw(GraphicsContext3D g3d) {
		if(lines.size() == 0) {
			return;
		}
		int ls = lines.size();
		// Segment i uses vertices 2i and 2i+1. The array is rebuilt on every call.
		LineArray l = new LineArray(
				ls * 2,
				GeometryArray.COORDINATES);
		// The appearance shares ca, so the color from setColor applies here.
		g3d.setAppearance(appearance);
		for(int i=0;i<ls;i++) {
			PointPair pair = (PointPair)lines.elementAt(i);
			l.setCoordinate(i * 2, pair.p1);
			l.setCoordinate(i * 2 + 1, pair.p2);
		}
		g3d.draw(l);
	}
	/**
	 * Draw to the Graphics2D with the origin
	 * at up-left.
	 */
	public void draw(Graphics g) {
		if(lines.size() == 0) {
			return;
		}
		for(int i=0;i<lines.size();i++) {
			PointPair pair = (PointPair)lines.elementAt(i);
			// Coordinates are truncated to int and z is dropped.
			g.drawLine(
					(int)pair.p1.x, (int)pair.p1.y,
					(int)pair.p2.x, (int)pair.p2.y);
		}
	}

	/**
	 * 	Draw to the Graphics2D with the origin
	 * at bottom-left.
	 */
	public void drawInversed(Graphics g, double ymax) {
		if(lines.size() == 0) {
			return;
		}
		for(int i=0;i<lines.size();i++) {
			PointPair pair = (PointPair)lines.elementAt(i);
			// y is flipped against ymax. Example: ymax = 100, y = 30 gives 70.
			g.drawLine((int)pair.p1.x, (int)(ymax - pair.p1.y),
					(int)(pair.p2.x), (int)(ymax - pair.p2.y));
		}
	}

	/**
	 * Draws a line between two vertices to the graphic context.
	 */
	public void drawLine(Vertex3D p1, Vertex3D p2) {
		lines.add(
			new PointPair(p1, p2, zoffset)
		);
	}

	/**
	 * Draws a line between two points to the graphic context.
	 */
	public void drawLine(Point3d p1, Point3d p2) {
		lines.add(
				new PointPair(p1, p2, zoffset)
			);
	}

	/**
	 * Draws directly a line given by the coordinates of its ends.
	 * This method is not belonging to the interface but is a
	 * convenience method for meshes representation.
	 */
	public void drawLine(
		double x1, double y1, double z1,
		double x2, double y2, double z2
	) {
		lines.add(
			new PointPair(x1, y1, z1, x2, y2, z2, zoffset)
		);		
	}
	
	/**
	 * Creates a line graphics context without z offset.
	 */
	public DefaultLineGraphics3D() {
		super();
		lines.clear();
		appearance = new Appearance();
		ca = new ColoringAttributes();
		appearance.setColoringAttributes(
			ca
		);
	}
	/**
	 * Creates a line graphics context with the given z offset.
	 * @param zoffset z offset added to every point.
	 */
	public DefaultLineGraphics3D(double zoffset) {
		super();
		this.zoffset = zoffset;
		lines.clear();
		appearance = new Appearance();
		ca = new ColoringAttributes();
		appearance.setColoringAttributes(
			ca
		);
	}
	
	public Color3f getColor() {
		return color;
	}

	public void setColor(Color3f color3f) {
		color = color3f;
		// Also changes the ColoringAttributes used by the next Java 3D draw.
		ca.setColor(color3f);
	}

	/**
	 * @return Returns the lines.
	 */
	public Vector getLines() {
		// Returns the live Vector, not a copy, so changes affect what is drawn.
		return lines;
	}
}
