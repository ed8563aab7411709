// Stand-in for Minecraft 1.21.1's EntityRenderers (intermediary class_5619): the renderer factory per entity type;
// the host makes the renderers from them.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5619 {
    private static final Map<class_1299<?>, class_5617<?>> FACTORIES = new LinkedHashMap<>();

    /** register(type, factory) */
    public static synchronized <T extends class_1297> void method_32173(class_1299<? extends T> type, class_5617<T> factory) {
        FACTORIES.put(type, factory);
    }

    /** The host: one renderer per registered entity type. */
    public static synchronized Map<class_1299<?>, class_897<?>> createAll(class_5617.class_5618 context) {
        Map<class_1299<?>, class_897<?>> renderers = new LinkedHashMap<>();
        FACTORIES.forEach((type, factory) -> renderers.put(type, factory.method_32166(context)));
        return renderers;
    }
}
