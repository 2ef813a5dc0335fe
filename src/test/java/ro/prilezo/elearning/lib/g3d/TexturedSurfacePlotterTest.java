/*
 * Subclasses TexturedSurfacePlotter3d with two hooks: one fills a red 16×16 texture, the other
 * sets one sample. Each request must run its hook before returning: the surface point has moved
 * right after requestSurfaceUpdate, and the texture counter reads 1 right after
 * requestTextureUpdate. A capture of the canvas taken after both updates must differ from one
 * taken before them.
 */
package ro.prilezo.elearning.lib.g3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.junit.Test;

import ro.prilezo.elearning.Harness;

/**
 * A caller's subclass that paints the texture and updates the samples, rendered on screen.
 */
public class TexturedSurfacePlotterTest {

	static class Plotter extends TexturedSurfacePlotter3d {
		/**
		 * This array is handed to init, and updateSurface writes into it, so the plotter must read
		 * this very array.
		 */
		double[][] samples = new double[4][4];
		int textures;

		protected void updateTexture(Graphics2D g2d) {
			textures++;
			g2d.setColor(Color.RED);
			g2d.fillRect(0, 0, 16, 16);
		}

		protected void updateSurface() {
			samples[1][1] = 0.5;
		}
	}

	@Test
	public void subclassPaintsTheTextureUpdatesTheSurfaceAndRenders() throws Exception {
		Plotter p = new Plotter();
		// Bounds run from −5 to 5 on both axes, and the texture is 16×16, matching the painted
		// rectangle.
		p.init(p.samples, new double[] {-5, 5, -5, 5}, 16, 16);
		p.lineGraphics3D.drawLine(-5, 0, 0, 5, 0, 0);
		JFrame frame = Harness.show(p, 200, 200);
		// A frame is rendered first, so the capture before the updates shows a finished image.
		p.renderNow();
		BufferedImage before = Harness.capture(p.canvas);
		p.requestSurfaceUpdate();
		assertEquals(0.5, p.surface.getPoints()[1][1].z, 0);
		p.requestTextureUpdate();
		assertEquals(1, p.textures);
		p.renderNow();
		// The pause lets the new frame reach the screen before the second capture.
		Thread.sleep(300);
		BufferedImage after = Harness.capture(p.canvas);
		assertTrue(Harness.differ(before, after));
		frame.dispose();
	}
}
