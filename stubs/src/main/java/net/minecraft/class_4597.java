// Stand-in for Minecraft 1.21.1's VertexConsumerProvider (intermediary class_4597): the vertex consumer for a layer.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /**
     * VertexConsumerProvider.Immediate, as a frame's entity vertex consumers: no 3D; it keeps the layers asked for, in
     * order, with the number of vertices drawn in each.
     */
    class class_4598 implements class_4597 {
        public final Map<class_1921, Integer> vertices = Collections.synchronizedMap(new LinkedHashMap<>());

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            vertices.putIfAbsent(layer, 0);
            return new class_4588() {
                @Override
                public class_4588 method_22912(float x, float y, float z) {
                    vertices.merge(layer, 1, Integer::sum);
                    return this;
                }

                @Override
                public class_4588 method_1336(int red, int green, int blue, int alpha) {
                    return this;
                }

                @Override
                public class_4588 method_22913(float u, float v) {
                    return this;
                }

                @Override
                public class_4588 method_60796(int u, int v) {
                    return this;
                }

                @Override
                public class_4588 method_22921(int u, int v) {
                    return this;
                }

                @Override
                public class_4588 method_22914(float x, float y, float z) {
                    return this;
                }
            };
        }
    }
}
