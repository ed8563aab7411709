// Stand-in for Minecraft 1.21.1's DrawContext (intermediary class_332): draws a screen into a java.awt BufferedImage
// (fills, borders, gradients, text, items as labelled boxes, textures as grey boxes) through its matrix stack and
// scissor, at guiScale image pixels per GUI pixel, so the frame can be saved as a PNG.
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;
import javax.imageio.ImageIO;
import org.joml.Matrix4f;

public class class_332 {
    private static final class_327 LABEL_FONT = new class_327();
    private final BufferedImage image;
    private final Graphics2D g;
    private final int guiScale;
    private final class_4587 matrices = new class_4587();
    private final Deque<Rectangle> scissors = new ArrayDeque<>();

    /** A frame of width x height GUI pixels; the image is guiScale times larger. */
    public class_332(int width, int height, int guiScale) {
        this.guiScale = guiScale;
        this.image = new BufferedImage(width * guiScale, height * guiScale, BufferedImage.TYPE_INT_ARGB);
        this.g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setComposite(AlphaComposite.SrcOver);
    }

    public BufferedImage image() {
        return image;
    }

    /** Writes the frame as a PNG file. */
    public void save(Path png) throws IOException {
        if (png.getParent() != null) {
            Files.createDirectories(png.getParent());
        }
        ImageIO.write(image, "png", png.toFile());
    }

    /** Sets the clip and the transform (GUI scale, then the matrix stack's top) for the next drawing. */
    private Graphics2D prepare() {
        g.setTransform(new AffineTransform());
        Rectangle clip = scissors.peek();
        g.setClip(clip == null ? null : new Rectangle(clip.x * guiScale, clip.y * guiScale, clip.width * guiScale, clip.height * guiScale));
        g.scale(guiScale, guiScale);
        Matrix4f m = matrices.method_23760().method_23761();
        g.transform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        return g;
    }

    private static Color color(int argb) {
        return new Color(argb, true);
    }

    /** getMatrices() */
    public class_4587 method_51448() {
        return matrices;
    }

    /** fill(x1, y1, x2, y2, color): an ARGB rectangle, corners in either order */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        prepare().setColor(color(color));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** fillGradient(x1, y1, x2, y2, colorTop, colorBottom): a vertical gradient */
    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
        prepare().setPaint(new GradientPaint(0, Math.min(y1, y2), color(colorStart), 0, Math.max(y1, y2), color(colorEnd)));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** drawBorder(x, y, width, height, color): a one-pixel outline inside the box */
    public void method_49601(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /** drawText(textRenderer, text, x, y, color, shadow): returns the x after the text */
    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) {
            return x;
        }
        if ((color & 0xFC000000) == 0) {
            color |= 0xFF000000; // an RGB colour without alpha draws opaque
        }
        if (shadow) {
            drawGlyphs(font, text, x + 1, y + 1, color, true);
        }
        return x + drawGlyphs(font, text, x, y, color, false) + (shadow ? 1 : 0);
    }

    private int drawGlyphs(class_327 font, String text, int x, int y, int color, boolean shadow) {
        Graphics2D gr = prepare();
        return font.layout(text, color, (c, argb, bold, italic, dx) -> {
            if (shadow) {
                argb = (argb & 0xFF000000) | (argb >> 2 & 0x3F3F3F); // a quarter as bright
            }
            gr.setColor(color(argb));
            gr.setFont(bold ? font.bold : font.plain);
            gr.drawString(String.valueOf(c), x + dx, y + 7);
        });
    }

    /** drawText(textRenderer, text, x, y, color, shadow) for a Text, in its formatting: returns the x after the text */
    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(font, class_327.legacy(text, ""), x, y, color, shadow);
    }

    /** drawCenteredTextWithShadow(textRenderer, text, centerX, y, color) */
    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
        method_51433(font, text, centerX - font.method_1727(text) / 2, y, color, true);
    }

    /** enableScissor(x1, y1, x2, y2): later drawing is clipped to the box (and to any enclosing one) */
    public void method_44379(int x1, int y1, int x2, int y2) {
        Rectangle box = new Rectangle(x1, y1, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
        Rectangle outer = scissors.peek();
        scissors.push(outer == null ? box : box.intersection(outer));
    }

    /** disableScissor(): removes the last scissor box */
    public void method_44380() {
        if (scissors.isEmpty()) {
            throw new IllegalStateException("Scissor stack underflow");
        }
        scissors.pop();
    }

    /** drawTexture(texture, x, y, u, v, width, height, textureWidth, textureHeight): textures are not loaded, a grey box stands in */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        method_25294(x, y, x + width, y + height, 0xFF8B8B8B);
        method_49601(x, y, width, height, 0xFF555555);
    }

    /** drawItem(stack, x, y): a 16x16 box labelled with the item id's initials */
    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) {
            return;
        }
        String path = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
        StringBuilder initials = new StringBuilder();
        for (String word : path.split("_")) {
            if (!word.isEmpty() && initials.length() < 2) {
                initials.append(word.charAt(0));
            }
        }
        String label = (initials.length() < 2 ? path.substring(0, Math.min(2, path.length())) : initials.toString()).toUpperCase();
        method_25294(x, y, x + 16, y + 16, 0xFF6F6F6F);
        method_49601(x, y, 16, 16, 0xFF2B2B2B);
        method_51433(LABEL_FONT, label, x + 8 - LABEL_FONT.method_1727(label) / 2, y + 4, 0xFFFFFFFF, true);
    }
}
