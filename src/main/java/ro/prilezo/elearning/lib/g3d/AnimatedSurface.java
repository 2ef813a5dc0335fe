/*
 * Builds a Java 3D triangle-strip surface over a rectangular grid whose heights come from an
 * AnimatedSurfaceData sample matrix. The constructors check their input, size the point, normal
 * and optional texture arrays from the data's resolution, then buildGeometry lays out a flat grid
 * and hands it to Java 3D by reference. The strip arrays hold the same Point3d and Vector3f
 * objects as the grid, so calling update makes Java 3D run updateData, which writes the current
 * samples into the z coordinates and recomputes the inner normals without rebuilding anything. The
 * sample matrix is shared with the data object, so a model can change it between update calls.
 */
package ro.prilezo.elearning.lib.g3d;

import java.util.Arrays;

import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.GeometryUpdater;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TriangleStripArray;
import javax.vecmath.Color3b;
import javax.vecmath.Point3d;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

/**
 * 
 * Animated surface shape.
 * 
 */
public class AnimatedSurface
extends Shape3D
implements GeometryUpdater {
	/**
	 * Data that feeds the shape.
	 */
	private AnimatedSurfaceData data = null;
	/**
	 * The entire geometry.
	 */
	private GeometryArray geometry = null;
	/**
	 * Vertices for java3D geometries.
	 */
	private Point3d[][] points = null;
	/**
	 * Normals for the graphic objects.
	 */
	private Vector3f[][] normals = null;
	/**
	 * Coordinates for a texture mapping.
	 */
	private TexCoord2f[][] textureCoordinates = null;
	/**
	 * Colors
	 */
	private Color3b[] colors = null;
	
	/**
	 *
	 * Creates a new animated surface from a sample matrix and a range.
	 * @param samples matrix of samples.
	 * @param range min_x, max_x, min_y, max_y.
	 * 
	 */
	public AnimatedSurface(
		double[][] samples,
		double[] range
	) {
		// Delegates with no texture coordinates allocated.
		this(samples, range, false);
	}
	
	public AnimatedSurface(
		AnimatedSurfaceData data
	) {
		// Delegates with no texture coordinates allocated.
		this(data, false);
	}
	
	/**
	 *
	 * Creates a new animated surface from a sample matrix and a range.
	 * @param samples matrix of samples.
	 * @param range min_x, max_x, min_y, max_y.
	 * @param allocateTexture whether texture coordinates are allocated.
	 * 
	 */
	public AnimatedSurface(
		double[][] samples,
		double[] range,
		boolean allocateTexture
	) {
		super();
		// Only the row count is checked here; AnimatedSurfaceData's constructor also rejects a
		// null or short first row and NaN or infinite bounds.
		if(samples == null || samples.length < 2) {
			throw
				new IllegalArgumentException(
					"Null vector or too less samples "
				);
		}
		if(range == null) {
			throw new IllegalArgumentException("Null range"); 			
		}
		if(range.length != 4) {
			throw new IllegalArgumentException(
				"range must have size of 4:  min_x, max_x, min_y, max_y.");
		}
		// The matrix is kept as given, not copied, so the caller and the surface share it; the
		// grid resolution comes from its dimensions and range only sets the bounds.
		data =
			new AnimatedSurfaceData(samples, range[0], range[1], range[2], range[3]);
		points = new Point3d[data.getResolutionX()][data.getResolutionY()];
		normals = new Vector3f[data.getResolutionX()][data.getResolutionY()];
		if(allocateTexture) {
			textureCoordinates = new TexCoord2f[data.getResolutionX()][data.getResolutionY()];	
		}
		buildGeometry();		
	}
	
	public AnimatedSurface(
		AnimatedSurfaceData data,
		boolean allocateTexture
	) {
		super();
		if(data == null) {
			throw new IllegalArgumentException("Null data to represent");
		}
		// The given data object is kept and shared with the caller.
		this.data = data;
		points = new Point3d[this.data.getResolutionX()][this.data.getResolutionY()];
		normals = new Vector3f[this.data.getResolutionX()][this.data.getResolutionY()];
		if(allocateTexture) {
			textureCoordinates = new TexCoord2f[this.data.getResolutionX()][this.data.getResolutionY()];	
		}
		buildGeometry();
	}

	/**
	 * build the geometry pattern.
	 */
	public void buildGeometry() {
		// Build the grid points
		double min_x = data.getMinX();
		double max_x = data.getMaxX();
		double min_y = data.getMinY();
		double max_y = data.getMaxY();
		
		// Step is extent divided by resolution minus one: a range of -1 to 1 with 5 samples gives
		// 0.5, placing points at -1, -0.5, 0, 0.5 and 1, so the last point lands on the maximum.
		double step_x = data.getGridStepX();
		double step_y = data.getGridStepY();
		
		int divs_x = data.getResolutionX();
		int divs_y = data.getResolutionY();
		
		for(int i=0;i<divs_x;i++) {
			for(int j=0;j<divs_y;j++) {
				// Heights start at zero; samples reach the points only when update runs.
				points[i][j] = new Point3d(min_x+i*step_x, min_y+j*step_y, 0.0);
			}
		}
		
		if(textureCoordinates != null) {
			for(int i=0;i<divs_x;i++) {
				for(int j=0;j<divs_y;j++) {
					// Example: divs_x = 5 gives u = 0, 0.25, 0.5, 0.75, 1.
					textureCoordinates[i][j] = new TexCoord2f(
						(float)i/(float)(divs_x-1),
						(float)j/(float)(divs_y-1)
					);
				}
			}
		}
			
		for(int i=0;i<divs_x;i++) {
			for(int j=0;j<divs_y;j++) {
				normals[i][j] = new Vector3f();
			}
		}
		// Fill the margin of normals
		for(int i=0;i<divs_x;i++) {
			// Border cells point to the neighbouring inner normal object instead of a copy, so
			// they follow every recomputation. Rows are done first, then columns, so each corner
			// ends up sharing the diagonal inner normal, for example normals[0][0] with
			// normals[1][1].
			normals[i][0] = normals[i][1];
			normals[i][divs_y-1] = normals[i][divs_y-2];
		}
		
		for(int i=0;i<divs_y;i++) {
			normals[0][i] = normals[1][i];
			normals[divs_x-1][i] = normals[divs_x-2][i];
		}
		
		/// Compute the strips
		Point3d[] strips = null;
		Vector3f[] stripsNormals = null;
		TexCoord2f[] stripsTextureCoordinates = null;
		// One strip per pair of neighbouring x rows, zigzagging between row i and row i+1 along j;
		// a 3 by 4 grid gives 2 strips of 8 vertices, 16 in total.
		int strip_count = divs_x-1;
		int vertexts_per_strip = 2*divs_y;
		int[] vertex_count = new int[strip_count];
		
		Arrays.fill(vertex_count, vertexts_per_strip);
		
		strips = new Point3d[strip_count*vertexts_per_strip];
		stripsNormals = new Vector3f[strip_count*vertexts_per_strip];
		if(textureCoordinates != null) {
			stripsTextureCoordinates = new TexCoord2f[strip_count*vertexts_per_strip];
		}
		int r_index = 0;
			for(int i=0;i<strip_count;i++)
				for(int j=0;j<divs_y;j++) {
					// The strips hold the grid's own objects, which is what lets updateGeometry
					// reach the rendered vertices.
					strips[r_index] = points[i][j];
					stripsNormals[r_index] = normals[i][j];
					if(textureCoordinates != null) {
						stripsTextureCoordinates[r_index] = textureCoordinates[i][j];
					}
					r_index++;

					strips[r_index] = points[i+1][j];
					stripsNormals[r_index] = normals[i+1][j];
					if(textureCoordinates != null) {
						stripsTextureCoordinates[r_index] = textureCoordinates[i+1][j];
					}
					r_index++;
				}
		if(textureCoordinates != null) {
			// One texture coordinate set is declared and the one-entry map is all zeros, so every
			// texture unit reads set 0.
			geometry =
				new TriangleStripArray(
					strips.length,
					GeometryArray.COORDINATES
					| GeometryArray.NORMALS 
					| GeometryArray.TEXTURE_COORDINATE_2
					| GeometryArray.BY_REFERENCE,
					1,
					new int[1],
					vertex_count					
				);
		} else {
			geometry =
				new TriangleStripArray(
					strips.length,
					GeometryArray.COORDINATES
					| GeometryArray.NORMALS
					| GeometryArray.BY_REFERENCE,
					vertex_count
				);		
		}
		// Without this capability Java 3D refuses updateData on the live geometry.
		geometry.setCapability(GeometryArray.ALLOW_REF_DATA_WRITE);
		geometry.setCoordRef3d(strips);
		geometry.setNormalRef3f(stripsNormals);
		if(textureCoordinates != null) {
			geometry.setTexCoordRef2f(0, stripsTextureCoordinates);
		}
		this.setGeometry(geometry);
	}
			

	/**
	 * Returns the live grid; changing these points changes the rendered shape.
	 */
	public Point3d[][] getPoints() {
		return points;
	}

	/**
	 * Copies the samples into the vertices and recomputes the inner normals.
	 */
	private void updateGeometry() {
		double[][] samples = data.shareSamples();
		
		int divs_x = data.getResolutionX();
		int divs_y = data.getResolutionY();
		// coordinates
		for(int i=0;i<divs_x;i++)
			for(int j=0;j<divs_y;j++) {
				points[i][j].z = samples[i][j];
			}
		// normals
		double step_x = data.getGridStepX();
		double step_y = data.getGridStepY();
		int minor_div_x = divs_x - 1;
		int minor_div_y = divs_y - 1;
		// Only inner cells are computed, from 1 to resolution minus 2; border cells share these
		// objects.
		for(int i=1;i<minor_div_x;i++)
			for(int j=1;j<minor_div_y;j++) {
				// Each component is half the central height difference; with a height rise of 1
				// across the x neighbours, no change along y and steps of 0.5, the vector is (0.5,
				// 0, 0.5), normalized to about (0.707, 0, 0.707).
				normals[i][j].x = (float)(points[i+1][j].z - points[i-1][j].z)/2;
				normals[i][j].y = (float)(points[i][j+1].z - points[i][j-1].z)/2;
				normals[i][j].z = (float)(step_x + step_y)/2;
				normals[i][j].normalize();
			}
	}

	public void updateData(Geometry geom) {
		updateGeometry();
	}

	public void update() {
		// Java 3D calls back updateData on this shape when it is safe to write the by-reference
		// arrays.
		geometry.updateData(this);		
	}

	public AnimatedSurfaceData getData() {
		return data;
	}

	public double[][] getSamples() {
		return data.shareSamples();
	}

	
}
