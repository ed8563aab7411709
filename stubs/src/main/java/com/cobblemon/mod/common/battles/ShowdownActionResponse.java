// Stand-in for Cobblemon 1.7's ShowdownActionResponse: one chosen action, as written to Showdown.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;

public abstract class ShowdownActionResponse {
    /** The action in Showdown's choice syntax ("move tackle", "switch 2", "pass"). */
    public abstract String toShowdownString(BattleActor actor);
}
