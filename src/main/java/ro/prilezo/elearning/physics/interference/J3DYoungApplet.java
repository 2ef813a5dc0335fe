/*
 * Animates a Young-style double-slit pattern from two groups of five light sources. The
 * constructor prepares the materials and the section-position slider. `init` builds one group and
 * clones it for the second. The two groups sit at y = -0.6 and y = 0.6 on x = -0.75. Each `run`
 * frame applies both groups to the surface grid, fills the section line with the sum of their
 * values, renders the 3D view, waits about 62 ms and renders the section plot.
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

import ro.prilezo.elearning.physics.interference.lightsources.LightSourceGroup;

public class J3DYoungApplet extends InterferenceApplet{
	LightSourceGroup iluminare = null;
	LightSourceGroup iluminare2 = null;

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
	public J3DYoungApplet(){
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
		
		// Runs from 0 to 100, starting at 80. The plane getters divide by 100, so the section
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
		if ("en".equals(getParameter("language")))
			label1.setText("Adjust screen position");
		iluminare = 
			new LightSourceGroup(
				5,								//Number of elements
				initAmplitude,					//amplitude
				2.0d * Math.PI / 3, 			//pulsation
				0.25d / Math.PI, 				//phase
				1.0,							//sigma
				24.0d,							//exfade				
				8d / 3							//spatial pulsation
		);
		iluminare.setCenter(-0.75,-0.6);
		
		// The second group is a clone of the configured first one, so it takes the same
		// constructor parameters. Only its center is then changed, to mirror the first across y =
		// 0.
		iluminare2 = (LightSourceGroup)iluminare.clone();
		iluminare2.setCenter(-0.75,0.6);

		// Both groups must exist before `super.init()`, and `run` uses them without null checks.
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
		double time = 0; 
		sp.setLuminanceMultiplier(15);
		Thread thisThread = Thread.currentThread();
		sp.setSamples(sectionData[0]);
		try{			
			while(runner == thisThread && runner.isAlive()){
				// Time advances before use, so the first frame is computed at time 0.1, and each
				// later frame adds another 0.1.
				time += 0.1;				
				// The first group is applied with the set call and the second with the add call,
				// in that fixed order, over -1..1 in both axes on a size × size grid.
				iluminare.setContributionTo(surfaceData,time, -1.0,1.0,-1.0,1.0,size,size);	
				iluminare2.addContributionTo(surfaceData,time, -1.0,1.0,-1.0,1.0,size,size);
				// Both plane getters read `sx1`, so this step is 0. The section is a line at
				// constant x, with y running from -1 toward +1.
				double interpolationStepX = (getPlaneX2() - getPlaneX1()) / sectionSize;
				for(int i = 0; i < sectionSize; ++i)
				{
							double x = getPlaneX1() + i * interpolationStepX;
							double y = -1 + ((2.0*i) / sectionSize);									
							// Each sample is the sum of both groups at (x, y). It is stored at the
							// mirrored index, so the sample at i = 0, where y = -1, lands at the
							// end of the array.
							sectionData[0][sectionSize - i - 1] = 
								iluminare.evaluate(x, y, time) + iluminare2.evaluate(x, y, time);
				}
										
				plotter.render();			
				try{
					Thread.sleep(62);
				}catch(java.lang.InterruptedException ix){
					System.out.println("Interrupted by user");
					// Returning on interrupt ends the animation thread right away instead of
					// finishing the frame.
					return;
				}
				sp.render();				
			}	
		}catch(Exception ie){
			ie.printStackTrace();
		}		
	}
}
