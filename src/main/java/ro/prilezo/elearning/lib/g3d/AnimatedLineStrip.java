package ro.prilezo.elearning.lib.g3d;

import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.GeometryUpdater;
import javax.media.j3d.LineStripArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

/**
 *
 * Animated line-strip shape.
 * 
 */
public class AnimatedLineStrip
extends Shape3D
implements GeometryUpdater {
	/**
	 * Data that feeds the shape.
	 */
	private AnimatedLineStripData data = null;
	/**
	 * The entire geometry.
	 */
	private GeometryArray geometry = null;
	/**
	 * Vertices for java3D geometries.
	 */
	private Point3d[] points = null;
	/**
	 * Normals for the graphic objects.
	 */
	private Vector3f[] normals = null;
	/** Number of vertices in each strip. */
	private int[] countPerStrip;
	
	/**
	 *
	 * Creates a new animated line strip from the given vertices.
	 * @param vertexArray vertices of the strips.
	 * @param countPerStrip number of vertices in each strip.
	 * 
	 */
	public AnimatedLineStrip(Point3d[] vertexArray, int[] countPerStrip) {
		super();
		// At least two vertices are required. countPerStrip is passed to LineStripArray unchecked.
		if(vertexArray == null || vertexArray.length < 2) {
			throw
				new IllegalArgumentException(
					"Null vector or too less samples "
				);
		}
		points = vertexArray;
		normals = new Vector3f[vertexArray.length];
		this.countPerStrip = countPerStrip;
		// The samples start as a copy of the vertex z values. Later edits to them reach the points
		// only through update().
		double[] samples = new double[vertexArray.length];
		for(int i=0;i<vertexArray.length;i++) {
			samples[i] = vertexArray[i].z;
		}
		data = new AnimatedLineStripData(samples);
		buildGeometry();		
	}

	/**
	 * build the geometry pattern.
	 */
	public void buildGeometry() {
		int count = points.length;
		for(int i=0;i<count;i++) {
			// Line strips have no faces, so every vertex gets the same fixed normal.
			normals[i] = new Vector3f(0,0,-1);
		}
		geometry =
			new LineStripArray(
					points.length,
					GeometryArray.COORDINATES
					| GeometryArray.NORMALS
					| GeometryArray.BY_REFERENCE,
				countPerStrip
			);
		geometry.setCapability(GeometryArray.ALLOW_REF_DATA_WRITE);
		// The geometry is by reference, so these arrays are the drawn data: changing points[i].z
		// moves the line.
		geometry.setCoordRef3d(points);
		geometry.setNormalRef3f(normals);
		this.setGeometry(geometry);
	}
			

	public Point3d[] getPoints() {
		return points;
	}

	/**
	 * Copies the samples into the z coordinates of the vertices.
	 */
	private void updateGeometry() {
		double[] samples = data.shareSamples();
		for(int i=0;i<points.length;i++) {
			points[i].z = samples[i];
		}
	}

	/**
	 * Java 3D calls this back from geometry.updateData, where by-reference data may be modified.
	 */
	public void updateData(Geometry geom) {
		updateGeometry();
	}

	public void update() {
		geometry.updateData(this);		
	}

	public AnimatedLineStripData getData() {
		return data;
	}

	public double[] getSamples() {
		return data.shareSamples();
	}

	
}
