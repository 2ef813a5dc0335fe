package ro.prilezo.elearning.physics.interference.youngmulti;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.TransparencyAttributes;
import javax.swing.JFrame;
import javax.vecmath.Color3f;

import ro.prilezo.elearning.lib.g3d.AnimatedSurfaceData;
import ro.prilezo.elearning.lib.g3d.MultipleSurfaceDataModel;
import ro.prilezo.elearning.lib.g3d.SameAppearanceMultiPlotter3D;
import ro.prilezo.elearning.physics.interference.AnimatedSectionPlane;


/**
 * 3D Graphics plotter for rendering the multiple slits interference.
 * The surface contained in the plotter is
 * <ul>
 *       <li>a combination of a uniform amplitude oscillation with a plane
 *          periodic rectangular section wave in the admission slit section,
 *       <li>a combination of Huygens circle waves and R.Feynman
 *      numerical paths integral in the first interference side zone
 *       <li> and Fresnel and Fraunhofer diffraction in the third zone
 * </ul>
 * In the third zone the intensity section line comes out.
 *
 * @see YoungMultipleDataModel
 */
public class YoungMultiplePlotter3D extends SameAppearanceMultiPlotter3D
{
  
  /** Section planes position. In zone 3, the section planes are always
      parallel with XZ plane.
      The position coordinates are in  the same coordinate system as Data
      model.
   **/

  private double[] sectionPlanePosition={1.5, 1.5};

  /** The minimum section plane position as ratio to the section plane range */
  static private final double sectionPlaneMinPosRatio=0.3;

  /** Opaque screens around the slits, approximated with five planar
   *  rectangles: two around the admission slit and three around the
   *  two interference slits
   */
  private AnimatedSectionPlane opaque00=null, opaque01=null,
                               opaque10=null, opaque11=null, 
                               opaque12=null;
  
  private Appearance opaqueApp=null;

  /** positions for the two opaque plane gizmos */
  private double[] opaque0Pos = {0, 0}, opaque1Pos = {0, 0};

  /** The section plane in the third zone */
  protected AnimatedSectionPlane sectionPlane = null;

  protected Appearance sectionPlaneAppearance = null;

  /**
   * Constructor
   * @param frameTime  The time interval between two consecutive frames 
   */  
  public YoungMultiplePlotter3D(double frameTime) {
    super(new YoungMultipleDataModel(frameTime));

    // section plane in the third zone
    sectionPlane = new AnimatedSectionPlane(
      sectionPlanePosition, -0.5d, 0.5d, 0.5d, AnimatedSectionPlane.ORIENTATION_Y);

    // Must run after super(), because initGizmos reads slit positions from the data model.
    initGizmos();
  }

  /**
   * @return the minimum section plane position as ratio to the section plane range 
   * @see #getSectionPlanePos 
   */  
  public double getMinSectionPlanePosRatio()
  {
    return sectionPlaneMinPosRatio;
  }

  /**
   * @return the section plane position read as ratio between 0.0 to 1.0 to the
   *         section plane range. The smallest position is set according
   *         to {@link #getMinSectionPlanePosRatio}.
   *         The position returned is relative to the second 2D plot range axis
   *         coordinate. 
   * @see #getMinSectionPlanePosRatio
   */  
  public double getSectionPlanePos()
  {
    AnimatedSurfaceData thirdZone = getDataModel().getSurfaceData(2);

    double xMin = thirdZone.getMinX();
    double xMax = thirdZone.getMaxX();

    // Third zone x range mapped to 0..1. For example, with xMin 0, xMax 3 and position 1.5 this
    // returns 0.5. Only index 0 is read, since both entries are kept equal by setSectionPlanePos.
    return (sectionPlanePosition[0] - xMin) / (xMax - xMin);
  }
      
  
  /**
   * Sets the new section plane position. The section plane position is set as
   * X and Y coordinates parallel with XZ plane intersect.
   * It is set according {@link #getMinSectionPlanePosRatio}.
   * @param sectionPlanePosRatio the new section plane position expressed as
   *   ratio between 0.0 to 1.0 (relative to plane range). The position set here is
   *   relative to the second 2D plot range axis
   *   coordinate (the intersection with Z axis must also be set).
   *   If the value is smaller than the allowed minimum, it will be readjusted
   *   to the valid limit.
   * @see #getMinSectionPlanePosRatio
   */  
  public void setSectionPlanePos(double sectionPlanePosRatio)
  {
    // Only the lower bound is applied here; ratios above 1.0 are used as given.
    if(sectionPlanePosRatio < getMinSectionPlanePosRatio()) 
      sectionPlanePosRatio = getMinSectionPlanePosRatio();
    
    AnimatedSurfaceData thirdZone = getDataModel().getSurfaceData(2);

    double xMin = thirdZone.getMinX();
    double x = thirdZone.getMaxX();
    
    // Linear map from ratio to X. With xMin 0, xMax 3 and a requested 0.2, the ratio is raised to
    // 0.3 and x becomes 0.9.
    x = (x - xMin) * sectionPlanePosRatio + xMin;
    
    // The array is written in place rather than replaced, because this same array object was
    // handed to the section plane constructor. Both entries get the same X.
    sectionPlanePosition[0] = sectionPlanePosition[1] = x;
  }

  /** Initializes opaque gizmos appearance and material attributes */
  private void initGizmos()
  {
    YoungMultipleDataModel theModel = (YoungMultipleDataModel)getDataModel();
    
    sectionPlaneAppearance = new Appearance();
     
    Color3f black = new Color3f(0.0f, 0.0f, 0.0f);
    Color3f grey = new Color3f(0.6f, 0.6f, 0.6f);

    // Arguments run ambient, emissive, diffuse, specular, shininess, so only the diffuse colour is
    // non-black.
    Material mat = new Material(black, black, new Color3f(0.0f, 0.5f, 0.5f),
                                black, 1.0f);

    mat.setLightingEnable(true); 
    sectionPlaneAppearance.setMaterial(mat);
    // CULL_NONE keeps both faces visible from any view angle.
    sectionPlaneAppearance.setPolygonAttributes(new PolygonAttributes(PolygonAttributes.POLYGON_FILL,
                             PolygonAttributes.CULL_NONE, 0.0f));

    // 0.2 transparency lets the surface behind the plane show through.
    sectionPlaneAppearance.setTransparencyAttributes(new
	    TransparencyAttributes(TransparencyAttributes.NICEST,  0.2f));
	    
    // for the translucent cover
    mat = new Material(black, black, grey, black, 100.0f);

    mat.setLightingEnable(true);
    // Vertex colours, if any, drive the ambient and diffuse terms.
    mat.setColorTarget(Material.AMBIENT_AND_DIFFUSE);

    opaqueApp = new Appearance();
    opaqueApp.setMaterial(mat);
    opaqueApp.setPolygonAttributes(new PolygonAttributes(PolygonAttributes.POLYGON_FILL, PolygonAttributes.CULL_NONE, 0.0f));
    opaqueApp.setTransparencyAttributes(new
	    TransparencyAttributes(TransparencyAttributes.NICEST,  0.2f));

    opaque0Pos[0] = opaque0Pos[1] = theModel.getAdmisionSlitX();

    // The two admission planes leave an opening one grid step wide, centred on the slit. With slit
    // Y 0 and step 0.1, the gap runs from -0.05 to 0.05.
    opaque00 = new AnimatedSectionPlane(opaque0Pos, 
                         theModel.getSurfaceData(0).getMinY(),
                         theModel.getAdmisionSlitY() - theModel.getSurfaceData(0).getGridStepY()/2, 
                         0.15, AnimatedSectionPlane.ORIENTATION_Y);

    opaque01 = new AnimatedSectionPlane(opaque0Pos,
                         theModel.getAdmisionSlitY() + theModel.getSurfaceData(0).getGridStepY()/2,
                         theModel.getSurfaceData(0).getMaxY(), 
                         0.15, AnimatedSectionPlane.ORIENTATION_Y);

    opaque1Pos[0] = opaque1Pos[1] = theModel.getFrstInterfSlitX();

    opaque10 = new AnimatedSectionPlane(opaque1Pos, theModel.getSurfaceData(0).getMinY(),
                            theModel.getFrstInterfSlitY() - theModel.getSurfaceData(0).getGridStepY()/2, 
                            0.15, AnimatedSectionPlane.ORIENTATION_Y);
    // The middle plane fills the space between the two interference slits, leaving a half-step gap
    // beside each.
    opaque11 = new AnimatedSectionPlane(opaque1Pos, 
                            theModel.getFrstInterfSlitY() + theModel.getSurfaceData(0).getGridStepY()/2, 
                            theModel.getScndInterfSlitY() - theModel.getSurfaceData(0).getGridStepY()/2, 
                            0.15, AnimatedSectionPlane.ORIENTATION_Y);
    opaque12 = new AnimatedSectionPlane(opaque1Pos, 
                            theModel.getScndInterfSlitY() + theModel.getSurfaceData(0).getGridStepY()/2, 
                            theModel.getSurfaceData(0).getMaxY(), 
                            0.15, AnimatedSectionPlane.ORIENTATION_Y);

  }

  /**
   * The model is updated first so the slit positions read below are the new ones. Only the three
   * second-screen planes are rebuilt, as the admission screen does not depend on this ratio.
   */
  public void setInterferenceSlitsDistanceRatio(double ratio)
  {
    YoungMultipleDataModel theModel = (YoungMultipleDataModel) getDataModel();
    
    theModel.setInterferenceSlitsDistanceRatio(ratio);

    // The same opaque1Pos array is reused and rewritten, not reallocated.
    opaque1Pos[0] = opaque1Pos[1] = theModel.getFrstInterfSlitX();

    opaque10 = new AnimatedSectionPlane(opaque1Pos, theModel.getSurfaceData(0).getMinY(),
                            theModel.getFrstInterfSlitY() - theModel.getSurfaceData(0).getGridStepY()/2, 
                            0.15, AnimatedSectionPlane.ORIENTATION_Y);
    opaque11 = new AnimatedSectionPlane(opaque1Pos, 
                            theModel.getFrstInterfSlitY() + theModel.getSurfaceData(0).getGridStepY()/2, 
                            theModel.getScndInterfSlitY() - theModel.getSurfaceData(0).getGridStepY()/2, 
                            0.15, AnimatedSectionPlane.ORIENTATION_Y);
    opaque12 = new AnimatedSectionPlane(opaque1Pos, 
                            theModel.getScndInterfSlitY() + theModel.getSurfaceData(0).getGridStepY()/2, 
                            theModel.getSurfaceData(0).getMaxY(), 
                            0.15, AnimatedSectionPlane.ORIENTATION_Y);
  }
  
  protected void renderPrologue()
  {
    super.renderPrologue();
    // The section plane is updated once per frame, before any drawing.
    sectionPlane.update();
  }

  protected void		renderEpilogue()
  {


    // draws the screens around the slits
    opaque00.setAppearance(opaqueApp);
    // The appearance is set again before each draw, so every screen plane uses the shared
    // opaqueApp.
    gc.draw(opaque00);
    opaque01.setAppearance(opaqueApp);
    gc.draw(opaque01);

    opaque10.setAppearance(opaqueApp);
    gc.draw(opaque10);
    opaque11.setAppearance(opaqueApp);
    gc.draw(opaque11);
    opaque12.setAppearance(opaqueApp);
    gc.draw(opaque12);

    // and the section plane
    sectionPlane.setAppearance(
                                              sectionPlaneAppearance);
    
    gc.draw(sectionPlane);
    
    // Gizmos are drawn before the superclass epilogue runs.
    super.renderEpilogue();    
  }

  /**
   * Test driver that advances model time and re-renders in an endless loop.
   */
  private static class DummyAnimator implements Runnable
  {
    double time=0;
    double frameTime=0.1;

    YoungMultiplePlotter3D toAnimate=null;

    DummyAnimator(YoungMultiplePlotter3D toAnimate, double frameTime)
    {
      this.toAnimate = toAnimate;
      this.frameTime = frameTime;
    }

    public void run()
    {
      // updates the model time 
      MultipleSurfaceDataModel theModel =
        toAnimate.getDataModel();

      for(;;) {
        theModel.updateSamplesForTime(time);
        toAnimate.render();
        try {
          // 62 ms per frame is about 16 frames a second. With frameTime 0.25, model time advances
          // about 4 units per wall second.
          Thread.sleep(62);
        }
        catch(InterruptedException e) {}
				time += frameTime;
      }
    }
  }

  public static void main(String[] args)
  {
    // The same step goes to the model and to the animator, so both advance time alike.
    double frameTime = 0.25;

    JFrame aFrame = new JFrame("test");
    aFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    YoungMultiplePlotter3D plotter =
			    new YoungMultiplePlotter3D(frameTime);
    plotter.setPreferredSize(new Dimension(800,600));

    Container contentPane = aFrame.getContentPane();
    contentPane.setLayout(new BorderLayout());

    contentPane.add(plotter);
    aFrame.pack();
    aFrame.setVisible(true);

    Thread animThread = new Thread(new DummyAnimator(plotter,
                                            frameTime));
    // Daemon thread, so closing the frame can end the JVM despite the endless loop.
    animThread.setDaemon(true);
    animThread.start();
  }  
}
