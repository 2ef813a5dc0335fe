/*
 * Panel that draws a sampled section on a Java 3D canvas: a gradient strip from a GradientJ3D
 * built over medSamples, with a 2D overlay of the raw samples and a reference axis. In the
 * averaging mode medSamples holds the mean magnitude over a ring buffer of histSize updates; in
 * MAX_MODE it holds the largest magnitude seen since the last reset. setSamples supplies the
 * array, and render(), called by the animation, updates the history again, redraws and swaps the
 * canvas, while Swing painting does nothing.
 */
package ro.prilezo.elearning.physics.interference;

import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.util.Arrays;

import javax.media.j3d.Appearance;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.GraphicsContext3D;
import javax.swing.JPanel;

/**
 * This class plots the plane intersection values, either averaging them over the history buffer or
 * keeping their maximum, depending on the integration mode.
 */
public class SamplePlotterEx extends JPanel
{
	public static final int TIME_MEDIATED_MODE = 1;

	public static final int MAX_MODE = 2;

	/**
	 * True for MAX_MODE; any other integration mode value selects time averaging.
	 */
	private boolean minMaxMethod = true;

	private double[][] samplesHistory;

	private int historySize;

	private int bufferStartIndex;

	private double[] samplesSum;

	/**
	 * Per-position values the gradient strip is built from: mean or maximum magnitude depending on
	 * the mode.
	 */
	private double[] medSamples;

	/**
	 * Kept so that a value set before the gradient plotter exists is applied when render() creates
	 * it.
	 */
	private double luminanceMultiplier;

	private Color gradientPlotterColor = Color.WHITE;

	private double[] samples;

	private int samples_size;

	/**
	 * Pixels between consecutive samples, recomputed from the panel width when the sample count or
	 * the bounds change.
	 */
	double stepX = 10;

	private final double y_multiply = 200;

	private GraphicsContext3D gc = null;

	private Canvas3D canvas = null;

	private GradientJ3D gradientPlotter = null;

	protected SimpleUniverse universe = null;

	/**
	 * Creates a plotter for sections of samples_size samples, using the given integration mode and
	 * history size.
	 */
	public SamplePlotterEx(int samples_size, int integrationMode, int histSize)
	{
		this.historySize = histSize;
		this.samples_size = samples_size;

		if (integrationMode == MAX_MODE)
		{
			minMaxMethod = true;
		}
		else
		{
			minMaxMethod = false;
		}

		medSamples = new double[samples_size];

		// The ring buffer and running sums exist only in averaging mode; max mode needs just
		// medSamples.
		if (!minMaxMethod)
		{ // time mediated mode

			samplesHistory = new double[historySize][samples_size];

			samplesSum = new double[samples_size];
		}

		this.resetHistory();
		this.setLayout(new BorderLayout());

		this.prepareScene();
	}

	void prepareScene()
	{

		GraphicsConfiguration config = SimpleUniverse.getPreferredConfiguration();

		canvas = new Canvas3D(config);
		canvas.stopRenderer(); // frames are drawn and swapped manually in render()

		this.add(canvas);

		universe = new SimpleUniverse(canvas);

		// This will move the ViewPlatform back a bit to see the scene
		universe.getViewingPlatform().setNominalViewingTransform();
	}

	public void setLuminanceMultiplier(double scale)
	{
		if (gradientPlotter != null)
		{
			gradientPlotter.setLuminanceMultiplier(scale);
		}
		luminanceMultiplier = scale;
	}

	public void resetHistory()
	{
		if (minMaxMethod)
		{
			// Double.MIN_VALUE is the smallest positive double, so any nonzero magnitude replaces
			// it at the next update.
			Arrays.fill(medSamples, Double.MIN_VALUE);
		}
		else
		{
			for (int i = 0; i < historySize; i++)
			{
				Arrays.fill(samplesHistory[i], 0.0);
			}
			Arrays.fill(samplesSum, 0.0);
			Arrays.fill(medSamples, 0.0);
			bufferStartIndex = 0;
		}
	}

	private void updateStepX()
	{
		if (samples != null)
		{
			// One interval per gap between samples: a 500 pixel panel with 51 samples gives 10
			// pixels per step, which puts the last sample at the right edge.
			stepX = (double)this.getWidth() / (samples.length - 1);
		}
	}

	public void setSamples(double[] samples)
	{
		if (samples == null)
		{
			throw new IllegalArgumentException("Null samples array to set");
		}

		// stepX depends on the sample count, so it is recomputed only when the array length
		// changes; width changes go through setBounds.
		boolean adjustStepX = ((this.samples == null) || (this.samples.length != samples.length));

		this.storeHistory(samples);
		this.samples = samples;
		if (adjustStepX)
		{
			this.updateStepX();
		}
	}

	public int verticalOffset = 50;

	public void render()
	{
		if (samples == null)
		{
			return;
		}

		// History is updated on every frame as well as in setSamples, so averages and maxima
		// advance at the render rate.
		this.storeHistory(samples);

		// The graphics context and gradient plotter are created on the first frame, and the stored
		// color and luminance multiplier are then applied to the new plotter.
		if (gc == null)
		{
			gc = canvas.getGraphicsContext3D();
			gc.setAppearance(new Appearance());
			gradientPlotter = new GradientJ3D(medSamples, -1, 1, 2);
			gradientPlotter.setBaseColor(gradientPlotterColor);
			this.setLuminanceMultiplier(luminanceMultiplier);
		}

		gradientPlotter.updateGradients();

		// Order matters: clear and draw the 3D gradient first, then paint the 2D overlay on the
		// same canvas, flush it and swap once per frame.
		gc.clear();
		gc.draw(gradientPlotter);

		Graphics2D g = canvas.getGraphics2D();
		g.setColor(Color.red);

		int i, len = samples.length;
		int max = (int)this.getSize().getHeight();
		g.setPaint(Color.blue);
		g.setStroke(new BasicStroke(0));
		int x, w = this.getWidth();
		// Blue axis verticalOffset pixels above the bottom, with ticks 3 pixels either side at a
		// quarter, half and three quarters of the width.
		g.drawLine(0, max - this.verticalOffset, this.getWidth(), max - this.verticalOffset);
		for (i = 1; i < 4; i++)
		{
			x = i * w / 4;
			g.drawLine(x, max - this.verticalOffset + 3, x, max - this.verticalOffset - 3);
		}

		g.setPaint(Color.red);
		g.setStroke(new BasicStroke(1));
		for (i = 1; i < len; i++)
		{
			// Red polyline at 200 pixels per unit above the axis, so a sample of -0.1 is drawn 20
			// pixels below it.
			g.drawLine((int)(stepX * (i - 1)), max - this.verticalOffset - (int)(y_multiply * samples[i - 1]),
					(int)(stepX * i), max - this.verticalOffset - (int)(y_multiply * samples[i]));
		}

		canvas.getGraphics2D().flush(true);
		canvas.swap();
	}

	public void paintComponent(Graphics g)
	{
		// ignored call. Rendering is made in render() function, after g3d render.
	}

	public void setBounds(int x, int y, int w, int h)
	{
		super.setBounds(x, y, w, h);
		this.updateStepX();
	}

	/**
	 * Updates the averaged (or maximum) values from the samples.
	 */
	private void storeHistory(double[] newSamples)
	{
		if (samples == null)
		{
			return;
		}

		if (minMaxMethod)
		{
			for (int i = 0; i < samples.length; i++)
			{
				// Max mode keeps the largest magnitude seen since the last reset.
				if (medSamples[i] < Math.abs(samples[i]))
				{
					medSamples[i] = Math.abs(samples[i]);
				}
			}
		}
		else
		{

			for (int j = 0; j < samples_size; j++)
			{
				// varianta aproximativa
				double sq = Math.abs(newSamples[j]);

				// Averaging mode: swap the oldest value out of the running sum, clamp rounding
				// negatives to zero, then divide by historySize; with 40 slots a sum of 4 gives
				// 0.1.
				samplesSum[j] = samplesSum[j] - samplesHistory[bufferStartIndex][j] + sq;
				if (samplesSum[j] < 0)
				{
					samplesSum[j] = 0;

				}
				medSamples[j] = samplesSum[j] / historySize;
				samplesHistory[bufferStartIndex][j] = sq;
			}

			bufferStartIndex++;
			if (bufferStartIndex == historySize)
			{
				bufferStartIndex = 0;
			}
		}
	}

	private void printArray(double[] a, String name)
	{
		System.out.print(name + " :    ");
		for (int i = 0; i < a.length; i++)
		{
			System.out.print((int)a[i] + ", ");
		}
		System.out.println(" ");
	}

	public int getHistorySize()
	{
		return this.historySize;
	}

	/**
	 * In the time-averaged mode the history is reallocated for the new size and starts empty.
	 */
	public void setHistorySize(int historySize)
	{
		// In max mode only the stored number changes, since there is no ring buffer to resize.
		this.historySize = historySize;
		if (!minMaxMethod)
		{
			samplesHistory = new double[historySize][samples_size];
			this.resetHistory();
		}
	}

	public Color getGradientPlotterColor()
	{
		return gradientPlotterColor;
	}

	public void setGradientPlotterColor(Color color)
	{
		this.gradientPlotterColor = color;
		// Before the first render there is no gradient plotter; the stored color is applied when
		// render() creates it.
		if (gradientPlotter != null)
		{
			gradientPlotter.setBaseColor(color);
		}
	}
}
