package ro.prilezo.elearning.physics.interference.lightsources;

import java.awt.geom.Point2D;
import java.util.Arrays;

import javax.vecmath.Vector2f;

/**
 * Plane-wave source: distance is the projection onto the direction, so wavefronts are lines
 * perpendicular to it.
 */
public class TimeLimitedParalelLightSource  extends TimeLimitedLightSource{
	Vector2f dirrection= new Vector2f(-1, 0);
	
	/** A value to se the paralel lights turn off always */
	protected double maxDistance = Double.POSITIVE_INFINITY;
	
	
	public TimeLimitedParalelLightSource(double ampl, double puls,
			double initPh, double waveSpeed, double displacement,
			double maxEmitingTime) {
		super(ampl, puls, initPh, waveSpeed, displacement, maxEmitingTime);
		
		
	}
	/** Sets the propagatation direction for this function. The source will compute
	 * at least each Zeta location according to this direction.
	 * @param dir
	 */
	public void setDirection(Vector2f dir){
		// Components are copied, so later changes to the caller's vector do not affect this
		// source.
		this.dirrection.x= dir.x;
		this.dirrection.y= dir.y;
	}
	
	/** Sets the maximum distance at wich the lights are ignored. This caracterize
	 * a paralel light froma c spot light source.
	 * @param dist - the maximum distance to the source 
	 */
	public void setMaxDistance(double dist){
		this.maxDistance= dist;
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
		if ( this.isDead() || Double.isInfinite(this.maxEmitingTime) ){
			this.maxEmitingTime = maxEmitingTime;

		}
	}
	/**Sets the amplitude of the function*/
	public void setAmplitude(double amplitude){
		if ( isDead() || Double.isInfinite( this.maxEmitingTime) ){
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
	public void setPulsation(double pulsation, boolean forceIt  ){
		if ( forceIt || isDead() || Double.isInfinite( this.maxEmitingTime) ){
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
		if ( isDead() || Double.isInfinite( this.maxEmitingTime) ){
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
		if ( isDead() || Double.isInfinite( this.maxEmitingTime) ){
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
		return (isDead() ? ( this.emmisionStartsAt + this.maxEmitingTime ):Double.NEGATIVE_INFINITY);
	}
    /**
	 * Returns the distance to the center responsible for the last wave front.
	 * @param time
	 * @return
	 */
	protected double lastWaveDistFromCenter( double time){
		// While emitting, deltaT is reduced by whole periods into (0, periodT]. With pulsation pi
		// (period 2) and deltaT 5 this gives 1, so the distance is waveSpeed*1. The loop runs
		// about deltaT/periodT times.
		if ( status == STATUS_EMITING ){
			double deltaT = time - emmisionStartsAt ;
			//Compute the minimum positive wave we still have moving
			double periodT = 2 * Math.PI / this.pulsation;
			//time to refres the wave
			while ( deltaT > 0 )
				deltaT-=periodT;
			//one step before refresh
			deltaT += periodT;
			return (deltaT * this.waveSpeed );
		}
        // After emission ends, this is the trailing edge's distance, as in the parent.
        double deltaT = time - emmisionStartsAt - maxEmitingTime;
        double dist = deltaT * waveSpeed;
        return dist;
	}

	/** Computes the distance to the light source along its power axis
	 * The distance is negative if the given point lies behind the source relative to dir.
	 */
	public static double computeDistance( double x0, double y0, double x, double y, Vector2f dir){
		// Equals the dot product of the offset and dir divided by |dir|. With dir (-1,0) and
		// offset (-3,4): r 5, cos 0.6, result 3. At the source point itself r is 0 and the result
		// is NaN.
		double r  = Math.sqrt( (x-x0) * (x-x0) + (y-y0) * (y-y0) );
		
		double modulusDir = Math.sqrt( dir.x * dir.x + dir.y * dir.y  );
		double cos_DirectionDifference = ( (x-x0)*dir.x + (y-y0)*dir.y )/r /modulusDir;
		
		return r * cos_DirectionDifference;
	}
	
	protected double doEvaluate(double x, double y, double time){
		double toRet= 0;
		// The absolute value makes both sides of the source emit symmetrically. At the source
		// point the NaN fails every comparison, so the value there is 0.
		double r = Math.abs( computeDistance(centerX, centerY, x, y, this.dirrection ) );
		
		if (r > maxDistance) return 0.0;
		
		double deltaT = time - emmisionStartsAt  - r / this.waveSpeed;
		
		boolean canEvaluate = (deltaT > 0);
		
		switch (status) {
			case STATUS_WAVEPROGRESS:
				if ( canEvaluate) {
						double dist = lastWaveDistFromCenter( time);
					canEvaluate = (r > dist);
				}
				break;
			case STATUS_DEAD:
				canEvaluate= false;
				break;
			default: //do nothing			
		}
		
		if ( canEvaluate)			{			
			double phase = pulsation * deltaT + initPhase;
			toRet =((amplitude/ ( (displacement+ (decayFactor* r)) ) )* Math.sin( phase));
		}
		
		
		return toRet;
		
	}

	/**
	 * Initiates the emision by changing the status of the source to emiting and recording the time
	 * the emision starts (assuming it is dead). If it not so, this method has no effects.
	 * @param time
	 */
	public void startEmision(double time){
		if (isDead() ){
			this.emmisionStartsAt= time;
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
		if ( (status == STATUS_EMITING) && (emmisionStartsAt < time)){
			return true;
		}else
			return false;
	}

    protected void doAdjustStatusForLimits(double time, double xMin, double xMax,	double yMin, double yMax) {
        if (status != STATUS_WAVEPROGRESS) return;

        double dist = lastWaveDistFromCenter(time);
        
        // Once the tail is past maxDistance, no lit region remains, so the source dies without
        // checking corners.
        if ( dist > this.maxDistance ){
        	this.status= STATUS_DEAD;
        	return ;
        }
        

       //Get tha distances for 4 points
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
        return doEvaluate( x, y, time );
	}
    public void setContributionTo(
            double[][] fieldData, // de completat
            double time, // timpul de calculu[]
            double xMin, double xMax, double yMin, double yMax,
            int xNum, int yNum) {
        adjustStatusForTime(time);
        if (!isDead()) adjustStatusForLimits(time, xMin, xMax, yMin, yMax);

        if (isDead()) {
            for (int i = 0; i < xNum; i++) Arrays.fill(fieldData[i], 0, yNum, 0.0);
            return;
        }

        double xStep = (xMax - xMin) / (xNum-1);
        double yStep = (yMax - yMin) / (yNum-1);

        double x = xMin;
        for (int i = 0; i < xNum; i++) {
            double y = yMin;
            for (int j = 0; j < yNum; j++) {
                

                // Evaluated from x and y rather than a radius, because the projection needs the
                // direction.
                fieldData[i][ j ] = this.doEvaluate(x, y, time);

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

                fieldData[i][ j ] += doEvaluate( x, y, time );

                y += yStep;
            }
            x += xStep;
        }
    }

    /**
     * A dead source reports phase 0. Otherwise this returns pulsation*(time - start - r/waveSpeed)
     * + initPhase, the argument of the sine that doEvaluate uses at r.
     */
    public double getPhase(double r, double time) {
        double deltaT = time - emmisionStartsAt  - r / this.waveSpeed;
        switch (status) {
            case STATUS_WAVEPROGRESS:
                if ((deltaT > 0) && (r > lastWaveDistFromCenter(time))) {
                    return pulsation * deltaT + initPhase;
                }
                break;
            case STATUS_DEAD:
                return 0.0;
        }
        return pulsation * deltaT + initPhase;
    }



}
