/*
 * Applet demo that animates one time-varying light source, plots its field as a 3D surface and
 * shows a section through it at a slider-chosen position. The constructor sets the materials and
 * builds the slider and its label; init() picks the label language and creates the source before
 * the inherited init runs. run() feeds the source, fills surfaceData and sectionData[0] each
 * frame, and renders the 3D plot and the section plotter about every 62 ms until runner changes or
 * the sleep is interrupted.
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

public class Test extends InterferenceApplet
{

	// incidenta (sursa)
	FixedBufferLightSource iluminare = null;

	double initAmplitude = 0.1;

	JSlider sx1;

	JLabel label1;

	// also applies the foreground to the slider and its labels
	public void setForeground(Color c)
	{
		super.setForeground(c);

		this.setJSliderColors(sx1);
	}

	// also applies the background to the slider and its labels
	public void setBackground(Color c)
	{
		super.setBackground(c);

		this.setJSliderColors(sx1);
	}

	public Test()
	{
		// Material(Color3f ambient, Color3f emission, Color3f diffuse, Color3f specular, float shininess)
		this
				.setSurfMat(new Material(black, black, new Color3f(.2f, .7f, 2.0f), black, 1), surfaceApp, new TransparencyAttributes(
						TransparencyAttributes.NICEST, 0.2f));
		this.setSectionPlaneMat(new Material(black, black, new Color3f(0.0f, 0.7f, 0.7f), black, 1),
				surfaceApp, new TransparencyAttributes(TransparencyAttributes.NICEST, 0.3f));

		sx1 = new JSlider(0, 100, 80);
		sx1.setLabelTable(sx1.createStandardLabels(20));
		sx1.setPaintLabels(true);
		sx1.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				// Moving the slider updates only the section plane; the sampled section follows on
				// the next frame, since run() reads the slider every time.
				Test.this.updateSectionPlane();
			}
		});

		label1 = new JLabel("Ajustati pozitia planului");
		label1.setFont(new Font("Dialog", Font.BOLD, 11));
		this.translateColorRecipeTo(label1);
		sliderPanel.add(label1);
		sliderPanel.add(sx1);
		sliderPanel.setPreferredSize(new Dimension(200, 115));
	}

	public int getHistorySize()
	{
		return 200;
	}

	public void init()
	{
		// Only this label switches to English; any other value, or no parameter, keeps the
		// Romanian text.
		if ("en".equals(this.getParameter("language")))
		{
			label1.setText("Adjust screen position");
		}

		iluminare = new FixedBufferLightSource(0, 0, -1, 1, -1, 1, 0.1061032953945969,
				0.1);
		super.init();
	}

	/**
	 * Plane position: the slider value mapped to [0, 1].
	 */
	public double getPlaneX1()
	{
		// The slider's 0 to 100 range maps to 0.0 to 1.0; the initial value 80 gives 0.8.
		return sx1.getValue() / 100.0;
	}

	public double getPlaneX2()
	{
		return sx1.getValue() / 100.0;
	}

	// the animation
	public void run()
	{
		double time = 0;
		sp.setLuminanceMultiplier(15);

		Thread thisThread = Thread.currentThread();
		sp.setSamples(sectionData[0]);
		try
		{
			// The loop ends when runner no longer refers to this thread, or when an interrupt
			// arrives during the sleep.
			while ((runner == thisThread) && (runner.isAlive()))
			{

				// iluminarea :
				iluminare.feed(0.1 * Math.sin(Math.PI / 2.0 * time), time);
				iluminare.setContributionTo(surfaceData, time, -1, 1, -1, 1, size, size);

				// Both plane ends come from the same slider, so the step is zero and every section
				// point has the same x.
				double interpolationStepX = (this.getPlaneX2() - this.getPlaneX1()) / sectionSize;
				for (int i = 0; i < sectionSize; i++)
				{
					double x = this.getPlaneX1() + i * interpolationStepX;
					// y runs from -1 in steps of 2/sectionSize and stops one step short of 1;
					// storing in reverse puts the largest y at index 0.
					double y = -1 + ((2.0 * i) / sectionSize);
					sectionData[0][sectionSize - i - 1] = iluminare.evaluate(x, y, time);
				}
				plotter.render();
				try
				{
					// About 62 ms per frame, roughly 16 frames a second before drawing time.
					Thread.sleep(62);
				}
				catch (InterruptedException ix)
				{
					System.out.println("Interrupted by user");// stop() has been invoked
					return;
				}
				// The section plotter renders after the pause, so each frame's section appears
				// about 62 ms after the 3D plot.
				sp.render();
				time += 0.1;
			}
		}
		catch (Exception ie)
		{
			ie.printStackTrace();
		}
	}
}
