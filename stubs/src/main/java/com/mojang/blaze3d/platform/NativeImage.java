// Stand-in for the game's decoded image.
package com.mojang.blaze3d.platform;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class NativeImage {
    public static NativeImage read(InputStream in) throws IOException {
        if (ImageIO.read(in) == null) throw new IOException("Not an image");
        // Keeps no pixels, unlike the game's image, which holds the decoded data.
        return new NativeImage();
    }
}
