package ro.prilezo.elearning.lib.calculus;

/**
 * A scalar value holder, written and read in place by the functions that take it.
 */
public interface Scalar {
	/**
	 * Sets the value of this scalar.
	 * @param value the new value
	 */
	public void set(double value);

	/**
	 * @return the value of this scalar as a double
	 */
	public double doubleValue();
}
