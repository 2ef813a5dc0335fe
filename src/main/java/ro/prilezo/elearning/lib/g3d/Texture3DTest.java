/*
 * Applet that shows a 16 by 16 by 16 RGB 3D texture on two crossing quads that spin together
 * around the Y axis. One quad gets explicit 3D texture coordinates. The other gets them generated
 * from its own vertex positions, so both should show the same color field. The constructor first
 * prints the canvas capabilities. It then builds the scene graph and makes it live through a
 * SimpleUniverse. main hosts the applet in a 256 by 256 frame.
 */
package ro.prilezo.elearning.lib.g3d;

import com.sun.j3d.utils.applet.MainFrame;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.GraphicsConfiguration;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;
import java.util.Map;

import javax.media.j3d.Alpha;
import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.ImageComponent;
import javax.media.j3d.ImageComponent3D;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.QuadArray;
import javax.media.j3d.RotationInterpolator;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TexCoordGeneration;
import javax.media.j3d.Texture;
import javax.media.j3d.Texture3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector4f;

public class Texture3DTest extends Applet {
    public BranchGroup createSceneGraph() {
        // Create the root of the branch graph
        BranchGroup objRoot = new BranchGroup();

        // Orient shape so that viewpoint can see it
        TransformGroup objOrient = new TransformGroup();
        Transform3D orient = new Transform3D();
        // Sets a uniform scale of 0.5 and a translation of -0.25 along X.
        orient.set(new Vector3d(-0.25, -0.0, -0.0), 0.5d);
        objOrient.setTransform(orient);
        objRoot.addChild(objOrient);

        // Rotate the shape
        TransformGroup objTrans = new TransformGroup();
        // The RotationInterpolator rewrites this transform every frame after the graph is live and
        // compiled; without this capability that write is not allowed.
        objTrans.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        objOrient.addChild(objTrans);

        // Create 3D Image
        int width = 16, height = 16, depth = 16;
        ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_sRGB);
        int[] nBits = {8, 8, 8};
        // Three 8-bit bands with no alpha in a byte buffer, so each pixel takes three consecutive
        // bytes in red, green, blue order.
        ComponentColorModel colorModel = new ComponentColorModel(cs, nBits,
                false, false, Transparency.OPAQUE,
                DataBuffer.TYPE_BYTE);
        WritableRaster raster = colorModel.createCompatibleWritableRaster(width,
                height);
        // bImage wraps the raster itself, so writing into byteData changes what bImage holds.
        BufferedImage bImage =
                new BufferedImage(colorModel, raster,
                false, null);

        // Get the byte buffer of the image
        byte[] byteData = ((DataBufferByte) raster.getDataBuffer()).getData();

        // This component is by-copy by default, so each set call below stores the current pixels
        // of bImage. That is why one 16 by 16 image can be reused for every slice.
        ImageComponent3D pArray =
                new ImageComponent3D(ImageComponent.FORMAT_RGB,
                width, height, depth);
        // Generate 3D texture image data
        for (int k = 0; k < depth; k++) {
            for (int j = 0; j < height; j++) {
                for (int i = 0; i < width; i++) {
                    // s, t and r run from 0 to 15/16 in steps of 1/16.
                    double s = (double) i / (double) width;
                    double t = (double) j / (double) height;
                    double r = (double) k / (double) depth;

                    // Flips s so red falls along X. At i = 0, s = 1.0 and 255.0 casts to byte -1,
                    // whose bits are 0xFF, full red. At i = 8, s = 0.5 and 127.5 gives 127.
                    s = 1.0 - s;

                    // Color gradient along each of the 3 dimensions
                    int index = (j * width + i) * 3;
                    byteData[index] = (byte) (255.0 * s);
                    byteData[index + 1] = (byte) (255.0 * t);
                    byteData[index + 2] = (byte) (255.0 * r);
                }
            }
            // Set the data for frame k
            pArray.set(k, bImage);
        }
        // BASE_LEVEL means only mipmap level 0 is supplied, which is why only image 0 is set.
        Texture3D tex = new Texture3D(Texture.BASE_LEVEL,
                Texture.RGB, width, height, depth);
        tex.setImage(0, pArray);
        tex.setEnable(true);
        // Linear filtering samples between neighbouring texels on the base level, blending the
        // coarse 16-step gradient.
        tex.setMinFilter(Texture.BASE_LEVEL_LINEAR);
        tex.setMagFilter(Texture.BASE_LEVEL_LINEAR);
        // WRAP repeats the texture for any coordinate outside 0 to 1 on each of the three axes.
        tex.setBoundaryModeS(Texture.WRAP);
        tex.setBoundaryModeT(Texture.WRAP);
        tex.setBoundaryModeR(Texture.WRAP);

        // Disable culling and turn off lighting
        PolygonAttributes p = new PolygonAttributes();
        // Both faces must stay visible while the quads spin half a turn away from the viewer.
        p.setCullFace(PolygonAttributes.CULL_NONE);

        Material m = new Material();
        // Colors then come straight from the texture without light shading.
        m.setLightingEnable(false);


        // Create geometry
        Point3f[] coords = new Point3f[4];
        // This quad lies in the plane x = y and runs diagonally through the unit texture cube.
        coords[0] = new Point3f(0.0f, 0.0f, 0.0f);
        coords[1] = new Point3f(1.0f, 1.0f, 0.0f);
        coords[2] = new Point3f(1.0f, 1.0f, 1.0f);
        coords[3] = new Point3f(0.0f, 0.0f, 1.0f);

        // Create coord array for texture coordinates
        Point3f[] texCoords = new Point3f[4];
        // Texture coordinates equal the vertex positions, so each point samples the texture at its
        // own location.
        texCoords[0] = coords[0];
        texCoords[1] = coords[1];
        texCoords[2] = coords[2];
        texCoords[3] = coords[3];

        // Create geometry and apperance for texture coodinates
        QuadArray coordsSquare = new QuadArray(4, QuadArray.COORDINATES | QuadArray.TEXTURE_COORDINATE_3);

        coordsSquare.setCoordinates(0, coords);
        coordsSquare.setTextureCoordinates(0, texCoords);

        Appearance coordsAppearance = new Appearance();
        coordsAppearance.setTexture(tex);
        coordsAppearance.setMaterial(m);
        coordsAppearance.setPolygonAttributes(p);

        Shape3D coordsShape = new Shape3D(coordsSquare, coordsAppearance);
        objTrans.addChild(coordsShape);

        // Create coord array for texture generation
        Point3f[] genCoords = new Point3f[4];
        // This quad lies in the plane x + y = 1, crossing the first quad along its middle.
        genCoords[0] = new Point3f(1.0f, 0.0f, 0.0f);
        genCoords[1] = new Point3f(1.0f, 0.0f, 1.0f);
        genCoords[2] = new Point3f(0.0f, 1.0f, 1.0f);
        genCoords[3] = new Point3f(0.0f, 1.0f, 0.0f);

        // Create geometry and apperance for texture generation
        QuadArray genSquare = new QuadArray(4, QuadArray.COORDINATES);
        genSquare.setCoordinates(0, genCoords);

        // The default generation mode is object linear, and these planes give s = x, t = y, r = z.
        // This is the same mapping the first quad gets from explicit coordinates.
        TexCoordGeneration tg = new TexCoordGeneration();
        tg.setFormat(TexCoordGeneration.TEXTURE_COORDINATE_3);
        tg.setPlaneS(new Vector4f(1.0f, 0.0f, 0.0f, 0.0f));
        tg.setPlaneT(new Vector4f(0.0f, 1.0f, 0.0f, 0.0f));
        tg.setPlaneR(new Vector4f(0.0f, 0.0f, 1.0f, 0.0f));

        Appearance genAppearance = new Appearance();
        genAppearance.setTexture(tex);
        genAppearance.setTexCoordGeneration(tg);
        genAppearance.setMaterial(m);
        genAppearance.setPolygonAttributes(p);

        Shape3D genShape = new Shape3D(genSquare, genAppearance);
        objTrans.addChild(genShape);

        // Create the rotate behavior node
        BoundingSphere bounds =
                new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 100.0);
        // An identity axis transform makes the rotation axis the Y axis of objTrans.
        Transform3D yAxis = new Transform3D();

        // Loop count -1 repeats forever. Only the increasing phase is used, 4000 ms long, so one
        // full turn takes 4 seconds with no pauses.
        Alpha rotorAlpha = new Alpha(-1, Alpha.INCREASING_ENABLE,
                0, 0,
                4000, 0, 0,
                0, 0, 0);

        // Sweeps from 0 to 2π radians, a full revolution per alpha cycle.
        RotationInterpolator rotator =
                new RotationInterpolator(rotorAlpha, objTrans, yAxis,
                0.0f, (float) Math.PI * 2.0f);
        // The interpolator runs only while the viewer's activation region meets this sphere of
        // radius 100 around the origin.
        rotator.setSchedulingBounds(bounds);
        objTrans.addChild(rotator);

        // Compiling lets Java 3D optimize the branch; the capability set on objTrans keeps its
        // transform writable afterwards.
        objRoot.compile();

        return objRoot;
    }

    public Texture3DTest() {
        /*  Set the layout manager | The BorderLayout().
         *  Divide the area into five regions of five and place one component into each region
         */
        setLayout(new BorderLayout());
        GraphicsConfiguration config =
                SimpleUniverse.getPreferredConfiguration();

        // This canvas is both queried for capabilities and used below as the display surface.
        Canvas3D c = new Canvas3D(config);
        Map m = c.queryProperties();

        // Same capability printout as the standalone tool, written before any scene exists.
        System.out.println("doubleBufferAvailable: " + m.get("doubleBufferAvailable"));
        System.out.println("stereoAvailable: " + m.get("stereoAvailable"));
        System.out.println("sceneAntialiasingAvailable: " + m.get("sceneAntialiasingAvailable"));
        System.out.println("sceneAntialiasingNumPasses: " + m.get("sceneAntialiasingNumPasses"));
        System.out.println("texture3DAvailable: " + m.get("texture3DAvailable"));
        System.out.println("textureColorTableSize: " + m.get("textureColorTableSize"));
        System.out.println("textureLodRangeAvailable: " + m.get("textureLodRangeAvailable"));
        System.out.println("textureLodOffsetAvailable: " + m.get("textureLodOffsetAvailable"));
        System.out.println("textureWidthMax: " + m.get("textureWidthMax"));
        System.out.println("textureHeightMax: " + m.get("textureHeightMax"));
        System.out.println("textureBoundaryWidthMax: " + m.get("textureBoundaryWidthMax"));
        System.out.println("textureEnvCombineAvailable: " + m.get("textureEnvCombineAvailable"));
        System.out.println("textureCombineDot3Available: " + m.get("textureCombineDot3Available"));
        System.out.println("textureCombineSubtractAvailable: " + m.get("textureCombineSubtractAvailable"));
        System.out.println("textureUnitStateMax: " + m.get("textureUnitStateMax"));
        System.out.println("textureCubeMapAvailable: " + m.get("textureCubeMapAvailable"));
        System.out.println("textureDetailAvailable: " + m.get("textureDetailAvailable"));
        System.out.println("textureSharpenAvailable: " + m.get("textureSharpenAvailable"));
        System.out.println("textureFilter4Available: " + m.get("textureFilter4Available"));
        System.out.println("textureAnisotropicFilterDegreeMax: " + m.get("textureAnisotropicFilterDegreeMax"));
        System.out.println("compressedGeometry.majorVersionNumber: " + m.get("compressedGeometry.majorVersionNumber"));
        System.out.println("compressedGeometry.minorVersionNumber: " + m.get("compressedGeometry.minorVersionNumber"));
        System.out.println("compressedGeometry.minorMinorVersionNumber: " + m.get("compressedGeometry.minorMinorVersionNumber"));
        System.out.println("native.version: " + m.get("native.version"));

        // Add canvas3D to a centre of frame
        add("Center", c);



        // The scene graph is built and compiled before it is attached; addBranchGraph below makes
        // it live.
        BranchGroup scene = createSceneGraph();

        SimpleUniverse u = new SimpleUniverse(c);


        // This will move the ViewPlatform back a bit so the
        // objects in the scene can be viewed.
        u.getViewingPlatform().setNominalViewingTransform();

        // After this call the rotation behavior starts and the canvas begins rendering.
        u.addBranchGraph(scene);
    }

    public static void main(String[] args) {
        // MainFrame hosts the applet in a 256 by 256 window so it can run as an application.
        new MainFrame(new Texture3DTest(), 256, 256);
    }
}
