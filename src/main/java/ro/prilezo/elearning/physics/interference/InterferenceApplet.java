/*
 * Lays out an applet around an interference display: a 3D plotter on top, with a sample plotter
 * and a slider panel below it, all sharing the applet's foreground and background colours.
 * Subclasses supply run(), which start() runs on a new thread and stop() interrupts, plus the two
 * section plane positions. updateSectionPlane copies those positions into sectionPlaneData, the
 * same array passed to the plotter at construction, and clears the sample history. setSurfMat and
 * setSectionPlaneMat style the appearances taken from the plotter.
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

public abstract class InterferenceApplet extends
    JApplet implements Runnable {

  protected Thread runner = null;

  /**
   * Grid of size by size values handed to the plotter, which draws it over x and y from -1 to 1.
   */
  protected double[][] surfaceData;
  /**
   * Two entries, rewritten in place by updateSectionPlane.
   */
  protected double[] sectionPlaneData = {0.8, 0.8};
  protected double[][] sectionData;
  protected int size = 51;
  protected int sectionSize = 51;

  InterferencePlotter3d plotter = null;

  Appearance sectionPlaneApp;

  Appearance surfaceApp;
  Color3f black = new Color3f(0.0f,0.0f,0.0f);
  Color3f white = new Color3f(1.0f,1.0f,1.0f);
  Material surfMat = null;
  Material sectionPlaneMat = null;
  protected SamplePlotterEx sp = null;

  Container myContentPane = null;

  JPanel displayPanel = null;
  JPanel gradientPanel = null;
  JPanel sliderPanel = null;
  JPanel display3dSupport = null;
  /**
   * Counts constructions across all instances; each constructor prints it.
   */
  public static int init_count = 0;


    protected void translateColorRecipeTo(Component comp) {
    if (comp != null) {
      comp.setForeground(this.getForeground());
      comp.setBackground(this.getBackground());
    }
  }

  /**
   * Applies the applet colours to the slider and to every component in its label table, so the
   * slider must already have a label table.
   */
  protected void setJSliderColors(JSlider slider) {
    if (slider == null) return;

    this.translateColorRecipeTo(slider);
    Dictionary labels = slider.getLabelTable();
    Enumeration keys = labels.keys();
    while (keys.hasMoreElements()) {
      Component comp = (Component) labels.get(keys.nextElement());
      this.translateColorRecipeTo(comp);
    }
  }

  /**
   * The panels are null until the constructor creates them, so earlier calls change only the
   * applet itself.
   */
  public void setForeground(Color foreground) {
    super.setForeground(foreground);
    if (displayPanel != null) displayPanel.setForeground(foreground);
    if (sliderPanel != null) sliderPanel.setForeground(foreground);
    if (gradientPanel != null) gradientPanel.setForeground(foreground);
  }

  public void setBackground(Color color) {
    super.setBackground(color);
    if (displayPanel != null) displayPanel.setBackground(color);
    if (sliderPanel != null) sliderPanel.setBackground(color);
    if (gradientPanel != null) gradientPanel.setBackground(color);
  }

  public InterferenceApplet() {
    super();

    this.surfaceData = new double[size][size];

    init_count++;
    System.out.println("(*) init_count: " + init_count);

    sectionData = new double[1][sectionSize];
    double[] range = {-1,1,-1,1};

    plotter = new InterferencePlotter3d(this.surfaceData, range);
    plotter.setSectionSectionPlane(this.sectionPlaneData, 1.0);
    plotter.setSize(new Dimension(400,400));

    try {
      // getHistorySize is called from this constructor, so a subclass override runs before the
      // subclass's own fields are initialised and should not depend on them.
      this.sp = new SamplePlotterEx(sectionSize, SamplePlotterEx.TIME_MEDIATED_MODE, getHistorySize());
      sp.setPreferredSize(new Dimension(200, 125));
      surfaceApp = plotter.getSurfaceAppearance();
      sectionPlaneApp = plotter.getSectionPlaneAppearance();
    }
    catch (Exception e) {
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

    displayPanel.add(gradientPanel,
                                    BorderLayout.SOUTH);

    myContentPane.add(displayPanel,
                                     BorderLayout.CENTER);

    // Calling super here skips the panel propagation; init later calls the overridden setters with
    // the same colours, which then reach the panels.
    super.setForeground(Color.WHITE);
    super.setBackground(Color.BLACK);

  } // constructor


  /**
   * Keys are the slider values where the d min and d max labels appear, in the form
   * JSlider.setLabelTable takes.
   */
  public Dictionary createDLabels(int start, int end) {
    Dictionary toRet = new Hashtable();
    toRet.put(new Integer(start),
              new JLabel("<html><head>\t</head>\t<body><FONT SIZE='3' STYLE COLOR='\0x020202'> &nbsp &nbsp &nbsp d<sub>min</sub></FONT>\t</body>\t</html>"));
                toRet.put(new Integer(end),
              new JLabel("<html><head>\t</head>\t<body><FONT SIZE='3' STYLE COLOR='\0x020202'> d<sub>max</sub></FONT>\t</body>\t</html>"));

    return toRet;
  }

  /**
   * Clears all three borders first, then draws a 3-pixel blue border on the 3D display for 1, the
   * sample plotter for 2 or the slider panel for 3; any other value leaves none highlighted.
   */
  public void highlightPanel(int whichPanel) {
    this.display3dSupport.setBorder(null);
    this.sp.setBorder(null);
    this.sliderPanel.setBorder(null);

    switch (whichPanel) {
      case 1:
        this.display3dSupport.setBorder(BorderFactory.createLineBorder(Color.blue, 3));
        break;
      case 2:
        this.sp.setBorder(BorderFactory.createLineBorder(Color.blue, 3));
        break;
      case 3:
        this.sliderPanel.setBorder(BorderFactory.createLineBorder(Color.blue, 3));
        break;
      default:
    }

  }
  public abstract void run();

  public abstract double getPlaneX1();

  public abstract double getPlaneX2();

  public int getHistorySize() {
    return 40;
  }


  /**
   * Writes into the existing array instead of replacing it, so the plotter sees the new plane
   * through the array it was given. History is reset because older samples belong to the previous
   * plane.
   */
  public void updateSectionPlane() {
        double plane_x1 = getPlaneX1();
        double plane_x2 = getPlaneX2();

        this.sectionPlaneData[0] = plane_x1;
        this.sectionPlaneData[1] = plane_x2;
        this.sp.resetHistory();
  }

  public void init() {
    this.resize(400, 500);
    this.setForeground(getForeground());
    this.setBackground(getBackground());
  }

  /**
   * Each call starts a new thread for run(); stop() ends it only by interrupting, so run() should
   * return once its thread is interrupted.
   */
  public void start() {
    runner = new Thread(this);
    runner.start();
  }

  public synchronized void stop() {
    if (runner != null && runner.isAlive()) {
      runner.interrupt();
      runner = null;
    }
  }

  /**
   * Clears the universe references of both plotters, then waits three seconds while holding the
   * applet's lock, so stop cannot run in that time; an interrupt ends the wait early.
   */
  public synchronized void cleanup() {
    sp.universe = null;
    plotter.universe = null;
    try {
      Thread.sleep(3000);
    }
    catch (InterruptedException e) {}
  }

  public void destroy() {
    cleanup();
  }

  /**
   * Turns on lighting for the material and applies it to the plotter's surface appearance, along
   * with filled polygons, no face culling (both sides drawn) and the given transparency.
   */
  public void setSurfMat (Material mat, Appearance app, TransparencyAttributes attrib) {
    this.surfMat = mat;
    this.surfMat.setLightingEnable (true);
    this.surfaceApp.setMaterial (this.surfMat);
    this.surfaceApp.setPolygonAttributes (new PolygonAttributes(PolygonAttributes.POLYGON_FILL,
        PolygonAttributes.CULL_NONE,
        0.0f));
    this.surfaceApp.setTransparencyAttributes (attrib);
  }

  /**
   * Applies the same settings as setSurfMat to the section plane appearance.
   */
  public void setSectionPlaneMat (Material mat, Appearance app, TransparencyAttributes attrib) {
    this.sectionPlaneMat = mat;
    this.sectionPlaneMat.setLightingEnable (true);
    this.sectionPlaneApp.setMaterial (mat);
    this.sectionPlaneApp.setPolygonAttributes (new PolygonAttributes(PolygonAttributes.POLYGON_FILL,
        PolygonAttributes.CULL_NONE,
        0.0f));
    this.sectionPlaneApp.setTransparencyAttributes (attrib);
  }

}
