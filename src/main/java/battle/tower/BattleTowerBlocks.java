/*
 * Registers the holo battle tower block, its placeable item and its block entity type through
 * RegistryHelper, keeping each as a supplier. init must run before anything calls get on these
 * fields. The item and block entity factories call HOLO_BATTLE_TOWER.get(), so the block has to be
 * registered first.
 */
package battle.tower;

import battle.tower.block.HoloBattleTowerBlock;
import battle.tower.block.HoloBattleTowerBlockEntity;
import battle.tower.platform.RegistryHelper;

import java.util.function.Supplier;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2591;
import net.minecraft.class_4970;

/**
 * Block registration for Battle Tower.
 */
public class BattleTowerBlocks {
    
    /**
     * Null until init runs; all three suppliers are registered under the same id,
     * "holo_battle_tower".
     */
    public static Supplier<class_2248> HOLO_BATTLE_TOWER;
    public static Supplier<class_1792> HOLO_BATTLE_TOWER_ITEM;
    public static Supplier<class_2591<HoloBattleTowerBlockEntity>> HOLO_BATTLE_TOWER_BLOCK_ENTITY;
    
    public static void init() {
        // Register the Holo Battle Tower block
        HOLO_BATTLE_TOWER = RegistryHelper.registerBlock("holo_battle_tower", 
            () -> new HoloBattleTowerBlock(class_4970.class_2251.method_9637()
                .method_9632(3.5f)
                .method_29292()
                .method_22488()
                .method_9631(state -> 8))
        );
        
        // Register the block item so it can be placed
        HOLO_BATTLE_TOWER_ITEM = RegistryHelper.registerItem("holo_battle_tower", 
            () -> new class_1747(HOLO_BATTLE_TOWER.get(), new class_1792.class_1793())
        );
        
        // Register the block entity
        HOLO_BATTLE_TOWER_BLOCK_ENTITY = RegistryHelper.registerBlockEntity("holo_battle_tower",
            () -> RegistryHelper.createBlockEntityType(
                HoloBattleTowerBlockEntity::new,
                HOLO_BATTLE_TOWER.get()
            )
        );
        
        // Logged once all three registrations have been requested.
        BattleTower.LOGGER.info("Battle Tower blocks registered");
    }
}
