// Stand-in for Minecraft 1.21.1's AbstractTexture (intermediary class_1044): a texture the client can draw with.
package net.minecraft;

public abstract class class_1044 {
}
