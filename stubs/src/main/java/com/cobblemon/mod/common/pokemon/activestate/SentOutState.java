// Stand-in for Cobblemon 1.7's SentOutState: the Pokémon is out in the world as the given entity.
package com.cobblemon.mod.common.pokemon.activestate;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

public class SentOutState extends PokemonState {
    private final PokemonEntity entity;

    public SentOutState(PokemonEntity entity) {
        this.entity = entity;
    }

    public PokemonEntity getEntity() {
        return entity;
    }
}
