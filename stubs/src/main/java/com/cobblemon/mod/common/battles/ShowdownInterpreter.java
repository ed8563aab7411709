// Stand-in for Cobblemon 1.7's ShowdownInterpreter: turns Showdown's output lines for a battle into instructions
// and runs them. "|split|pN" is followed by the private line (for pN's side) and the public line, read by
// splitInstructionParser; other lines by instructionParser. Knows -damage, faint and win; more may be registered.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.dispatch.InstructionSet;
import com.cobblemon.mod.common.battles.dispatch.InterpreterInstruction;
import com.cobblemon.mod.common.battles.interpreter.instructions.DamageInstruction;
import com.cobblemon.mod.common.battles.interpreter.instructions.FaintInstruction;
import com.cobblemon.mod.common.battles.interpreter.instructions.WinInstruction;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function6;

public final class ShowdownInterpreter {
    public static final ShowdownInterpreter INSTANCE = new ShowdownInterpreter();

    private final Map<String, Function3<PokemonBattle, InstructionSet, BattleMessage, InterpreterInstruction>> instructionParser =
            new ConcurrentHashMap<>();
    private final Map<String, Function6<PokemonBattle, BattleActor, InstructionSet, BattleMessage, BattleMessage,
            Iterator<BattleMessage>, InterpreterInstruction>> splitInstructionParser = new ConcurrentHashMap<>();

    private ShowdownInterpreter() {
        instructionParser.put("faint", (battle, instructionSet, message) -> new FaintInstruction(message));
        instructionParser.put("win", (battle, instructionSet, message) -> new WinInstruction(message));
        splitInstructionParser.put("-damage", (battle, actor, instructionSet, publicMessage, privateMessage, messages) ->
                new DamageInstruction(actor, publicMessage, privateMessage));
    }

    /** Reads the battle's Showdown output lines and runs what they say; unknown lines are left alone. */
    public void interpret(PokemonBattle battle, List<String> lines) {
        List<BattleMessage> messages = lines.stream().map(BattleMessage::new).toList();
        InstructionSet instructionSet = new InstructionSet(battle, messages);
        Iterator<BattleMessage> iterator = messages.iterator();
        while (iterator.hasNext()) {
            BattleMessage message = iterator.next();
            if (message.getId().equals("split")) {
                BattleActor actor = battle.getActor(message.argumentAt(0));
                BattleMessage privateMessage = iterator.next();
                BattleMessage publicMessage = iterator.next();
                var parser = splitInstructionParser.get(publicMessage.getId());
                if (parser != null) {
                    instructionSet.add(parser.invoke(battle, actor, instructionSet, publicMessage, privateMessage, iterator));
                }
            } else {
                var parser = instructionParser.get(message.getId());
                if (parser != null) {
                    instructionSet.add(parser.invoke(battle, instructionSet, message));
                }
            }
        }
        instructionSet.execute();
    }
}
