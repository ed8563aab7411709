/*
 * Block entity for the holo battle tower block, keeping no state of its own beyond what the base
 * class stores.
 */
package battle.tower.block;

import battle.tower.BattleTowerBlocks;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;

public class HoloBattleTowerBlockEntity extends class_2586 {
    public HoloBattleTowerBlockEntity(class_2591<?> blockEntityType, class_2338 blockPos, class_2680 blockState) {
        super(blockEntityType, blockPos, blockState);
    }

    public HoloBattleTowerBlockEntity(class_2338 blockPos, class_2680 blockState) {
        // Looks up the registered holo tower block entity type on each construction, so the
        // registration must already have run before any instance is built.
        this(BattleTowerBlocks.HOLO_BATTLE_TOWER_BLOCK_ENTITY.get(), blockPos, blockState);
    }
}
