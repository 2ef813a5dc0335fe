/*
 * Checks the parts of the section. SamplePlotterEx is tested in its averaging and maximum modes,
 * with results read by reflection from its private medSamples array. The other checks cover
 * SamplePlotter's grey for a constant signal, GradientJ3D's vertex colours taken from a shared
 * sample array, and AnimatedSectionPlane's rectangle following a position array. The last check is
 * InterferencePlotter3d refusing a second plane.
 */
package ro.prilezo.elearning.physics.interference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import javax.media.j3d.GeometryArray;
import javax.vecmath.Color3b;
import javax.vecmath.Point3d;

import org.junit.Test;

/**
 * The section: its plane, its gradient and the plotters that average or keep the maximum of it.
 */
public class SectionTest {

	private static double[] med(SamplePlotterEx p) throws Exception {
		// The private field is made readable, and the array it holds is returned, not a copy.
		Field f = SamplePlotterEx.class.getDeclaredField("medSamples");
		f.setAccessible(true);
		return (double[]) f.get(p);
	}

	@Test
	public void samplePlotterExAveragesOverItsHistory() throws Exception {
		// Two samples, averaged over a history of two.
		SamplePlotterEx p = new SamplePlotterEx(2, SamplePlotterEx.TIME_MEDIATED_MODE, 2);
		// the first set only records the array; each later one integrates the new samples
		p.setSamples(new double[] {1, 1});
		p.setSamples(new double[] {-3, 0});
		// Each value is the sum of absolute samples in the window divided by the history size,
		// even before the window fills: |−3|/2 = 1.5, then (3 + 5)/2 = 4.
		assertArrayEquals(new double[] {1.5, 0}, med(p), 1e-12);
		p.setSamples(new double[] {5, 2});
		assertArrayEquals(new double[] {4, 1}, med(p), 1e-12);
		// the oldest entry (3) leaves the window of two
		p.setSamples(new double[] {1, 0});
		assertArrayEquals(new double[] {3, 1}, med(p), 1e-12);
		// a longer history starts empty and averages over its new size
		p.setHistorySize(4);
		for (int i = 0; i < 5; i++)
			p.setSamples(new double[] {2, 4});
		// Once four sets of 2 and 4 fill the window, the averages equal the constant input.
		assertArrayEquals(new double[] {2, 4}, med(p), 1e-12);
		try {
			// A null array is refused.
			p.setSamples(null);
			fail();
		} catch (IllegalArgumentException expected) {}
	}

	@Test
	public void samplePlotterExKeepsTheMaximumUntilReset() throws Exception {
		SamplePlotterEx p = new SamplePlotterEx(3, SamplePlotterEx.MAX_MODE, 10);
		double[] a = {0.2, -0.5, 0.1}, b = {-0.3, 0.1, 0};
		p.setSamples(a);
		p.setSamples(b);
		p.setSamples(b);
		// The result is the largest absolute value seen for each sample: 0.3 from b, 0.5 and 0.1
		// from a.
		assertArrayEquals(new double[] {0.3, 0.5, 0.1}, med(p), 1e-12);
		p.resetHistory();
		// Reset fills the array with Double.MIN_VALUE, the smallest positive double, not zero.
		assertArrayEquals(new double[] {Double.MIN_VALUE, Double.MIN_VALUE, Double.MIN_VALUE}, med(p), 0);
	}

	@Test
	public void samplePlotterPaintsTheAverageOfSixtyFramesAsGrey() {
		SamplePlotter p = new SamplePlotter(2);
		double[] s = {0.12, 0.12};
		p.setSamples(s);
		for (int i = 0; i < 80; i++)
			p.setSamples(s);
		BufferedImage img = new BufferedImage(20, 300, BufferedImage.TYPE_INT_RGB);
		// paintComponent is called directly on an image's Graphics, with no window needed.
		p.paintComponent(img.getGraphics());
		// 60 frames of 0.12 summed, / 60 * 5 = 0.6 grey; 80 frames would give 0.8
		assertEquals(new Color(0.6f, 0.6f, 0.6f).getRGB(), img.getRGB(5, 0));
	}

	@Test
	public void gradientTakesItsBrightnessFromTheSharedSamples() {
		double[] s = {0.1, 0.5};
		// The gradient holds s itself, two samples spread from −1 to 1.
		GradientJ3D g = new GradientJ3D(s, -1, 1, 2);
		Color3b[] c = ((GeometryArray) g.getGeometry()).getColorRef3b();
		// By default brightness equals the sample: 0.1·255 = 25.5 rounds to 26, and 0.5 gives 128.
		assertEquals(26, c[0].x & 0xff);
		assertEquals(128, c[1].x & 0xff);
		g.setLuminanceMultiplier(4);
		g.setBaseColor(Color.RED);
		g.updateGradients();
		// brightness 0.4 of red, and over 1 it stays at full brightness
		assertEquals(102, c[0].x & 0xff);
		assertEquals(0, c[0].y);
		assertEquals(255, c[1].x & 0xff);
		try {
			// A single sample with a count of 1 is refused.
			new GradientJ3D(new double[1], 0, 1, 1);
			fail();
		} catch (IllegalArgumentException expected) {}
	}

	@Test
	public void sectionPlaneFollowsItsPositionAndRefusesBadExtents() {
		double[] pos = {0.8, 0.8};
		AnimatedSectionPlane p = new AnimatedSectionPlane(pos, 1, -1, 0.5, AnimatedSectionPlane.ORIENTATION_Y);
		Point3d[] rect = ((GeometryArray) p.getGeometry()).getCoordRef3d();
		// The plane stands at x = pos[0], and the reversed extents 1 and −1 come out as y from −1
		// to 1.
		assertEquals(new Point3d(0.8, -1, -0.4), rect[0]);
		assertEquals(new Point3d(0.8, 1, 0.5), rect[2]);
		pos[0] = pos[1] = 0.2;
		// The position is read from the shared array on each update, so writing 0.2 moves the
		// rectangle.
		p.update();
		assertEquals(new Point3d(0.2, -1, -0.4), rect[0]);
		AnimatedSectionPlane x = new AnimatedSectionPlane(pos, new double[] {-1, 1, -1, 1}, 1, AnimatedSectionPlane.ORIENTATION_X);
		// In X orientation the plane stands at y = pos and reaches x = 1 from the bounds array, at
		// height 1.
		assertEquals(new Point3d(1, 0.2, 1), ((GeometryArray) x.getGeometry()).getCoordRef3d()[2]);
		// A null position and a three-element position are both refused.
		double[][] bad = {null, {0, 0, 0}};
		for (double[] b : bad)
			try {
				new AnimatedSectionPlane(b, -1, 1, 1, 1);
				fail();
			} catch (IllegalArgumentException expected) {}
		try {
			// A NaN extent is refused.
			new AnimatedSectionPlane(pos, Double.NaN, 1, 1, 1);
			fail();
		} catch (IllegalArgumentException expected) {}
		try {
			// A bounds array of two values is refused.
			new AnimatedSectionPlane(pos, new double[2], 1, 1);
			fail();
		} catch (IllegalArgumentException expected) {}
	}

	@Test
	public void plotterRefusesASecondSectionPlane() {
		InterferencePlotter3d p = new InterferencePlotter3d(new double[3][3], new double[] {-1, 1, -1, 1});
		p.setSectionSectionPlane(new double[] {0, 0}, 1);
		try {
			// A plotter takes only one plane: a second section plane fails.
			p.setSectionSectionPlane(new double[] {0, 0}, 1);
			fail();
		} catch (RuntimeException expected) {}
		try {
			// Once a section plane is set, a mirror plane is also refused, here given with a
			// three-element position.
			p.setMirrorSectionPlane(new double[3], 1);
			fail();
		} catch (RuntimeException expected) {}
	}
}
