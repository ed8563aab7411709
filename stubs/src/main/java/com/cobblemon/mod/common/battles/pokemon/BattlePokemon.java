// Stand-in for Cobblemon 1.7's BattlePokemon: a Pokémon taking part in a battle: the original, the Pokémon the
// battle acts on (a battle clone or the original), and what to do with its entity when the battle ends.
package com.cobblemon.mod.common.battles.pokemon;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.properties.BattleCloneProperty;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BattlePokemon {
    public static final Companion Companion = new Companion();

    private final Pokemon originalPokemon;
    private final Pokemon effectedPokemon;
    private final Function1<PokemonEntity, Unit> postBattleEntityOperation;
    private BattleActor actor;

    public BattlePokemon(Pokemon originalPokemon, Pokemon effectedPokemon, Function1<PokemonEntity, Unit> postBattleEntityOperation) {
        this.originalPokemon = originalPokemon;
        this.effectedPokemon = effectedPokemon;
        this.postBattleEntityOperation = postBattleEntityOperation;
    }

    public Pokemon getOriginalPokemon() {
        return originalPokemon;
    }

    public Pokemon getEffectedPokemon() {
        return effectedPokemon;
    }

    public Function1<PokemonEntity, Unit> getPostBattleEntityOperation() {
        return postBattleEntityOperation;
    }

    public UUID getUuid() {
        return effectedPokemon.getUuid();
    }

    public PokemonEntity getEntity() {
        return effectedPokemon.getEntity();
    }

    public BattleActor getActor() {
        if (actor == null) {
            throw new IllegalStateException("actor of " + this + " has not been initialized");
        }
        return actor;
    }

    public void setActor(BattleActor actor) {
        this.actor = actor;
    }

    @Override
    public String toString() {
        return effectedPokemon.getSpecies().getName() + " " + getUuid();
    }

    public static final class Companion {
        private Companion() {
        }

        /** A battle Pokémon that battles with a battle clone, so that the original is left as it was. */
        public BattlePokemon safeCopyOf(Pokemon pokemon) {
            Pokemon clone = pokemon.clone(true, null);
            BattleCloneProperty.INSTANCE.isBattleClone().apply(clone);
            return new BattlePokemon(pokemon, clone, entity -> Unit.INSTANCE);
        }
    }
}
