// Stand-in for Minecraft 1.21.1's TextRenderer (intermediary class_327): measures text exactly as class_332 draws it,
// glyph by glyph in a java.awt monospaced font sized like the game's 9-pixel font; § formatting codes take no room.
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class class_327 {
    private static final int[] CODE_COLORS = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00,
            0xAAAAAA, 0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};
    /** fontHeight: the line height in GUI pixels */
    public final int field_2000 = 9;
    final Font plain;
    final Font bold;
    private final FontMetrics metrics;

    public class_327() {
        System.setProperty("java.awt.headless", "true");
        plain = new Font(Font.MONOSPACED, Font.PLAIN, 10);
        bold = plain.deriveFont(Font.BOLD);
        metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(plain);
    }

    /** One glyph to draw: its character, ARGB colour, style and x offset from the start of the text. */
    interface GlyphSink {
        void glyph(char c, int argb, boolean bold, boolean italic, int x);
    }

    /** Walks the text's glyphs with § codes applied (a colour code resets the styles, §r resets to the base colour); returns the width. */
    int layout(String text, int baseColor, GlyphSink sink) {
        int color = baseColor;
        boolean isBold = false;
        boolean italic = false;
        int x = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(++i));
                int index = "0123456789abcdef".indexOf(code);
                if (index >= 0) {
                    color = (baseColor & 0xFF000000) | CODE_COLORS[index];
                    isBold = italic = false;
                } else if (code == 'l') {
                    isBold = true;
                } else if (code == 'o') {
                    italic = true;
                } else if (code == 'r') {
                    color = baseColor;
                    isBold = italic = false;
                }
                continue;
            }
            if (sink != null) {
                sink.glyph(c, color, isBold, italic, x);
            }
            x += metrics.charWidth(c) + (isBold ? 1 : 0);
        }
        return x;
    }

    /** getWidth(string) */
    public int method_1727(String text) {
        return text == null ? 0 : layout(text, 0, null);
    }

    /** getWidth(stringVisitable) */
    public int method_27525(class_5348 text) {
        return method_1727(text instanceof class_2561 t ? legacy(t, "") : text.getString());
    }

    /** The text as a string with § codes for its formatting (colours before styles), siblings inheriting it. */
    static String legacy(class_2561 text, String inherited) {
        if (!(text instanceof class_5250 mutable)) {
            return inherited + text.getString();
        }
        StringBuilder codes = new StringBuilder(inherited);
        mutable.getFormatting().stream().filter(f -> f.method_532() != null).forEach(codes::append);
        mutable.getFormatting().stream().filter(f -> f.method_532() == null).forEach(codes::append);
        int siblingsLength = mutable.getSiblings().stream().mapToInt(sibling -> sibling.getString().length()).sum();
        String full = mutable.getString();
        StringBuilder out = new StringBuilder(codes).append(full, 0, full.length() - siblingsLength);
        for (class_2561 sibling : mutable.getSiblings()) {
            out.append("\u00a7r").append(legacy(sibling, codes.toString()));
        }
        return out.toString();
    }
}
