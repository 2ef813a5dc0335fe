package ro.prilezo.elearning.lib.calculus.functions;

import ro.prilezo.elearning.lib.calculus.Scalar;

/**
 * A function of one scalar variable. The value is written into a scalar given by the caller
 * instead of being returned.
 */
public interface ScalarFunctionS {
	/**
	 * Writes the value of this function for <code>input</code> into <code>output</code>.
	 * @param input the argument of the function
	 * @param output where the value is written
	 */
	public void evaluate(Scalar input, Scalar output);

	/**
	 * Base for functions computed on double values: evaluate hands on to doEvaluate.
	 */
	public abstract static class Double implements ScalarFunctionS {
		public void evaluate(Scalar input, Scalar output) {
			doEvaluate(input, output);
		}

		public abstract void doEvaluate(Scalar input, Scalar output);
	}
}
