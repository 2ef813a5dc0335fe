package ro.prilezo.elearning.physics.interference.lightsources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * FixedBufferLightSource's delayed samples, and the synchronised sources of a LightSourceGroup.
 */
public class BufferedAndGroupedSourcesTest {

	/** At the origin over [-1, 1]^2, wave speed 1, one slot per 0.125: 13 slots plus 128 of
	 * headroom, 17.625 time units. */
	private static FixedBufferLightSource buffered() {
		return new FixedBufferLightSource(0, 0, -1, 1, -1, 1, 1, 0.125);
	}

	@Test
	public void fedSamplesReachAPointDistanceOverSpeedLater() {
		FixedBufferLightSource s = buffered();
		s.feed(0.2, 0);
		s.feed(1.0, 0.5);
		// the gap is filled linearly: 0.2, 0.4, 0.6, 0.8, 1.0; displacement 0.5, decay 1.66
		assertEquals(0.6 / 0.5, s.evaluate(0, 0, 0.25), 1e-12);
		assertEquals(1.0 / 0.5, s.evaluate(0, 0, 0.5), 1e-12);
		// r = 0.25 reads the sample of 0.25 earlier: 0.625 -> 0.375
		assertEquals(0.8 / (1.66 * 0.25 + 0.5), s.evaluate(0.15, 0.2, 0.625), 1e-12);
		double[][] f = new double[3][3];
		s.setContributionTo(f, 0.5, -1, 1, -1, 1, 3, 3);
		assertEquals(2.0, f[1][1], 1e-12);
		s.addContributionTo(f, 0.5, -1, 1, -1, 1, 3, 3);
		assertEquals(4.0, f[1][1], 1e-12);
		s.setFeedRatio(2);
		s.feed(1.0, 0.625);
		assertEquals(4.0, s.evaluate(0, 0, 0.625), 1e-12);
	}

	@Test
	public void bufferWrapsAroundAndForgetsTimesOutsideIt() {
		FixedBufferLightSource s = buffered();
		assertEquals(0, s.evaluate(0, 0, 0), 0);
		double t = 0;
		for (int i = 0; i < 400; i++, t += 0.125)
			s.feed(Math.sin(i), t);
		assertEquals(Math.sin(399) / 0.5, s.evaluate(0, 0, t - 0.125), 1e-12);
		assertEquals(Math.sin(390) / 0.5, s.evaluate(0, 0, t - 1.25), 1e-12);
		// older than the buffer holds
		assertEquals(0, s.evaluate(0, 0, t - 20), 0);
		// a gap longer than the buffer clears it
		s.feed(0.5, t + 100);
		assertEquals(1.0, s.evaluate(0, 0, t + 100), 1e-9);
		assertEquals(0, s.evaluate(0, 0, t + 99), 0);
		// a move that needs more slots than the buffer has is ignored
		s.setLocation(30, 30);
		assertEquals(0, s.getLocationX(), 0);
		s.setLocation(0.5, 0);
		assertEquals(0.5, s.getLocationX(), 0);
		assertEquals(0, s.evaluate(0.5, 0, t + 100), 0);
	}

	@Test
	public void clonedGroupRestartsWithTheOriginal() {
		LightSourceGroup g = new LightSourceGroup(3, 0.1, Math.PI, 1, 1, 2, 1);
		g.setCenter(0, 0);
		LightSourceGroup copy = (LightSourceGroup) g.clone();
		copy.setCenter(0, 1);
		double[][] f = new double[5][5];
		int restarts = 0;
		double last = 0;
		for (int k = 0; k < 300; k++) {
			double t = k * 0.125;
			g.setContributionTo(f, t, -1, 1, -1, 1, 5, 5);
			copy.addContributionTo(f, t, -1, 1, -1, 1, 5, 5);
			for (int i = 0; i < 3; i++) {
				SyncLightSource s = g.sources[i], c = copy.sources[i];
				// both die together; the copy's group learns of it in the same frame and restarts
				// one frame before the original, which then hands on its settings
				if (!s.isDead()) {
					assertEquals(s.getEmisionStartTime(), c.getEmisionStartTime(), 0.125);
					assertEquals(s.getAmplitude(), c.getAmplitude(), 0);
				} else
					assertTrue(c.isDead() || c.getEmisionStartTime() == t);
			}
			if (g.sources[0].getEmisionStartTime() != last)
				restarts++;
			last = g.sources[0].getEmisionStartTime();
		}
		assertTrue(restarts > 3);
		try {
			new LightSourceGroup(0, 1, 1, 1, 1, 1, 1);
			fail();
		} catch (IllegalArgumentException expected) {}
	}

	@Test
	public void syncSourcesShareSettingsAndStatusOneWay() {
		SyncLightSource s = new SyncLightSource(1, 1, 0, 1, 1, 2, 1);
		SyncLightSource c = (SyncLightSource) s.clone();
		s.setAmplitude(3);
		s.setPulsation(2);
		assertEquals(3, c.getAmplitude(), 0);
		assertEquals(2, c.getPulsation(), 0);
		c.setAmplitude(5);
		assertEquals(3, s.getAmplitude(), 0);
		s.startEmision(1);
		assertEquals(1, c.getEmisionStartTime(), 0);
		// refused while the limited emission runs
		s.setAmplitude(4);
		assertEquals(5, c.getAmplitude(), 0);
		assertEquals(s.evaluate(0.5, 0, 2), c.evaluate(0.5, 0, 2) * 3 / 5, 1e-12);
	}
}
