// Stand-in for Radical Cobblemon Trainers API's RCTBattleAI: the trainer AI. Without Showdown's battle state there
// is nothing to weigh its biases against: it picks a random usable move and uses the gimmick it is offered
// (terastallize, else dynamax), or switches when it must.
package com.gitlab.srcmc.rctapi.api.ai;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.ai.BattleAI;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.ShowdownActionResponse;
import com.cobblemon.mod.common.battles.ShowdownMoveset;
import com.cobblemon.mod.common.battles.ai.RandomBattleAI;
import com.gitlab.srcmc.rctapi.api.ai.config.RCTBattleAIConfig;

public class RCTBattleAI implements BattleAI {
    private final RCTBattleAIConfig config;

    public RCTBattleAI(RCTBattleAIConfig config) {
        this.config = config;
    }

    public RCTBattleAIConfig getConfig() {
        return config;
    }

    @Override
    public ShowdownActionResponse choose(ActiveBattlePokemon activeBattlePokemon, PokemonBattle battle, BattleSide aiSide,
                                         ShowdownMoveset moveset, boolean forceSwitch) {
        String gimmick = null;
        if (moveset != null && moveset.getCanTerastallize() != null && !moveset.getCanTerastallize().isEmpty()) {
            gimmick = "terastal";
        } else if (moveset != null && moveset.getCanDynamax()) {
            gimmick = "dynamax";
        }
        return RandomBattleAI.pick(activeBattlePokemon, battle, aiSide, moveset, forceSwitch, gimmick);
    }
}
