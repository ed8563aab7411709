// Stand-in for Cobblemon 1.7's FaintInstruction: "|faint|pXy: id": the named battle Pokémon faints (health 0).
package com.cobblemon.mod.common.battles.interpreter.instructions;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.dispatch.InterpreterInstruction;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

public class FaintInstruction implements InterpreterInstruction {
    private final BattleMessage message;

    public FaintInstruction(BattleMessage message) {
        this.message = message;
    }

    public BattleMessage getMessage() {
        return message;
    }

    @Override
    public void invoke(PokemonBattle battle) {
        // Health is set to 0 at once here; Cobblemon's FaintInstruction also announces the faint
        // to the battle.
        BattlePokemon pokemon = message.battlePokemon(0, battle);
        if (pokemon != null) {
            pokemon.getEffectedPokemon().setCurrentHealth(0);
        }
    }
}
