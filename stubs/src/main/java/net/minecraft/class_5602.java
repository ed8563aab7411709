// Stand-in for Minecraft 1.21.1's EntityModelLayers (intermediary class_5602): the game's entity model layers.
package net.minecraft;

public class class_5602 {
    /** PLAYER */
    public static final class_5601 field_27577 = new class_5601(class_2960.method_60654("player"), "main");
}
