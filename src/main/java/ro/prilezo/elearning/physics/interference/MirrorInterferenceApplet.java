/*
 * Provides an abstract Swing applet base for interference views with a mirror plane and a section
 * plane. The constructor allocates a 51×51 surface grid and a 101-sample section buffer, and
 * builds a 3D plotter over x, y in [-1, 1]. It also builds a sample plotter and nests both inside
 * panels. Subclasses supply the animation loop and the plane position. `start` launches that loop
 * on a new thread held in `runner`, and `stop` interrupts the thread and clears `runner` so the
 * loop can detect it should end. Moving the section plane updates an array the plotter was given
 * and resets the sample history.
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
import java.util.Hashtable;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.TransparencyAttributes;
import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.vecmath.Color3f;

public abstract class MirrorInterferenceApplet extends JApplet implements Runnable {		
	/**
	 * The current animation thread. Loops should keep running only while this still refers to
	 * their own thread, because `stop` sets it to null.
	 */
	protected Thread runner = null;

	protected double[][] surfaceData;
	/**
	 * These two-element arrays are handed to the plotter in the constructor. `updateSectionPlane`
	 * changes `sectionPlaneData` in place rather than replacing it.
	 */
	protected double[] mirrorPlaneData = {1.0d,1.0d};
	protected double[] sectionPlaneData = {0.8d,0.8d};
	protected double [][] sectionData;	

	/**
	 * The surface grid is `size` × `size` and the section buffer has `sectionSize` samples. Both
	 * are allocated in the constructor, so changing these values later does not resize the arrays.
	 */
	protected int size = 51;
	protected int sectionSize = 101;

	InterferencePlotter3d plotter = null;
	Appearance mirrorPlaneApp;
	Appearance sectionPlaneApp;
	Appearance surfaceApp;	

	Color3f black = new Color3f(0.0f, 0.0f, 0.0f);
	Color3f white = new Color3f(1.0f, 1.0f, 1.0f);

	Material surfMat = null;
	Material mirrorPlaneMat = null;
	Material sectionPlaneMat = null;

	protected SamplePlotterEx sp = null;	
	
	Container myContentPane = null;
	JPanel displayPanel = null;
	JPanel gradientPanel = null;
	JPanel sliderPanel = null;
	JPanel display3dSupport = null;

	/**
	 * A static count of constructed instances, shared across every applet of this class in the
	 * same JVM. It is printed on each construction.
	 */
	public static int init_count = 0;
	protected void translateColorRecipeTo(Component comp)
	{
		// A null component is ignored, so callers can pass parts that are not built yet.
		if(comp == null)
		return;

		comp.setForeground(getForeground());
		comp.setBackground(getBackground());
	}
	
	@SuppressWarnings (value="unchecked")
	protected void setJSliderColors(JSlider slider)
	{		
		if(slider == null)
		return;

		translateColorRecipeTo(slider);

		// The slider must have a label table. Each label component gets the applet's current
		// colors, in addition to the slider itself.
		Dictionary labels = slider.getLabelTable();
		Enumeration keys = labels.keys();
		while(keys.hasMoreElements()) {
			Component comp = (Component)labels.get(keys.nextElement());
			translateColorRecipeTo(comp);
		}
	}	
	
	/**
	 *	Do all foreground componenets!
	 */

	public void setForeground(Color foreground)
	{
		super.setForeground(foreground);
		if(displayPanel != null)
		displayPanel.setForeground(foreground);
		if(sliderPanel != null)
		sliderPanel.setForeground(foreground);
		if(gradientPanel != null)
		gradientPanel.setForeground(foreground);
	}

	public void setBackground(Color color)
	{	
		super.setBackground(color);
		if(displayPanel != null)
		displayPanel.setBackground(color);
		if(sliderPanel != null)
		sliderPanel.setBackground(color);
		if(gradientPanel != null)
		gradientPanel.setBackground(color);
	}

	/**
	 * `getHistorySize()` is called further down while this constructor is still running. Any
	 * override therefore runs before subclass fields are initialized and should return a constant.
	 */
	public MirrorInterferenceApplet(){		
		surfaceData = new double[size][size];
		init_count++;

		System.out.println("(*) init_count: " + init_count);

		sectionData = new double[1][sectionSize];
		double[] range = {-1.0d,1.0d,-1.0d,1.0d};		
		plotter = new InterferencePlotter3d(surfaceData, range);
		plotter.setMirrorSectionPlane(mirrorPlaneData,1.0d);
		plotter.setSectionSectionPlane(sectionPlaneData,1.0d);
		plotter.setSize(new Dimension(400,400));

		try{
			// If this block throws, the error is only printed, and `sp` and the appearance fields
			// may stay null.
			sp = new SamplePlotterEx(sectionSize,SamplePlotterEx.TIME_MEDIATED_MODE, getHistorySize());
			sp.setPreferredSize(new Dimension(200,85));

			surfaceApp = plotter.getSurfaceAppearance();
			sectionPlaneApp = plotter.getSectionPlaneAppearance();
			mirrorPlaneApp = plotter.getMirrorPlaneAppearance();	
		}catch(Exception e){
			e.printStackTrace();
		}	

		myContentPane = getContentPane();
		displayPanel = new JPanel(new BorderLayout());
		gradientPanel = new JPanel(new BorderLayout());
		sliderPanel = new JPanel(new FlowLayout());	
		display3dSupport = new JPanel(new BorderLayout());

		myContentPane.setLayout(new BorderLayout());

		display3dSupport.add(plotter, BorderLayout.CENTER);
		
		displayPanel.add(display3dSupport, BorderLayout.CENTER);

		gradientPanel.add(sp, BorderLayout.WEST);	

		gradientPanel.add(sliderPanel, BorderLayout.EAST);

		displayPanel.add(gradientPanel, BorderLayout.SOUTH);		

		myContentPane.add(displayPanel,BorderLayout.CENTER);

		// Calls `super` directly because the panels here are not all built yet. `init` later
		// re-applies the colors through the overrides so they reach the panels.
		super.setForeground(Color.WHITE);
		super.setBackground(Color.BLACK);
	}

	public void highlightPanel(int whichPanel)
	{
		// remove previous selections
		display3dSupport.setBorder(null);
		sp.setBorder(null);
		sliderPanel.setBorder(null);
		
		// 1 outlines the 3D view, 2 the sample plot and 3 the slider panel. Any other value just
		// clears all three outlines.
		switch(whichPanel)
		{
			case 1:
			display3dSupport.setBorder(BorderFactory.createLineBorder(Color.blue,3));
			break;
			case 2:
			sp.setBorder(BorderFactory.createLineBorder(Color.blue,3));			
			break;
			case 3:
			sliderPanel.setBorder(BorderFactory.createLineBorder(Color.blue,3));			
			break;
		}
	}
	
	public abstract void run();

	public abstract double getPlaneX1();
	public abstract double getPlaneX2();

	public int getHistorySize(){
		return 40;
	}

	/**
	 * Copies the subclass plane position into the array shared with the plotter. It then clears
	 * the sample history so old samples from the previous position are not mixed in.
	 */
	public void updateSectionPlane()
	{
		double plane_x1 = getPlaneX1();
		double plane_x2 = getPlaneX2();

		sectionPlaneData[0] = plane_x1;
		sectionPlaneData[1] = plane_x2;

		sp.resetHistory();
	}

	public void init(){	
		resize(400, 500);

		// Re-setting the current colors runs the overriding setters, which now reach the panels
		// built in the constructor.
		setForeground(getForeground());
		setBackground(getBackground());
	}

	public void start(){
		// Each call creates a new thread, and `run` must watch `runner` to know when it has been
		// replaced or stopped.
		runner = new Thread(this);
		runner.start();
	}

	/**
	 * This method is synchronized, so only one caller can clear `runner` at a time. The running
	 * loop sees null on its next check, and the interrupt wakes it from any sleep.
	 */
	public synchronized void stop(){
		if(runner != null && runner.isAlive()){
			runner.interrupt();
			runner = null;
		}
	}

	/**
	 * Drops the plotters' `universe` references, then blocks the calling thread for 3 seconds. An
	 * interrupt during that wait is ignored.
	 */
	public synchronized void cleanup(){
		sp.universe = null;
		plotter.universe = null;
		try{
			Thread.sleep(3000);
		}catch(InterruptedException ie){
		}
	}

	public void destroy(){
		cleanup();
	}

	/**
	 * Configures the shared `surfaceApp` field, which must already be set by the constructor.
	 * Lighting is enabled, polygons are filled and CULL_NONE renders both faces of the surface.
	 */
	public void setSurfMat(Material surfMat, Appearance app, TransparencyAttributes attrib)
	{
		this.surfMat = surfMat;
		surfMat.setLightingEnable(true);
		surfaceApp.setMaterial(surfMat);
		surfaceApp.setPolygonAttributes(
			new PolygonAttributes(
				PolygonAttributes.POLYGON_FILL, 
				PolygonAttributes.CULL_NONE, 
				0.0f
				)
			);
		surfaceApp.setTransparencyAttributes(attrib);		
	}
	public void setMirrorPlaneMat(Material planeMat, Appearance app, TransparencyAttributes attrib)
	{
		mirrorPlaneMat = planeMat;
		mirrorPlaneMat.setLightingEnable(true);
		mirrorPlaneApp.setMaterial(planeMat);
		mirrorPlaneApp.setPolygonAttributes(
			new PolygonAttributes(
				PolygonAttributes.POLYGON_FILL, 
				PolygonAttributes.CULL_NONE, 
				0.0f
				)
			);
		mirrorPlaneApp.setTransparencyAttributes(attrib);		
	}

	/**
	 * Builds a raw label table that puts HTML labels only at the two end values, `start` and
	 * `end`, of a slider.
	 */
	@SuppressWarnings(value="unchecked")
	public Dictionary createDLabels(int start, int end){
		Hashtable toRet = new Hashtable();
		toRet.put(new Integer(start), new JLabel("<html><head>\t</head>\t<body><FONT SIZE='3' STYLE COLOR='\0x020202'> &nbsp &nbsp &nbsp d<sub>min</sub></FONT>\t</body>\t</html>"));
		toRet.put(new Integer(end), new JLabel("<html><head>\t</head>\t<body><FONT SIZE='3' STYLE COLOR='\0x020202'> d<sub>max</sub></FONT>\t</body>\t</html>"));
		return toRet;
	}

	/**
	 * Works like `setSurfMat`, applied to `sectionPlaneApp`: lighting on, filled polygons, no
	 * culling and the given transparency.
	 */
	public void setSectionPlaneMat(Material planeMat, Appearance app, TransparencyAttributes attrib)
	{
		sectionPlaneMat = planeMat;
		sectionPlaneMat.setLightingEnable(true);
		sectionPlaneApp.setMaterial(planeMat);
		sectionPlaneApp.setPolygonAttributes(
			new PolygonAttributes(
			PolygonAttributes.POLYGON_FILL, 
			PolygonAttributes.CULL_NONE, 
			0.0f
			)
		);
		sectionPlaneApp.setTransparencyAttributes(attrib);		
	}
}
