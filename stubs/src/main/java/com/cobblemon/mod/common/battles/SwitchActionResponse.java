// Stand-in for Cobblemon 1.7's SwitchActionResponse: switch the slot's Pokémon for another of the actor's.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;

import java.util.UUID;

public class SwitchActionResponse extends ShowdownActionResponse {
    private final UUID newPokemonId;

    public SwitchActionResponse(UUID newPokemonId) {
        this.newPokemonId = newPokemonId;
    }

    public UUID getNewPokemonId() {
        return newPokemonId;
    }

    @Override
    public String toShowdownString(BattleActor actor) {
        for (int i = 0; i < actor.getPokemonList().size(); i++) {
            if (actor.getPokemonList().get(i).getUuid().equals(newPokemonId)) {
                return "switch " + (i + 1);
            }
        }
        return "switch " + newPokemonId;
    }
}
