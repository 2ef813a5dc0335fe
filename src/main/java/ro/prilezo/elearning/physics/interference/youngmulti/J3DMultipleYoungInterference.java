/*
 * Runs an animated wave demonstration. The constructor takes the data model from the 3D plotter,
 * and init reads the applet parameters and builds three sliders for slit spacing, wavelength and
 * the position of a sampled screen line. start launches a thread whose run loop fills that line
 * from the model, advances the model's zones, repaints both views and then sleeps for delay
 * milliseconds. stop ends the loop by interrupting the thread while it sleeps.
 */
package ro.prilezo.elearning.physics.interference.youngmulti;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ro.prilezo.elearning.physics.interference.SamplePlotterEx;

public class J3DMultipleYoungInterference extends JApplet implements Runnable{
	protected Thread runner = null;
	protected YoungMultiplePlotter3D plotter = null;
	protected YoungMultipleDataModel dataModel = null;
	protected SamplePlotterEx sp = null;
	/**
	 * Time added on each frame in run; it is also handed to the plotter at construction.
	 */
	protected double frameTime = 0.25;
	/**
	 * Number of points sampled along the screen line on each frame, and also the sample count
	 * given to SamplePlotterEx.
	 */
	protected int sectionSize = 51;
	private Container basePane = null;
	private JPanel accessoriesPanel = null;
	private JPanel sliderPanel = null;
	private JPanel planeSliderPanel = null;
	private JSlider slitSlider = null;
	private JSlider sectionSlider = null;
	private JSlider freqSlider = null;
	private Hashtable slitLabelTable = null;
	private Hashtable sectionLabelTable = null;
	private JLabel slitLabel = new JLabel("Distanta dintre fante:");
	private JLabel sectionLabel = new JLabel("Distanta ecran-fante:");
	private JLabel freqLabel = new JLabel("Lungime de unda  ( nm )");

	/**
	 * Pause between frames in milliseconds; it stays -1 until init sets it.
	 */
	protected int delay = -1;

	public J3DMultipleYoungInterference() {
		plotter = new YoungMultiplePlotter3D(frameTime);
		// The cast requires the plotter's model to be a YoungMultipleDataModel; any other type
		// throws ClassCastException here.
		dataModel = (YoungMultipleDataModel) plotter.getDataModel();
		// The history size is 32 (2 × 16) from getHistorySize; updateSectionPlane clears this
		// history whenever the sampled line moves.
		sp = new SamplePlotterEx(sectionSize, SamplePlotterEx.TIME_MEDIATED_MODE, getHistorySize());
	}

	/**
	 * Puts text only at the two given slider values, start and end, so the slider paints nothing
	 * at other positions.
	 */
	public Dictionary createDLabels(int start, int end) {
		Hashtable toRet = new Hashtable();
		toRet.put(new Integer(start),
				new JLabel(
						"<html><head>	</head>	<body>"
								+ "<FONT SIZE='3' STYLE COLOR='\0x020202'> &nbsp &nbsp &nbsp d<sub>min</sub></FONT>	"
								+ "</body>	</html>"));
		toRet.put(new Integer(end),
				new JLabel(
						"<html><head>	</head>	<body>"
								+ "<FONT SIZE='3' STYLE COLOR='\0x020202'> d<sub>max</sub></FONT>	"
								+ "</body>	</html>"));

		return toRet;
	}

	/**
	 * Uses the same two-end layout as createDLabels with f-subscript text; setup hangs it on the
	 * slit-spacing slider.
	 */
	public Dictionary createFLabels(int start, int end) {
		Hashtable toRet = new Hashtable();
		toRet.put(new Integer(start),
				new JLabel(
						"<html><head>	</head>	<body>"
								+ "<FONT SIZE='3' STYLE COLOR='\0x020202'> &nbsp &nbsp &nbsp f<sub>min</sub></FONT>	"
								+ "</body>	</html>"));
		toRet.put(new Integer(end),
				new JLabel(
						"<html><head>	</head>	<body>"
								+ "<FONT SIZE='3' STYLE COLOR='\0x020202'> f<sub>max</sub></FONT>	"
								+ "</body>	</html>"));

		return toRet;

	}

	/**
	 * Labels the wavelength slider's ends: start shows 720 and end shows 440, so the displayed
	 * value falls as the slider value rises.
	 */
	public Dictionary createFrequencyLabels(int start, int end) {
		Hashtable toRet = new Hashtable();
		toRet.put(new Integer(start),
				new JLabel(
						"<html><head>	</head>	<body>"
								+ "<FONT SIZE='3' STYLE COLOR='\0x020202'> &nbsp &nbsp &nbsp 720 </FONT>	"
								+ "</body>	</html>"));
		toRet.put(new Integer(end),
				new JLabel(
						"<html><head>	</head>	<body>"
								+ "<FONT SIZE='3' STYLE COLOR='\0x020202'> 440 </FONT>	"
								+ "</body>	</html>"));

		return toRet;

	}

	public void setup() {
		basePane = getContentPane();
		basePane.setLayout(new BorderLayout());
		basePane.add(plotter, BorderLayout.WEST);

		// Configuram panoul de instrumente si situl de afisare
		accessoriesPanel = new JPanel();
		accessoriesPanel.setLayout(new BorderLayout());

		sp.setPreferredSize(new Dimension(200, 100));

		// Configuram panoul de slidere
		sliderPanel = new JPanel();
		sliderPanel.setLayout(new GridLayout(4, 1));

		planeSliderPanel = new JPanel();
		planeSliderPanel.setLayout(new GridLayout(2, 1));

		// The initial value mirrors the model's ratio (0.5 → 50). The 30–100 range becomes ratios
		// 0.30–1.00 in setSlitDistance, which is the closed range the model's setter accepts.
		slitSlider = new JSlider(30, 100, (int) (dataModel
				.getInterferenceSlitsDistanceRatio() * 100));
		slitSlider.setLabelTable(createFLabels(30, 100));
		slitSlider.setPaintLabels(true);
		slitSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				setSlitDistance();
			}
		});
		// Starts at 80. run calls setFrequency once before its loop, so the model and the gradient
		// color match this position from the start.
		freqSlider = new JSlider(0, 100, 80);
		freqSlider.setLabelTable(createFrequencyLabels(0, 100));
		freqSlider.setPaintLabels(true);
		freqSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				setFrequency();
			}
		});

		// Range 30–100 becomes plane positions 0.30–1.00 through getPlaneX.
		sectionSlider = new JSlider(30, 100, 80);
		sectionSlider.setLabelTable(createDLabels(30, 100));
		sectionSlider.setPaintLabels(true);

		sectionSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				updateSectionPlane();
			}
		});

		// Matches the section slider's initial 80, so the plotter's plane and the sampled line
		// agree before the slider first moves.
		plotter.setSectionPlanePos(0.8);

		sliderPanel.add(slitLabel);
		slitLabel.setHorizontalAlignment(SwingConstants.CENTER);
		sliderPanel.add(slitSlider);
		sliderPanel.add(freqLabel);
		freqLabel.setHorizontalAlignment(SwingConstants.CENTER);
		sliderPanel.add(freqSlider);

		planeSliderPanel.add(sectionLabel);
		sectionLabel.setHorizontalAlignment(SwingConstants.CENTER);
		planeSliderPanel.add(sectionSlider);

		accessoriesPanel.add(sliderPanel, BorderLayout.WEST);
		accessoriesPanel.add(planeSliderPanel, BorderLayout.CENTER);
		accessoriesPanel.add(sp, BorderLayout.EAST);

		basePane.add(accessoriesPanel, BorderLayout.SOUTH);

		// Calling super skips the slider recoloring done by the overrides. The panels and labels
		// are colored just below, and the sliders are colored when init calls the overridden
		// setters.
		super.setForeground(Color.WHITE);
		super.setBackground(Color.BLACK);

		translateColorRecipeTo(sliderPanel);
		translateColorRecipeTo(planeSliderPanel);

		translateColorRecipeTo(sectionLabel);
		translateColorRecipeTo(slitLabel);
		translateColorRecipeTo(freqLabel);
	}

	public void init() {
		if ("en".equals(getParameter("language"))) {

			slitLabel.setText("Distance between slits");
			sectionLabel.setText("Screen to slits dist");
			freqLabel.setText("Wave length ( nm )");

		}

		String d;
		// A missing parameter gives 62 ms; a non-numeric one makes Integer.parseInt throw
		// NumberFormatException out of init.
		delay = (d = getParameter("delay")) != null ? Integer.parseInt(d) : 62;

		// Delays under 5 msec. fall back to the default
		if (delay < 5)
			delay = 62;

		// Runs after the language check so that the relabeled JLabels are the ones added. It runs
		// before the color calls below because those recolor sliders that setup creates.
		setup();

		plotter.setPreferredSize(new Dimension(640, 280));

		// Reapplies the applet's own colors through the overrides, so the three sliders and their
		// label tables pick up the white-on-black set in setup.
		setForeground(getForeground());
		setBackground(getBackground());
	}

	public void start() {
		// Each start makes a fresh thread, and run begins by calling setFrequency, which clears
		// the model's slit buffers.
		runner = new Thread(this);
		runner.start();
	}

	public synchronized void stop() {
		if (runner != null && runner.isAlive()) {
			// The interrupt makes Thread.sleep in run throw, and run returns. If the interrupt
			// arrives between sleeps, the pending flag makes the next sleep throw at once.
			runner.interrupt();
			runner = null;
		}
	}

	protected void translateColorRecipeTo(Component comp) {
		if (comp != null) {
			comp.setForeground(getForeground());
			comp.setBackground(getBackground());
		}
	}

	protected void setJSliderColors(JSlider slider) {
		if (slider != null) {
			translateColorRecipeTo(slider);

			Component comp = null;

			// A null slider, as before setup runs, is skipped by the check above. All three
			// sliders get label tables in setup; a slider without one would make labels.keys()
			// throw NullPointerException.
			Dictionary labels = slider.getLabelTable();
			Enumeration keys = labels.keys();

			while (keys.hasMoreElements()) {
				comp = (Component) labels.get(keys.nextElement());
				translateColorRecipeTo(comp);
			}

		}
	}

	public void setForeground(Color c) {
		super.setForeground(c);
		setJSliderColors(slitSlider);
		setJSliderColors(sectionSlider);
		setJSliderColors(freqSlider);
	}

	public void setBackground(Color c) {
		super.setBackground(c);
		setJSliderColors(slitSlider);
		setJSliderColors(sectionSlider);
		setJSliderColors(freqSlider);
	}

	public double getPlaneX() {
		// A slider value of 30–100 becomes 0.30–1.00, for example 80 → 0.8. Both
		// updateSectionPlane and every point of run's sampling loop read it.
		return sectionSlider.getValue() / 100.0;
	}

	public void setFrequency() {
		// Worked example: slider 80 gives ratio 0.8, hue 0.8 × 0.88 = 0.704 at full saturation and
		// brightness, and a frequency of 1.8 × the minimum. The factor 1 + ratio keeps the
		// frequency between the minimum and twice it, so the model's lower-bound check never
		// throws.
		double freqRatio = (freqSlider.getValue() / 100.0);

		sp.setGradientPlotterColor(new Color(Color
				.HSBtoRGB((float) (freqRatio * 0.88), 1f, 1f)));

		dataModel.setFrequency(dataModel.getMinFreqAllowed()
				* (1 + freqRatio));
	}

	public void setSlitDistance() {
		plotter.setInterferenceSlitsDistanceRatio(slitSlider.getValue() / 100.0);
	}

	public int getHistorySize() {
		return 2 * 16;
	}

	public void updateSectionPlane() {
		double plane_x = getPlaneX();
		plotter.setSectionPlanePos(plane_x);
		// Samples kept from the old position are dropped once the line moves.
		sp.resetHistory();
	}

	public void run() {
		double x = 0, y = 0, time = 0;

		// The loop refills this same array on every frame; it is the array handed to sp just
		// below, and setSamples is not called again.
		double sectionData[] = new double[sectionSize];

		sp.setLuminanceMultiplier(40.0);
		sp.setSamples(sectionData);

		setFrequency();

		while (true) {

			// update section values

			for (int i = 0; i < sectionSize; ++i) {

				// the screen stands at this ratio of the third zone's x range
				x = dataModel.getSurfaceData(2).getMinX() + getPlaneX()
						* dataModel.getSurfaceData(2).getExtensionX();
				// y runs from -0.5 at i = 0 to -0.5 + 50/51 ≈ 0.480 at i = 50. Since i/sectionSize
				// is never negative, Math.abs leaves it unchanged.
				y = -0.5 + Math.abs((double)i/sectionSize);

				// Values are stored in reverse, so index 0 holds the highest y and the last index
				// holds y = -0.5.
				sectionData[sectionSize - i - 1] = dataModel.evaluate(x, y,
						time);
			}

			// Advances all three zones of the model to this frame's time before both views render.
			dataModel.updateSamplesForTime(time);

			plotter.render();
			sp.render();

			try {
				Thread.sleep(delay);
			} catch (InterruptedException ie) {
				// stop() interrupts the animation thread
				return;
			}

			// time grows by frameTime on each frame without any bound or wrap, and the model
			// receives it unchanged.
			time += frameTime;

		}
	}
}
