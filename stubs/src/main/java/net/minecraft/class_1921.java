// Stand-in for Minecraft 1.21.1's RenderLayer (intermediary class_1921): a named layer that vertices are drawn in,
// with the texture it draws them with.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_1921 {
    private static final class_1921 TRANSLUCENT = new class_1921("translucent", class_2960.method_60654("textures/atlas/blocks.png"));
    private static final Map<class_2960, class_1921> ENTITY_TRANSLUCENT = new ConcurrentHashMap<>();
    private final String name;
    private final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    /** getTranslucent(): blocks, drawn with the block atlas */
    public static class_1921 method_23583() {
        return TRANSLUCENT;
    }

    /** getEntityTranslucent(texture): one layer per texture */
    public static class_1921 method_23580(class_2960 texture) {
        return ENTITY_TRANSLUCENT.computeIfAbsent(texture, t -> new class_1921("entity_translucent", t));
    }

    /** The texture the layer draws with. */
    public class_2960 texture() {
        return texture;
    }

    @Override
    public String toString() {
        return name + "[" + texture + "]";
    }
}
