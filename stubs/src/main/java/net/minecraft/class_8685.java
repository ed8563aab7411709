// Stand-in for Minecraft 1.21.1's SkinTextures (intermediary class_8685): a player's skin (the stand-in keeps no cape,
// elytra or arm width).
package net.minecraft;

/** comp_1626: texture() */
public record class_8685(class_2960 comp_1626) {
}
