/*
 * Stand-in for the com.sun.image.codec.jpeg package, which left the JDK: only what
 * TexturedSurfacePlotter3d.dumpImage calls. The encoding itself is handed on to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Creates JPEG encoders and their default settings.
 */
public class JPEGCodec {
	public static JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image) {
		return new JPEGEncodeParam(image);
	}

	public static JPEGImageEncoder createJPEGEncoder(final OutputStream out, JPEGEncodeParam param) {
		return new JPEGImageEncoder() {
			public void encode(BufferedImage image) throws IOException {
				if (!ImageIO.write(image, "jpg", out))
					throw new IOException("No JPEG writer for this image");
			}
		};
	}
}
