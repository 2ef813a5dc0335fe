package ro.prilezo.elearning.lib.g3d;

import javax.vecmath.Point3d;

import ro.prilezo.elearning.lib.vectorialcalculus.Vertex3D;

/**
 * Interface for line-art graphic devices.
 */
public interface LineGraphics3D {
	/**
	 * Clears the device.
	 */
	public void clear();
	/**
	 * Draws between two points.
	 * @param p1 first point.
	 * @param p2 second point.
	 */
	public void drawLine(Vertex3D p1, Vertex3D p2);
	/**
	 * Draws between two points.
	 * @param p1 first point.
	 * @param p2 second point.
	 */
	public void drawLine(Point3d p1, Point3d p2);
	
}
