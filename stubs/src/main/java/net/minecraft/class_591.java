// Stand-in for Minecraft 1.21.1's PlayerEntityModel (intermediary class_591): the player's body, drawn in the
// translucent entity layer of a skin. The stand-in draws no 3D: rendering it draws no vertices.
package net.minecraft;

public class class_591<T extends class_1309> {
    public class_591(class_630 root, boolean thinArms) {
    }

    /** getLayer(texture), from Model */
    public final class_1921 method_23500(class_2960 texture) {
        return class_1921.method_23580(texture);
    }

    /** render(matrices, vertices, light, overlay), from Model */
    public final void method_60879(class_4587 matrices, class_4588 vertices, int light, int overlay) {
    }
}
