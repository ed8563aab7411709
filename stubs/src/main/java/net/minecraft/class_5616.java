// Stand-in for Minecraft 1.21.1's BlockEntityRendererFactories (intermediary class_5616): the renderer factory per
// block entity type; the host makes the renderers from them.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5616 {
    private static final Map<class_2591<?>, class_5614<?>> FACTORIES = new LinkedHashMap<>();

    /** register(type, factory) */
    public static synchronized <T extends class_2586> void method_32144(class_2591<? extends T> type, class_5614<T> factory) {
        FACTORIES.put(type, factory);
    }

    /** The host: one renderer per registered block entity type. */
    public static synchronized Map<class_2591<?>, class_827<?>> createAll(class_5614.class_5615 context) {
        Map<class_2591<?>, class_827<?>> renderers = new LinkedHashMap<>();
        FACTORIES.forEach((type, factory) -> renderers.put(type, factory.method_32143(context)));
        return renderers;
    }
}
