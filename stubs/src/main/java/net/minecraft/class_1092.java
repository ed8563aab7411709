// Stand-in for Minecraft 1.21.1's BakedModelManager (intermediary class_1092): the baked models by id, loaded when the
// client starts. Fabric's model loading plugins run then: each model a plugin adds whose JSON the resources hold is
// baked under the fabric_resource variant of its id. The stand-in bakes no geometry, so such a model is a full block
// (one quad a side). Any other id gives the missing model (no quads).
package net.minecraft;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.impl.client.model.loading.ModelLoadingPluginManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_1092 {
    private static final class_1087 MISSING = (state, face, random) -> List.of();
    private static final class_1087 BLOCK = (state, face, random) -> face == null ? List.of() : List.of(side(face));
    private final Map<class_1091, class_1087> models = new ConcurrentHashMap<>();

    public class_1092() {
        ClassLoader resources = Thread.currentThread().getContextClassLoader();
        for (ModelLoadingPlugin plugin : ModelLoadingPluginManager.PLUGINS) {
            plugin.onInitializeModelLoader(ids -> {
                for (class_2960 id : ids) {
                    if (resources.getResource("assets/" + id.method_12836() + "/models/" + id.method_12832() + ".json") != null) {
                        models.put(new class_1091(id, "fabric_resource"), BLOCK);
                    }
                }
            });
        }
    }

    /** getModel(id) */
    public class_1087 method_4742(class_1091 id) {
        return models.getOrDefault(id, MISSING);
    }

    /** The quad on one side of a block, with the texture's corners (u, v) from 0 to 1. */
    private static class_777 side(class_2350 face) {
        int axis = face.offsetX != 0 ? 0 : face.offsetY != 0 ? 1 : 2;
        float plane = face.offsetX + face.offsetY + face.offsetZ > 0 ? 1 : 0;
        int[][] corners = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};
        float[] data = new float[20];
        for (int i = 0; i < 4; i++) {
            data[i * 5 + axis] = plane;
            data[i * 5 + (axis + 1) % 3] = corners[i][0];
            data[i * 5 + (axis + 2) % 3] = corners[i][1];
            data[i * 5 + 3] = corners[i][0];
            data[i * 5 + 4] = corners[i][1];
        }
        return new class_777(data, face);
    }
}
