/*
 * Host stand-in for the browser's applet plug-in, which no longer exists for Java 17. It does the
 * host's part only: it creates the applet class named by the first argument and hands it, with
 * the other name=value arguments as its parameters, to Java 3D's MainFrame, which reads width=
 * and height=, calls init() and start(), and shows the applet in a window.
 *
 * java AppletViewer ro.prilezo.elearning.physics.interference.J3DAmplitudeApplet language=en
 */
import java.applet.Applet;

import com.sun.j3d.utils.applet.MainFrame;

public class AppletViewer {
	public static void main(String[] args) throws Exception {
		Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		String[] parameters = new String[args.length - 1];
		System.arraycopy(args, 1, parameters, 0, parameters.length);
		new MainFrame(applet, parameters, 400, 500);
	}
}
