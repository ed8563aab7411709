// Stand-in for Radical Cobblemon Trainers API's BattleState: a trainer battle the manager started, and its rules.
package com.gitlab.srcmc.rctapi.api.battle;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;

public class BattleState {
    private final PokemonBattle battle;
    private final BattleRules rules;

    public BattleState(PokemonBattle battle, BattleRules rules) {
        this.battle = battle;
        this.rules = rules;
    }

    public PokemonBattle getBattle() {
        return battle;
    }

    public BattleRules getRules() {
        return rules;
    }
}
