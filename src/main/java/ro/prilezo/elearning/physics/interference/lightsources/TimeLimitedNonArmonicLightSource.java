package ro.prilezo.elearning.physics.interference.lightsources;

import ro.prilezo.elearning.lib.calculus.Scalar;
import ro.prilezo.elearning.lib.calculus.functions.ScalarFunctionS;
import ro.prilezo.elearning.lib.calculus.scalars.DoubleScalar;

/**
 * Same pulse and ring rules as the parent, but the wave shape comes from a replaceable function.
 * The default is sine.
 */
public class TimeLimitedNonArmonicLightSource extends TimeLimitedLightSource{
	ScalarFunctionS funct= new ScalarFunctionS.Double(){
          
		public void doEvaluate(Scalar input, Scalar output) {
			output.set( Math.sin( input.doubleValue() ) );
		}
	};
	
	public TimeLimitedNonArmonicLightSource(double ampl, double puls,
			double initPh,  double waveSpeed, double displacement,
			double maxEmitingTime) {
		super(ampl, puls, initPh, waveSpeed, displacement, maxEmitingTime);
	
	}
	
	/**
	 * The function receives the phase pulsation*deltaT + initPhase. Its result is scaled by
	 * amplitude/(displacement + decayFactor*r).
	 */
	public void setWaveFunction(ScalarFunctionS funct){
		this.funct= funct;
	}
	
	protected double doEvaluate(double r, double time){
		double toRet= 0;
		
		DoubleScalar phase = new DoubleScalar();
		DoubleScalar functVal= new DoubleScalar();
		
		double deltaT = time - emmisionStartsAt  - r / this.waveSpeed;		
		boolean canEvaluate = (deltaT > 0);
		
		switch (status) {
				case STATUS_WAVEPROGRESS:
				    if (canEvaluate) {
				        double dist = lastWaveDistFromCenter(time);
				        canEvaluate = ((r > dist));
				    }
				    break;
				case STATUS_DEAD:
					canEvaluate= false;
					break;
				default: // do nothing			
		}
		
		if ( canEvaluate) {			
			phase.set( pulsation * deltaT + this.initPhase );
			// The function writes its result into functVal rather than returning it.
			this.funct.evaluate( phase, functVal );
			
			toRet =((amplitude/ ( (displacement+ (decayFactor* r)) ) )* functVal.doubleValue());
		}
		
		
		return toRet;
	}
	
	/**
	 * Returns the Z value of the wave at location and time (if applicable)
	 * @param r is the distance to the center of the light emitter.
	 * @param time is the moment of time for wich the function is evaluated
	 * @return Z value.
	 */
	public double getZ(double r, double time) {	    
		return this.doEvaluate(r, time);
	}
	/**
	 * Returns the phase of the wave in the argument of the sine function,
	 * at location and time (if applicable)
	 * @param r is the distance to the center of the light emitter.
	 * @param time is the moment of time for wich the function is evaluated
	 * @return phase
	 */
	public double getPhase(double r, double time) {
	    // DEAD returns 0. In every other case, including outside the ring, the same phase formula
	    // is returned, because the ring check only chooses between two identical returns.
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
