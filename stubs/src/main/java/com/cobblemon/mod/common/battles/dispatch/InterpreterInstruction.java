// Stand-in for Cobblemon 1.7's InterpreterInstruction: what one Showdown message does to the battle.
package com.cobblemon.mod.common.battles.dispatch;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;

public interface InterpreterInstruction {
    void invoke(PokemonBattle battle);
}
