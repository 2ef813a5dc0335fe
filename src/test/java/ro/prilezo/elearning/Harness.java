package ro.prilezo.elearning;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;

import com.sun.j3d.utils.applet.MainFrame;

/**
 * Starts applets and frames as their users do, and waits for what they draw.
 */
public class Harness {
	/** The host's part: MainFrame hands the parameters to the applet and calls init() and start(). */
	public static void startApplet(Applet applet, String... parameters) {
		new MainFrame(applet, parameters, 400, 500);
	}

	public static boolean waitUntil(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			Thread.sleep(50);
		}
		return true;
	}

	/** Stops the animation thread the way the host does and waits for its last frame. */
	public static void stop(Thread runner, Runnable stop) throws InterruptedException {
		stop.run();
		runner.join(10000);
	}

	public static boolean anyNonZero(double[] values) {
		for (int i = 0; i < values.length; i++)
			if (values[i] != 0.0)
				return true;
		return false;
	}

	public static boolean anyNonZero(double[][] values) {
		for (int i = 0; i < values.length; i++)
			if (anyNonZero(values[i]))
				return true;
		return false;
	}

	public static JFrame show(Component component, int width, int height) throws Exception {
		JFrame frame = new JFrame();
		component.setPreferredSize(new Dimension(width, height));
		frame.getContentPane().add(component);
		frame.pack();
		frame.setVisible(true);
		waitUntil(component::isShowing, 5000);
		Thread.sleep(500);
		return frame;
	}

	public static <T> T findIn(Component root, Class<T> type) {
		if (type.isInstance(root))
			return type.cast(root);
		if (root instanceof java.awt.Container)
			for (Component child : ((java.awt.Container) root).getComponents()) {
				T found = findIn(child, type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Waits for a shown frame of the given title (null: any) holding a component of the given type. */
	public static <T> T findShown(String title, Class<T> type) throws InterruptedException {
		Object[] found = new Object[1];
		waitUntil(() -> {
			for (Frame f : Frame.getFrames())
				if (f.isShowing() && (title == null || title.equals(f.getTitle())) && (found[0] = findIn(f, type)) != null)
					return true;
			return false;
		}, 20000);
		return type.cast(found[0]);
	}

	public static BufferedImage capture(Component c) throws Exception {
		return new Robot().createScreenCapture(new Rectangle(c.getLocationOnScreen(), c.getSize()));
	}

	public static boolean differ(BufferedImage a, BufferedImage b) {
		for (int x = 0; x < a.getWidth(); x++)
			for (int y = 0; y < a.getHeight(); y++)
				if (a.getRGB(x, y) != b.getRGB(x, y))
					return true;
		return false;
	}
}
