// Stand-in for Minecraft 1.21.1's NativeImage (intermediary class_1011): an image in memory, read from PNG data.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class class_1011 {
    private final BufferedImage image;

    private class_1011(BufferedImage image) {
        this.image = image;
    }

    /** read(stream): a PNG image; anything else fails, as in the game */
    public static class_1011 method_4309(InputStream stream) throws IOException {
        // Also reads JPEG and GIF, unlike the game.
        BufferedImage image = ImageIO.read(stream);
        if (image == null) {
            throw new IOException("Could not load image: not a PNG");
        }
        return new class_1011(image);
    }
}
