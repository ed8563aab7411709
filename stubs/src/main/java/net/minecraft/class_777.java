// Stand-in for Minecraft 1.21.1's BakedQuad (intermediary class_777): four vertices (x, y, z, u, v each) facing a side.
package net.minecraft;

public class class_777 {
    final float[] vertexData;
    final class_2350 face;

    public class_777(float[] vertexData, class_2350 face) {
        if (vertexData.length != 20) {
            throw new IllegalArgumentException("A quad has 4 vertices of x, y, z, u, v");
        }
        this.vertexData = vertexData.clone();
        this.face = face;
    }
}
