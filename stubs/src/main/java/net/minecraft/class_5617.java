// Stand-in for Minecraft 1.21.1's EntityRendererFactory (intermediary class_5617): makes an entity renderer.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    /** create(context) */
    class_897<T> method_32166(class_5618 context);

    /** EntityRendererFactory.Context: what renderers are made with: the game's model layers */
    class class_5618 {
        public class_5618() {
        }

        /** getPart(layer): the model parts baked from that layer */
        public class_630 method_32167(class_5601 layer) {
            return new class_630();
        }
    }
}
