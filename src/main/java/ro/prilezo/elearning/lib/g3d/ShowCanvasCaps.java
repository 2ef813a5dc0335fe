/*
 * Prints to standard output a fixed list of rendering capabilities that Java 3D reports for a
 * canvas on the preferred graphics configuration. A single Canvas3D is created only to be queried,
 * and its property map is read once. Each line is written as the key name, a colon and the value
 * found under that key.
 */
package ro.prilezo.elearning.lib.g3d;

import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.GraphicsConfiguration;
import java.util.Map;

import javax.media.j3d.Canvas3D;

public class ShowCanvasCaps  {
    
    public static void main(String[] args) {
        
        
        // SimpleUniverse picks the configuration that Java 3D prefers for the default screen, so
        // the values printed describe that setup.
        GraphicsConfiguration config =
            SimpleUniverse.getPreferredConfiguration();
        
        Canvas3D c = new Canvas3D(config);
        // Every capability below is read from this one map; the canvas is never added to a window
        // or rendered into.
        Map m = c.queryProperties();
        
        // When a key is absent, Map.get returns null and string concatenation prints the word
        // null, so missing entries show up rather than failing.
        System.out.println("doubleBufferAvailable: "+m.get("doubleBufferAvailable"));
        System.out.println("stereoAvailable: "+m.get("stereoAvailable"));
        System.out.println("sceneAntialiasingAvailable: "+m.get("sceneAntialiasingAvailable"));
        System.out.println("sceneAntialiasingNumPasses: "+m.get("sceneAntialiasingNumPasses"));
        System.out.println("texture3DAvailable: "+m.get("texture3DAvailable"));
        System.out.println("textureColorTableSize: "+m.get("textureColorTableSize"));
        System.out.println("textureLodRangeAvailable: "+m.get("textureLodRangeAvailable"));
        System.out.println("textureLodOffsetAvailable: "+m.get("textureLodOffsetAvailable"));
        System.out.println("textureWidthMax: "+m.get("textureWidthMax"));
        System.out.println("textureHeightMax: "+m.get("textureHeightMax"));
        System.out.println("textureBoundaryWidthMax: "+m.get("textureBoundaryWidthMax"));
        System.out.println("textureEnvCombineAvailable: "+m.get("textureEnvCombineAvailable"));
        System.out.println("textureCombineDot3Available: "+m.get("textureCombineDot3Available"));
        System.out.println("textureCombineSubtractAvailable: "+m.get("textureCombineSubtractAvailable"));
        System.out.println("textureUnitStateMax: "+m.get("textureUnitStateMax"));
        System.out.println("textureCubeMapAvailable: "+m.get("textureCubeMapAvailable"));
        System.out.println("textureDetailAvailable: "+m.get("textureDetailAvailable"));
        System.out.println("textureSharpenAvailable: "+m.get("textureSharpenAvailable"));
        System.out.println("textureFilter4Available: "+m.get("textureFilter4Available"));
        System.out.println("textureAnisotropicFilterDegreeMax: "+m.get("textureAnisotropicFilterDegreeMax"));
        // These three keys together give the compressed geometry version that the renderer
        // supports.
        System.out.println("compressedGeometry.majorVersionNumber: "+m.get("compressedGeometry.majorVersionNumber"));
        System.out.println("compressedGeometry.minorVersionNumber: "+m.get("compressedGeometry.minorVersionNumber"));
        System.out.println("compressedGeometry.minorMinorVersionNumber: "+m.get("compressedGeometry.minorMinorVersionNumber"));
        // Last key printed; the program then ends without showing any window.
        System.out.println("native.version: "+m.get("native.version"));
        

    }
}
