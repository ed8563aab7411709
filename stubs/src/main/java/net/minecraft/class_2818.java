// Stand-in for Minecraft 1.21.1's WorldChunk (intermediary class_2818): a 16x16 column of a world, by chunk x and z.
package net.minecraft;

public record class_2818(class_1937 world, int chunkX, int chunkZ) {
}
