package ro.prilezo.elearning.physics.interference.lightsources;

/**
 * A light source which changes each <b>PI/pulsation</b> seconds the 
 * sign of the light it emits. Telling in another way, this source emits 
 * steps of light of value <code>amplitude</code> or <code>-amplitude</code>,
 * without any decay with the distance.
 */
public class NoSineTimeLimitedLightSource extends TimeLimitedLightSource {

	double[] amplitudes = null;
	double[] phases = null;
	
	public NoSineTimeLimitedLightSource(
			double ampl, double puls, double initPh, 
				double waveSpeed, double displacement,
				double maxEmitingTime,
				// we cannot change this sets on the fly !
				double[] ampls, double[] phases) {
		super(ampl, puls, initPh, waveSpeed, displacement, maxEmitingTime);
			
		if (ampls == null || phases == null || ampls.length != phases.length)
			throw new IllegalArgumentException("Invalid amplitudes or phases arrays");
		amplitudes = ampls;
		this.phases = phases;
	}

	protected double doEvaluate(double r, double time) {
		double toRet = 0.0;
		// Time since the wavefront reached distance r. A value of zero or less means the light has
		// not arrived yet.
		double deltaT = time - emmisionStartsAt - r / waveSpeed;
		boolean canEvaluate = deltaT > 0;

		switch (status) {

		case EVALUATING_FULL_OSCILLATION:
			break;

		case EVALUATING_SIMPLE_WAVE:
			// emit just the part beyond the last wave
			if (canEvaluate) {
				// After emission ends, only points beyond the last emitted wave still receive
				// light.
				double dist = lastWaveDistFromCenter(time); 
				canEvaluate = r > dist;		
			}
			break;

		case NOT_EVALUATING_AT_ALL:
			canEvaluate = false;
			break;
		}
		if (canEvaluate) {
			// Get the sign of sin(pulsation*deltaT)
			double phase = pulsation * deltaT ;

			// An even count of half-periods gives the positive half of the sine. Example: phase
			// 4.0, 4.0 / PI ≈ 1.27, truncated to 1, which is odd, so the result is -amplitude.
			if ( (int)(phase / Math.PI) % 2 == 0) {
				toRet = amplitude;
			} else {
				toRet = -amplitude;
			}	
		}

		return toRet;
	}
}
