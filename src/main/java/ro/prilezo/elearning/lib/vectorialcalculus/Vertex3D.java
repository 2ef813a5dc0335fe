package ro.prilezo.elearning.lib.vectorialcalculus;

/**
 * A point in space, given by its x, y and z coordinates.
 */
public class Vertex3D {
	private double x, y, z;

	public Vertex3D(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}
}
