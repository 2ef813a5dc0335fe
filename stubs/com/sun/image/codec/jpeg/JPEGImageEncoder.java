/*
 * Stand-in for the com.sun.image.codec.jpeg package, which left the JDK: only what
 * TexturedSurfacePlotter3d.dumpImage calls. The encoding itself is handed on to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Writes images as JPEG to the stream it was created for.
 */
public interface JPEGImageEncoder {
	public void encode(BufferedImage image) throws IOException;
}
