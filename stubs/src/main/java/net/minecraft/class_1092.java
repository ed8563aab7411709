// Stand-in for Minecraft 1.21.1's BakedModelManager (intermediary class_1092): the baked models by id; models are
// not loaded from resources, the host adds any it wants drawn, and an unknown id gives the missing model (no quads).
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_1092 {
    private static final class_1087 MISSING = (state, face, random) -> List.of();
    private final Map<class_1091, class_1087> models = new ConcurrentHashMap<>();

    public void put(class_1091 id, class_1087 model) {
        models.put(id, model);
    }

    /** getModel(id) */
    public class_1087 method_4742(class_1091 id) {
        return models.getOrDefault(id, MISSING);
    }
}
