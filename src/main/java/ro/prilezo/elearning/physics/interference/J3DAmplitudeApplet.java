/*
 * An interference applet with two light sources built alike at (−0.75, ±0.6). One slider sets the
 * first source's amplitude as a percentage of the second's, and another sets where a vertical
 * section line lies. Each animation step rebuilds surfaceData from both sources and samples their
 * summed field along that line into sectionData[0]. It then renders the 3D plot, waits 62 ms and
 * renders the section view sp. Sources are created in init before the inherited init runs, and a
 * source that reports itself dead is restarted at the current time.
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

public class J3DAmplitudeApplet extends InterferenceApplet
{
    TimeLimitedLightSource iluminare = null;    
    TimeLimitedLightSource iluminare2 = null;    
    
    JSlider sx1;
    JSlider sx4;
        
    JLabel label1;
    JLabel label3;
    
    /**
     * Reapplies the slider colours after the inherited change so both sliders follow the applet's
     * colours.
     */
    public void setForeground(Color c)
    {
        super.setForeground(c);
        setJSliderColors(sx1);
        setJSliderColors(sx4);
    }

    public void setBackground(Color c)
    {
        super.setBackground(c);
        setJSliderColors(sx1);
        setJSliderColors(sx4);
    }
    
    public J3DAmplitudeApplet()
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
        
        
        // Plane-position slider in hundredths; the default 80 puts the section line at x = 0.8.
        sx1 = new JSlider(JSlider.HORIZONTAL, 0, 100, (int)(0.8*100));
        sx1.setLabelTable(createDLabels(0, 100));
        sx1.setPaintLabels(true);
        sx1.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                updateSectionPlane();
            }
        }
                );      
       
        sx4 = new JSlider(JSlider.HORIZONTAL, 0, 200, (int)(1.0*100));
        sx4.setLabelTable(sx4.createStandardLabels(50));
        sx4.setPaintLabels(true);
        sx4.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                // Scales the first source against the second, which this listener never changes.
                // Slider 50 with a second-source amplitude A gives A·50/100 = A/2. Both sources
                // come from init.
                iluminare.setAmplitude(
                        iluminare2.getAmplitude() *  sx4.getValue()/ 100.0);
            }
        }
                );
       
        
       
        
       
       label1 = new JLabel("Ajustati pozitia planului");
       label1.setFont(new Font("Dialog", Font.BOLD, 11));
       translateColorRecipeTo(label1);
       
       label3 = new JLabel("Ajustati amplitudinea ( % )");
       label3.setFont(new Font("Dialog", Font.BOLD, 11));
       translateColorRecipeTo(label3);
       
       
       
       sliderPanel.add(label1);        
       sliderPanel.add(sx1);
       
       
       
       sliderPanel.add(label3);  
       sliderPanel.add(sx4);
       
       sliderPanel.setPreferredSize(new Dimension(200, 115));
       
    }
    
    
    public void init()
    {
        // Labels switch to English only when the language parameter is exactly "en"; otherwise the
        // constructor's Romanian text stays.
        if("en".equals(getParameter("language")))
        {
            label1.setText("Adjust screen position");
            label3.setText("Adjust amplitude ( % )");
        }
        
        
        iluminare = new TimeLimitedLightSource(
                0.2,
                Math.PI/2,
                0,
                1/(4*Math.PI), 2.75, Double.POSITIVE_INFINITY);         
        
        iluminare.setCenter(-0.75, -0.6);
        
        
        
        iluminare2 = new TimeLimitedLightSource(
                0.2,
                Math.PI/2,
                0,
                1/(4*Math.PI), 2.75, Double.POSITIVE_INFINITY);         
        
        iluminare2.setCenter(-0.75, +0.6);
        
        
        
        iluminare.setDecayFactor(3.3);
        iluminare2.setDecayFactor(3.3);
        
        // Called last, so the sources and labels are ready before the inherited initialisation.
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
		
		
		sp.setLuminanceMultiplier(12);
		

		Thread thisThread = Thread.currentThread();
		
		// sp displays sectionData[0], the array that the loop refills on every step.
		sp.setSamples(sectionData[0]);
		
		try {
			// Runs only while this thread is still the applet's runner; replacing or clearing
			// runner ends the loop after the current pass.
			while (runner == thisThread && runner.isAlive()) {

				time +=0.1;
				// A source that has finished emitting is restarted at the current time, so the
				// waves keep coming.
				if(iluminare.isDead()) iluminare.startEmision(time);
				if(iluminare2.isDead()) iluminare2.startEmision(time);
		
				
				// The first call overwrites surfaceData and the second sums onto it, so no values
				// from the previous frame remain.
				iluminare.setContributionTo(surfaceData, time,  -1, 1, -1, 1, size, size);
				iluminare2.addContributionTo(surfaceData, time,  -1, 1, -1, 1, size, size);
				
				// Zero here because both line ends are equal, which keeps x fixed.
				interpolationStepX = (getPlaneX2() - getPlaneX1())/sectionSize;
				for(int i=0;i<sectionSize;i++)
				{
				    x = getPlaneX1() + i*interpolationStepX;
				    // y steps from −1 toward 1 and is stored back to front. With sectionSize 100,
				    // i = 0 gives y = −1 at index 99, and i = 99 gives y = 0.98 at index 0.
				    y = -1.0 + i*2.0/sectionSize;
				    sectionData[0][sectionSize - i - 1] = iluminare.evaluate(x, y, time) + iluminare2.evaluate(x, y, time);
				}
				
				plotter.render();
				
				
				
				try {
					Thread.sleep(62);
				} catch (InterruptedException ix) {
					// An interrupt during the pause ends run at once.
					System.out.println("Interrupted by user");
					
					return;
				}
			
				sp.render();
				
			}
				
		} catch (Exception ie) {
			// Any other exception leaves the loop after its trace is printed.
			ie.printStackTrace();
		}

	}
    
    
 
}
