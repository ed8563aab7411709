package battle.tower;

import battle.tower.entity.BattleTowerTrainerEntity;
import battle.tower.platform.RegistryHelper;

import java.util.function.Supplier;

import net.minecraft.class_1299;
import net.minecraft.class_1311;

/**
 * Entity registration for Battle Tower.
 */
public class BattleTowerEntities {

    public static Supplier<class_1299<BattleTowerTrainerEntity>> BATTLE_TOWER_TRAINER;

    public static void init() {
        // The trainer NPC that stands at the terminal or in the arena
        BATTLE_TOWER_TRAINER = RegistryHelper.registerEntity("battle_tower_trainer",
            () -> class_1299.class_1300.method_5903(BattleTowerTrainerEntity::new, class_1311.field_17715)
                .method_17687(0.6f, 1.8f)
                .method_5905("battle_tower_trainer")
        );

        BattleTower.LOGGER.info("Battle Tower entities registered");
    }
}
