package ro.prilezo.elearning.lib.g3d;

import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.GraphicsContext3D;
import javax.swing.JPanel;

/**
 * This class is a Swing panel that creates a Canvas3D using SimpleUniverse and a DataModel .
 * The Canvas3D will enable the user to specify the properties of the 3D world using
 * a 3D API.
 *
 *
 */
public class SingleSurfacePlotter3D extends JPanel {

    SingleSurfaceDataModel dataModel;

    /** It's the three-dimensional drawing canvas | 3D desenare pe suprafata.*/
    private Canvas3D canvas;

    protected GraphicsContext3D gc;

    protected SimpleUniverse universe;


    /** The animated 3D surface to be drawn on canvas */
    private AnimatedSurface surface;


    /** Creates a new instance of SingleSurfacePlotter3D */
    public SingleSurfacePlotter3D(SingleSurfaceDataModel model) {
        // A null model is rejected here rather than failing later in getSurfaceData().
        if (model == null)
            throw new IllegalArgumentException("Null Model to render");

        canvas = null;
        gc = null;
        universe = null;
        surface = null;
        dataModel = model;

        // Canvas here (first time we use Canvas)
        /* Creearea unui Canvas| Obtinem Configuratia default a Masinii Virtuale Java*/
        GraphicsConfiguration config =
            SimpleUniverse.getPreferredConfiguration();

        canvas = new Canvas3D(config);
        // Stopping the renderer means the canvas is drawn only through render() and the graphics
        // context.
        canvas.stopRenderer();

        // Create the animated 3D surface | Surface => suprafata(sur)
        surface = new AnimatedSurface(model.getSurfaceData());

        // Create a simple scene and attach it to the virtual universe
        //Creare unei scene | first time we use SimpleUniverse | SimpleUniverse(Canvas3D c)
        universe = new SimpleUniverse(canvas);

        // Moves the viewer back along Z so that geometry near the origin is in view.
        universe.getViewingPlatform().setNominalViewingTransform();

        // Now create the the layout use
        setLayout(new BorderLayout());// Seteaza layoutul
        /* The BorderLayout()constructor places one component at the north, south, east, west, or center
         * of the frame; Asezeaza un Component la nord, sud, est, vest, center
         */
        add(canvas, BorderLayout.CENTER);// Inglobeaza canvas in Panel, la centru

        // finally get the graphics context needed for fast painting
        gc = canvas.getGraphicsContext3D();
    }

    public SingleSurfaceDataModel getDataModel() {
       return dataModel;
    }

    protected void  renderPrologue() {
        return;
    }

    protected void  adjustSceneAppearance() {
        return;
    }

    protected void  animatedSurfaceWillRender(AnimatedSurface surface) {
        return;
    }

    protected void  renderEpilogue() {
        return;
    }

    /**
     * Final, so subclasses change behaviour only through the four protected hooks. The surface is
     * updated again after adjustSceneAppearance() so that changes made there are drawn in the same
     * frame. swap() comes last to show the finished back buffer.
     */
    public final void render() {
        // do prologue action
        renderPrologue();


        // update the surface before rendering
        surface.update();

        // make sure we have the graphics context
        if (gc == null)
            gc = canvas.getGraphicsContext3D();

        // clear the canvas
        gc.clear();

        // do users adjust
        adjustSceneAppearance();

        // update the surface after adjust
        surface.update();

        animatedSurfaceWillRender(surface);

        // draw the surface on the canvas
        gc.draw(surface);

        // do epilogue rendering
        renderEpilogue();

        // swap the back buffer with the front
        canvas.swap();
    }

    public AnimatedSurface getSurface() {
        return surface;
    }

    /**
     * Left empty and final so Swing painting never draws over the canvas. All drawing goes through
     * render().
     */
    protected final void paintComponent(Graphics g) {}
}
