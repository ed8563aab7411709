// Stand-in for Minecraft 1.21.1's EntityRenderer (intermediary class_897): the base of an entity's renderer; a renderer
// names the texture its entity wears, and render() draws the name tag alone (which the stand-in does not draw).
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected class_897(class_5617.class_5618 context) {
    }

    /** render(entity, yaw, tickDelta, matrices, vertexConsumers, light) */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }

    /** getTexture(entity) */
    public abstract class_2960 method_3931(T entity);
}
