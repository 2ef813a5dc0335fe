package ro.prilezo.elearning.physics.interference.lightsources;

/**
 * A light source that can also be sampled at a single point, not just over a whole grid.
 */
public interface LightSourceExt extends LightSource {
	/**
	 * Evaluate the light source at the given 
	 * time at the given point
	 * @param x point in the coordinates space where to evaluate
	 * @param y point in the coordinates space where to evaluate
	 * @param time the time for evaluation
	 * @return the value of this light source at the given point and time
	 */
	double evaluate(double x, double y, double time);
}
