// Stand-in for Cobblemon 1.7's ActiveBattlePokemon: one of an actor's slots on the field, the Pokémon in it and
// where in the world it is sent out.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import kotlin.Pair;

import net.minecraft.class_243;
import net.minecraft.class_3218;

public class ActiveBattlePokemon implements Targetable {
    private final BattleActor actor;
    private final int slot;
    private BattlePokemon battlePokemon;
    private BattlePokemon illusion;
    private Pair<class_3218, class_243> position;

    public ActiveBattlePokemon(BattleActor actor, int slot) {
        this.actor = actor;
        this.slot = slot;
    }

    public BattleActor getActor() {
        return actor;
    }

    public BattlePokemon getBattlePokemon() {
        return battlePokemon;
    }

    public void setBattlePokemon(BattlePokemon battlePokemon) {
        this.battlePokemon = battlePokemon;
    }

    public BattlePokemon getIllusion() {
        return illusion;
    }

    public void setIllusion(BattlePokemon illusion) {
        this.illusion = illusion;
    }

    public Pair<class_3218, class_243> getPosition() {
        return position;
    }

    public void setPosition(Pair<class_3218, class_243> position) {
        this.position = position;
    }

    @Override
    public String getPNX() {
        return actor.getShowdownId() + (char) ('a' + slot);
    }

    @Override
    public String toString() {
        return getPNX() + ": " + battlePokemon;
    }
}
