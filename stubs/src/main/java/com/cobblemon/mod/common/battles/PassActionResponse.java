// Stand-in for Cobblemon 1.7's PassActionResponse: the slot does nothing this turn.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;

public class PassActionResponse extends ShowdownActionResponse {
    @Override
    public String toShowdownString(BattleActor actor) {
        return "pass";
    }
}
