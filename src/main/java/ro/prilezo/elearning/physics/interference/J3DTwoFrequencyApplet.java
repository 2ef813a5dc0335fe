/*
 * Animates interference between two identical time-limited sources placed symmetrically about y =
 * 0, with a second slider that scales their shared pulsation. The constructor builds the materials
 * and two sliders. `init` creates both sources at pulsation `initw` and centers them at (-0.75,
 * -0.6) and (-0.75, 0.6). The `run` loop does three things each frame: it restarts any source that
 * has died, writes both sources into the surface grid and samples their sum along the section
 * line.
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

public class J3DTwoFrequencyApplet extends InterferenceApplet {
	TimeLimitedLightSource iluminare = null;

	TimeLimitedLightSource iluminare2 = null;	

	JSlider sx1;
	JSlider sx3;
	
	JLabel label3;

	/**
	 * This is the base pulsation, 3π/4. The frequency slider multiplies it by value/100.
	 */
	double initw = 3 * Math.PI / 4;
	JLabel label1;
	
	public void setForeground(Color c)
	{
		super.setForeground(c);
		setJSliderColors(sx1);
		setJSliderColors(sx3);
	}
	
	public void setBackground(Color c)
	{
		super.setBackground(c);
		setJSliderColors(sx1);
		setJSliderColors(sx3);
	}
	public J3DTwoFrequencyApplet(){		

		setSurfMat(
			new Material(
				black, black, new Color3f(0.0f, 0.5f, 1.0f), black, 1.0f),
				surfaceApp, new TransparencyAttributes(TransparencyAttributes.NICEST, 0.2f)
		);

		setSectionPlaneMat(
			new Material(
				black, black, new Color3f(0.0f, 0.7f, 0.7f), black, 1.0f),
				surfaceApp, new TransparencyAttributes(TransparencyAttributes.NICEST, 0.3f)
		);
		
		sx1 = new JSlider(0,100,80);
		sx1.setLabelTable(createDLabels(0,100));
		sx1.setPaintLabels(true);
		sx1.addChangeListener(
			new ChangeListener()
			{
				public void stateChanged(ChangeEvent e){
					updateSectionPlane();
				}
			}
		);

		// Range 50..200 %, starting at 100, labelled every 25. Snap-to-ticks limits the value to
		// multiples of 25 from 50.
		sx3 = new JSlider(50,200,100);
		sx3.setLabelTable(sx3.createStandardLabels(25));
		sx3.setPaintLabels(true);
		sx3.setMinorTickSpacing(25);
		sx3.setSnapToTicks(true);
		sx3.addChangeListener(
			new ChangeListener()
			{
				public void stateChanged(ChangeEvent e)
				{
					// Both sources always get the same pulsation, for example 3π/4 × 1.5 = 9π/8 at
					// 150 %. This relies on `init` having already created both sources.
					iluminare.setPulsation(initw * (sx3.getValue()/100.0));
					iluminare2.setPulsation(initw * (sx3.getValue()/100.0));
					// Resets the section plotter's history so it does not mix samples taken at the
					// old frequency.
					sp.resetHistory();
				}
			}
		);
		
		label1 = new JLabel("Ajustati pozitia planului");
		label1.setFont(new Font("Dialog",Font.BOLD,11));
		translateColorRecipeTo(label1);
		
		label3 = new JLabel("Ajustati frecventa ( % )");
		label3.setFont(new Font("Dialog",Font.BOLD,11));
		translateColorRecipeTo(label3);

		sliderPanel.add(label1);
		sliderPanel.add(sx1);
		sliderPanel.add(label3);
		sliderPanel.add(sx3);
		sliderPanel.setPreferredSize(new Dimension(200,115));
	}
	public double getPlaneX1(){
		return sx1.getValue() / 100.0;
	}
	
	public double getPlaneX2(){
		return sx1.getValue() / 100.0;
	}	

	public void run()
	{
		double time = 0; 		
		Thread thisThread = Thread.currentThread();
		sp.setLuminanceMultiplier(15);
		sp.setSamples(sectionData[0]);		

		try{			
			while(runner == thisThread && runner.isAlive()){
				// Time advances before use, so the first frame is evaluated at 0.1 rather than 0.
				time += 0.1;	
				// Whenever a source reports it is dead, emission restarts at the current time, so
				// the animation keeps repeating.
				if(iluminare.isDead())iluminare.startEmision(time);
				if(iluminare2.isDead())iluminare2.startEmision(time);			
				// Every frame the first source is applied with the set call and the second with
				// the add call, in that order, over the same range of -1..1 in both axes on a size
				// × size grid.
				iluminare.setContributionTo(surfaceData, time, -1.0,1.0,-1.0,1.0,size,size);
				iluminare2.addContributionTo(surfaceData, time, -1.0,1.0,-1.0,1.0,size,size);				
				// Both getters read `sx1`, so the step is 0 and only y sweeps along the section.
				double interpolationStepX = (getPlaneX2() - getPlaneX1()) / sectionSize;
				for(int i = 0; i < sectionSize; ++i)
				{
							double x = getPlaneX1() + i * interpolationStepX;
							double y = -1 + ((2.0*i) / sectionSize);									
							// Each section sample is the sum of the two sources at one point. It
							// is stored in reverse order, so y = -1 ends up in the last slot.
							sectionData[0][sectionSize - i - 1] = 
								iluminare.evaluate(x, y, time) + 
								iluminare2.evaluate(x, y, time);
				}
										
				plotter.render();			
				try{					
					Thread.sleep(62);
				}catch(java.lang.InterruptedException ix){
					System.out.println("Interrupted by user");
				}
				sp.render();				
			}	
		}catch(Exception ie){
			ie.printStackTrace();
		}
	}
	public void init(){
		if ("en".equals(getParameter("language"))){
			label1.setText("Adjust screen position");
			label3.setText("Adjust frequency ( % )");			
		}
		// Both sources use the same arguments, so the only difference between them is the center
		// set afterwards.
		iluminare = 
			new TimeLimitedLightSource(
				0.1,initw,0.0,		
				0.5d * Math.PI / (Math.PI * Math.PI),
				1.0, Double.POSITIVE_INFINITY
		);
		iluminare.setCenter(-0.75,-0.6);

		iluminare2 = 
			new TimeLimitedLightSource(
				0.1,initw,0.0,		
				0.5d * Math.PI / (Math.PI * Math.PI),
				1.0, Double.POSITIVE_INFINITY
		);
		iluminare2.setCenter(-0.75,0.6);		
		// The sources are created before `super.init()`, and `run` and the frequency listener use
		// them without null checks.
		super.init();
	}
}
