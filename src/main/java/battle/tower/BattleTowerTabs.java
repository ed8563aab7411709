/*
 * Registers one creative tab under "battle_tower_tab", titled by the translation key
 * itemGroup.cobblemon_battle_tower. The holo battle tower item is both its icon and its only
 * entry. BattleTowerBlocks.init must have run before the tab builds its icon or entries, because
 * both call HOLO_BATTLE_TOWER_ITEM.get().
 */
package battle.tower;

import battle.tower.platform.RegistryHelper;

import java.util.function.Supplier;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

/**
 * Creative tab registration for Battle Tower.
 */
public class BattleTowerTabs {
    
    public static Supplier<class_1761> BATTLE_TOWER_TAB;
    
    public static void init() {
        BATTLE_TOWER_TAB = RegistryHelper.registerCreativeTab("battle_tower_tab",
            () -> class_1761.method_47307(class_1761.class_7915.field_41049, 0)
                .method_47321(class_2561.method_43471("itemGroup.cobblemon_battle_tower"))
                .method_47320(() -> new class_1799(BattleTowerBlocks.HOLO_BATTLE_TOWER_ITEM.get()))
                .method_47317((params, output) -> {
                    output.method_45421(BattleTowerBlocks.HOLO_BATTLE_TOWER_ITEM.get());
                })
                .method_47324()
        );
        
        BattleTower.LOGGER.info("Battle Tower creative tabs registered");
    }
}
