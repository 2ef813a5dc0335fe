package ro.prilezo.elearning.physics.interference.lightsources;

import java.awt.geom.Point2D;
import java.util.Arrays;

/**
 * Keeps past samples in a circular buffer, one per frameTime. A point at distance r reads the
 * sample emitted r / waveSpeed earlier, so the buffer must span the longest travel time to the
 * area's farthest corner.
 */
public class FixedBufferLightSource implements LightSourceExt {

	private static final int subsamplesCount = 4;

	protected double displacement = 0.5;
	protected double decayFactor = 1.66;

	protected double locationX, locationY;
	protected double waveSpeed, frameTime;
	private double bufferTimeLen;
	// layouted as a circular array
	protected double[] buffer = null;
	protected int feedPosition = 0;
	protected long feedPeriods = 0;// how many cyclic feed until now... 
	// counter for Long.MAX_VALUE will be never reached... 

	protected double feedRatio = 1.0;
	/**
	 * The initial time for which a time sample was fed to this light
	 * source.
	 */
	protected double firstFeedTime = Double.NaN;

	/**
	 * Represents an extra delay of the entire buffer of time samples.
	 * Must be positive. It may be simulating the time it takes to
	 * process the time samples...
	 */
	protected double extraDelay = 0.0;

	private double minX, maxX, minY, maxY;


	public FixedBufferLightSource(
			double locationX, double locationY, // location
			double minX, double maxX, double minY, double maxY, // extreem points
			double waveSpeed, double frameTime //
	) {
		this(locationX, locationY, minX, maxX, minY, maxY, 
				waveSpeed, frameTime, 0.0);
	}
	public FixedBufferLightSource(
			double locationX, double locationY, // location
			double minX, double maxX, double minY, double maxY, // extreem points
			double waveSpeed, double frameTime,//
			double extraDelay// extra delay of the time samples 
	) {
		// 1. Calculate the requested buffer length:  
		int bufferDim = bufferDimFor
		(locationX, locationY, minX, maxX, 
				minY, maxY, waveSpeed, frameTime, extraDelay);

		// setLocation accepts a new position only if its required size is strictly below
		// buffer.length. These spare slots let the source move somewhat without reallocating.
		bufferDim += 128; // add some headroom to the dim, to be sure.

		// 2. Create the buffer
		buffer = new double[bufferDim];
		this.locationX = locationX;
		this.locationY = locationY;
		this.waveSpeed = waveSpeed;
		this.frameTime = frameTime;
		// This is the time span of the whole buffer, headroom included. For example, 1000 slots at
		// frameTime 0.01 cover 10 time units.
		this.bufferTimeLen = bufferDim * frameTime;
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;

		this.extraDelay = extraDelay;
	}


	public void setLocation(double x, double y) {
		int newBufferDim = bufferDimFor(
				x, y, minX, maxX, minY, maxY, 
				waveSpeed, frameTime, extraDelay);
		// If the new position would need a larger buffer, the call is ignored: the location and
		// the stored samples stay unchanged.
		if (newBufferDim < buffer.length) {
			// OK, the buffer is big enough
			clear();
			locationX = x;
			locationY = y;
		}
	}


	public void clear() {
		java.util.Arrays.fill(buffer, 0.0);
	}


	public void setDecayFactor(double decay) {
		if (decay >= 1)
			decayFactor = decay;
	}


	public double getDecayFactor() {
		return decayFactor;
	}


	public void setDisplacement(double displacement) {
		if (displacement > 0)
			this.displacement = displacement;
	}


	public double getDisplacement() {
		return displacement;
	}


	/**
	 * Return the index i, <i>within this light source buffer of 
	 * samples</i> such that buffer[i] represents 
	 * the value (represents a sample) at the <code>time</code>, 
	 * rounded down to a multiple of <code>frameTime</code>.
	 * 
	 * The formula used:   
	 * i = (feedPosition - (maxTime - time) / frameTime) % buffer.length 
	 * @param time
	 * @return the index i, <i>within this light source buffer of 
	 * samples</i> such that buffer[i] represents 
	 * the value at the <code>time</code>, -1 if no 
	 * index represents the requested time. 
	 */
	protected int getIndexForTime(double time) {
		int toRet = -1;
		if ( !Double.isNaN(firstFeedTime)) {
			// This is the time of the newest stored sample: first feed time, plus feedPosition
			// frames, plus one buffer span per completed wrap.
			double maxTime =  firstFeedTime + feedPosition * frameTime + feedPeriods * bufferTimeLen;
			// The small tolerances keep a rounding error, such as 0.3 / 0.1 = 2.9999999999999996,
			// from snapping a time a whole frame off.
			maxTime = Math.ceil((maxTime) / frameTime - 1e-9) * frameTime;  
			// Both ends are snapped to the frame grid before the window test. With frameTime 0.1,
			// 100 slots and maxTime 12.0, only times in (2.0, 12.0] are found.
			time =  Math.floor(time / frameTime + 1e-9) * frameTime;  
			// only after subtractions  
			if (time > maxTime - bufferTimeLen && time <=  maxTime) {
				double deltaTime = maxTime - time;
				// maxTime => feedPosition
				// deltaTime => feedPosition + d;

				toRet = 
					(int) Math.round(
							feedPosition - deltaTime / frameTime 
							+ buffer.length
					) % buffer.length;
			} else {
				// error
				System.err.println("Request for an unavailable sample");
			}
		}
		// Returns -1 before the first feed as well as for out-of-window times.
		return toRet;
	}


	/**
	 * Sets the feed ratio for this source. The sample being feed will be 
	 * multiplied by this ratio.
	 * @param feedRatio
	 */
	public void setFeedRatio(double feedRatio) {
		this.feedRatio = feedRatio;
	}


	/**
	 * Returns the feed ratio.
	 */
	public double getFeedRatio() {
		return feedRatio;
	}


	/**
	 * Precondition : time is greater then the time of the last call to 
	 * feed - TO BE ENSURED BY CALLERS.
	 * Feed this light source with a sample value <code>value</code> at the
	 * time <code>time</code>. The <code>value</code> will be stored in the
	 * <code>buffer</code>. If more samples than the buffer length have 
	 * elapsed since the last feed, then all the array is filled with 0-es. 
	 * Otherwise the missing samples are filled by linear interpolation.
	 * TIME complexity: worst case O(N). As the tendency is to be fed 
	 * continuously, sensible O(1). 
	 * @param value
	 * @param time
	 */
	public void feed(double value, double time) {
		// The ratio is applied when the sample is stored. Changing feedRatio later does not
		// rescale samples already in the buffer.
		value *= feedRatio;
		if ( !Double.isNaN(firstFeedTime)) {
			double maxTime =  firstFeedTime + feedPosition * frameTime + feedPeriods * bufferTimeLen;
			// Samples at or before the newest stored time are dropped, so nothing already stored
			// is overwritten.
			if (time > maxTime) {
				double deltaTime = time - maxTime;  
				// A gap under half a frame rounds to 0, and that sample is dropped.
				int deltaIndex =  (int) Math.round(deltaTime / frameTime);			

				// now perform linear interpollation :

				// 1. Special case, when we have to feed more samples then the 
				// buffer size, simply set all the buffer to zero, then set the 
				// required position with the given value
				if (deltaIndex > buffer.length) {
					// remeber: %, /, + have precedence over = 
					deltaIndex += feedPosition;
					// The position and wrap count advance as if deltaIndex frames had passed, so
					// maxTime keeps matching the feed time. A gap of exactly buffer.length is
					// handled by the interpolation branch instead.
					feedPosition = deltaIndex % buffer.length;
					feedPeriods += (int) (deltaIndex / buffer.length); 
					Arrays.fill(buffer, 0.0);
					buffer[feedPosition] = value;
				} else 
					// 2. Otherwise interpolate linearly from the last stored
					// sample up to the new one
					if (deltaIndex > 0) {
						int index=0;
						// The step is taken from the old newest sample. Example: old 0.2, new 1.0,
						// deltaIndex 4 writes 0.4, 0.6, 0.8, 1.0.
						double valueStep = (value - buffer[feedPosition]) / deltaIndex;
						for(int i=1; i<=deltaIndex; i++) { 
							index = (i + feedPosition) % buffer.length;					
							buffer[index] = buffer[feedPosition] + i * valueStep;	
							// Every pass through slot 0 is one more full wrap, which keeps maxTime
							// growing.
							if (index == 0) 
								feedPeriods += 1; 
						}
						// The exact value is written last, so rounding in the accumulated step
						// does not remain in the newest slot.
						buffer[index] = value;
						feedPosition = index;
						return; // !!! let's get out a.s.a.p. !!!
					}
				// deltaIndex == 0: the sample falls on the current position
				// and is ignored
			}
		} else {
			// filling for the first time
			firstFeedTime = time;
			// The first sample sets the time origin: slot 0 holds the value at firstFeedTime.
			feedPosition = 0;
			buffer[0] = value;
		}

	}


	/**
	 * The farthest point of the rectangle from any location is one of its four corners. Example:
	 * maxDist 10, waveSpeed 2, frameTime 0.1, no extraDelay gives ceil(50) + 0 + 1 = 51 slots.
	 */
	private static int bufferDimFor(double locationX, double locationY,
			double minX, double maxX, double minY, double maxY, 
			double waveSpeed, double frameTime, double extraDelay) {
		double maxDist = 0.0;
		double testDist = Point2D.distance(locationX, locationY, minX, minY);
		maxDist = Math.max(maxDist, testDist);
		// test with: (minX, maxY)
		testDist = Point2D.distance(locationX, locationY, minX, maxY);
		maxDist = Math.max(maxDist, testDist);
		// test with: (maxX, maxY)
		testDist = Point2D.distance(locationX, locationY, maxX, maxY);
		maxDist = Math.max(maxDist, testDist);
		// test with: (maxX, minY)
		testDist = Point2D.distance(locationX, locationY, maxX, minY);
		maxDist = Math.max(maxDist, testDist);

		// the buffer length -  
		int bufferDim = 
			(int) (Math.ceil (maxDist / waveSpeed / frameTime)
					+ Math.ceil(extraDelay / frameTime)
			) + 1;
		return bufferDim;
	}
	//-------------------------------------------------------------------------
	// LightSource :
	//-------------------------------------------------------------------------

	public double evaluate(double x, double y, double time) {
		double dx = getLocationX() - x;
		double dy = getLocationY() - y;
		return doEvaluate( Math.sqrt(dx*dx + dy*dy) , time);
	}


	/**
	 * Evaluate this light source at the distance <code>r</code> from the source 
	 * center, for the time <code>time</code>.
	 * @param r the distance to evaluate at
	 * @param time the time to evaluate at
	 * @return the delayed sample divided by the distance decay, 0.0 if no
	 * sample is available
	 */
	public double doEvaluate(double r, double time) {
		double toRet = 0.0;
		// The sample is looked up at the emission time, which is earlier than time by the travel
		// delay.
		double delay = r / waveSpeed; 
		int valueIx = getIndexForTime(time - delay);

		if ( valueIx>=0 ) {
			// The setters keep decayFactor >= 1 and displacement > 0, so the divisor stays
			// positive even at r = 0.
			toRet = buffer[valueIx] / (decayFactor * r + displacement);
		}
		return toRet;
	}


	public double getLocationX() {
		return locationX;
	}


	public double getLocationY() {
		return locationY;
	}


	/**
	 * Overwrites cells; addContributionTo accumulates into them instead. fieldData must be at
	 * least numX by numY.
	 */
	public void setContributionTo(
			double[][] fieldData, double time, 
			double minX, double maxX, double minY, double maxY,
			int numX, int numY) {
		// calculate the step in each direction :
		double stepX = (maxX - minX) / (numX-1);
		double stepY = (maxY - minY) / (numY-1);
		double x, y, dist;

		for (int ix=0; ix<numX; ix++) {
			x = minX + stepX * ix;
			for (int iy=0; iy<numY; iy++) {
				y = minY + stepY * iy;
				dist =	Point2D.distance(locationX, locationY, x, y);				
				fieldData[ix][iy] =	doEvaluate(dist, time);
			}
		}
	}


	public void addContributionTo(
			double[][] fieldData, double time, 
			double minX, double maxX, double minY, double maxY,
			int numX, int numY) {
		// calculate the step in each direction :
		double stepX = (maxX - minX) / (numX-1);
		double stepY = (maxY - minY) / (numY-1);
		double x, y, dist;

		for (int ix=0; ix<numX; ix++) {
			x = minX + stepX * ix;
			for (int iy=0; iy<numY; iy++) {
				y = minY + stepY * iy;
				dist =	Point2D.distance(locationX, locationY, x, y);				
				fieldData[ix][iy] +=
					doEvaluate(dist, time);
			}
		}
	}

}
