/*
 * Models a time-limited point source whose amplitude falls as amplitude/(displacement + r); the
 * parent's evaluate and grid-filling methods compute r and call this doEvaluate, so the parent
 * keeps the status changes and emission timing.
 */
package ro.prilezo.elearning.physics.interference.lightsources;

public class UnatenuatedLightSource  extends  TimeLimitedLightSource {
	
    public UnatenuatedLightSource(double ampl, double puls,  double initPh, 
            					double waveSpeed,double displacement, double maxEmitingTime)
    {
    	super( ampl, puls, initPh, waveSpeed,  displacement, maxEmitingTime);
    }
    
    protected double doEvaluate(double r, double time){
		double toRet= 0;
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
			// The decay factor is left out, so setDecayFactor has no effect on the result; for
			// example, amplitude 2, displacement 0.01 and r 1.99 give 2/2.0 = 1 times the sine.
			toRet =((amplitude/ ( (displacement +  r)  ) )* Math.sin( phase));
		}
		
		
		return toRet;
		
	}
}
