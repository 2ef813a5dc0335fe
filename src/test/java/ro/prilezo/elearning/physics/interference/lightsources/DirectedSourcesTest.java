package ro.prilezo.elearning.physics.interference.lightsources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.vecmath.Vector2f;

import org.junit.Test;

/**
 * Sources that emit in a cone, as a plane wave, or in a channel. Amplitude 1, pulsation pi/2,
 * wave speed 1, displacement 1, default decay 1.666, started at 0 and read at t = 2.
 */
public class DirectedSourcesTest {
	private static final double AT_R1 = 1 / 2.666;

	@Test
	public void coneSourceIsDarkOutsideItsAngleInTheFieldAndAtAPoint() {
		TimeLimitedDirectionalLightSource s = new TimeLimitedDirectionalLightSource(1, Math.PI / 2, 0, 1, 1,
				Double.POSITIVE_INFINITY, new Vector2f(-1, 0), Math.PI / 4);
		s.startEmision(0);
		double[][] f = new double[3][3];
		s.setContributionTo(f, 2, -1, 1, -1, 1, 3, 3);
		assertEquals(AT_R1, f[0][1], 1e-12);
		assertEquals(AT_R1, s.evaluate(-1, 0, 2), 1e-12);
		// behind the source: (1, 0), and (0.5, 0) once the wave has reached it
		assertEquals(0, f[2][1], 0);
		assertEquals(0, s.evaluate(1, 0, 2), 0);
		assertEquals(0, s.evaluate(0.5, 0, 2), 0);
		// 45 degrees off the axis is outside: the test is strict
		assertEquals(0, f[0][0], 0);
		assertEquals(s.getPhase(1, 2), Math.PI / 2, 1e-12);
		s.setDirection(1, 0);
		assertEquals(AT_R1, s.evaluate(1, 0, 2), 1e-12);
	}

	@Test
	public void planeWaveDependsOnTheDistanceAlongItsDirection() {
		TimeLimitedParalelLightSource s = new TimeLimitedParalelLightSource(1, Math.PI / 2, 0, 1, 1, Double.POSITIVE_INFINITY);
		s.startEmision(0);
		assertEquals(AT_R1, s.evaluate(-1, 0, 2), 1e-12);
		assertEquals(AT_R1, s.evaluate(-1, 0.7, 2), 1e-12);
		assertEquals(AT_R1, s.evaluate(1, -0.7, 2), 1e-12);
		// the phase reported at r is the argument of the sine emitted there
		assertEquals(Math.PI / 2, s.getPhase(1, 2), 1e-12);
		assertEquals(Math.sin(s.getPhase(0.5, 2.3)) / (1 + 1.666 * 0.5), s.evaluate(-0.5, 0, 2.3), 1e-12);
		s.setMaxDistance(0.8);
		assertEquals(0, s.evaluate(-1, 0, 2), 0);
		s.setDirection(new Vector2f(0, 1));
		s.setMaxDistance(Double.POSITIVE_INFINITY);
		assertEquals(AT_R1, s.evaluate(0.4, 1, 2), 1e-12);
		double[][] f = new double[3][3];
		s.setContributionTo(f, 2, -1, 1, -1, 1, 3, 3);
		assertEquals(AT_R1, f[0][2], 1e-12);
		assertEquals(AT_R1, f[2][0], 1e-12);
	}

	@Test
	public void channelSourceLightsOnlyItsWidthInFront() {
		TimeLimitedParalelDirectionalLightSource s = new TimeLimitedParalelDirectionalLightSource(1, Math.PI / 2, 0, 1, 1,
				Double.POSITIVE_INFINITY);
		s.setMaxWidth(0.5);
		s.startEmision(0);
		assertEquals(AT_R1, s.evaluate(-1, 0.2, 2), 1e-12);
		assertEquals(0, s.evaluate(-1, 0.4, 2), 0);
		assertEquals(0, s.evaluate(1, 0, 2), 0);
		double[][] f = new double[3][5];
		s.setContributionTo(f, 2, -1, 1, -1, 1, 3, 5);
		assertEquals(AT_R1, f[0][2], 1e-12);
		assertEquals(0, f[0][1], 0);
		assertTrue(f[2][2] == 0);
	}
}
