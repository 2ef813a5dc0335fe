/*
 * Drives an animated 3D wave-interference view from one buffered light source. The constructor
 * sets up the surface and section-plane materials and a slider that moves the section plane.
 * `init` picks the label language and builds the source before calling `super.init()`. `run` then
 * loops on the runner thread, doing four things each frame: it feeds the source a new sine value,
 * fills the surface grid, samples a line through the source into `sectionData[0]` and renders both
 * views.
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

import ro.prilezo.elearning.physics.interference.lightsources.FixedBufferLightSource;

public class J3DTestApplet extends InterferenceApplet {
	FixedBufferLightSource iluminare = null;

	double initAmplitude = 0.1;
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
	public J3DTestApplet(){
		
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
		
		// Runs from 0 to 100, starting at 80. Both plane getters divide by 100, so the plane
		// starts at x = 0.8.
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

		label1 = new JLabel("Ajustati pozitia planului");
		label1.setFont(new Font("Dialog",Font.BOLD,11));
		translateColorRecipeTo(label1);
		sliderPanel.add(label1);
		sliderPanel.add(sx1);
		sliderPanel.setPreferredSize(new Dimension(200,115));
	}
	
	public int getHistorySize(){
		return 200;
	}

	public void init(){
		// English text is used only when the applet parameter is exactly "en"; any other value or
		// a missing parameter keeps the Romanian label.
		if ("en".equals(getParameter("language")))
			label1.setText("Adjust screen position");
		iluminare = 
			new FixedBufferLightSource(
				0.0,0.0,-1.0d,				
				1.0d,
				-1.0d, 1.0d,
				//wave parameters
				0.1061032953945969,
				0.1d
		);				
		// The source must exist before `super.init()` runs, and `run` uses it without a null
		// check.
		super.init();
	}
	
	public double getPlaneX1(){
		return sx1.getValue() / 100.0;
	}
	
	public double getPlaneX2(){
		return sx1.getValue() / 100.0;
	}	

	public void run()
	{
		// Simulation time starts at 0 here, so the first frame uses time 0, and each frame adds
		// 0.1.
		double time = 0; 
		sp.setLuminanceMultiplier(15);
		Thread thisThread = Thread.currentThread();
		// The section plotter gets the same array that the loop below overwrites in place each
		// frame.
		sp.setSamples(sectionData[0]);
		try{			
			while(runner == thisThread && runner.isAlive()){
				// The fed value has amplitude 0.1 and angular rate π/2 per time unit. At time 1.0
				// it is 0.1, and one period lasts 4 time units, which is 40 frames.
				iluminare.feed(0.1 * Math.sin(Math.PI / 2 * time), time);
				iluminare.setContributionTo(surfaceData, time, -1.0,1.0,-1.0,1.0,size,size);
				// Both getters read the same slider, so this step is 0 and every sample shares x =
				// slider/100; only y varies.
				double interpolationStepX = (getPlaneX2() - getPlaneX1()) / sectionSize;
				for(int i = 0; i < sectionSize; ++i)
				{
					double x = getPlaneX1() + i * interpolationStepX;
					// y starts at -1 for i = 0 and rises by 2/sectionSize per sample. It stops one
					// step short of +1.
					double y = -1 + ((2.0*i) / sectionSize);
					// The index is reversed, so the y = -1 sample is stored in the last slot of
					// the section array.
					sectionData[0][sectionSize - i - 1] = iluminare.evaluate(x, y, time);
				}
				plotter.render();			
				try{
					// Pauses about 62 ms between the surface render and the section render. An
					// interrupt ends the loop through the return.
					Thread.sleep(62);
				}catch(java.lang.InterruptedException ix){
					System.out.println("Interrupted by user");
					return;
				}
				sp.render();
				time += 0.1;						
			}	
		}catch(Exception ie){
			ie.printStackTrace();
		}
	}
}
