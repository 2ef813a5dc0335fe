/*
 * Draws a flat strip in the z = 0 plane, split along x into one quad per pair of neighbouring
 * samples. Each vertex is coloured by its sample, so the colour blends across each quad. A sample
 * sets only the brightness, while hue and saturation come from the base colour. The sample array
 * is kept as passed; after its values change, updateGradients makes Java 3D call updateData, which
 * rewrites the referenced colour objects in place.
 */
package ro.prilezo.elearning.physics.interference;

import java.awt.Color;

import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.GeometryUpdater;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3b;
import javax.vecmath.Point3d;

public class
GradientJ3D extends
    Shape3D implements GeometryUpdater {
  /**
   * Needs at least two entries, since n samples give n - 1 quads.
   */
  private double[] sharedSamples = null;

  private Point3d[] rects = null;
  private Color3b[] colors = null;

  private Color baseColor = Color.WHITE;
  /**
   * Filled by setBaseColor.
   */
  private float[] baseColorHSB = new float[3]; //The color expressed in HSB space of floats

  /**
   * Scales every sample before it is used as brightness.
   */
  private double luminanceMultiplier = 1.0;

  private GeometryArray geometry = null;

  public GradientJ3D(double[] sharedSamples, double geomMinX, double geomMaxX, double geomHeight) {
    if (sharedSamples != null &&
        sharedSamples.length >= 2){
      this.sharedSamples = sharedSamples;
      buildUpGeometry(geomMinX, geomMaxX, geomHeight);
      // Colours were already computed in buildUpGeometry. A base colour takes effect on the
      // vertices at the next updateGradients call, and the same holds for later setBaseColor and
      // setLuminanceMultiplier calls.
      this.setBaseColor(Color.WHITE);
    } else
      throw new IllegalArgumentException ("Null vector or too less samples ");
  }

  private void buildUpGeometry(double geomMinX, double geomMaxX, double geomHeight) {

    int sampleLen = sharedSamples.length;
    int numRects = sampleLen - 1;
    // Example: 5 samples over x from -1 to 1 with height -2 give 4 quads, each 0.5 wide, spanning
    // y from -1 to 1.
    double halfHeight = Math.abs((geomHeight) / 2);
    //Build up the geometry
    rects = new Point3d[4 * numRects];
    double ox = (geomMaxX - geomMinX) / numRects;
    double minX = geomMinX;
    double maxX = -1 ;
    int cornerIx = 0;
    for (int i = 0; i < numRects; i ++) {
      maxX = minX + ox;
      // Corner order is left-bottom, right-bottom, right-top, left-top; adjustColors relies on
      // this order.
      rects[cornerIx ++] = new Point3d(minX, -halfHeight, 0);
      rects[cornerIx ++] = new Point3d (maxX, -halfHeight, 0);
      rects[cornerIx ++] = new Point3d (maxX, halfHeight, 0 );
      rects[cornerIx ++] = new Point3d (minX, halfHeight, 0 );
      minX = maxX;
    }
    geometry = new QuadArray(rects.length,
                             GeometryArray.COORDINATES | GeometryArray.COLOR_3| GeometryArray.BY_REFERENCE);
    geometry.setCapability (GeometryArray.ALLOW_COLOR_WRITE);
    geometry.setCapability (GeometryArray.ALLOW_REF_DATA_WRITE);
    geometry.setCoordRef3d (rects);
    //Extract colors from the stored samples
    colors = new Color3b [4 * numRects];
    adjustColors();
    geometry.setColorRef3b (colors);
    this.setGeometry (geometry);
  }

  /**
   * Writes into resultHere and creates it only when null, so repeated updates reuse the same
   * Color3b objects. An index outside the samples leaves the colour untouched. Example: multiplier
   * 2 and sample 0.3 give brightness 0.6; brightness is capped at 1 but not raised from below.
   */
  private Color3b colorValForSample(int sampleIx, Color3b resultHere) {

    if (resultHere == null) {
      resultHere = new Color3b();
    }
    if (sampleIx >= 0  &&
        sharedSamples != null &&
        sampleIx < sharedSamples.length) {

      //The hue and saturation are stored (remain the same), the brightness (sample value) changes!!!
      float val = (float) (luminanceMultiplier * sharedSamples[sampleIx]);
      if (val > 1) val = 1;

      int col = Color.HSBtoRGB (baseColorHSB[0], baseColorHSB[1], val);

      // HSBtoRGB packs the colour as 0xRRGGBB in the low 24 bits; each channel is shifted down and
      // kept as a byte.
      resultHere.x =  (byte)((col & 0x00FF0000) >> 16);
      resultHere.y = (byte)((col & 0x0000FF00) >> 8);
      resultHere.z = (byte)((col & 0x000000FF));

    }
    return resultHere;
  }

  public void setLuminanceMultiplier(double luminance) {
    this.luminanceMultiplier = luminance;
  }

  protected void adjustColors() {
    //There are four vertices for each rectangle. 4 is the stride.
    final int stride = 4;

    int numRects = rects.length/stride;
    int cornerIx = 0;

    for (int i  = 0; i < numRects; i++) {

      // Left vertices (0 and 3) take sample i and right vertices (1 and 2) take sample i + 1, so
      // neighbouring quads share the colour at their common edge.
      colors[cornerIx] = colorValForSample(i, colors[cornerIx]); cornerIx++;
      colors[cornerIx] = colorValForSample(i + 1, colors[cornerIx]); cornerIx++;
      colors[cornerIx] = colorValForSample(i + 1, colors[cornerIx]); cornerIx++;

      colors[cornerIx] = colorValForSample(i, colors[cornerIx]); cornerIx++;
    }
  }

  public void setBaseColor(Color col) {
    this.baseColor = col;
    Color.RGBtoHSB (baseColor.getRed (), baseColor.getGreen (), baseColor.getBlue (), baseColorHSB);
  }
  public Color getBaseColor() {
    return baseColor;
  }

  /**
   * Call this after changing the samples or the colour settings; the callback relies on
   * ALLOW_REF_DATA_WRITE, set in buildUpGeometry.
   */
  public void updateGradients() {
    geometry.updateData(this);
  }
  public void updateData(Geometry geom) {

    adjustColors();
  }
}
