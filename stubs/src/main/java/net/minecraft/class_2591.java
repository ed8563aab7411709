// Stand-in for Minecraft 1.21.1's BlockEntityType (intermediary class_2591): makes the block entities of some blocks.
package net.minecraft;

import java.util.Set;

public class class_2591<T extends class_2586> {
    private final class_5559<? extends T> factory;
    private final Set<class_2248> blocks;

    public class_2591(class_5559<? extends T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = Set.copyOf(blocks);
    }

    /** supports(state) */
    public boolean method_20526(class_2680 state) {
        return blocks.contains(state.method_26204());
    }

    /** instantiate(pos, state): null for a block this type does not carry */
    public T method_11032(class_2338 pos, class_2680 state) {
        return method_20526(state) ? factory.create(pos, state) : null;
    }

    /** BlockEntityType.BlockEntityFactory */
    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}
