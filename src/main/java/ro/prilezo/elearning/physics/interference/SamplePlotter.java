/*
 * Swing component that draws a row of samples as a red polyline over a grayscale strip showing
 * each position's average magnitude over the last 60 updates. setSamples feeds a ring buffer of
 * absolute values and keeps a running sum per position, so each update costs one subtraction and
 * one addition per sample. paintComponent reads those sums together with the latest samples.
 */
package ro.prilezo.elearning.physics.interference;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.util.Arrays;

import javax.swing.JComponent;

/**
 * This class plots the plane intersection values, averaging them over the last 60 steps.
 */
public class SamplePlotter extends JComponent
{
	public static final boolean minMaxMethod = false;

	private double[][] samplesHistory;

	/**
	 * Updates kept per position; the average is the running sum divided by 60.
	 */
	private static final int historySize = 60;

	/**
	 * Ring-buffer row holding the oldest values, which the next update overwrites.
	 */
	private int bufferStartIndex;

	private double[] samplesSum;

	private double[] samples;

	private double[] maxSamples;

	private int samples_size;

	/**
	 * Horizontal pixels per sample; the component is step times samples_size wide, 510 pixels for
	 * 51 samples.
	 */
	int step = 10;

	private final double y_multiply = 200;

	/**
	 * Creates a plotter for sections of samples_size samples.
	 */
	public SamplePlotter(int samples_size)
	{
		this.samples_size = samples_size;

		samplesHistory = new double[historySize][samples_size];

		samplesSum = new double[samples_size];

		this.resetHistory();

		this.setMinimumSize(new Dimension(step * samples_size, 300));
		this.setPreferredSize(new Dimension(step * samples_size, 300));
		this.setSize(new Dimension(step * samples_size, 300));
	}

	public void resetHistory()
	{
		for (int i = 0; i < historySize; i++)
		{
			Arrays.fill(samplesHistory[i], 0.0);
		}
		Arrays.fill(samplesSum, 0.0);
		bufferStartIndex = 0;
	}

	public void setSamples(double[] samples)
	{
		// History is updated before the field is replaced, and storeHistory returns early while
		// the field is still null, so the first array given is only recorded.
		this.storeHistory(samples);
		this.samples = samples;
	}

	public void paintComponent(Graphics g)
	{
		if (samples == null)
		{
			return;
		}
		int l = samples.length;
		int max = (int)this.getSize().getHeight();

		for (int i = 1; i < l; i++)
		{
			// The average magnitude times 5, clamped to [0, 1], becomes a gray level: an average
			// of 0.1 gives 0.5, mid gray, and 0.2 or more gives white.
			float f2 = (float)(samplesSum[i] / historySize) * 5;
			float f1 = (float)(samplesSum[i - 1] / historySize) * 5;

			if (f1 > 1)
			{
				f1 = 1;
			}
			if (f1 < 0)
			{
				f1 = 0;
			}

			if (f2 > 1)
			{
				f2 = 1;
			}
			if (f2 < 0)
			{
				f2 = 0;
			}

			Paint op = ((Graphics2D)g).getPaint();
			// Each strip shades from the left sample's gray to the right one's and is step plus
			// one pixels wide, overlapping the next strip by one pixel.
			Paint p = new GradientPaint(step * (i - 1), 0, new Color(f1, f1, f1), step * i, 0, new Color(f2,
					f2, f2), false);
			((Graphics2D)g).setPaint(p);
			((Graphics2D)g).fillRect(step * (i - 1), 0, step + 1, (int)this.getSize().getHeight());
			((Graphics2D)g).setPaint(op);

			g.setColor(Color.red);
			// Raw samples are drawn 200 pixels per unit above a baseline 50 pixels from the
			// bottom, so a sample of 0.25 sits 100 pixels above it.
			g.drawLine(step * (i - 1), max - 50 - (int)(y_multiply * samples[i - 1]), step * i, max - 50
					- (int)(y_multiply * samples[i]));

			g.setColor(Color.green);
			// A flat green segment per interval marks the left gray level times 400 pixels above
			// the baseline, so mid gray sits 200 pixels up.
			g
					.drawLine(step * (i - 1), max - 50 - (int)(y_multiply * f1 * 2), step * i,
							max - 50 - (int)(y_multiply * f1 * 2));
		}
	}

	/**
	 * Adds the new samples to the running sums over the history buffer.
	 */
	private void storeHistory(double[] newSamples)
	{
		if (samples == null)
		{
			return;
		}

		for (int j = 0; j < samples_size; j++)
		{
			// varianta aproximativa
			double sq = Math.abs(newSamples[j]);

			// Running sum: subtract the value about to be overwritten and add the new magnitude;
			// rounding can leave a tiny negative, which is clamped to zero.
			samplesSum[j] = samplesSum[j] - samplesHistory[bufferStartIndex][j] + sq;
			if (samplesSum[j] < 0)
			{
				samplesSum[j] = 0;
			}
			samplesHistory[bufferStartIndex][j] = sq;
		}

		// Advance and wrap the slot, so after 60 updates every row has been overwritten once.
		bufferStartIndex++;
		if (bufferStartIndex == historySize)
		{
			bufferStartIndex = 0;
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
}
