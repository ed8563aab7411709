/*
 * Immutable arena record holding an id, a dimension key, an anchor block position and a facing
 * direction.
 */
package battle.tower.battle;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_5321;

public record BattleArena(String id, class_5321<class_1937> dimension, class_2338 anchor, class_2350 facing) {
}
