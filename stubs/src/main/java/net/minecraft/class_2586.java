// Stand-in for Minecraft 1.21.1's BlockEntity (intermediary class_2586): the data of one placed block; abstract, as
// in the game.
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    private final class_2338 pos;
    private final class_2680 cachedState;
    private class_1937 world;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.pos = pos;
        this.cachedState = state;
    }

    /** getType() */
    public class_2591<?> method_11017() {
        return type;
    }

    /** getPos() */
    public class_2338 method_11016() {
        return pos;
    }

    /** getCachedState() */
    public class_2680 method_11010() {
        return cachedState;
    }

    /** getWorld() */
    public class_1937 method_10997() {
        return world;
    }

    /** setWorld(world) */
    public void method_31662(class_1937 world) {
        this.world = world;
    }
}
