/*
 * Hooks a custom "-bossdamage" battle message into Cobblemon's Showdown interpreter. It uses
 * reflection to reach the interpreter singleton's private split-instruction map, then adds a
 * handler that turns each such message into a BossDamageInstruction. Any failure is logged, and
 * the handler is left unregistered.
 */
package battle.tower.showdown;

import battle.tower.BattleTower;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.ShowdownInterpreter;
import com.cobblemon.mod.common.battles.dispatch.InstructionSet;
import com.cobblemon.mod.common.battles.dispatch.InterpreterInstruction;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.functions.Function6;

public class ShowdownRegistrar {
    public static void registerBossDamageInstruction() {
        try {
            // The field is private; if it is renamed or removed, a NoSuchFieldException lands in
            // the catch below as a logged error.
            Field field = ShowdownInterpreter.class.getDeclaredField("splitInstructionParser");
            field.setAccessible(true);

            @SuppressWarnings("unchecked")
            Map<String, Function6<PokemonBattle, BattleActor, InstructionSet, BattleMessage, BattleMessage, Iterator<BattleMessage>, InterpreterInstruction>> map =
                    (Map<String, Function6<PokemonBattle, BattleActor, InstructionSet, BattleMessage, BattleMessage, Iterator<BattleMessage>, InterpreterInstruction>>) field.get(ShowdownInterpreter.INSTANCE);

            // Only the actor and the public and private messages reach the instruction; the
            // battle, the instruction set and the iterator are ignored. put replaces any earlier
            // handler for the same key.
            map.put("-bossdamage", (battle, actor, instructionSet, publicMessage, privateMessage, messageIterator) ->
                    new BossDamageInstruction(actor, publicMessage, privateMessage));

            BattleTower.LOGGER.info("[BossDamage] Registered '-bossdamage' split instruction handler");
        } catch (Exception e) {
            BattleTower.LOGGER.error("[BossDamage] Failed to register '-bossdamage' handler", e);
        }
    }
}
