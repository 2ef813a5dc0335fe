/*
 * Draws a sampled surface with Java 3D in immediate mode, textured from an offscreen image that
 * subclasses paint into. init stores the data, builds the AnimatedSurface, a canvas whose
 * automatic renderer is stopped, the lights, the view transform and a line overlay, then builds
 * the texture chain. renderNow sets up the graphics context on its first call, then draws the
 * surface and overlay under the current transform and swaps buffers. requestTextureUpdate sends
 * the image's Graphics2D to updateTexture, and requestSurfaceUpdate runs updateSurface before the
 * surface rebuilds itself.
 */
package ro.prilezo.elearning.lib.g3d;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.WritableRaster;
import java.io.FileOutputStream;

import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.GraphicsContext3D;
import javax.media.j3d.ImageComponent;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.ImageComponent2D.Updater;
import javax.media.j3d.Light;
import javax.media.j3d.Material;
import javax.media.j3d.Texture;
import javax.media.j3d.Texture2D;
import javax.media.j3d.TextureAttributes;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransparencyAttributes;
import javax.swing.JPanel;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

public abstract class TexturedSurfacePlotter3d extends JPanel
{
  protected Canvas3D canvas = null;
  /**
   * Stays null until the first renderNow; once set, it shows the lights, background and appearance
   * are already attached, so they are added only once.
   */
  private GraphicsContext3D gc = null;
  protected Transform3D transform = new Transform3D();
  protected SimpleUniverse universe = null;
  protected AnimatedSurface surface = null;
  private double[] range;
  /**
   * Null until init runs; renderNow returns without drawing while it is null.
   */
  private double[][] samples;
  protected Light light1, light2;
  Appearance surfaceAppearance;

  /**
   * The 256 defaults are replaced by init's arguments before any texture object is created.
   */
  int textureWidth = 256;
  int textureHeight = 256;

  private TextureAttributes textureAttributes = null;
  private Texture2D texture = null;
  private BufferedImage bufferedTextureImage = null;
  private ImageComponent2D textureComponent = null;

  protected DefaultLineGraphics3D lineGraphics3D;
  protected Material material;

  /**
   * Must be called before renderNow or either request method, since those use the canvas, surface,
   * appearance and texture component made here.
   */
  public void init(final double[][] samples, final double[] range,
                   final int textureWidth, final int textureHeight)
  {
    this.samples = samples;
    this.range = range;
    this.textureWidth = textureWidth;
    this.textureHeight = textureHeight;

    surface = new AnimatedSurface(samples, range, true);

    GraphicsConfiguration config = SimpleUniverse.getPreferredConfiguration();
    canvas = new Canvas3D(config);
    // With the renderer stopped, frames appear only when renderNow draws through the
    // GraphicsContext3D and calls swap.
    canvas.stopRenderer();
    universe = new SimpleUniverse(canvas);
    universe.getViewingPlatform().setNominalViewingTransform();

    // The model sits at z = -50 (see initTransform), well inside a back clip distance of 300.
    setBackClipDistance(300);
    canvas.getView().setFieldOfView(Math.PI / 12);
    setLayout(new BorderLayout());
    add(canvas, BorderLayout.CENTER);

    initLights();
    initTransform();
    lineGraphics3D = new DefaultLineGraphics3D(3);
    lineGraphics3D.setColor(new Color3f(1f, 1f, 0));
    initStuff();
  }

  public void setBackClipDistance(int dist)
  {
    canvas.getView().setBackClipDistance(dist);
  }

  protected void initLights()
  {
    light1 = new DirectionalLight(new Color3f(1f, 1f, 1f),//Color 
          new Vector3f(0f, -1f, -3f));//Direction
    light2 = new DirectionalLight(new Color3f(1f, 1f, 1f),//Color 
          new Vector3f(0f, 1f, 3f));//Direction
  }

  /**
   * Each mul composes on the right, so a point is rotated about Z first, then about X by -60
   * degrees, and is translated last.
   */
  protected void initTransform()
  {
    transform.setTranslation(new Vector3d(0, 0, -50));
    Transform3D rot1 = new Transform3D();
    rot1.rotX(-Math.PI / 3);
    Transform3D rot2 = new Transform3D();
    rot2.rotZ(1.3707963267948966);
    transform.mul(rot1);
    transform.mul(rot2);
  }

  /**
   * Reads textureAttributes, material and texture, so it must run after their init methods;
   * MODULATE lets the lit material colour scale the texture colour.
   */
  private void initSurfaceAppearance()
  {
    TransparencyAttributes ta = new TransparencyAttributes(
        TransparencyAttributes.NICEST, .4f);
    surfaceAppearance = new Appearance();
    surfaceAppearance.setTextureAttributes(textureAttributes);
    surfaceAppearance.setMaterial(material);
    surfaceAppearance.setTexture(texture);

    surfaceAppearance.setTransparencyAttributes(ta);
  }

  private void initStuff()
  {
    // Order matters: the image must exist before the component that wraps it, and the component
    // before the texture that uses it.
    initTextureAttributes();
    initMaterial();
    initBufferedImage();
    initTextureComponent();
    initTexture();
    initSurfaceAppearance();
  }

  private void initTexture()
  {
    texture = new Texture2D(Texture.BASE_LEVEL, Texture.RGB,
          textureWidth, textureHeight);
    texture.setMinFilter(Texture.NICEST);
    texture.setMagFilter(Texture.NICEST);
    texture.setImage(0, textureComponent);
    texture.setEnable(true);
  }

  private void initTextureComponent()
  {
    // The component wraps bufferedTextureImage by reference, so what updateTexture draws into that
    // image becomes the texture data.
    textureComponent = new ImageComponent2D(ImageComponent.FORMAT_RGB,
          bufferedTextureImage, true, false);

  }

  private void initBufferedImage()
  {
    ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_sRGB);
    int nBits[] = {8, 8, 8};
    // Three 8-bit bands with no alpha give a byte RGB layout that matches FORMAT_RGB.
    ComponentColorModel colorModel = new ComponentColorModel(cs, nBits,
          false, false, Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
    WritableRaster raster = colorModel.createCompatibleWritableRaster(
          textureWidth, textureHeight);
    bufferedTextureImage = new BufferedImage(colorModel, raster,
          false, null);

    // initial placeholder pattern
    Graphics2D g = (Graphics2D) bufferedTextureImage.getGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, textureWidth, textureHeight);
    g.setColor(Color.green);
    g.setStroke(new BasicStroke(2));
    g.setRenderingHint(
          java.awt.RenderingHints.KEY_ANTIALIASING,
          java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
    // With a width of 256 this marks x = 0, 20, ..., 240: 13 short segments along the top row.
    for (int x = 0; x < textureWidth; x += 20)
    {
      g.drawLine(x, 0, x + 1, 0);
    }
  }

  protected void initMaterial()
  {
    material = new Material();
    material.setAmbientColor(0.0f, 0.0f, 0.0f);
    material.setDiffuseColor(1.0f, 1.0f, 1.0f);
    material.setSpecularColor(1.0f, 1.0f, 1.0f);
    material.setLightingEnable(true);
    material.setEmissiveColor(0f, 0f, 0f);
  }

  private void initTextureAttributes()
  {
    textureAttributes = new TextureAttributes();
    textureAttributes.setPerspectiveCorrectionMode(TextureAttributes.NICEST);
    textureAttributes.setTextureMode(TextureAttributes.MODULATE);
  }

  /**
   * Each call makes a new Texture2D bound to the same component and puts it on the appearance; the
   * updater ignores the region passed and gives updateTexture the whole image.
   */
  public void requestTextureUpdate()
  {
    initTexture();
    surfaceAppearance.setTexture(texture);
    textureComponent.updateData(textureUpdater, 0, 0, textureComponent.getWidth(),
          textureComponent.getHeight());
  }

  public void requestSurfaceUpdate()
  {
    // The subclass changes the data first, so that surface.update rebuilds from the new values.
    updateSurface();
    surface.update();
  }

  public void renderNow()
  {
    if (samples == null)
    {
      return;
    }
    if (gc == null)
    {
      gc = canvas.getGraphicsContext3D();
      gc.addLight(light1);
      gc.addLight(light2);
      gc.setBackground(new Background(1, 1, 1));

      surface.setAppearance(surfaceAppearance);
    }
    // The transform is read on every frame, so changes made through getTransform or setTransform
    // show on the next call.
    gc.setModelTransform(transform);
    gc.clear();
    gc.draw(surface);
    // The overlay is drawn after the surface, under the same model transform.
    lineGraphics3D.draw(gc);
    canvas.swap();
  }

  /**
   * Gets a Graphics2D on the texture's backing image and runs inside the component's updateData.
   */
  protected abstract void updateTexture(final Graphics2D g2d);
  protected abstract void updateSurface();

  // rendering is done explicitly through renderNow()
  public void paintComponent(Graphics g)
  {
  }

  //********* INTERNAL STUFF *********
  private TextureUpdater textureUpdater = new TextureUpdater();
  private class TextureUpdater implements Updater
  {
    TextureUpdater(){ };

    public void updateData(ImageComponent2D imageComponent,
                           int x, int y, int width, int height)
    {
      updateTexture((Graphics2D) imageComponent.getImage().getGraphics());
    }
  }

  int dumpedImageCount = 0;
  /**
   * Writes the image as a JPEG whose name carries a counter raised on each call; any failure is
   * only printed.
   */
  private void dumpImage(BufferedImage img)
  {

    try
    {
      FileOutputStream ofs = new FileOutputStream(
            new StringBuffer("c:/bi").append(dumpedImageCount++).append(".jpg").toString());
      JPEGImageEncoder enc =
            JPEGCodec.createJPEGEncoder(ofs, JPEGCodec.getDefaultJPEGEncodeParam(img));
      enc.encode(img);
      ofs.close();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public Transform3D getTransform()
  {
    // Returns the live object, not a copy, so changing it alters later renders.
    return transform;
  }

  public void setTransform(Transform3D transform3D)
  {
    // Keeps the caller's object itself.
    transform = transform3D;
  }
}
