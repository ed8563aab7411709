// Stand-in for Minecraft 1.21.1's EntityRenderer (intermediary class_897): the base of an entity's renderer; the
// stand-in draws no 3D, a renderer names the texture its entity wears.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected class_897(class_5617.class_5618 context) {
    }

    /** getTexture(entity) */
    public abstract class_2960 method_3931(T entity);
}
