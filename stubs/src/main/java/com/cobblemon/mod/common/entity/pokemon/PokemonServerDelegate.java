// Stand-in for Cobblemon 1.7's PokemonServerDelegate: the server side of a Pokémon entity; here it makes the
// entity's death drops (from its drop table; without one nothing, Cobblemon's species drop data not being shipped).
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.api.drop.DropTable;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;

public class PokemonServerDelegate {
    public PokemonEntity entity;
    /** Every stack this entity has dropped on death, in order. */
    public final List<class_1799> droppedItems = new ArrayList<>();

    public void initialize(PokemonEntity entity) {
        this.entity = entity;
    }

    /** Drops what the entity's drop table gives. */
    public void doDeathDrops() {
        DropTable drops = entity.getDrops();
        if (drops != null) {
            droppedItems.addAll(drops.drop());
        }
    }
}
