// Stand-in for Minecraft 1.21.1's VertexConsumer (intermediary class_4588): takes vertices one attribute at a time;
// quad() feeds a baked quad's four vertices through the pose's matrices.
package net.minecraft;

import org.joml.Vector3f;

public interface class_4588 {
    /** vertex(x, y, z) */
    class_4588 method_22912(float x, float y, float z);

    /** color(red, green, blue, alpha) */
    class_4588 method_1336(int red, int green, int blue, int alpha);

    /** texture(u, v) */
    class_4588 method_22913(float u, float v);

    /** overlay(u, v) */
    class_4588 method_60796(int u, int v);

    /** light(u, v) */
    class_4588 method_22921(int u, int v);

    /** normal(x, y, z) */
    class_4588 method_22914(float x, float y, float z);

    /** quad(entry, quad, red, green, blue, alpha, light, overlay) */
    default void method_22919(class_4587.class_4665 entry, class_777 quad, float red, float green, float blue, float alpha, int light, int overlay) {
        Vector3f normal = entry.method_23762().transform(new Vector3f(quad.face.offsetX, quad.face.offsetY, quad.face.offsetZ));
        float[] v = quad.vertexData;
        for (int i = 0; i < 4; i++) {
            Vector3f pos = entry.method_23761().transformPosition(v[i * 5], v[i * 5 + 1], v[i * 5 + 2], new Vector3f());
            method_22912(pos.x, pos.y, pos.z)
                    .method_1336((int) (red * 255), (int) (green * 255), (int) (blue * 255), (int) (alpha * 255))
                    .method_22913(v[i * 5 + 3], v[i * 5 + 4])
                    .method_60796(overlay & 0xFFFF, overlay >>> 16)
                    .method_22921(light & 0xFFFF, light >>> 16)
                    .method_22914(normal.x, normal.y, normal.z);
        }
    }
}
