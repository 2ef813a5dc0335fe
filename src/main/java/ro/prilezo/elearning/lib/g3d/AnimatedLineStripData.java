package ro.prilezo.elearning.lib.g3d;

/**
 * 
 * Model for time-depended samples arranged in a stripped array.
 *
 */
public class AnimatedLineStripData {
	/**
	 * Shared with whoever supplied it or called shareSamples; no copy is made.
	 */
	protected double[] samples = null;
	/**
	 * Constructor using the given samples.
	 * @param samples the samples.
	 */
	public AnimatedLineStripData(double[] samples) {
		this.samples = samples;
	}
	
	/**
	 * Constructor. Samples must be set afterwards or  retrived and directly modified.
	 * @param vertexCount number of samples requested.
	 */
	public AnimatedLineStripData(int vertexCount) {
		this.samples = new double[vertexCount];
	}
	/**
	 * @return Returns the samples.
	 */
	public double[] shareSamples() {
		// Returns the internal array, not a copy. Writes show up in the shape at its next update.
		return samples;
	}
	
	public int getVertexCount() {
		return samples.length;
	}
	
}
