// Stand-in for Cobblemon 1.7's StrongBattleAI: the skilled AI (skill 1..5). Without Showdown's battle state there
// is no damage to weigh, so it chooses as the random AI does and keeps its skill level.
package com.cobblemon.mod.common.battles.ai;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.ai.BattleAI;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.ShowdownActionResponse;
import com.cobblemon.mod.common.battles.ShowdownMoveset;

public class StrongBattleAI implements BattleAI {
    private final int skill;

    public StrongBattleAI(int skill) {
        this.skill = skill;
    }

    public int getSkill() {
        return skill;
    }

    @Override
    public ShowdownActionResponse choose(ActiveBattlePokemon activeBattlePokemon, PokemonBattle battle, BattleSide aiSide,
                                         ShowdownMoveset moveset, boolean forceSwitch) {
        return RandomBattleAI.pick(activeBattlePokemon, battle, aiSide, moveset, forceSwitch, null);
    }
}
