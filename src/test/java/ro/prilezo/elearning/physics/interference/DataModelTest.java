/*
 * Builds MultipleLightsAnimatedDataModel on small grids with identical sources started at time 0.
 * It checks the superposition written into the model's shared sample array and which source counts
 * as primary as sources are added and removed. It also checks that SingleSurfacePlotter3D draws
 * the model's samples and refuses a null model.
 */
package ro.prilezo.elearning.physics.interference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import javax.swing.JFrame;

import org.junit.Test;

import ro.prilezo.elearning.Harness;
import ro.prilezo.elearning.lib.g3d.SingleSurfacePlotter3D;
import ro.prilezo.elearning.physics.interference.lightsources.TimeLimitedLightSource;

/**
 * MultipleLightsAnimatedDataModel superposing its sources, drawn by a SingleSurfacePlotter3D.
 */
public class DataModelTest {

	private static TimeLimitedLightSource source(double x, double y) {
		// The expected numbers below follow 1/(1 + r)·sin(π/2·(t − r)), that is, a falloff from
		// decay factor 1 and a wave speed of 1.
		TimeLimitedLightSource s = new TimeLimitedLightSource(1, Math.PI / 2, 0, 1, 1, Double.POSITIVE_INFINITY);
		s.setDecayFactor(1);
		s.setCenter(x, y);
		s.startEmision(0);
		return s;
	}

	@Test
	public void primarySourceSetsTheSamplesOthersAddAndThePlotterDrawsThem() throws Exception {
		MultipleLightsAnimatedDataModel m = new MultipleLightsAnimatedDataModel(3, 3, -1, 1, -1, 1);
		double[][] samples = m.getSurfaceData().shareSamples();
		// The 7 is overwritten rather than added to: the primary source sets the samples, giving
		// 0.5 and not 7.5.
		samples[2][1] = 7;
		m.addLightSource(source(0, 0), false);
		// The true argument makes this source the primary one.
		m.addLightSource(source(-1, 0), true);
		m.updateSamplesForTime(2);
		// at (1, 0): 1/2 sin(pi/2) from the first and 1/3 sin(0) from the second
		assertEquals(0.5, samples[2][1], 1e-12);
		// at (0, 0): sin(pi) from the first, 1/2 sin(pi/2) from the second
		assertEquals(0.5, samples[1][1], 1e-12);

		SingleSurfacePlotter3D p = new SingleSurfacePlotter3D(m);
		JFrame frame = Harness.show(p, 200, 200);
		p.render();
		// render() copies the model's samples into the surface points.
		assertEquals(0.5, p.getSurface().getPoints()[2][1].z, 1e-12);
		frame.dispose();
		try {
			new SingleSurfacePlotter3D(null);
			fail();
		} catch (IllegalArgumentException expected) {}
	}

	@Test
	public void primaryIndexFollowsAddsAndRemoves() {
		MultipleLightsAnimatedDataModel m = new MultipleLightsAnimatedDataModel(2, 2, 0, 1, 0, 1);
		TimeLimitedLightSource a = source(0, 0), b = source(0, 0), c = source(0, 0);
		m.addLightSource(a, false);
		assertSame(a, m.getPrimaryLightSource());
		m.addLightSource(b, true);
		m.addLightSource(c, false);
		// Adding a again moves it to the end, so the order becomes b, c, a.
		m.addLightSource(a, false);
		assertEquals(2, m.getLightSourceIndex(a));
		m.setPrimaryLightSource(b);
		// Removing c leaves b, at index 0, as the primary source.
		m.removeLightSource(c);
		assertSame(b, m.getPrimaryLightSource());
		// Removing b makes a, the only source left, the primary one.
		m.removeLightSourceAt(0);
		assertSame(a, m.getPrimaryLightSource());
		// c is no longer in the model, so naming it primary changes nothing.
		m.setPrimaryLightSource(c);
		assertSame(a, m.getPrimaryLightSource());
		// An index that is out of range gives null from the getter but an exception from
		// removeLightSourceAt.
		assertNull(m.getLightSourceAt(4));
		try {
			m.removeLightSourceAt(4);
			fail();
		} catch (IndexOutOfBoundsException expected) {}
		m.clear();
		assertNull(m.getPrimaryLightSource());
		m.getSurfaceData().shareSamples()[1][1] = 3;
		// With no sources, an update leaves the samples as they are; clearSurface then zeroes
		// them.
		m.updateSamplesForTime(1);
		assertEquals(3, m.getSurfaceData().shareSamples()[1][1], 0);
		m.clearSurface();
		assertEquals(0, m.getSurfaceData().shareSamples()[1][1], 0);
	}
}
