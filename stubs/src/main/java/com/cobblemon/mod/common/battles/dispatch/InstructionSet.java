// Stand-in for Cobblemon 1.7's InstructionSet: the instructions read from one batch of Showdown messages, run in order.
package com.cobblemon.mod.common.battles.dispatch;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;

import java.util.ArrayList;
import java.util.List;

public class InstructionSet {
    private final PokemonBattle battle;
    private final List<BattleMessage> messages;
    private final List<InterpreterInstruction> instructions = new ArrayList<>();

    public InstructionSet(PokemonBattle battle, List<BattleMessage> messages) {
        this.battle = battle;
        this.messages = messages;
    }

    public PokemonBattle getBattle() {
        return battle;
    }

    public List<BattleMessage> getMessages() {
        return messages;
    }

    public List<InterpreterInstruction> getInstructions() {
        return instructions;
    }

    public void add(InterpreterInstruction instruction) {
        instructions.add(instruction);
    }

    public void execute() {
        for (InterpreterInstruction instruction : instructions) {
            instruction.invoke(battle);
        }
    }
}
