package ro.prilezo.elearning.lib.calculus.scalars;

import ro.prilezo.elearning.lib.calculus.Scalar;

/**
 * A Scalar holding a double, 0.0 until it is set.
 */
public class DoubleScalar implements Scalar {
	private double value = 0.0;

	public void set(double value) {
		this.value = value;
	}

	public double doubleValue() {
		return value;
	}
}
