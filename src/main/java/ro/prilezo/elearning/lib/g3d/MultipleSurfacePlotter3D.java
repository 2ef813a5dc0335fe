package ro.prilezo.elearning.lib.g3d;

import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.GraphicsContext3D;
import javax.swing.JPanel;

/**
 * Superclass for multiple surface plotters.
 */
public class MultipleSurfacePlotter3D extends JPanel
{
    MultipleSurfaceDataModel dataModel;
    /** The canvas containing the surface. */

    private Canvas3D canvas = null;
    /** Default graphic context to draw. */

    protected  GraphicsContext3D gc = null;
    /** The java3D universe containing the surface. */

    protected SimpleUniverse universe = null;
    /** Surface shapes. */

    private AnimatedSurface[] surface = null;

    public MultipleSurfacePlotter3D(MultipleSurfaceDataModel model) {
        super();
        dataModel = model;
        this.surface = new AnimatedSurface[model.getSurfaceDataCount()];

        for(int i=0; i<surface.length; i++) {
            // If a surface's data is rejected, the plotter is not built: no slot stays null.
            try{this.surface[i] = new AnimatedSurface(model.getSurfaceData(i));}
            catch(Exception e) {throw new IllegalArgumentException("Surface data " + i + " rejected", e);}
        }
        // Configuration parameters for the canvas.
        GraphicsConfiguration config = SimpleUniverse.getPreferredConfiguration();
        canvas = new Canvas3D(config);
        // Stops the automatic render loop, so frames are drawn only by render() in immediate mode.
        canvas.stopRenderer();
        // Create universe.
        universe = new SimpleUniverse(canvas);
        universe.getViewingPlatform().setNominalViewingTransform();
        // Add the canvas to the panel.
        setLayout(new BorderLayout());
        add(canvas, BorderLayout.CENTER);
    }

    public MultipleSurfaceDataModel getDataModel() {
        return dataModel;
    }

    public int getSurfaceCount() {
        return surface.length;
    }

    public AnimatedSurface getSurfaceAt(int i) {
        if((i<0) || (i>=getSurfaceCount())) {
            throw new IndexOutOfBoundsException();
        }
        return this.surface[i];
    }

    /**
     * Hooks for subclasses, empty here.
     */
    protected void renderPrologue() {};

    protected void adjustSceneAppearance() {};
    /**
     * Tells if an animated surface shape shall be rendered.
     * @param surface animated surface shape to be tested.
     * @return true (yes, it will render).
     */

    protected boolean animatedSurfaceWillRender(AnimatedSurface surface) {
        return true;
    }

    protected void renderEpilogue() {};

    /**
     * Updates all surfaces and renders them to the canvas.
     */
    public final void render() {
        int surfaceCount = getSurfaceCount();
        // With no surfaces, nothing is cleared, drawn or swapped.
        if(surfaceCount == 0) {
            return;
        }
        // The order is prologue, geometry update, clear, appearance, draw, epilogue, swap.
        renderPrologue();
        // Update the geometry of every surface.
        for(int i=0; i<surfaceCount; i++) {
            this.surface[i].update();
        }
        // The graphics context is fetched on the first render, not in the constructor.
        if(gc==null) {
            gc = canvas.getGraphicsContext3D();
        }
        gc.clear();
        adjustSceneAppearance();
        for(int i=0; i<surfaceCount; i++) {
            if(animatedSurfaceWillRender(getSurfaceAt(i))) {
                gc.draw(getSurfaceAt(i));
            }
        }
        renderEpilogue();
        // Shows the finished frame; without it the drawing stays in the back buffer.
        canvas.swap();
    }

     // Painting is done through render().
     protected final void paintComponent(Graphics g) {
     }

}
