/*
 * Animates two light sources at (−0.95, ±0.6) whose constructor calls differ only in the third
 * argument, 0 versus π/4. Each step restarts any dead source and rebuilds surfaceData from both.
 * It fills sectionData[0] with their summed field along a vertical line at the slider's x, renders
 * the 3D plot, waits 62 ms and renders the section view sp. An interrupted pause is only logged,
 * and the loop carries on.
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

/**
 * applet that plots two light sources of the same wavelength
 * emitting with a phase offset between them.
 */
public class J3DDephasedApplet extends InterferenceApplet
{
    TimeLimitedLightSource iluminare;
    TimeLimitedLightSource iluminare1;
    JSlider sx1;
    JLabel label1;
    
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

    public J3DDephasedApplet()
    {        
        setSurfMat(
                new Material(black, black, new Color3f(0.0f, 0.5f, 1.0f), black, 1.0f),
                surfaceApp,
                new TransparencyAttributes(TransparencyAttributes.NICEST, 0.2f)
                );

        setSectionPlaneMat(
                new Material(black, black, new Color3f(0.0f, 0.7f, 0.7f), black, 1.0f),
                surfaceApp,
                new TransparencyAttributes(TransparencyAttributes.NICEST, 0.3f)
                );       
        
        
        // Slider in hundredths from −50 to 100. The default 100 puts the section line at x = 1.0,
        // and −50 puts it at x = −0.5.
        sx1 = new JSlider(JSlider.HORIZONTAL, -50, 100, (int)(1.0*100));
        sx1.setLabelTable(createDLabels(-50, 100));
        sx1.setPaintLabels(true);
        sx1.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                updateSectionPlane();
            }
        }
                );       
       
        
       label1 = new JLabel("Ajustati pozitia planului");
       label1.setFont(new Font("Dialog", Font.BOLD, 11));
       translateColorRecipeTo(label1); 
       
       sliderPanel.add(label1);        
       sliderPanel.add(sx1);
      
       
       
       sliderPanel.setPreferredSize(new Dimension(200, 150));
       
    }
    
    
    public void init()
    {
        if("en".equals(getParameter("language")))
        {
            label1.setText("Adjust screen position");
        }
        // Apart from the centres set below, the only difference between the two sources is the
        // third argument: 0 here and π/4 for the second.
        iluminare = new TimeLimitedLightSource(
                0.1,
                Math.PI/2,
                (0*Math.PI),
                1/(4*Math.PI), 1.0, Double.POSITIVE_INFINITY);         
        iluminare1 = new TimeLimitedLightSource(
                0.1,
                Math.PI/2,
                (1*Math.PI/4),
                1/(4*Math.PI), 1.0, Double.POSITIVE_INFINITY);         
        
        iluminare.setCenter(-0.95, -0.6);
        iluminare1.setCenter(-0.95, +0.6);
        // Runs after the sources exist, so the inherited initialisation finds them ready.
        super.init();
    }
    
    /**
     * Both line ends read the same slider value, so the section line is vertical at x = value/100.
     */
    public double getPlaneX1()
    {
        return sx1.getValue()/100.0;
    }
    
    public double getPlaneX2()
    {
        return sx1.getValue() / 100.0;
    }
    

    public void run() {

		double time = 0;
		double x,y;
		double interpolationStepX;
		
		
		sp.setLuminanceMultiplier(10);
		

		Thread thisThread = Thread.currentThread();
		
		sp.setSamples(sectionData[0]);
		
		try {
			// Loops only while runner is still this thread; any other value of runner ends it
			// after the current pass.
			while (runner == thisThread && runner.isAlive()) {

				// Each frame advances time by 0.2.
				time +=0.2;
				if(iluminare.isDead()) iluminare.startEmision(time);
				if(iluminare1.isDead()) iluminare1.startEmision(time);
		
				
				// Set, then add: each frame's surfaceData holds only the current sum of the two
				// sources.
				iluminare.setContributionTo(surfaceData, time,  -1, 1, -1, 1, size, size);
				iluminare1.addContributionTo(surfaceData, time, -1, 1, -1, 1, size, size);
				
				// Always zero, because both line ends are equal.
				interpolationStepX = (getPlaneX2() - getPlaneX1())/sectionSize;
				for(int i=0;i<sectionSize;i++)
				{
				    x = getPlaneX1() + i*interpolationStepX;
				    y = -1.0 + i*2.0/sectionSize;
				    // The index is mirrored, so the sample at y = −1 lands in the last slot and y
				    // rises toward index 0.
				    sectionData[0][sectionSize - i - 1] = iluminare.evaluate(x, y, time) + iluminare1.evaluate(x, y, time);
				}
				
				plotter.render();
				
				
				
				try {
					Thread.sleep(62);
				} catch (InterruptedException ix) {
					// The interrupt is only printed; the loop continues while runner still refers
					// to this thread.
					System.out.println("Interrupted by user");
				}
			
				sp.render();
				
			}
				
		} catch (Exception ie) {
			// Any other exception ends the loop after its trace is printed.
			ie.printStackTrace();
		}

	}
    
    
 
}
