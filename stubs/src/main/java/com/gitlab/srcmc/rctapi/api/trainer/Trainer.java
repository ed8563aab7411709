// Stand-in for Radical Cobblemon Trainers API's Trainer: a battle participant the battle manager makes an actor of.
package com.gitlab.srcmc.rctapi.api.trainer;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.battle.BattleRules;

import java.util.ArrayList;
import java.util.List;

public abstract class Trainer {
    public abstract BattleActor createActor(BattleFormat format, BattleRules rules);

    /** Battle clones of the Pokémon able to battle, at the format's level when the rules adjust this trainer's levels. */
    protected static List<BattlePokemon> battleTeam(Iterable<Pokemon> team, BattleFormat format, boolean adjustLevels) {
        List<BattlePokemon> battleTeam = new ArrayList<>();
        for (Pokemon pokemon : team) {
            if (pokemon == null || pokemon.isFainted()) {
                continue;
            }
            BattlePokemon battlePokemon = BattlePokemon.Companion.safeCopyOf(pokemon);
            if (adjustLevels && format.getAdjustLevel() > 0) {
                battlePokemon.getEffectedPokemon().setLevel(format.getAdjustLevel());
            }
            battleTeam.add(battlePokemon);
        }
        return battleTeam;
    }
}
