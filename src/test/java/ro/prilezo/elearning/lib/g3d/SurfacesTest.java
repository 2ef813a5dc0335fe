/*
 * Exercises the g3d surface classes. It checks AnimatedSurfaceData's argument checks and its
 * swapping of reversed bounds, and AnimatedSurface building points and normals from a sample array
 * it shares. It also checks AnimatedLineStrip and QuadStripObject rebuilding from their data, and
 * SameAppearanceMultiPlotter3D drawing each non-null surface of a model. In each case the data is
 * changed after construction, and update() or render() has to pick the change up.
 */
package ro.prilezo.elearning.lib.g3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import javax.swing.JFrame;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import org.junit.Test;

import ro.prilezo.elearning.Harness;

/**
 * Surface data, the shapes built on it, and the plotter of several surfaces.
 */
public class SurfacesTest {

	@Test
	public void surfaceDataRefusesBadArgumentsAndSwapsReversedBounds() {
		// The x bounds 1 and −1 are reversed and get swapped. Five samples over a width of 2 give
		// a step of 2/(5 − 1) = 0.5; three samples over 0..2 give a step of 1.
		AnimatedSurfaceData d = new AnimatedSurfaceData(5, 3, 1, -1, 2, 0);
		assertEquals(-1, d.getMinX(), 0);
		assertEquals(2, d.getMaxY(), 0);
		assertEquals(0.5, d.getGridStepX(), 0);
		assertEquals(1, d.getGridStepY(), 0);
		// Each row holds a sample count and a minimum x. Zero samples, a NaN bound and an infinite
		// bound must each be refused.
		Object[][] bad = {{0, 1.0}, {1, Double.NaN}, {1, Double.POSITIVE_INFINITY}};
		for (Object[] b : bad)
			try {
				new AnimatedSurfaceData((Integer) b[0], 2, 0, (Double) b[1], 0, 1);
				fail();
			} catch (IllegalArgumentException expected) {}
		try {
			// A 1×2 sample array is refused.
			new AnimatedSurfaceData(new double[1][2], 0, 1, 0, 1);
			fail();
		} catch (IllegalArgumentException expected) {}
		try {
			// A bounds array of two values instead of four is refused.
			new AnimatedSurface(new double[3][3], new double[2]);
			fail();
		} catch (IllegalArgumentException expected) {}
	}

	@Test
	public void surfaceUpdateLiftsTheVerticesAndTiltsTheNormals() {
		double[][] s = new double[3][3];
		AnimatedSurface a = new AnimatedSurface(s, new double[] {-1, 1, -1, 1});
		// The samples are written after construction, so update() can only see them if the surface
		// kept this very array.
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				s[i][j] = 0.1 * i;
		a.update();
		// Point [2][1] lies at x = −1 + 2·1 = 1, y = −1 + 1·1 = 0 and z = 0.1·2.
		assertEquals(new Point3d(1, 0, 0.2), a.getPoints()[2][1]);
		// ((0.2 - 0) / 2, 0, (1 + 1) / 2), normalised, shared by the edge vertices
		javax.media.j3d.GeometryArray g = (javax.media.j3d.GeometryArray) a.getGeometry();
		Vector3f n = g.getNormalRef3f()[2];
		assertEquals(0.1 / Math.sqrt(1.01), n.x, 1e-6);
		assertEquals(1 / Math.sqrt(1.01), n.z, 1e-6);
		// Vertex 0 holds the very same Vector3f instance as vertex 2, not an equal copy.
		assertSame(n, g.getNormalRef3f()[0]);
	}

	@Test
	public void lineStripAndQuadStripFollowTheirData() {
		AnimatedLineStrip l = new AnimatedLineStrip(new Point3d[] {new Point3d(0, 0, 1), new Point3d(1, 0, 2)}, new int[] {2});
		// The samples start out as the z of each point.
		assertEquals(2, l.getSamples()[1], 0);
		l.getSamples()[1] = 0.7;
		l.update();
		assertEquals(0.7, l.getPoints()[1].z, 0);
		try {
			// A one-element point array with a strip count of 1 is refused.
			new AnimatedLineStrip(new Point3d[1], new int[] {1});
			fail();
		} catch (IllegalArgumentException expected) {}

		Point3f[] p = QuadStripObject.buildParalelipiped(2, 4, 6, null);
		// A 2×4×6 box centred on the origin runs from (−1, −2, −3) to (1, 2, 3), and p[15] is the
		// last of its 16 corners.
		assertEquals(new Point3f(-1, -2, -3), p[0]);
		assertEquals(new Point3f(1, 2, 3), p[15]);
		// Passing the array back makes the method reuse it and overwrite its corners, here for a
		// 4×4×4 box.
		assertSame(p, QuadStripObject.buildParalelipiped(4, 4, 4, p));
		assertEquals(new Point3f(2, 2, 2), p[15]);
		QuadStripObject q = new QuadStripObject(p, new Point3f(), new int[] {10, 4, 4});
		// normals point away from the centre
		assertEquals(1 / Math.sqrt(3), q.getNormals()[15].x, 1e-6);
		q.getPoints()[15].x = 3;
		// Here the rebuild after moving a point is only expected not to throw.
		q.update();
		try {
			// Three normals for a strip count of 3 over these points are refused.
			new QuadStripObject(p, new Vector3f[3], new int[] {3});
			fail();
		} catch (IllegalArgumentException expected) {}
	}

	@Test
	public void multiplePlotterDrawsEverySurfaceOfTheModel() throws Exception {
		AbstractMultipleSurfaceDataModel m = new AbstractMultipleSurfaceDataModel() {
			public void updateSamplesForTime(double time) {
				// Writes time·(k + 1) into the middle sample of surface k, so each surface gets a
				// different value.
				for (int k = 0; k < getSurfaceDataCount(); k++)
					getSurfaceData(k).shareSamples()[1][1] = time * (k + 1);
			}
		};
		m.addSurfaceData(new AnimatedSurfaceData(3, 3, -1, 0, -1, 1));
		// The null entry is skipped by the plotter, which leaves two surfaces.
		m.addSurfaceData(null);
		m.addSurfaceData(new AnimatedSurfaceData(3, 3, 0, 1, -1, 1));
		SameAppearanceMultiPlotter3D p = new SameAppearanceMultiPlotter3D(m);
		assertEquals(2, p.getSurfaceCount());
		JFrame frame = Harness.show(p, 200, 200);
		// The samples change before render(), so render() has to copy them: 0.25 for the first
		// surface and 0.5 for the second.
		m.updateSamplesForTime(0.25);
		p.render();
		assertEquals(0.25, p.getSurfaceAt(0).getPoints()[1][1].z, 0);
		assertEquals(0.5, p.getSurfaceAt(1).getPoints()[1][1].z, 0);
		// Both surfaces use the plotter's single Appearance object.
		assertSame(p.getSurfaceAppearance(), p.getSurfaceAt(1).getAppearance());
		frame.dispose();
		try {
			// Index 2 is out of range because the null slot was dropped.
			p.getSurfaceAt(2);
			fail();
		} catch (IndexOutOfBoundsException expected) {}
		// a model whose surface is refused gives no plotter with an empty slot
		MultipleSurfaceDataModel refused = new MultipleSurfaceDataModel() {
			public void updateSamplesForTime(double time) {}
			public int getSurfaceDataCount() { return 1; }
			public AnimatedSurfaceData getSurfaceData(int i) { return null; }
		};
		try {
			// A model whose only surface is null gives no MultipleSurfacePlotter3D at all.
			new MultipleSurfacePlotter3D(refused);
			fail();
		} catch (IllegalArgumentException expected) {}
	}
}
