package ro.prilezo.elearning.lib.g3d;

import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.GeometryUpdater;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TriangleStripArray;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * Shape3D whose strip geometry uses the caller's arrays directly. Changes made through getPoints()
 * or getNormals() are drawn only after update() is called.
 */
public class QuadStripObject extends Shape3D implements GeometryUpdater  {
   private GeometryArray geometry = null;
   private Point3f[] points = null;
   private Vector3f[] normals = null;
   private int[] pointsPerObject = null;
   
   
   
   /**
    * Creates a QuadStripObject
    * @param points must be same length as normals
    * @param normals the normals of points
    * @param pointsPerObject how many points form a surface
    */
   public QuadStripObject(Point3f[] points, Vector3f[] normals, int[] pointsPerObject) {
      if (points == null || normals == null || pointsPerObject == null )
         throw new IllegalArgumentException("null points or null normals or null pointsPerObject");
      
      if (points.length != normals.length )
         throw new IllegalArgumentException("Different length: points[] and normals[]");
      
      // The arrays are kept as given, so later changes by the caller also reach the geometry on
      // the next update().
      this.points = points;
      this.normals = normals;
      this.pointsPerObject = pointsPerObject;
      buildGeometry();
   }
   
   /**
    * Creates a QuadStripObject
    * @param points the points of the strips
    * @param centerLocation used only to compute the normals of points
    * @param pointsPerObject how many points form a surface
    */
   public QuadStripObject(Point3f[] points, Point3f centerLocation,  int[] pointsPerObject) {
      if (points == null || pointsPerObject == null )
         throw new IllegalArgumentException("null points or null pointsPerObject");
      
      // A null center is treated as the origin, so each normal points from the origin to its
      // point.
      if (centerLocation == null)  centerLocation = new Point3f(0,0,0);
     
      this.points = points;
      this.normals = new Vector3f[points.length];
      this.pointsPerObject = pointsPerObject;
      for (int i=0; i < points.length; ++i) {
         normals[i] = new Vector3f(points[i].x - centerLocation.x,points[i].y - centerLocation.y,
                  points[i].z - centerLocation.z);
         // A point equal to centerLocation gives a zero-length vector, and normalizing it yields
         // NaN components.
         normals[i].normalize();
      }
      buildGeometry();
   }
   
   /**
    * TriangleStripArray needs each strip count to be at least 3, and their sum must not exceed
    * points.length.
    */
   private void buildGeometry()  {
      // Create geometry for stripe, referencing the points and normals arrays
      geometry = new TriangleStripArray(points.length,
            GeometryArray.COORDINATES | GeometryArray.NORMALS | GeometryArray.BY_REFERENCE,
            pointsPerObject);   
      
      // Without this capability, updateData() cannot be called once the geometry is live or
      // compiled.
      geometry.setCapability(GeometryArray.ALLOW_REF_DATA_WRITE);
     
      // Assign coordinates and normals to geometry
      geometry.setCoordRef3f(points);
      geometry.setNormalRef3f(normals);
      setGeometry(geometry);
   }
   
    /**
     * The arrays are edited in place before update(), so there is nothing to write here. The call
     * only marks the referenced data as changed.
     */
    public void updateData(Geometry geom) {
       
    } 
   
   
    
    /**
     * Updates changes made to 
     * getPoints() or to
     * getNormals() 
     *
     */
    public void update() {
       geometry.updateData(this);
    }
    
   public Point3f[] getPoints() {
      return points;
   }   
   
   public Vector3f[] getNormals() {
      return normals;
   }
 
   
   /**
    * Fills p with the 20 strip points of a parallelepiped of size dx, dy, dz
    * centered in the origin. If p is null or does not have 20 elements a new
    * array is created; null elements are replaced by new points.
    * 
    * @param dx size along the X axis
    * @param dy size along the Y axis
    * @param dz size along the Z axis
    * @param p array to fill, may be null
    * @return the filled array
    */
   public static Point3f[] buildParalelipiped(float dx, float dy, float dz, Point3f[] p) {
      
      
      float x = dx/2;
      float y = dy/2;
      float z = dz/2;
      
      // A matching array is reused, and only its null slots get new points.
      if (p==null || p.length != 20)
         p = new Point3f[20];
      for (int i=0; i < p.length; ++i)
         if  (p[i] == null) 
            p[i] = new Point3f();
      
      // Points 0-9 form one strip around the four faces parallel to Y. Points 8 and 9 repeat 0 and
      // 1 to close it. With dx = 2, x = 1 and the corners lie at ±1.
      p[0].set(-x, -y, -z);
      p[1].set(-x, +y, -z);
      
      p[2].set(+x, -y, -z);
      p[3].set(+x, +y, -z);
      p[4].set(+x, -y, +z);
      p[5].set(+x, +y, +z);
      p[6].set(-x, -y, +z);
      p[7].set(-x, +y, +z);
            
      p[8].set(-x, -y, -z);
      p[9].set(-x, +y, -z);
      p[10].set(-x, -y, -z);
      p[11].set(+x, -y, -z);

      // Points 12-15 make the +Y face and 16-19 the -Y face.
      p[12].set(-x, +y, -z);
      p[13].set(+x, +y, -z);
      p[14].set(-x, +y, +z);
      p[15].set(+x, +y, +z);
      
      p[16].set(-x, -y, +z);
      p[17].set(+x, -y, +z);
      p[18].set(-x, -y, -z);
      p[19].set(+x, -y, -z);
      
      return p;
   }
}
