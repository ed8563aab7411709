// Stand-in for Cobblemon 1.7's PokemonBattleActor: a wild Pokémon battling on its own, its moves chosen by a
// battle AI; it stands where its entity is.
package com.cobblemon.mod.common.battles.actor;

import com.cobblemon.mod.common.api.battles.model.actor.AIBattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor;
import com.cobblemon.mod.common.api.battles.model.ai.BattleAI;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_243;

public class PokemonBattleActor extends AIBattleActor implements EntityBackedBattleActor<PokemonEntity> {
    private final BattlePokemon pokemon;
    private final float fleeDistance;

    public PokemonBattleActor(UUID uuid, BattlePokemon pokemon, float fleeDistance, BattleAI artificialDecider) {
        super(uuid, List.of(pokemon), artificialDecider);
        this.pokemon = pokemon;
        this.fleeDistance = fleeDistance;
    }

    @Override
    public ActorType getType() {
        return ActorType.WILD;
    }

    public BattlePokemon getPokemon() {
        return pokemon;
    }

    public float getFleeDistance() {
        return fleeDistance;
    }

    @Override
    public PokemonEntity getEntity() {
        return pokemon.getEntity();
    }

    /** Where the wild Pokémon's entity is. */
    @Override
    public class_243 getInitialPos() {
        PokemonEntity entity = getEntity();
        return entity != null ? entity.method_19538() : null;
    }
}
