// Stand-in for Cobblemon 1.7's WinInstruction: "|win|uuid&uuid": the actors named win, the others lose; the battle
// ends (BattleRegistry drops it), then CobblemonEvents.BATTLE_VICTORY is posted.
package com.cobblemon.mod.common.battles.interpreter.instructions;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.battles.dispatch.InterpreterInstruction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WinInstruction implements InterpreterInstruction {
    private final BattleMessage message;

    public WinInstruction(BattleMessage message) {
        this.message = message;
    }

    public BattleMessage getMessage() {
        return message;
    }

    @Override
    public void invoke(PokemonBattle battle) {
        String argument = message.argumentAt(0);
        List<String> winnerIds = argument == null ? List.of() : Arrays.stream(argument.split("&")).map(String::trim).toList();
        List<BattleActor> winners = new ArrayList<>();
        List<BattleActor> losers = new ArrayList<>();
        for (BattleActor actor : battle.getActors()) {
            (winnerIds.contains(actor.getUuid().toString()) ? winners : losers).add(actor);
        }
        // This stub only ends the battle and posts the event; Cobblemon's WinInstruction first
        // announces the winners in the battle chat.
        battle.end();
        CobblemonEvents.BATTLE_VICTORY.post(new BattleVictoryEvent(battle, winners, losers, false));
    }
}
