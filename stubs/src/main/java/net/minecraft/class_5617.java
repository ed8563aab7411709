// Stand-in for Minecraft 1.21.1's EntityRendererFactory (intermediary class_5617): makes an entity renderer.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    /** create(context) */
    class_897<T> method_32166(class_5618 context);

    /** EntityRendererFactory.Context: what renderers are made with (nothing the stand-in draws with) */
    class class_5618 {
        public class_5618() {
        }
    }
}
