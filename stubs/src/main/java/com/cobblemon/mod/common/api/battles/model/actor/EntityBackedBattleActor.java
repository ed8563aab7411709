// Stand-in for Cobblemon 1.7's EntityBackedBattleActor: an actor standing for an entity in the world, whose
// Pokémon are sent out from where it stands when the battle opens.
package com.cobblemon.mod.common.api.battles.model.actor;

import net.minecraft.class_1297;
import net.minecraft.class_243;

public interface EntityBackedBattleActor<T extends class_1297> {
    T getEntity();

    /** Where the actor stands when the battle opens. */
    class_243 getInitialPos();
}
