/*
 * Checks two line recorders by drawing into 20×20 RGB images. DefaultLineGraphics3D stores each
 * line as a point pair with its constructor argument added to z, and it replays them either
 * upright or flipped. XYProjectionLineGraphic3D draws at once into the Graphics2D it was given and
 * drops z; once cleared, drawLine is expected to throw.
 */
package ro.prilezo.elearning.lib.g3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.vecmath.Point3d;

import org.junit.Test;

import ro.prilezo.elearning.lib.vectorialcalculus.Vertex3D;

/**
 * Lines recorded and drawn flat, upright or inverted.
 */
public class LineGraphicsTest {
	/**
	 * getRGB on a TYPE_INT_RGB image reports full alpha, so white reads as 0xffffffff and an
	 * untouched pixel reads as 0xff000000.
	 */
	private static final int WHITE = 0xffffffff;

	private static BufferedImage image() {
		return new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
	}

	@Test
	public void defaultLineGraphicsRecordsLinesWithItsOffsetAndDrawsThem() {
		DefaultLineGraphics3D l = new DefaultLineGraphics3D(2);
		l.drawLine(new Vertex3D(1, 2, 3), new Vertex3D(4, 6, 5));
		l.drawLine(new Point3d(2, 3, 0), new Point3d(10, 3, 0));
		l.drawLine(0, 15, 0, 0, 19, 0);
		DefaultLineGraphics3D.PointPair first = (DefaultLineGraphics3D.PointPair) l.getLines().get(0);
		// The offset 2 is added to z only, so (1, 2, 3) is stored as (1, 2, 5).
		assertEquals(new Point3d(1, 2, 5), first.getP1());
		assertEquals(new Point3d(4, 6, 7), first.getP2());
		// lenght2D ignores z: the x and y steps of 3 and 4 give √(9 + 16) = 5.
		assertEquals(5, first.lenght2D(), 0);

		BufferedImage up = image(), down = image();
		Graphics2D g = up.createGraphics();
		g.setColor(java.awt.Color.WHITE);
		l.draw(g);
		// (6, 3) lies on the second line, at y = 3 from x = 2 to 10; (0, 17) lies on the third
		// line, at x = 0.
		assertEquals(WHITE, up.getRGB(6, 3));
		assertEquals(WHITE, up.getRGB(0, 17));
		g = down.createGraphics();
		g.setColor(java.awt.Color.WHITE);
		// With height 19, y becomes 19 − y, so the line at y = 3 lands on row 16 and row 3 stays
		// black.
		l.drawInversed(g, 19);
		assertEquals(WHITE, down.getRGB(6, 16));
		assertEquals(0xff000000, down.getRGB(6, 3));
		l.clear();
		assertEquals(0, l.getLines().size());
	}

	@Test
	public void xyProjectionDropsZAndTruncatesUntilCleared() {
		XYProjectionLineGraphic3D l = new XYProjectionLineGraphic3D();
		BufferedImage img = image();
		Graphics2D g = img.createGraphics();
		g.setColor(java.awt.Color.WHITE);
		l.setGraphics(g);
		l.drawLine(new Vertex3D(1.9, 2, 7), new Vertex3D(1.9, 8, -3));
		l.drawLine(new Point3d(5, 10.6, 1), new Point3d(9, 10.6, 1));
		// Coordinates are truncated, so x = 1.9 draws in column 1 and column 2 stays black; y =
		// 10.6 draws on row 10.
		assertEquals(WHITE, img.getRGB(1, 5));
		assertEquals(0xff000000, img.getRGB(2, 5));
		assertEquals(WHITE, img.getRGB(7, 10));
		l.clear();
		// After clear() the recorder is expected to refuse to draw, with an
		// IllegalArgumentException.
		try {
			l.drawLine(new Point3d(), new Point3d());
			fail();
		} catch (IllegalArgumentException expected) {}
	}
}
