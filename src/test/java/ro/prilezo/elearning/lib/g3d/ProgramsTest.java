/*
 * Runs three main methods as a user would and checks what they visibly do. ShowCanvasCaps prints
 * the canvas properties, and the test captures them by swapping System.out for a while.
 * Texture3DTest must open a 256×256 window whose captures change over time. For the
 * InterferencePlotter3d demo, both its sample array and its drawn image must change. Each window
 * is found through Harness.findShown, which waits up to 20 seconds for a showing frame.
 */
package ro.prilezo.elearning.lib.g3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ro.prilezo.elearning.Harness.waitUntil;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.media.j3d.Canvas3D;

import org.junit.Test;

import ro.prilezo.elearning.Harness;
import ro.prilezo.elearning.physics.interference.InterferencePlotter3d;

/**
 * The programs with a main, run as their users run them.
 */
public class ProgramsTest {

	@Test
	public void showCanvasCapsPrintsTheCanvasProperties() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush makes every println reach the buffer before System.out is put back.
		System.setOut(new PrintStream(printed, true));
		try {
			ShowCanvasCaps.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String text = printed.toString();
		// The output must hold exactly 24 lines.
		assertEquals(24, text.split("\n").length);
		assertTrue(text, text.contains("doubleBufferAvailable: true"));
		assertTrue(text, text.contains("texture3DAvailable: true"));
		assertTrue(text, !text.contains("native.version: null"));
	}

	@Test
	public void texture3DTestSpinsItsQuads() throws Exception {
		Texture3DTest.main(new String[0]);
		Texture3DTest applet = Harness.findShown(null, Texture3DTest.class);
		Canvas3D canvas = Harness.findIn(applet, Canvas3D.class);
		Frame frame = (Frame) javax.swing.SwingUtilities.getWindowAncestor(applet);
		assertEquals(256, frame.getWidth());
		assertEquals(256, frame.getHeight());
		// The first frames get time to appear. Two captures 700 ms apart must then differ, which
		// shows the quads are still turning.
		Thread.sleep(1000);
		BufferedImage first = Harness.capture(canvas);
		Thread.sleep(700);
		assertTrue(Harness.differ(first, Harness.capture(canvas)));
	}

	@Test
	public void interferencePlotterDemoShowsAMovingRipple() throws Exception {
		InterferencePlotter3d.main(new String[0]);
		// The demo's frame is recognised by its title "gugu".
		InterferencePlotter3d p = Harness.findShown("gugu", InterferencePlotter3d.class);
		assertTrue(p.getWidth() >= 100 && p.getHeight() >= 100);
		// The lambda below rereads this same array object, so the wait succeeds only if the demo
		// writes into the array that getSamples returned.
		double[][] samples = p.getSurface().getSamples();
		double before = samples[10][10];
		assertTrue(waitUntil(() -> samples[10][10] != before, 5000));
		BufferedImage first = Harness.capture(p);
		Thread.sleep(300);
		assertTrue(Harness.differ(first, Harness.capture(p)));
	}
}
