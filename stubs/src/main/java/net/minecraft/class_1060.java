// Stand-in for Minecraft 1.21.1's TextureManager (intermediary class_1060): the client's textures by id.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new ConcurrentHashMap<>();

    /** registerTexture(id, texture): replaces any texture under that id */
    public void method_4616(class_2960 id, class_1044 texture) {
        textures.put(id, texture);
    }

    /** The host: the texture registered under an id, or null. */
    public class_1044 registered(class_2960 id) {
        return textures.get(id);
    }
}
