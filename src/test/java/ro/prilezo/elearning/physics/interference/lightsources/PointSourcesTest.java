package ro.prilezo.elearning.physics.interference.lightsources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import ro.prilezo.elearning.lib.calculus.Scalar;
import ro.prilezo.elearning.lib.calculus.functions.ScalarFunctionS;

/**
 * Point sources: the field on a grid and at a point, the wave front, the shapes of the wave and
 * the life cycle of a limited emission.
 */
public class PointSourcesTest {

	/** amplitude 1, pulsation pi/2, wave speed 1, displacement 1, decay 1, started at 0 */
	private static TimeLimitedLightSource started(TimeLimitedLightSource s) {
		s.setDecayFactor(1);
		s.startEmision(0);
		return s;
	}

	@Test
	public void fieldOnAGridAndAtAPointStopsAtTheWaveFront() {
		TimeLimitedLightSource s = started(new TimeLimitedLightSource(1, Math.PI / 2, 0, 1, 1, Double.POSITIVE_INFINITY));
		double[][] f = {{9, 9, 9}, {9, 9, 9}, {9, 9, 9}};
		s.setContributionTo(f, 2, -1, 1, -1, 1, 3, 3);
		// r = 1: 1 / (1 + 1) * sin(pi/2 * (2 - 1))
		assertEquals(0.5, f[2][1], 1e-12);
		assertEquals(0.5, f[1][0], 1e-12);
		// r = 0: sin(pi) and r = sqrt 2: sin(pi/2 * 0.5858) / 2.4142
		assertEquals(0, f[1][1], 1e-12);
		assertEquals(0.329587, f[0][0], 1e-6);
		s.addContributionTo(f, 2, -1, 1, -1, 1, 3, 3);
		assertEquals(1.0, f[2][1], 1e-12);
		assertEquals(0.5, s.evaluate(0, 1, 2), 1e-12);
		// the front is at r = waveSpeed * t
		assertEquals(0, s.evaluate(0.99, 0, 0.98), 0);
		assertTrue(s.evaluate(0.97, 0, 0.98) != 0);
	}

	@Test
	public void limitedEmissionRunsDiesAndRestarts() {
		TimeLimitedLightSource s = new TimeLimitedLightSource(1, Math.PI / 2, 0, 1, 1, 4);
		assertTrue(s.isDead());
		assertEquals(0, s.evaluate(0, 0.5, 1), 0);
		started(s);
		assertFalse(s.isEmitting(0));
		assertTrue(s.isEmitting(0.1));
		// settings are refused while a limited emission runs
		s.setAmplitude(2);
		s.setPulsation(1);
		assertEquals(1, s.getAmplitude(), 0);
		assertEquals(Math.PI / 2, s.getPulsation(), 0);
		s.setPulsation(1, true);
		assertEquals(1, s.getPulsation(), 0);
		s.setPulsation(Math.PI / 2, true);

		double[][] f = new double[3][3];
		s.setContributionTo(f, 5, -1, 1, -1, 1, 3, 3);
		assertFalse(s.isDead());
		assertFalse(s.isEmitting(5));
		// the tail has left r < 1: only the ring between the tail and the front shines
		assertEquals(0, s.evaluate(0, 0.5, 5), 0);
		assertTrue(s.evaluate(0, 1.2, 5) != 0);

		f[0][0] = 7;
		s.setContributionTo(f, 5.5, -1, 1, -1, 1, 3, 3);
		assertTrue(s.isDead());
		// a dead source clears the field it sets
		assertEquals(0, f[0][0], 0);
		assertEquals(4, s.getDeathTime(), 0);
		s.setAmplitude(2);
		assertEquals(2, s.getAmplitude(), 0);
		s.startEmision(6);
		assertEquals(6, s.getEmisionStartTime(), 0);
		assertTrue(s.isEmitting(6.5));
		s.forcedReset();
		assertTrue(s.isDead());
	}

	@Test
	public void unatenuatedSourceIgnoresTheDecayFactor() {
		TimeLimitedLightSource s = new UnatenuatedLightSource(1, Math.PI / 2, 0, 1, 1, Double.POSITIVE_INFINITY);
		s.setDecayFactor(5);
		s.startEmision(0);
		assertEquals(0.5, s.evaluate(1, 0, 2), 1e-12);
	}

	@Test
	public void noSineSourceEmitsASquareWave() {
		NoSineTimeLimitedLightSource s = new NoSineTimeLimitedLightSource(0.3, Math.PI, 0, 1, 1, 2,
				new double[0], new double[0]);
		s.startEmision(0);
		assertEquals(0.3, s.evaluate(0, 0, 0.5), 0);
		assertEquals(-0.3, s.evaluate(0, 0, 1.5), 0);
		assertEquals(0.3, s.evaluate(0, 0.5, 2.6), 0);
		assertEquals(0, s.evaluate(0, 2, 1), 0);
		// after the emission only the part beyond the last wave is lit
		double[][] f = new double[3][3];
		s.setContributionTo(f, 2.5, -1, 1, -1, 1, 3, 3);
		assertEquals(0, s.evaluate(0, 0.2, 2.5), 0);
		try {
			new NoSineTimeLimitedLightSource(1, 1, 0, 1, 1, 1, new double[1], null);
			fail();
		} catch (IllegalArgumentException expected) {}
	}

	@Test
	public void nonArmonicSourceShapesTheWaveWithItsFunction() {
		TimeLimitedNonArmonicLightSource s = new TimeLimitedNonArmonicLightSource(1, Math.PI / 2, 0, 1, 1, Double.POSITIVE_INFINITY);
		s.startEmision(0);
		// the default is the sine: 1 / (1 + 1.666) * sin(pi/2)
		assertEquals(1 / 2.666, s.evaluate(1, 0, 2), 1e-12);
		assertEquals(Math.PI / 2, s.getPhase(1, 2), 1e-12);
		s.setWaveFunction(new ScalarFunctionS.Double() {
			public void doEvaluate(Scalar input, Scalar output) {
				output.set(2 * input.doubleValue());
			}
		});
		assertEquals(Math.PI / 2.666, s.evaluate(1, 0, 2), 1e-12);
		assertEquals(Math.PI / 2.666, s.getZ(1, 2), 1e-12);
		double[][] f = new double[3][3];
		s.setContributionTo(f, 2, -1, 1, -1, 1, 3, 3);
		assertEquals(Math.PI / 2.666, f[0][1], 1e-12);
	}
}
