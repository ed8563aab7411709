// Stand-in for Minecraft 1.21.1's Formatting (intermediary class_124): the chat colours and styles the mod uses.
package net.minecraft;

/**
 * Only 13 of the game's 22 constants; ordinals differ.
 */
public enum class_124 {
    field_1079('4', 0xAA0000), // DARK_RED
    field_1061('c', 0xFF5555), // RED
    field_1065('6', 0xFFAA00), // GOLD
    field_1054('e', 0xFFFF55), // YELLOW
    field_1060('a', 0x55FF55), // GREEN
    field_1062('3', 0x00AAAA), // DARK_AQUA
    field_1075('b', 0x55FFFF), // AQUA
    field_1064('5', 0xAA00AA), // DARK_PURPLE
    field_1076('d', 0xFF55FF), // LIGHT_PURPLE
    field_1068('f', 0xFFFFFF), // WHITE
    field_1080('7', 0xAAAAAA), // GRAY
    field_1063('8', 0x555555), // DARK_GRAY
    field_1067('l', -1);       // BOLD

    private final char code;
    private final int color;

    class_124(char code, int color) {
        this.code = code;
        this.color = color;
    }

    /** getColorValue: the RGB colour, or null for a style such as bold. */
    public Integer method_532() {
        return color < 0 ? null : color;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
