/*
 * Drives the three-zone Young applet through its sliders and checks the data model and plotters it
 * updates, starts the standalone demo and waits for its first zone to change, and checks the
 * model's bounds and how the slits feed the third zone. The applet test waits for the runner,
 * moves sliders, waits for the screen to be reached, then stops the runner before reading the
 * section plotter's private samples by reflection.
 */
package ro.prilezo.elearning.physics.interference.youngmulti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static ro.prilezo.elearning.Harness.anyNonZero;
import static ro.prilezo.elearning.Harness.waitUntil;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JSlider;

import org.junit.Test;

import ro.prilezo.elearning.Harness;
import ro.prilezo.elearning.physics.interference.SamplePlotterEx;
import ro.prilezo.elearning.lib.g3d.AnimatedSurfaceData;

/**
 * The three-zone Young applet and demo, and the rules of their data model.
 */
public class YoungMultipleTest {

	@Test
	public void appletSlidersMoveTheSlitsSetTheWavelengthAndTheScreen() throws Exception {
		J3DMultipleYoungInterference a = new J3DMultipleYoungInterference();
		Harness.startApplet(a, "language=en", "delay=3");
		// Waits up to 20 s for the runner field to be set before touching the applet's controls.
		assertTrue(waitUntil(() -> a.runner != null, 20000));
		assertEquals("Distance between slits", ((JLabel) field(a, "slitLabel")).getText());
		assertEquals("Wave length ( nm )", ((JLabel) field(a, "freqLabel")).getText());
		assertEquals(62, a.delay);

		((JSlider) field(a, "freqSlider")).setValue(50);
		// Slider value 50 is expected to give 1.5 times the lowest allowed frequency.
		assertEquals(a.dataModel.getMinFreqAllowed() * 1.5, a.dataModel.getFrequency(), 1e-12);
		assertEquals(new Color(Color.HSBtoRGB(0.44f, 1f, 1f)), a.sp.getGradientPlotterColor());

		((JSlider) field(a, "slitSlider")).setValue(80);
		// ratio 0.8 of the half width 0.5, pushed outward onto the 0.02 grid
		assertEquals(-0.4, a.dataModel.getFrstInterfSlitY(), 1e-9);
		assertEquals(0.4, a.dataModel.getScndInterfSlitY(), 1e-9);

		((JSlider) field(a, "sectionSlider")).setValue(50);
		assertEquals(0.5, a.plotter.getSectionPlanePos(), 1e-12);

		// the screen now stands at x = 1.0; its sample at y = -0.5 is the last one
		double[][] third = a.dataModel.getSurfaceData(2).shareSamples();
		// The long 90 s bound leaves the wave time to travel out to the screen at x = 1.0.
		assertTrue(waitUntil(() -> third[25][0] != 0, 90000));
		// Stopping the runner first keeps both sample arrays from changing between the two reads
		// below.
		Harness.stop(a.runner, a::stop);
		java.lang.reflect.Field f = SamplePlotterEx.class.getDeclaredField("samples");
		f.setAccessible(true);
		double[] section = (double[]) f.get(a.sp);
		// The section plot's last sample must be a copy of the screen's last sample.
		assertEquals(third[25][0], section[a.sectionSize - 1], 1e-12);
	}

	/** The applet keeps its sliders and labels private; a user reaches them on the screen. */
	private static Object field(J3DMultipleYoungInterference a, String name) throws Exception {
		// getDeclaredField finds only fields declared on this class itself, not inherited ones.
		java.lang.reflect.Field f = J3DMultipleYoungInterference.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(a);
	}

	@Test
	public void demoAnimatesTheThreeZones() throws Exception {
		YoungMultiplePlotter3D.main(new String[0]);
		YoungMultiplePlotter3D p = Harness.findShown("test", YoungMultiplePlotter3D.class);
		assertEquals(800, p.getWidth());
		double[][] first = p.getDataModel().getSurfaceData(0).shareSamples();
		assertTrue(waitUntil(() -> anyNonZero(first), 20000));
		double before = first[25][25];
		// A change at the centre after the first non-zero value shows the animation keeps running
		// rather than drawing one frame.
		assertTrue(waitUntil(() -> first[25][25] != before, 20000));
	}

	@Test
	public void modelRefusesSlitRatiosFrequenciesAndSurfacesOutOfBounds() {
		YoungMultipleDataModel m = new YoungMultipleDataModel(0.25);
		try {
			// Accepted ratios run from 0.3 to 1, so 0.29 and 1.01 fall just outside.
			m.setInterferenceSlitsDistanceRatio(0.29);
			fail();
		} catch (IllegalArgumentException expected) {}
		try {
			m.setInterferenceSlitsDistanceRatio(1.01);
			fail();
		} catch (IllegalArgumentException expected) {}
		m.setInterferenceSlitsDistanceRatio(0.3);
		// Ratio 0.3 of the half width 0.5 gives 0.15, pushed outward onto the 0.02 grid to 0.16.
		assertEquals(-0.16, m.getFrstInterfSlitY(), 1e-9);
		assertEquals(0.16, m.getScndInterfSlitY(), 1e-9);

		// the longest wave is 0.3 of the screen width 1.0
		assertEquals(0.05305164769729845 / 0.3, m.getMinFreqAllowed(), 1e-12);
		try {
			// Even 1% under the minimum frequency is refused.
			m.setFrequency(m.getMinFreqAllowed() * 0.99);
			fail();
		} catch (IllegalArgumentException expected) {}
		try {
			// The model holds exactly three zones, so adding one throws and the count stays 3.
			m.addSurfaceData(new AnimatedSurfaceData(2, 2, 0, 1, 0, 1));
			fail();
		} catch (UnsupportedOperationException expected) {}
		assertEquals(3, m.getSurfaceDataCount());
	}

	@Test
	public void slitsAreFedFromTheSecondZoneAndAddOnTheThird() {
		YoungMultipleDataModel m = new YoungMultipleDataModel(0.25);
		double t = 0;
		for (int i = 0; i < 200; i++, t += 0.25)
			m.updateSamplesForTime(t);
		// 200 steps of 0.25 end at t = 49.75; the loop's last increment is undone to match.
		t -= 0.25;
		double[][] third = m.getSurfaceData(2).shareSamples();
		assertTrue(anyNonZero(third));
		// the screen's sample at (1.0, 0.2) is the sum of the two slits
		assertEquals(third[25][35], m.evaluate(1.0, 0.2, t), 1e-12);
		// Makes sure the equality above is not just 0 == 0.
		assertNotEquals(0.0, m.evaluate(1.0, 0.2, t), 0);
	}
}
