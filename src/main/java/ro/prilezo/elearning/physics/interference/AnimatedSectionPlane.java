/*
 * Draws one vertical rectangle as a Java 3D shape. Its bottom edge joins two points in the xy
 * plane, and it rises from z = -0.4 to the given height. The geometry is by reference, so the
 * corner points and the normal are mutable objects that updateGeometry rewrites in place from the
 * position and range arrays. The position array is kept as passed, so a caller can change its two
 * entries and then call update(), which makes Java 3D call back updateData while the new corners
 * are written.
 */
package ro.prilezo.elearning.physics.interference;

import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.GeometryUpdater;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

public class
AnimatedSectionPlane extends
    Shape3D implements GeometryUpdater {

  /**
   * Both constructors treat any orientation value other than ORIENTATION_X as ORIENTATION_Y.
   */
  public static final int ORIENTATION_X = 1;
  public static final int ORIENTATION_Y = 2;

  private int orientation = ORIENTATION_X;

  //[0][0]: (x, y, z), [0][1]
  //[1][0], [1][1]
  private double[] position = null;
  /**
   * Holds two entries, the smaller first when set by the first constructor: the extent along x for
   * ORIENTATION_X, or along y for ORIENTATION_Y.
   */
  private double[] range = null;

  private GeometryArray geometry = null;
  private Point3d[][] points = null;
  private Vector3f normal = null;
  /**
   * Top z of the rectangle; the bottom is fixed at -0.4.
   */
  private double height;

  public AnimatedSectionPlane (double[] position, double min_extension, double max_extension, double height, int orientation) {
    if (position != null &&
        position.length == 2) {
      if (Double.isNaN(min_extension) || Double.isInfinite(min_extension))
        throw new IllegalArgumentException ("Invalid min extension");
      if (Double.isNaN(max_extension) || Double.isInfinite(max_extension))
        throw new IllegalArgumentException ("Invalid max extension");
      if (Double.isNaN(height) || Double.isInfinite(height))
        throw new IllegalArgumentException ("Invalid height limit");

      // Swap so that range[0] <= range[1]; for example, min 1 and max -1 give range {-1, 1}.
      if (min_extension > max_extension) {
        double aux = min_extension;
        min_extension = max_extension;
        max_extension = aux;
      }

      this.position = position;
      range = new double[2];
      range[0] = min_extension;
      range[1] = max_extension;
      this.height = height;
      if (orientation == ORIENTATION_X)
        this.orientation = ORIENTATION_X;
      else
        this.orientation = ORIENTATION_Y;

      completeInitializations();
    } else
      throw new IllegalArgumentException ("Null vector or length != 2 ");

  }
  /**
   * range needs four entries: an ORIENTATION_X plane spans min_x..max_x, an ORIENTATION_Y plane
   * min_y..max_y. Unlike the other constructor, height is not checked for NaN or infinity here.
   */
  public AnimatedSectionPlane (double[] position, double[] range, double height, int orientation) {
    super();
    if (position != null &&
        position.length == 2) {
      if (range == null) throw new IllegalArgumentException("Null range");
      if (range.length != 4) throw new IllegalArgumentException("range must have size of 4:  min_x, max_x, min_y, max_y.");

      this.position = position;
      // For ORIENTATION_X the caller's four-entry array is kept and only its first two entries are
      // read; no min/max swap is done here.
      this.range = range;
      this.height = height;
      if (orientation == ORIENTATION_X)
        this.orientation = ORIENTATION_X;
      else {
        this.orientation = ORIENTATION_Y;
        this.range = new double[] {range[2], range[3]};
      }

      completeInitializations();
    } else
      throw new IllegalArgumentException ("Null vector or length != 2 ");

  }

  private void completeInitializations () {
      points = new Point3d[2][2];
      normal = new Vector3f ();

      buildGeometry ();
   }

  /**
   * Each call creates fresh corner points, a fresh normal and a new QuadArray, replacing the
   * shape's geometry. In points[i][j], i picks the end (0 reads range[0] and position[0], 1 reads
   * range[1] and position[1]) and j picks bottom (0) or top (1). The rect order walks
   * bottom-start, bottom-end, top-end, top-start around the quad.
   */
  public void buildGeometry() {
    //Build up the geometry
    Point3d[] rect = new Point3d[4];
    Vector3f[] rect_normals = new Vector3f[4];

    rect[0] = points[0][0] = new Point3d ();
    rect[1] = points[1][0] = new Point3d ();
    rect[2] = points[1][1] = new Point3d ();
    rect[3] = points[0][1] = new Point3d ();

    normal = new Vector3f ();
    // All four vertices share one Vector3f, so writing normal once sets every vertex normal.
    rect_normals[0] = normal;
    rect_normals[1] = normal;
    rect_normals[2] = normal;
    rect_normals[3] = normal;

    geometry = new QuadArray (rect.length, QuadArray.COORDINATES | QuadArray.NORMALS | QuadArray.BY_REFERENCE);
    // Required so that updateData can rewrite the referenced coordinate and normal arrays after
    // the shape is live.
    geometry.setCapability (GeometryArray.ALLOW_REF_DATA_WRITE);

        // Fills the new points before they are handed to the QuadArray, so the first frame already
        // has the right corners.
        updateGeometry();
        geometry.setCoordRef3d (rect);
        geometry.setNormalRef3f (rect_normals);
        this.setGeometry (geometry);
  }

  private void updateGeometry() {
    if (ORIENTATION_X == orientation) {
      points[0][0].x = range[0]; points[0][0].y = position[0]; points[0][0].z = -0.4;
      points[1][0].x = range[1]; points[1][0].y = position[1]; points[1][0].z = -0.4;
      points[1][1].x = range[1]; points[1][1].y = position[1]; points[1][1].z = height;
      points[0][1].x = range[0]; points[0][1].y = position[0]; points[0][1].z = height;
    } else {
      points[0][0].y = range[0]; points[0][0].x = position[0]; points[0][0].z = -0.4;
      points[1][0].y = range[1]; points[1][0].x = position[1]; points[1][0].z = -0.4;
      points[1][1].y = range[1]; points[1][1].x = position[1]; points[1][1].z = height;
      points[0][1].y = range[0]; points[0][1].x = position[0]; points[0][1].z = height;
    }
    // The normal is built from the two spans and then normalized; with position {0.8, 0.8} and
    // range {-1, 1} it is (0, 2, 1) before normalizing and about (0, 0.894, 0.447) after.
    normal.z = 1;
    normal.x = (float)(position[1] - position[0]);
    normal.y = (float) (range[1] - range[0]);
    normal.normalize ();
  }

  /**
   * Called by Java 3D from update(); the geom argument is not used because the fields already hold
   * the referenced arrays.
   */
  public void updateData(Geometry geom) {
    updateGeometry();
  }

  public void update() {
    geometry.updateData (this);
  }

}
