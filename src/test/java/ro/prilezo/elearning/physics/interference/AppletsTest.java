/*
 * Starts each interference applet through Harness.startApplet with language=en, then checks its
 * English label and the source setting its slider controls. The screenFollowsField helper moves
 * the screen slider and waits until the surface and section samples are nonzero. It then stops the
 * animation thread and joins it, so both arrays hold the same last frame, and compares the
 * section's first stored sample with the grid sample at that spot. The expected source values are
 * checked by evaluating the sources at chosen points and times.
 */
package ro.prilezo.elearning.physics.interference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ro.prilezo.elearning.Harness.anyNonZero;
import static ro.prilezo.elearning.Harness.waitUntil;

import javax.swing.JLabel;

import org.junit.Test;

import ro.prilezo.elearning.Harness;
import ro.prilezo.elearning.physics.interference.lightsources.TimeLimitedLightSource;

/**
 * Each applet started by its host with language=en: English labels, an animated field, the slider's
 * effect, and a section that samples the field where the screen stands.
 */
public class AppletsTest {

	/** Starts the applet with language=en and waits until its animation thread runs. */
	private static void start(javax.swing.JApplet a, java.util.function.Supplier<Thread> runner) throws Exception {
		Harness.startApplet(a, "language=en");
		// The runner field is set only once the applet's animation is running; up to 20 seconds
		// are allowed.
		assertTrue(waitUntil(() -> runner.get() != null, 20000));
	}

	/** Moves the screen to x, waits for the wave to reach it, stops and compares the last frame. */
	private static void screenFollowsField(InterferenceApplet a, javax.swing.JSlider plane, int value) throws Exception {
		plane.setValue(value);
		// Slider values are hundredths, so 20 gives 0.2, and the same value is expected in both
		// entries of the plane array.
		double x = value / 100.0;
		assertArrayEquals(new double[] {x, x}, a.sectionPlaneData, 0);
		// Up to 90 seconds are allowed, because the wave has to travel from the sources to the
		// screen.
		assertTrue(waitUntil(() -> anyNonZero(a.surfaceData) && anyNonZero(a.sectionData[0]), 90000));
		// Stopping first keeps the thread from writing a new frame between the two reads below.
		Harness.stop(a.runner, a::stop);
		// section sample i lies at y = -1 + 2i/51, stored from the end; i = 0 meets grid row 0
		int ix = (int) Math.round((x + 1) / 0.04);
		assertEquals(a.surfaceData[ix][0], a.sectionData[0][a.sectionSize - 1], 1e-12);
	}

	private static void english(JLabel label, String text) {
		assertTrue(label.getText(), label.getText().contains(text));
	}

	@Test
	public void amplitudeSliderSetsSourceOneAsShareOfSourceTwo() throws Exception {
		J3DAmplitudeApplet a = new J3DAmplitudeApplet();
		start(a, () -> a.runner);
		english(a.label3, "Adjust amplitude ( % )");
		// A value of 150 makes source one's amplitude 1.5 times source two's 0.2, which is 0.3;
		// source two keeps 0.2.
		a.sx4.setValue(150);
		assertEquals(0.3, a.iluminare.getAmplitude(), 1e-12);
		assertEquals(0.2, a.iluminare2.getAmplitude(), 0);
		screenFollowsField(a, a.sx1, 0);
	}

	@Test
	public void dephasedSourcesDifferByAQuarterPi() throws Exception {
		J3DDephasedApplet a = new J3DDephasedApplet();
		start(a, () -> a.runner);
		english(a.label1, "Adjust screen position");
		// mirror points about y = 0 are at the same distance from each source
		double t = 30, r = Math.hypot(0.95, 0.3), w = Math.PI / 2, speed = 1 / (4 * Math.PI);
		double d = t - a.iluminare.getEmisionStartTime() - r / speed;
		assertEquals(0.1 / (1 + 1.666 * r) * Math.sin(w * d + Math.PI / 4), a.iluminare1.evaluate(0, 0.3, t), 1e-12);
		assertEquals(0.1 / (1 + 1.666 * r) * Math.sin(w * d), a.iluminare.evaluate(0, -0.3, t), 1e-12);
		screenFollowsField(a, a.sx1, 0);
	}

	@Test
	public void frequencySliderDetunesSourceOne() throws Exception {
		J3DFrequencyApplet a = new J3DFrequencyApplet();
		start(a, () -> a.runner);
		english(a.label3, "Adjust frequency ( % )");
		// At 150 only source one is retuned, to π·1.475; source two stays at π.
		a.sx3.setValue(150);
		assertEquals(Math.PI * 1.475, a.iluminare.getPulsation(), 1e-12);
		assertEquals(Math.PI, a.iluminare2.getPulsation(), 0);
		screenFollowsField(a, a.sx1, 0);
	}

	@Test
	public void multipleSourcesArePlacedAtRandomInTheLeftThird() throws Exception {
		J3DMultipleSourceApplet a = new J3DMultipleSourceApplet();
		start(a, () -> a.runner);
		english(a.label1, "Adjust screen position");
		screenFollowsField(a, a.sx1, 0);
		// All four sources must lie at x in [−1, −1/3) and have an amplitude below 0.17.
		TimeLimitedLightSource[] all = {a.iluminare, a.iluminare1, a.iluminare2, a.iluminare3};
		for (TimeLimitedLightSource s : all) {
			assertTrue(s.getLocationX() >= -1 && s.getLocationX() < -1.0 / 3);
			assertTrue(s.getAmplitude() < 0.17);
		}
	}

	@Test
	public void phaseSliderSetsTheInitialPhaseOfSourceOne() throws Exception {
		J3DPhaseApplet a = new J3DPhaseApplet();
		start(a, () -> a.runner);
		english(a.label3, "Adjust phase");
		// At 90 the initial phase is π/2. Here the falloff is 1/(1 + 2r), with r = 0.95 to the
		// point (0, −0.6).
		a.sx4.setValue(90);
		double t = 60, r = 0.95, speed = 0.07957747154594767;
		double d = t - a.iluminare.getEmisionStartTime() - r / speed;
		assertEquals(0.1 / (1 + 2 * r) * Math.sin(Math.PI / 2 * d + Math.PI / 2), a.iluminare.evaluate(0, -0.6, t), 1e-12);
		screenFollowsField(a, a.sx1, 0);
	}

	@Test
	public void bufferedSourceIsSampledAlongTheScreen() throws Exception {
		J3DTestApplet a = new J3DTestApplet();
		start(a, () -> a.runner);
		english(a.label1, "Adjust screen position");
		screenFollowsField(a, a.sx1, 20);
	}

	@Test
	public void testAppletHasStandardLabelsAndSamplesTheScreen() throws Exception {
		ro.prilezo.elearning.physics.interference.Test a = new ro.prilezo.elearning.physics.interference.Test();
		start(a, () -> a.runner);
		english(a.label1, "Adjust screen position");
		// The screen slider must carry six labels.
		assertEquals(6, a.sx1.getLabelTable().size());
		screenFollowsField(a, a.sx1, 20);
	}

	@Test
	public void twoFrequencySliderRetunesBothSources() throws Exception {
		J3DTwoFrequencyApplet a = new J3DTwoFrequencyApplet();
		start(a, () -> a.runner);
		english(a.label3, "Adjust frequency ( % )");
		a.sx3.setValue(150);
		// Both pulsations scale together from 3π/4 by 1.5.
		assertEquals(3 * Math.PI / 4 * 1.5, a.iluminare.getPulsation(), 1e-12);
		assertEquals(3 * Math.PI / 4 * 1.5, a.iluminare2.getPulsation(), 1e-12);
		screenFollowsField(a, a.sx1, 0);
	}

	@Test
	public void youngSlitsLightTheScreen() throws Exception {
		J3DYoungApplet a = new J3DYoungApplet();
		start(a, () -> a.runner);
		english(a.label1, "Adjust screen position");
		screenFollowsField(a, a.sx1, 0);
	}

	@Test
	public void mirrorImageStandsBehindTheMirrorWithOppositePhase() throws Exception {
		J3DMirrorApplet a = new J3DMirrorApplet();
		start(a, () -> a.runner);
		english(a.label1, "Adjust screen position");
		// Source two stands for the image and sits at y = 2.5.
		assertEquals(2.5, a.iluminare2.getLocationY(), 0);
		// on the mirror (y = 1) the source and its image cancel
		assertEquals(0, a.iluminare.evaluate(0.3, 1, 30) + a.iluminare2.evaluate(0.3, 1, 30), 1e-12);
		a.sx1.setValue(0);
		// Only the section data is awaited here; x = 0 maps to column 25.
		assertArrayEquals(new double[] {0, 0}, a.sectionPlaneData, 0);
		assertTrue(waitUntil(() -> anyNonZero(a.sectionData[0]), 90000));
		Harness.stop(a.runner, a::stop);
		assertEquals(a.surfaceData[25][0], a.sectionData[0][a.sectionSize - 1], 1e-12);
	}

	@Test
	public void experimentCountSliderRebuildsTheSourcesOnTheCircle() throws Exception {
		J3DExperimentApplet a = new J3DExperimentApplet() {
			public void createSources() {
				// a slow rebuild: the animation thread draws frames with the new count meanwhile
				if (runner != null)
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {}
				// After the delay the sources are built as usual.
				super.createSources();
			}
		};
		start(a, () -> a.runner);
		english(a.label1, "Adjust number of sources");
		a.sx1.setValue(8);
		// The animation thread must survive the rebuild.
		assertTrue(a.runner.isAlive());
		assertEquals(8, a.sources);
		for (int j = 0; j < 8; j++) {
			// Each of the eight new sources has amplitude 0.05 and lies on a circle of radius 0.5
			// around the origin.
			assertEquals(0.05, a.iluminare[j].getAmplitude(), 1e-12);
			assertEquals(0.5, Math.hypot(a.iluminare[j].getLocationX(), a.iluminare[j].getLocationY()), 1e-12);
		}
		// Column 20 and row 35 are x = −1 + 20·0.04 = −0.2 and y = −1 + 35·0.04 = 0.4, the point
		// evaluated below.
		assertTrue(waitUntil(() -> a.surfaceData[20][35] != 0, 30000));
		Harness.stop(a.runner, a::stop);
		// the last frame is the sum of the eight sources at a frame time k/4
		boolean found = false;
		// The exact time of the last frame is unknown, so the test searches frame times k·0.25 up
		// to 5000 for one whose nonzero sum matches the sample.
		for (int k = 0; k < 20000 && !found; k++) {
			double sum = 0;
			for (int j = 0; j < 8; j++)
				sum += a.iluminare[j].evaluate(-0.2, 0.4, k * 0.25);
			found = sum != 0 && Math.abs(sum - a.surfaceData[20][35]) < 1e-12;
		}
		assertTrue(found);
	}
}
