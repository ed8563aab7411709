// Stand-in for Minecraft 1.21.1's BlockEntityProvider (intermediary class_2343): a block that has a block entity.
package net.minecraft;

public interface class_2343 {
    /** createBlockEntity(pos, state) */
    class_2586 method_10123(class_2338 pos, class_2680 state);
}
