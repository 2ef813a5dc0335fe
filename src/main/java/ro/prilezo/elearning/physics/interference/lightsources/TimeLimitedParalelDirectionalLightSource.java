package ro.prilezo.elearning.physics.interference.lightsources;

import javax.vecmath.Vector2f;

/**
 * A parallel source confined to a channel of the given full width. Outside the channel, or behind
 * the source, the value is 0.
 */
public class TimeLimitedParalelDirectionalLightSource extends TimeLimitedParalelLightSource{
	double width = 1.0;
	/**
	 * The channel offset is measured along this fixed vector. It is perpendicular to the default
	 * direction (-1,0), and setDirection does not change it.
	 */
	Vector2f paralelDirection = new Vector2f(0,-1);;
	
	public TimeLimitedParalelDirectionalLightSource(double ampl, double puls,
			double initPh, double waveSpeed, double displacement,
			double maxEmitingTime) {
		super(ampl, puls, initPh, waveSpeed, displacement, maxEmitingTime);		
	}

	/** Sets the width of the paralel channel, centered on the propagation axe,
	 * were the wave is developed. Outside this channel the source gives zero values.
	 * @param width - the full width of the channel.
	 */
	public void setMaxWidth(double width){
		this.width= width;
	}
	
	/**
	 * Here r is signed. Unlike the parent, which takes the absolute value, points behind the
	 * source give 0. Width 1 admits |distance| up to 0.5.
	 */
	protected double doEvaluate(double x, double y, double time){
		double toRet= 0;
		double r= computeDistance(centerX, centerY, x, y, dirrection);
		double distance = computeDistance(centerX, centerY, x, y, paralelDirection);
		if ( (r > maxDistance) || (r < 0.0) || (Math.abs(distance) > width/2.0) )
			return 0;
		
		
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
	
	
}
