package ro.prilezo.elearning.lib.g3d;

/**
 * Interface for AnimationDataModel objects evaluatable in any point within time.
 */
public interface AnimationDataModelExt
extends AnimationDataModel {
	/**
	 * @param x_1 first coordinate.
	 * @param x_2 second coordinate.
	 * @param time current instant.
	 * @return the value in the given point and instant.
	 */
	public double evaluateFor(double x_1, double x_2, double time);
}
