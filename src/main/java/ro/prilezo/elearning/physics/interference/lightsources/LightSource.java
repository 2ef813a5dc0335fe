package ro.prilezo.elearning.physics.interference.lightsources;

/**
 * A basic contributor to a light intensity. A LightSource may feed
 * a light amount in a field of values. All methods from this
 * interface should be quick lightweight methods. During calculation 
 * related methods should be in an off-line mode and during visualization, 
 * this methods are invoked with suitable parameters read from an on-line 
 * field of values. Implementing classes should best return 0.0 in case
 * that this <code>LightSource</code> is 'dead'.
 */


public interface LightSource {

	/**
	 * Fills in the <code>fieldData</code> the contribution from this light source.
	 * @param fieldData where to feed the contribution
	 * @param time - the light ammount is feed for the given time
	 * @param minX
	 * @param maxX
	 * @param minY
	 * @param maxY
	 * @param numX number of points along x in <code>fieldData</code>
	 * @param numY number of points along y in <code>fieldData</code>
	 */
	void setContributionTo(
			double[][] fieldData, double time, 
			double minX, double maxX, double minY, double maxY,
			int numX, int numY);

	/**
	 * Add contribution to an existing <code>fieldData</code>
	 * @param fieldData
	 * @param time
	 * @param minX
	 * @param maxX
	 * @param minY
	 * @param maxY
	 * @param numX
	 * @param numY
	 */
	void addContributionTo(
			double[][] fieldData, double time, 
			double minX, double maxX, double minY, double maxY,
			int numX, int numY);

}
