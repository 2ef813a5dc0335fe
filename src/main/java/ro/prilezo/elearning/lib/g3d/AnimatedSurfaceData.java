package ro.prilezo.elearning.lib.g3d;

/**
 * 
 * Model for time-depended samples arranged in a rectangular grid.
 *
 */
public class AnimatedSurfaceData {
	protected double minX = -1;
	protected double maxX = 1;
	protected double minY = -1;
	protected double maxY = 1;
	
	protected double[][] samples = null;
	/**
	 * Constructor. Samples must be set afterwards or  retrived and directly modified.
	 * @param resolution_x sampling resolution in the X direction.
	 * @param resolution_y sampling resolution in the Y direction.
	 * @param min_x left range coordinate X.
	 * @param max_x right range coordinate X.
	 * @param min_y left range coordinate Y.
	 * @param max_y right range coordinate Y.
	 */
	public AnimatedSurfaceData(
		int resolution_x, int resolution_y,
		double min_x, double max_x,
		double min_y, double max_y
	) {
		if(resolution_x<2 || resolution_y<2) {
			throw
				new IllegalArgumentException(
					"Illegal division (at least one division count specified is lesser than 2)"
				);
		}
		// Rejecting NaN and infinity keeps grid steps and vertex coordinates finite.
		if(
			Double.isNaN(min_x) || Double.isInfinite(min_x)
			|| Double.isNaN(max_x) || Double.isInfinite(max_x)
			|| Double.isNaN(min_y) || Double.isInfinite(min_y)
			|| Double.isNaN(max_y) || Double.isInfinite(max_y)
		) {
			throw
				new IllegalArgumentException(
					"Illegal range specification (at least one extreme coordinate is NaN or Infinite"
				);
		}
		// Reversed bounds are swapped, so min <= max and the extensions are never negative.
		if(min_x > max_x) {
			double aux = max_x;
			max_x = min_x;
			min_x = aux;
		}
		if(min_y > max_y) {
			double aux = max_y;
			max_y = min_y;
			min_y = aux;
		}
		this.minX = min_x;
		this.minY = min_y;
		
		this.maxX = max_x;
		this.maxY = max_y;
		
		this.samples = new double[resolution_x][resolution_y];		
	}
	
	public AnimatedSurfaceData(
		double[][] samples, double min_x, double max_x, double min_y, double max_y
	) {
		// At least 2 x 2 samples are needed. Only the first row's length is checked, and it is
		// taken as the Y resolution for every row.
		if(samples == null || samples.length < 2 || samples[0] == null || samples[0].length < 2) {
			throw
				new IllegalArgumentException(
					"Null or invalid sample matrix"
				);
		}
		if(
			Double.isNaN(min_x) || Double.isInfinite(min_x)
			|| Double.isNaN(max_x) || Double.isInfinite(max_x)
			|| Double.isNaN(min_y) || Double.isInfinite(min_y)
			|| Double.isNaN(max_y) || Double.isInfinite(max_y)
		) {
			throw
				new IllegalArgumentException(
					"Illegal range specification (at least one extreme coordinate is NaN or Infinite"
				);
		}
		if(min_x > max_x) {
			double aux = max_x;
			max_x = min_x;
			min_x = aux;
		}
		if(min_y > max_y) {
			double aux = max_y;
			max_y = min_y;
			min_y = aux;
		}
		this.minX = min_x;
		this.minY = min_y;
		
		this.maxX = max_x;
		this.maxY = max_y;
		
		// The caller's matrix is kept, not copied.
		this.samples = samples;		
	}
	
	/**
	 * @return Returns the samples.
	 */
	public double[][] shareSamples() {
		return samples;
	}
	/**
	 * @return Returns the minX.
	 */
	public double getMinX() {
		return minX;
	}
	/**
	 * @return Returns the maxX.
	 */
	public double getMaxX() {
		return maxX;
	}
	/**
	 * @return Returns the minY.
	 */
	public double getMinY() {
		return minY;
	}
	/**
	 * @return Returns the maxY.
	 */
	public double getMaxY() {
		return maxY;
	}
	
	public double getExtensionX() {
		return getMaxX()-getMinX();
	}
	
	public double getExtensionY() {
		return getMaxY()-getMinY();
	}
	
	/**
	 * Resolutions come from the sample matrix itself, not from separate fields.
	 */
	public int getResolutionX() {
		return samples.length;
	}

	public int getResolutionY() {
		return samples[0].length;
	}
	
	public double getGridStepX() {
		// This is the step between adjacent samples with both bounds included. Example: -1..1 with
		// 5 samples gives 2/4 = 0.5.
		return (getMaxX()-getMinX())/(getResolutionX()-1);
	}

	public double getGridStepY() {
		return (getMaxY()-getMinY())/(getResolutionY()-1);
	}
	
}
