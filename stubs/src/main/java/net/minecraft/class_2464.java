// Stand-in for Minecraft 1.21.1's BlockRenderType (intermediary class_2464): how a block is drawn.
package net.minecraft;

public enum class_2464 {
    field_11455, // INVISIBLE: nothing but its block entity's renderer
    field_11458  // MODEL: its block model
}
