/*
 * Models waves in three side-by-side zones. Four randomly placed, time-limited sources fill the
 * left zone, and one source on the middle zone's left edge is fed from the centre of the left
 * zone's last column. Two sources on the right zone's left edge are fed from the middle zone's
 * last column at their own rows. updateSamplesForTime runs this chain in that order on each call,
 * and evaluate sums the two right-zone sources at any point. The zones are fixed at construction
 * at indices 0, 1 and 2, and every method reads them by those indices.
 */
package ro.prilezo.elearning.physics.interference.youngmulti;

import ro.prilezo.elearning.lib.g3d.AbstractMultipleSurfaceDataModel;
import ro.prilezo.elearning.lib.g3d.AnimatedSurfaceData;
import ro.prilezo.elearning.physics.interference.lightsources.FixedBufferLightSource;
import ro.prilezo.elearning.physics.interference.lightsources.TimeLimitedLightSource;

public class YoungMultipleDataModel extends AbstractMultipleSurfaceDataModel {
	/**
	 * The lowest accepted slit-spacing ratio. getMinFreqAllowed also uses it as the factor that
	 * fixes the longest wavelength and hence the lowest frequency.
	 */
	private static final double minSplitterDistToWidthRatio = 0.3;
	/**
	 * Each buffered source gets a time step of frameTime divided by this value, for example 0.3 /
	 * 5 = 0.06 with the default frameTime.
	 */
	private static final int buffSrcsInterpolationSubdivs = 5;
	static final double regionSideLenght = 1.0;

	private int divsPointsCount = 51;
	private double waveSpeed = 0.05305164769729845d;
	/**
	 * Angular frequency; π/2 makes getFrequency return 0.25 until setFrequency changes it.
	 */
	private double pulsation = Math.PI / 2d;
	private double frameTime = 0.3;

	private TimeLimitedLightSource iluminare[] = new TimeLimitedLightSource[4];
	private FixedBufferLightSource admisionSlit = null;
	private FixedBufferLightSource frstInterfSlit = null;
	private FixedBufferLightSource scndInterfSlit = null;
	/**
	 * Half the slit spacing as a fraction of the right zone's half height; the default is 0.5.
	 */
	private double splitterDistToWidthRatio = 0.5;

	public YoungMultipleDataModel(double frameTime) {
		super();
		this.frameTime = frameTime;

		// A|B|C -> (-1.5,-0.5) |(-0.5,0.5)|( 0.5,1.5)
		AnimatedSurfaceData data = new AnimatedSurfaceData(divsPointsCount,
				divsPointsCount, -1.5, -0.5, -0.5, 0.5);
		super.addSurfaceData(data);

		data = new AnimatedSurfaceData(divsPointsCount, divsPointsCount, -0.5,
				0.5, -0.5, 0.5);
		super.addSurfaceData(data);

		data = new AnimatedSurfaceData(divsPointsCount, divsPointsCount, 0.5,
				1.5, -0.5, 0.5);
		super.addSurfaceData(data);

		// Must follow the three additions, because it reads zones 0, 1 and 2 to place the sources.
		initLightSources();
	}

	public void setInterferenceSlitsDistanceRatio(double ratio) {
		// Both ends are accepted, so 0.3 and 1.0 pass. Anything outside throws before any state
		// changes.
		if (ratio < minSplitterDistToWidthRatio || ratio > 1.0d) {
			throw new IllegalArgumentException(
					"The provided ratio is invalid. Should stay in the "
							+ minSplitterDistToWidthRatio + " and " + 1.0d
							+ " exclusively");
		}

		splitterDistToWidthRatio = ratio;
		updateInterferenceSlitsPos();
	}

	public double getInterferenceSlitsDistanceRatio() {
		return splitterDistToWidthRatio;
	}

	public double getMinInterferenceSlitsDistanceRatio() {
		return minSplitterDistToWidthRatio;
	}

	/**
	 * Evaluates each right-zone slit source at the straight-line distance from (x, y) to that
	 * slit, then adds the two results; the applet samples its screen line with this.
	 */
	public double evaluate(double x, double y, double time) {
		double dx = x - getFrstInterfSlitX();
		double dy = y - getFrstInterfSlitY();
		double dist = Math.sqrt(dx * dx + dy * dy);
		double toRet = frstInterfSlit.doEvaluate(dist, time);

		dx = x - getScndInterfSlitX();
		dy = y - getScndInterfSlitY();
		dist = Math.sqrt(dx * dx + dy * dy);

		toRet += scndInterfSlit.doEvaluate(dist, time);
		return toRet;

	}

	public double getAdmisionSlitX() {
		return admisionSlit.getLocationX();
	}

	public double getAdmisionSlitY() {
		return admisionSlit.getLocationY();
	}

	public double getFrstInterfSlitX() {
		return frstInterfSlit.getLocationX();
	}

	public double getFrstInterfSlitY() {
		return frstInterfSlit.getLocationY();
	}

	public double getScndInterfSlitX() {
		return scndInterfSlit.getLocationX();
	}

	public double getScndInterfSlitY() {
		return scndInterfSlit.getLocationY();
	}

	public double getMinFreqAllowed() {
		AnimatedSurfaceData thirdZone = getSurfaceData(2);

		// Zone height times 0.3. With the right zone 1.0 tall, the longest wavelength is 0.3, so
		// the minimum frequency is waveSpeed / 0.3.
		double maxWaveLen = (thirdZone.getMaxY() - thirdZone.getMinY())
				* minSplitterDistToWidthRatio;

		return waveSpeed / maxWaveLen;
	}

	public double getFrequency() {
		return pulsation / 2 / Math.PI;
	}

	public void setFrequency(double freq) {
		if (freq < getMinFreqAllowed()) {
			throw new IllegalArgumentException(
					"Frequency too little. Call the "
							+ "getMinFrequency() method to see the minimum value accepted");
		}

		// Every time-limited source takes the new pulsation. The three slit buffers are then
		// cleared so they restart empty at the new frequency.
		pulsation = freq * 2 * Math.PI;

		for (int i = 0; i < iluminare.length; ++i) {
			iluminare[i].setPulsation(pulsation, true);
		}

		admisionSlit.clear();
		frstInterfSlit.clear();
		scndInterfSlit.clear();
	}

	private void initLightSources() {

		for (int i = 0; i < iluminare.length; ++i) {
			iluminare[i] = new TimeLimitedLightSource(0.1, pulsation, 0,
					waveSpeed, regionSideLenght, Double.POSITIVE_INFINITY);
			iluminare[i].setDecayFactor(1.0);

			// The start time is random in [0, 6 × frameTime), which spreads the four sources'
			// emission starts; the call only acts on a source that reports isDead.
			generateRandomConditionForSource(iluminare[i], 6 * Math.random()
					* frameTime);
		}

		// The admission slit sits on the left edge of the second zone,
		// vertically centered
		AnimatedSurfaceData secondZone = getSurfaceData(1);

		// Sits at the middle zone's left edge and centre height, which is y = 0 for its -0.5..0.5
		// range.
		admisionSlit = new FixedBufferLightSource(secondZone.getMinX(),
				(secondZone.getMinY() + secondZone.getMaxY()) / 2,
				secondZone.getMinX(), secondZone.getMaxX(),
				secondZone.getMinY(), secondZone.getMaxY(), waveSpeed,
				(frameTime) / buffSrcsInterpolationSubdivs);
		admisionSlit.setDisplacement(2.0);
		admisionSlit.setDecayFactor(1.0);

		AnimatedSurfaceData thirdZone = getSurfaceData(2);
		double thrdZoneYStep = thirdZone.getGridStepY();
		double minY = thirdZone.getMinY();
		double maxY = thirdZone.getMaxY();
		double halfWidth = (maxY - minY) / 2;
		double yCenter = (minY + maxY) / 2;
		double srcDeltaY = halfWidth * splitterDistToWidthRatio;
		// Slit heights snap outward to the grid: floor for the lower slit and ceil for the upper
		// one. With ratio 0.5, half height 0.5 and a step of 0.02, the targets ±0.25 are 12.5
		// steps out, so the slits land at -0.26 and 0.26.
		double frstSrcY = Math.floor((yCenter - srcDeltaY) / thrdZoneYStep)
				* thrdZoneYStep;
		double scndSrcY = Math.ceil((yCenter + srcDeltaY) / thrdZoneYStep)
				* thrdZoneYStep;

		frstInterfSlit = new FixedBufferLightSource(thirdZone.getMinX(),
				frstSrcY, thirdZone.getMinX(), thirdZone.getMaxX(),
				thirdZone.getMinY(), thirdZone.getMaxY(), waveSpeed,
				(frameTime) / buffSrcsInterpolationSubdivs);
		scndInterfSlit = new FixedBufferLightSource(thirdZone.getMinX(),
				scndSrcY, thirdZone.getMinX(), thirdZone.getMaxX(),
				thirdZone.getMinY(), thirdZone.getMaxY(), waveSpeed,
				(frameTime) / buffSrcsInterpolationSubdivs);
		frstInterfSlit.setDisplacement(2);
		scndInterfSlit.setDisplacement(2);
		frstInterfSlit.setDecayFactor(1.0);
		scndInterfSlit.setDecayFactor(1.0);

	}

	/**
	 * Repeats the snapping from initLightSources so that a new ratio moves the two existing slit
	 * sources rather than creating new ones.
	 */
	private void updateInterferenceSlitsPos() {
		AnimatedSurfaceData thirdZone = getSurfaceData(2);
		double thrdZoneYStep = thirdZone.getGridStepY();
		double minY = thirdZone.getMinY();
		double maxY = thirdZone.getMaxY();
		double halfWidth = (maxY - minY) / 2;
		double yCenter = (minY + maxY) / 2;
		double srcDeltaY = halfWidth * splitterDistToWidthRatio;
		double frstSrcY = Math.floor((yCenter - srcDeltaY) / thrdZoneYStep)
				* thrdZoneYStep;
		double scndSrcY = Math.ceil((yCenter + srcDeltaY) / thrdZoneYStep)
				* thrdZoneYStep;

		frstInterfSlit.setLocation(thirdZone.getMinX(), frstSrcY);
		scndInterfSlit.setLocation(thirdZone.getMinX(), scndSrcY);
	}

	/**
	 * Always throws an UnsupportedOperationException: the surface data of
	 * this model are fixed at construction.
	 */
	public final void addSurfaceData(AnimatedSurfaceData data) {
		// The constructor reaches the base method through super.addSurfaceData, so its three zones
		// are added before this override can refuse anything.
		throw new UnsupportedOperationException(
				"Cannot add a new surface data to a YoungMultipleDataModel instance");
	}

	private void generateRandomConditionForSource(
			TimeLimitedLightSource src, double time) {
		// Live sources are left alone; only a source that reports isDead gets a new position,
		// amplitude and lifetime.
		if (src == null || !src.isDead()) {
			return;
		}

		AnimatedSurfaceData firstZone = getSurfaceData(0);
		double minX = firstZone.getMinX();
		double maxX = firstZone.getMaxX();
		double minY = firstZone.getMinY();
		double maxY = firstZone.getMaxY();
		// x falls in the left half of the first zone (-1.5 to -1.0), while y spans the zone's full
		// height.
		double centerX = 0.5 * Math.random() * (maxX - minX) + minX;
		double centerY = Math.random() * (maxY - minY) + minY;

		src.setCenter(centerX, centerY);
		// The amplitude is random between 0.05 and 0.085.
		src.setAmplitude(0.035 * Math.random() + 0.05);
		
		double period = 2*Math.PI/this.pulsation;
		// Lifetime is 10 to 15 periods at the current pulsation. At π/2 a period is 4, so a source
		// lives 40 to 60 time units.
		src.setMaxEmitingTime((5 * Math.random() + 10)*period);
		src.startEmision(time);

	}

	public void updateSamplesForTime(double time) {
		AnimatedSurfaceData firstZone = getSurfaceData(0);
		// The first source overwrites the shared array and the other three add to it, so the zone
		// holds only this call's sum.
		double samples[][] = firstZone.shareSamples();

		for (int i = 0; i < iluminare.length; ++i) {

			// A dead source is restarted at this time before it draws, so all four contribute on
			// every call.
			if (iluminare[i].isDead()) {
				generateRandomConditionForSource(iluminare[i], time);
			}

			if (i == 0) {
				iluminare[i].setContributionTo(samples, time, firstZone
						.getMinX(), firstZone.getMaxX(), firstZone.getMinY(),
						firstZone.getMaxY(), firstZone.getResolutionX(),
						firstZone.getResolutionY());

			} else {
				iluminare[i].addContributionTo(samples, time, firstZone
						.getMinX(), firstZone.getMaxX(), firstZone.getMinY(),
						firstZone.getMaxY(), firstZone.getResolutionX(),
						firstZone.getResolutionY());

			}
		}

		double feedingValue = 0;
		int lastColumn = firstZone.getResolutionX() - 1;

		// Reads the middle row of the last column: index 25 for 51 rows, or the mean of the two
		// middle rows for an even count.
		if (firstZone.getResolutionY() % 2 == 1) {
			feedingValue = samples[lastColumn][(firstZone.getResolutionY() - 1) / 2];
		} else {
			int firstPastCenterIx = firstZone.getResolutionY() / 2;
			feedingValue = (samples[lastColumn][firstPastCenterIx - 1] + samples[lastColumn][firstPastCenterIx]) / 2;
		}

		admisionSlit.feed(feedingValue, time);

		AnimatedSurfaceData secondZone = getSurfaceData(1);
		samples = secondZone.shareSamples();

		admisionSlit.setContributionTo(samples, time, secondZone.getMinX(),
				secondZone.getMaxX(), secondZone.getMinY(), secondZone
						.getMaxY(), secondZone.getResolutionX(), secondZone
						.getResolutionY());

		AnimatedSurfaceData thirdZone = getSurfaceData(2);

		lastColumn = secondZone.getResolutionX() - 1;
		// The rows are computed from the right zone's minY and step but index the middle zone's
		// samples. The constructor gives both zones the same y range and resolution, so the
		// indices line up.
		int frstSrcIx = (int) Math.round((frstInterfSlit.getLocationY() - thirdZone
				.getMinY())
				/ thirdZone.getGridStepY());
		int scndSrcIx = (int) Math.round((scndInterfSlit.getLocationY() - thirdZone
				.getMinY())
				/ thirdZone.getGridStepY());
		frstInterfSlit.feed(samples[lastColumn][frstSrcIx], time);

		scndInterfSlit.feed(samples[lastColumn][scndSrcIx], time);

		samples = thirdZone.shareSamples();

		// As in the left zone, the first slit sets the values and the second adds to them, so the
		// right zone holds the sum of both slits.
		frstInterfSlit.setContributionTo(samples, time, thirdZone.getMinX(),
				thirdZone.getMaxX(), thirdZone.getMinY(),
				thirdZone.getMaxY(), thirdZone.getResolutionX(),
				thirdZone.getResolutionY());

		scndInterfSlit.addContributionTo(samples, time, thirdZone.getMinX(),
				thirdZone.getMaxX(), thirdZone.getMinY(), thirdZone
						.getMaxY(), thirdZone.getResolutionX(), thirdZone
						.getResolutionY());

	}

}
