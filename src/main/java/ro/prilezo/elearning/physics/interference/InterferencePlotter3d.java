/*
 * Draws a height-field surface, and optionally two section planes, into a Java 3D canvas in
 * immediate mode. The canvas renderer is stopped, so a frame appears only when render is called.
 * render asks the surface and any planes to update, then clears the graphics context, applies one
 * fixed model transform, draws each shape with its Appearance and swaps buffers. The samples array
 * given to the constructor is also passed to AnimatedSurface. The nested Runner thread keeps
 * rewriting that array with a moving ring wave and calls render about every 65 ms.
 */
package ro.prilezo.elearning.physics.interference;

import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;

import javax.media.j3d.Appearance;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.GraphicsContext3D;
import javax.media.j3d.Light;
import javax.media.j3d.Transform3D;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import ro.prilezo.elearning.lib.g3d.AnimatedSurface;

public class InterferencePlotter3d extends JPanel
{

    /**
     * The grid passed in. render does nothing while it is null. Runner uses its first dimension
     * for both axes, so it expects the grid to be square.
     */
    private double[][]samples;
    private Canvas3D canvas = null;
    /**
     * Fetched on the first render, in the same branch that adds the light, so the light is added
     * to it only once.
     */
    private GraphicsContext3D gc = null;
    /**
     * Fixed model transform, built in the constructor and applied on every render.
     */
    private Transform3D transform = new Transform3D();
    
    public SimpleUniverse universe = null;
    private AnimatedSurface surface = null;
    private double[] range;
    private Light light;
    /**
     * Optional planes that stay null until their setter runs; render skips a null plane.
     */
    private AnimatedSectionPlane mirrorPlane = null;
    private AnimatedSectionPlane sectionPlane = null;
    
    public InterferencePlotter3d(double[][]samples, double[] xyplane)
    {
        this.samples = samples;       
        this.range = xyplane;
        
        surface = new AnimatedSurface(samples, xyplane);                
       
        
        GraphicsConfiguration config = SimpleUniverse.getPreferredConfiguration();

        canvas = new Canvas3D(config);
        // With the renderer stopped, Java 3D draws nothing by itself; frames come only from
        // render's immediate-mode drawing and swap.
        canvas.stopRenderer();
   
        universe = new SimpleUniverse(canvas);
        // Moves the viewer back along z so the region around the origin is in view.
        universe.getViewingPlatform().setNominalViewingTransform();
        
        
        // White light pointing down and into the screen; it is attached to the graphics context on
        // the first render.
        light = new DirectionalLight(new Color3f(1.0f, 1.0f, 1.0f),
                new Vector3f(0.0f, -1.0f, -1.0f));
       
        
        setLayout(new BorderLayout());
        add(canvas, BorderLayout.CENTER);
       
        // transform ends up as translation · rotX · rotZ. A point is first turned about z by the
        // fixed angle, then tilted about x by −π/3, then moved 1 unit away from the viewer.
        transform.setTranslation(new Vector3d(0.0, 0.0, -1.0));
        Transform3D rot1 = new Transform3D();
        rot1.rotX(-Math.PI/3);
        
        Transform3D rot2 = new Transform3D();
        rot2.rotZ(1.37079632679489643);
        
        transform.mul(rot1);
        transform.mul(rot2);
      
        
     }
    
    public void setMirrorSectionPlane(double[] sp, double height)
    {
        // Each plane can be set at most once; a second call throws. sp must hold exactly two
        // values. The mirror plane is ORIENTATION_X and the section plane ORIENTATION_Y.
        if(mirrorPlane != null) {throw new RuntimeException("Cannot replace section plane. This method cannot be called more than once");}
        if(2 != sp.length) {throw new RuntimeException("array parameter must have size == 2");}
        
        mirrorPlane = new AnimatedSectionPlane(sp, range, height, AnimatedSectionPlane.ORIENTATION_X);        
    }
    
    public void setSectionSectionPlane(double[] sp, double height)
    {
        if(sectionPlane != null) {throw new RuntimeException("Cannot replace section plane. This method cannot be called more than once");}
        if(2 != sp.length) {throw new RuntimeException("array parameter must have size == 2");}
        
        // The plane's extent comes from the same range array the constructor received.
        sectionPlane = new AnimatedSectionPlane(sp, range, height, AnimatedSectionPlane.ORIENTATION_Y);
        
    }
   
    
    private double t = 0;
    private Appearance app;
    
    private Color3f objColor = new Color3f(0.0f, 0.8f, 0.0f);

    public AnimatedSectionPlane getSectionPlane()
    {
        return sectionPlane;
    }

    public AnimatedSectionPlane getMirrorPlane()
    {
        return mirrorPlane;
    }

    public AnimatedSurface getSurface()
    {
        return surface;
    }

   

	public Appearance getSectionPlaneAppearance() {
		return sectionPlaneAppearance;
	}

	public Appearance getMirrorPlaneAppearance() {
		return mirrorPlaneAppearance;
	}

	public Appearance getSurfaceAppearance() {
		return surfaceAppearance;
	}

	    /**
	     * Default Appearance objects, handed out by the getters so callers can configure them.
	     * render attaches each one to its shape on every frame, so any change shows on the next
	     * frame.
	     */
	    Appearance surfaceAppearance = new Appearance();
	    Appearance mirrorPlaneAppearance = new Appearance();
	    Appearance sectionPlaneAppearance = new Appearance();
	
	
    public void render()
    {
        // Without samples there is nothing to draw, so no frame is produced.
        if(samples == null) return;
        
        //update the surface with fresh data
        surface.update();
        if(mirrorPlane != null)
            mirrorPlane.update();
        if(sectionPlane != null)
            sectionPlane.update();
        
        if(gc == null)
        {
            gc = canvas.getGraphicsContext3D ();
            gc.addLight(light);
        }
        // Clear, set the transform, draw, then swap: drawing goes to the back buffer, and only
        // swap puts the finished frame on screen.
        gc.clear();
        gc.setModelTransform(transform);
        
        surface.setAppearance(surfaceAppearance);
        gc.draw(surface);
        
        if(mirrorPlane != null)
        {
            mirrorPlane.setAppearance(mirrorPlaneAppearance);
            gc.draw(mirrorPlane);
        }
        
        if(sectionPlane != null)
        {
            sectionPlane.setAppearance(sectionPlaneAppearance);
            gc.draw(sectionPlane);
        }        
        
        canvas.swap();
    }
    
    /**
     * Draws nothing; all visible output is the canvas image produced by render.
     */
    public void paintComponent(Graphics g)
    {
    }
    
    private void go()
    {
        // Starts the animation thread, whose loop has no exit.
        InterferencePlotter3d.Runner r = new InterferencePlotter3d.Runner(this);
        r.start();
    }
    
    static class Runner extends Thread
    {
        final InterferencePlotter3d plotter;
        Runner(InterferencePlotter3d plotter3d)
        {
            plotter = plotter3d;
        }
        public void run()
        {
            // t is the wave's phase and a its amplitude; both are local to this thread.
            double t = 0;
            double a = 0.03;
            
            while(true)
            {
                try
                {
                    // Each pass draws the current data first, then computes the samples for the
                    // next frame.
                    plotter.render();
                    t += 0.4;
                    double x=0,y=0;
                    // l is a double, so i/l below divides in floating point. With l = 50, i = 0
                    // gives x = −1 and i = 25 gives x = 0, so x and y cover [−1, 1).
                    double l = plotter.samples.length;
                    
                    
                    for(int i=0;i<l;i++)
                    for(int j=0;j<l;j++)
                    {
                        x = i/l*2 - 1;
                        y = j/l*2 - 1;
                        double d = Math.sqrt(x*x+y*y);
                    
                        // A ring ripple around the grid centre that moves outward as t grows. At d
                        // = 0 and t = 0.4 the value is 0.03·sin(−0.4) ≈ −0.0117.
                        plotter.samples[i][j] = a * Math.sin(18.0 * d - t);
                        
                    }
                    
                    // The pause is about 65 ms per frame. Any exception in a pass, from render or
                    // sleep, is swallowed and the loop goes on.
                    Thread.sleep(65);
                } 
                catch (Exception ie) { }
            }
        }
    }
    
    public static void main(String[] args)
    {
        JFrame frame = new JFrame("gugu");
        
        // A 50×50 test grid filled with sin(i²+j²); Runner overwrites it from its first pass.
        double[][] s = new double[50][50];
        for(int i=0;i<s.length;i++)
            for(int j=0;j<s[0].length;j++)
                s[i][j] = 1.0*Math.sin(i*i+j*j);
                
        double[] r = new double[]{-1.0, 1.0, -1.0, 1.0};
        
        InterferencePlotter3d p = new InterferencePlotter3d(s, r);
        p.setPreferredSize(new java.awt.Dimension(400, 400));
        
        double[] pla = new double[]{1.0, -1.0};
        
        // Only the section plane is set, with sp {1, −1} and height 4, so no mirror plane is
        // drawn.
        p.setSectionSectionPlane(pla, 4.0f);
        
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add(p, BorderLayout.CENTER);
        frame.pack();
        
        p.go();
        
        frame.show();
        
        
    }
    

}
