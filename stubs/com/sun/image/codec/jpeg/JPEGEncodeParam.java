/*
 * Stand-in for the com.sun.image.codec.jpeg package, which left the JDK: only what
 * TexturedSurfacePlotter3d.dumpImage calls. The encoding itself is handed on to javax.imageio.
 */
package com.sun.image.codec.jpeg;

/**
 * The encoding settings for one image; the image itself is all that is kept.
 */
public class JPEGEncodeParam {
	java.awt.image.BufferedImage image;

	JPEGEncodeParam(java.awt.image.BufferedImage image) {
		this.image = image;
	}
}
