package ro.prilezo.elearning.physics.interference.lightsources;

import java.awt.geom.Point2D;
import java.util.Arrays;

/**
 * Lifecycle of a pulse: the source starts DEAD, startEmision makes it EMITING, after
 * maxEmitingTime it becomes WAVEPROGRESS, and it returns to DEAD once the pulse's trailing edge
 * has passed every corner of the sampled rectangle. While WAVEPROGRESS, the field is non-zero only
 * in the ring between the trailing edge and the leading front.
 */
public class TimeLimitedLightSource  implements LightSourceExt{
	public static final int STATUS_EMITING = 0;
	public static final int STATUS_WAVEPROGRESS = 1;
	public static final int STATUS_DEAD = 2;
	public static final int EVALUATING_FULL_OSCILLATION = STATUS_EMITING;
	public static final int EVALUATING_SIMPLE_WAVE = STATUS_WAVEPROGRESS;
	public static final int NOT_EVALUATING_AT_ALL = STATUS_DEAD;

	double amplitude = 0.0;
	double pulsation = 0.0;
	double initPhase = 0.0;
	double waveSpeed  = 0.0;

	double displacement = 0.01; 
	double centerX = 0.0;
	double centerY = 0.0;
	double decayFactor = 1.666;

	/**
	 * A new source is dead, so it contributes nothing until startEmision is called.
	 */
	int status = STATUS_DEAD;

	double maxEmitingTime = 16.0;
	double emmisionStartsAt = 0.0;

	public TimeLimitedLightSource(double ampl, double puls, double initPh, double waveSpeed, 
						double displacement,  double maxEmitingTime ){
		this.amplitude = ampl;
		this.pulsation = puls;
		this.initPhase = initPh;
		this.displacement = displacement;
		this.maxEmitingTime = maxEmitingTime;
		this.waveSpeed = waveSpeed;
	}


	/** Sets the location of the light source.
	 *	
	 */
	public void setCenter( double xCenter, double yCenter){
		this.centerX= xCenter;
		this.centerY = yCenter;
	}
	/**Returns the x coordinate of the light source.
	 */
	public double getLocationX(){
		return centerX;
	}
	/**Returns the y coordinate of the light source.
	 */
	public double getLocationY(){
		return centerY;
	}
	/** Sets the maximum lenght of time this source will generate waves. After this lenght
	 * the source is not resposible for space segments in wich its waves have been travelling and it is
	 * "dead". It will be "fixed" ( born again) by a startEmission method.*/
	public void setMaxEmitingTime(double maxEmitingTime){
		// Parameters change only while dead, or while the current (old) maxEmitingTime is
		// infinite. A running limited pulse therefore keeps its settings. The same rule guards the
		// other setters.
		if ( isDead() || Double.isInfinite(this.maxEmitingTime) ){
			this.maxEmitingTime = maxEmitingTime;

		}
	}
	/**Sets the amplitude of the function*/
	public void setAmplitude(double amplitude){
		if ( isDead() || Double.isInfinite(maxEmitingTime) ){
			this.amplitude = amplitude;

		}
		
	}
	/**Returns the amplitude */
	public double getAmplitude(){
		return amplitude;
	}

	/** Sets the pulsation of the sine function. This is a general parameter
	 * and has different interpretation for subclases.
	 */
	public void setPulsation(double pulsation, boolean forceIt ){
		if ( forceIt || isDead() || Double.isInfinite(maxEmitingTime) ){
			this.pulsation = pulsation;

		}

	}
	/** Sets the pulsation of the sine function. This is a general parameter
	 * and has different interpretation for subclases.
	 * It calls setPulsation( pulsation, false)
	 */
	public void setPulsation(double pulsation){
		setPulsation( pulsation, false);

	}
	/**Returns the pulsation of the sine function. This is a general parameter
	 * and has different interpretation for subclases.*/
	public double getPulsation(){
		return pulsation;
	}

	/** Sets the initial phase of the function */
	public void setInitialPhase( double phase){
		if ( isDead() || Double.isInfinite(maxEmitingTime) ){
			this.initPhase = phase;

		}
	}
	/**Returns the decay factor.*/
	public double getDecayFactor(){
		return decayFactor;
	}
	/**Sets the decay factor
	 * */
	public void setDecayFactor(double decay){
		if ( isDead() || Double.isInfinite(maxEmitingTime) ){
			this.decayFactor = decay;

		}
	}

	/** Returns true if this source is emiting no waves, for example if
	 * the maximum emision time has elapsed.*/
	public boolean isDead(){
		if( this.status == this.STATUS_DEAD)
			return true;
		else return false;
	}
	/** Returns the time  whan was dead (if it is so). If is not, it returns a no valid value (negative infinity
	 *
	 */
	public  double getDeathTime(){
		// This is the end of emission (start 2, max 16 gives 18), not the moment the status
		// switched to DEAD. That switch happens later, when the tail leaves the rectangle.
		return (isDead() ? ( this.emmisionStartsAt + this.maxEmitingTime ):Double.NEGATIVE_INFINITY);
	}
    /**
	 * Returns the distance to the center responsible for the last wave front.
	 * @param time
	 * @return
	 */
	protected double lastWaveDistFromCenter( double time){
        // Radius of the trailing edge, which left the center at emmisionStartsAt + maxEmitingTime.
        // With start 0, max 16, speed 2 and time 20 it is 8. The value is negative while the
        // source is still emitting.
        double deltaT = time - emmisionStartsAt - maxEmitingTime;
        double dist = deltaT * waveSpeed;
        return dist;
	}

	protected double doEvaluate(double r, double time){
		double toRet= 0;
		// Time since the leading front reached r. With start 0, speed 2, r 10 and time 7 it is 2.
		// It is positive only where the wave has already arrived.
		double deltaT = time - emmisionStartsAt - r/waveSpeed;
		boolean canEvaluate = (deltaT > 0);

		switch (status){
		case STATUS_WAVEPROGRESS:
			if (canEvaluate ){
				double dist = lastWaveDistFromCenter( time);
                // Points inside the trailing edge are dark again, which leaves only the ring.
                canEvaluate = (r > dist);
			}
			break;
        case STATUS_DEAD:
            canEvaluate = false;
            break;
        default: //do nothing			
        }

		if (canEvaluate){
			double phase = pulsation * deltaT + initPhase;
			// Amplitude falls as 1/(displacement + decayFactor*r). A positive displacement keeps
			// the center finite: the default 0.01 gives amplitude*100 at r = 0.
			toRet = (amplitude/ ( displacement+ (decayFactor * r)) )* Math.sin( phase);
		}
		return toRet;
		
	}

	/**
	 * Initiates the emision by changing the status of the source to emiting and recording the time
	 * the emision starts (assuming it is dead). If it not so, this method has no effects.
	 * @param time
	 */
	public void startEmision(double time){
		// Only a dead source can start. Calling this on a live one is ignored, so use forcedReset
		// first to restart.
		if (isDead() ){
			emmisionStartsAt = time;
			status = STATUS_EMITING;
		}
	}
    /**
     * Returns the time when the emission started.
     */
    public double getEmisionStartTime(){
	    return emmisionStartsAt;
    }


	/**Adjust the status for time. If the time spen emitting is greater then maximum allowable emition time, this items status
	 * is changed to progress.
	 *
	 * @param time
	 */
	private void adjustStatusForTime(double time){
		// Uses >=, so at exactly maxEmitingTime after the start the source is already in wave
		// progress.
		if ( (status == STATUS_EMITING) && ((time - this.emmisionStartsAt) >= this.maxEmitingTime) ){
			this.status = STATUS_WAVEPROGRESS;
		}

	}

	/**
	 * Check if this source is emitting at time
	 * @param time
	 * @return
	 */
	public boolean isEmitting(double time){
		// Uses a strict <, so at the start instant itself the source does not count as emitting.
		if ( (status == STATUS_EMITING) && (emmisionStartsAt < time)){
			return true;
		}else
			return false;
	}

    /**
     * The farthest point of a rectangle from any point is one of its corners. Once all four
     * corners lie inside the trailing edge, the whole grid is dark and the source can die.
     */
    protected void doAdjustStatusForLimits(double time, double xMin, double xMax,	double yMin, double yMax) {
        if (status != STATUS_WAVEPROGRESS) return;

        double dist = lastWaveDistFromCenter(time);

//		Get tha distances for 4 points
        double r0 = Point2D.distance(xMin, yMin, centerX, centerY);
        double r1 = Point2D.distance(xMin, yMax, centerX, centerY);
        double r2 = Point2D.distance(xMax, yMin, centerX, centerY);
        double r3 = Point2D.distance(xMax, yMax, centerX, centerY);

        if (r0 < dist && r1 < dist && r2 < dist && r3 < dist) {
            status = STATUS_DEAD;
        }
    }

    protected void adjustStatusForLimits(double time, double xMin, double xMax, double yMin, double yMax) {
        doAdjustStatusForLimits(time, xMin, xMax, yMin, yMax);
    }

	public double evaluate( double x, double y, double time ){
        double r = Point2D.distance( x, y, centerX, centerY );
		return doEvaluate( r, time );
	}
    public void setContributionTo(
            double[][] fieldData, // de completat
            double time, // timpul de calculu[]
            double xMin, double xMax, double yMin, double yMax,
            int xNum, int yNum) {
        // Order matters: time status first, then limits, then the dead check. A dead source
        // writes zeros, so no previous contents stay in fieldData.
        adjustStatusForTime(time);
        if (!isDead()) adjustStatusForLimits(time, xMin, xMax, yMin, yMax);

        if (isDead()) {
            for (int i = 0; i < xNum; i++) Arrays.fill(fieldData[i], 0, yNum, 0.0);
            return;
        }

        // There are xNum-1 intervals, so the first and last samples land on xMin and xMax. For
        // example, 0..10 with xNum 11 gives a step of 1. fieldData is indexed [x][y] and must be
        // at least xNum by yNum.
        double xStep = (xMax - xMin) / (xNum-1);
        double yStep = (yMax - yMin) / (yNum-1);

        double x = xMin;
        for (int i = 0; i < xNum; i++) {
            double y = yMin;
            for (int j = 0; j < yNum; j++) {
                double r = Point2D.distance(centerX, centerY, x, y);

                // Overwrites the cell. addContributionTo sums instead, for superposing several
                // sources.
                fieldData[i][ j ] = this.doEvaluate(r, time);

                y += yStep;
            }
            x += xStep;
        }
    }

    public void addContributionTo(
            double[][] fieldData, // de completat
            double time, // timpul de calculu[]
            double xMin, double xMax, double yMin, double yMax,
            int xNum, int yNum) {

        adjustStatusForTime(time);
        if (!isDead()) adjustStatusForLimits(time, xMin, xMax, yMin, yMax);
        if (isDead()) return;

        double xStep = (xMax - xMin) / (xNum - 1);
        double yStep = (yMax - yMin) / (yNum - 1);

        double x = xMin;
        for (int i = 0; i < xNum; i++) {
            double y = yMin;

            for (int j = 0; j < yNum; j++) {
                double r = Point2D.distance( centerX, centerY, x, y );

                fieldData[i][ j ] += doEvaluate( r, time );

                y += yStep;
            }
            x += xStep;
        }
    }

    /**
     * Forces DEAD whatever the state, which allows setters and startEmision again.
     */
    public void forcedReset(){
        this.status = this.STATUS_DEAD ;
    }


}
