/*
 * Base Swing applet that shows a 3D interference plot above a panel for sliders, keeps its panels'
 * colors in step with its own, and runs an animation on its own thread. The constructor builds a
 * 51 by 51 surface grid over the range -1 to 1 on both axes and passes it to the plotter.
 * Subclasses supply run(), which fills that grid each frame. start() launches run() on a new
 * thread, and stop() interrupts it and clears runner, which the loop can test to know when to end.
 */
package ro.prilezo.elearning.physics.interference;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Dictionary;
import java.util.Enumeration;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.TransparencyAttributes;
import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.vecmath.Color3f;

public abstract class NoPlaneInterferenceApplet extends JApplet implements Runnable
{
	// the thread
	protected Thread runner = null;

	/**
	 * Grid of surface heights, size by size, passed to the plotter at construction; the animation
	 * fills it each frame.
	 */
	protected double[][] surfaceData;

	/**
	 * Points per side of the grid; 51 points give 50 intervals across the range -1 to 1, a spacing
	 * of 0.04.
	 */
	protected int size = 51;

	InterferencePlotter3d plotter = null;

	Appearance surfaceApp;

	Color3f black = new Color3f(0.0f, 0.0f, 0.0f);

	Color3f white = new Color3f(1.0f, 1.0f, 1.0f);

	Material surfMat = null;

	Container myContentPane = null;

	JPanel displayPanel = null;

	JPanel gradientPanel = null;

	JPanel sliderPanel = null;

	JPanel display3dSupport = null;

	/**
	 * Counts instances created in this JVM; the constructor increments and prints it, and nothing
	 * decrements it.
	 */
	public static int init_count = 0;

	protected void translateColorRecipeTo(Component comp)
	{
		if (comp != null)
		{
			comp.setForeground(getForeground());
			comp.setBackground(getBackground());
		}
	}

	protected void setJSliderColors(JSlider slider)
	{
		if (slider != null)
		{
			this.translateColorRecipeTo(slider);
			Dictionary labels = slider.getLabelTable();
			// Each entry of the slider's label table is a separate component, so it needs the same
			// colors as the slider.
			for (Enumeration keys = labels.keys(); keys.hasMoreElements();)
			{
				Component comp = (Component)labels.get(keys.nextElement());
				this.translateColorRecipeTo(comp);
			}
		}
	}

	// also applies the foreground to the display, gradient and slider panels
	public void setForeground(Color foreground)
	{
		super.setForeground(foreground);

		if (displayPanel != null)
		{
			displayPanel.setForeground(foreground);
		}
		if (sliderPanel != null)
		{
			sliderPanel.setForeground(foreground);
		}
		if (gradientPanel != null)
		{
			gradientPanel.setForeground(foreground);
		}
	}

	// also applies the background to the display, gradient and slider panels
	public void setBackground(Color color)
	{
		super.setBackground(color);

		if (displayPanel != null)
		{
			displayPanel.setBackground(color);
		}
		if (sliderPanel != null)
		{
			sliderPanel.setBackground(color);
		}
		if (gradientPanel != null)
		{
			gradientPanel.setBackground(color);
		}
	}

	public NoPlaneInterferenceApplet()
	{
		surfaceData = new double[size][size];

		init_count++;
		System.out.println("(*) init_count: " + init_count);

		double[] range = { -1, 1, -1, 1 };

		plotter = new InterferencePlotter3d(surfaceData, range);
		plotter.setSize(new Dimension(400, 400));
		surfaceApp = plotter.getSurfaceAppearance();

		myContentPane = getContentPane();
		displayPanel = new JPanel(new BorderLayout());
		gradientPanel = new JPanel(new BorderLayout());
		sliderPanel = new JPanel(new FlowLayout());
		display3dSupport = new JPanel(new BorderLayout());

		myContentPane.setLayout(new BorderLayout());
		display3dSupport.add(plotter, BorderLayout.CENTER);
		displayPanel.add(display3dSupport, BorderLayout.CENTER);

		gradientPanel.add(sliderPanel, BorderLayout.EAST);

		displayPanel.add(gradientPanel, BorderLayout.SOUTH);
		myContentPane.add(displayPanel, BorderLayout.CENTER);

		// The super calls set only the applet's own colors, since the overrides would reach panels
		// and, in subclasses, sliders not built yet; init() later pushes these colors through the
		// overrides.
		super.setForeground(Color.WHITE);
		super.setBackground(Color.BLACK);
	}

	/**
	 * Clears both borders, then outlines the 3D display for 1 or the slider panel for 2 or 3; any
	 * other value leaves nothing highlighted.
	 */
	public void highlightPanel(int whichPanel)
	{
		// reset
		display3dSupport.setBorder(null);
		sliderPanel.setBorder(null);

		switch (whichPanel)
		{
		case 1:
			display3dSupport.setBorder(BorderFactory.createLineBorder(Color.blue, 3));
			break;

		case 2:
		case 3:
			sliderPanel.setBorder(BorderFactory.createLineBorder(Color.blue, 3));
			break;
		}
	}

	// the animation
	abstract public void run();

	/**
	 * Default length of the sample history, 40; subclasses may override it.
	 */
	public int getHistorySize()
	{
		return 40;
	}

	public void init()
	{
		resize(400, 500);

		// Re-applying the current colors through the overrides carries them to the panels built in
		// the constructor.
		this.setForeground(this.getForeground());
		this.setBackground(this.getBackground());
	}

	public void start()
	{
		// Each call creates a fresh thread that runs this applet's run().
		runner = new Thread(this);
		runner.start();
	}

	public synchronized void stop()
	{
		// Clearing runner lets a run loop that compares runner with its own thread stop even if it
		// misses the interrupt.
		if ((runner != null) && runner.isAlive())
		{
			runner.interrupt();
			runner = null;
		}
	}

	public synchronized void cleanup()
	{
		// Drops the plotter's universe reference, then waits three seconds; an interrupt ends the
		// wait early and is ignored.
		plotter.universe = null;
		try
		{
			Thread.sleep(3000);
		}
		catch (InterruptedException ix)
		{}
	}

	public void destroy()
	{
		this.cleanup();
	}

	public void setSurfMat(Material surfMat, Appearance app, TransparencyAttributes attrib)
	{
		this.surfMat = surfMat;
		// Lighting is enabled so the diffuse color reacts to the scene's lights; CULL_NONE draws
		// both faces of the surface, and the given transparency is applied to the surface
		// appearance.
		surfMat.setLightingEnable(true);

		surfaceApp.setMaterial(surfMat);
		surfaceApp.setPolygonAttributes(new PolygonAttributes(PolygonAttributes.POLYGON_FILL,
				PolygonAttributes.CULL_NONE, 0));
		surfaceApp.setTransparencyAttributes(attrib);
	}
}
