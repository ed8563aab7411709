// Stand-in for Minecraft 1.21.1's ModelPart (intermediary class_630): the parts of a model baked from a model layer;
// the stand-in has no cuboids (no 3D).
package net.minecraft;

public final class class_630 {
    class_630() {
    }
}
