/*
 * Places a chosen number of light sources, 4 to 32, evenly on a circle of radius 0.5 around the
 * origin and animates their summed field on the 3D surface; this applet has no section view. The
 * sources are built alike, and the total amplitude amplitudeFactor is split evenly, so each source
 * gets amplitudeFactor/sources. The slider sets the count and rebuilds all 32 sources. The
 * animation loop reads only the first sources entries and restarts any dead one with the current
 * amplitude share.
 */
package ro.prilezo.elearning.physics.interference;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.media.j3d.Material;
import javax.media.j3d.TransparencyAttributes;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.vecmath.Color3f;

import ro.prilezo.elearning.physics.interference.lightsources.TimeLimitedLightSource;

public class J3DExperimentApplet extends NoPlaneInterferenceApplet
{
    
    /**
     * Number of active sources; the run loop and the per-source amplitude both read it.
     */
    int sources = 4;
    static final int MAX_SOURCES = 32;
    
    /**
     * createSources fills all 32 entries, so any count up to MAX_SOURCES finds a source at every
     * active index.
     */
    TimeLimitedLightSource[] iluminare = new TimeLimitedLightSource[MAX_SOURCES];        
    
    double amplitudeFactor = 0.4;
    double sourceX, sourceY;
    double radius = 0.5;
    
    JSlider sx1;
    
    JLabel label1;    
    
    public void setSourceParams(int sourceIndex, TimeLimitedLightSource src)
    {        
        // Source k sits at angle (k−1)·2π/sources. With 4 sources, index 0 is at −π/2, giving (0,
        // −0.5), and index 1 is at angle 0, giving (0.5, 0). Indices at or past sources go round
        // the circle again.
        double angle = (sourceIndex-1)*(2*Math.PI/sources);
        sourceX = radius * Math.cos(angle);
        sourceY = radius * Math.sin(angle);
                
        src.setCenter(sourceX, sourceY);
        // Splits the total evenly: 0.4/4 = 0.1 per source, and 0.4/32 = 0.0125.
        src.setAmplitude(amplitudeFactor / sources);
    }
    
    
    public void setForeground(Color c)
    {
        super.setForeground(c);
        setJSliderColors(sx1);
    }

    
    public void setBackground(Color c)
    {
        super.setBackground(c);
        setJSliderColors(sx1);
    }
    
    public J3DExperimentApplet()
    {        
        setSurfMat(
                new Material(black, black, new Color3f(0.0f, 0.5f, 1.0f), black, 1.0f),
                surfaceApp,
                new TransparencyAttributes(TransparencyAttributes.NICEST, 0.2f)
                );
        
        // Count slider from 4 to 32. With minor ticks every 2 and snapping on, it settles on even
        // counts, and it is labelled every 4.
        sx1 = new JSlider(JSlider.HORIZONTAL, 4, MAX_SOURCES, 4);
        sx1.setLabelTable(sx1.createStandardLabels(4));        
        sx1.setMinorTickSpacing(2);
        
        sx1.setSnapToTicks(true);
        sx1.setPaintLabels(true);
        sx1.setPaintLabels(true);
        sx1.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                // Rebuilds every entry with a fresh source, so the animation thread finds one at
                // each index below the new count; only entries 0..n-1 are read.
                sources = sx1.getValue();
                createSources();
            }
        });      
        
        label1 = new JLabel("Ajustati numarul de surse");
        label1.setFont(new Font("Dialog", Font.BOLD, 11));
        translateColorRecipeTo(label1);
        
        label1.setPreferredSize(new Dimension(400, 19));
        sx1.setPreferredSize(new Dimension(400, 32));
        sliderPanel.add(label1);
        sliderPanel.add(sx1);
        sliderPanel.setPreferredSize(new Dimension(400, 115));
    }
    
    public void createSources()
    {
        // Builds all 32 entries, not just the active ones, and each new source starts with the
        // amplitude share for the current count.
        for(int i=0;i<MAX_SOURCES;i++)        
        {
            iluminare[i] = new TimeLimitedLightSource(
                amplitudeFactor/sources,
                Math.PI/2,
                (0*Math.PI),
                1/(4*Math.PI), 
                1.0,
                Double.POSITIVE_INFINITY);        
            setSourceParams(i, iluminare[i]);            
        }
    }
    
    public void init()
    {
        if("en".equals(getParameter("language")))
        {
            label1.setText("Adjust number of sources");
        }
        
        // The sources must exist before the inherited init, because run indexes into this array.
        createSources();
               
        super.init();
    }
    
    
   
    

    public void run() {

		double time = 0;
		
		Thread thisThread = Thread.currentThread();
		
		
		
		try 
		{
			while (runner == thisThread && runner.isAlive()) {

				// Each frame advances time by 0.25.
				time +=0.25;
				
				for(int j=0; j<sources; j++)
				{
				    // A dead source restarts with the share for the current count, so a changed
				    // count also reaches sources as they restart.
				    if(iluminare[j].isDead()) 
				    {
				        iluminare[j].setAmplitude(amplitudeFactor / sources);
				        iluminare[j].startEmision(time);
				    }
					
					
					// Source 0 overwrites surfaceData and the rest add onto it, so each frame
					// holds only the current sum. sources is never below 4, so index 0 always
					// runs.
					if(j==0) 
					    iluminare[j].setContributionTo(surfaceData, time, -1.0, 1.0, -1.0, 1.0, size, size);
					else 
					    iluminare[j].addContributionTo(surfaceData, time, -1.0, 1.0, -1.0, 1.0, size, size);
					    
					
				}
				
				plotter.render();
				
				try {
					Thread.sleep(62);
				} catch (InterruptedException ix) {
					// The interrupt is only printed; the loop continues while runner still refers
					// to this thread.
					System.out.println("Interrupted by user");					
				}			
				
				
			}				
		} 
		catch (Exception ie) {
			// Any other exception ends the loop after its trace is printed.
			ie.printStackTrace();
		}		
	}
}
