// Stand-in for Minecraft 1.21.1's BlockEntityRendererFactory (intermediary class_5614): makes a block entity renderer.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    /** create(context) */
    class_827<T> method_32143(class_5615 context);

    /** BlockEntityRendererFactory.Context: what renderers are made with (nothing the stand-in draws with) */
    class class_5615 {
        public class_5615() {
        }
    }
}
