// Stand-in for Cobblemon 1.7's DamageInstruction: "|-damage|pXy: id|HP/MAX": the Pokémon's new health, sent to its
// own side as health points and to the other side as a fraction.
package com.cobblemon.mod.common.battles.interpreter.instructions;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.dispatch.InterpreterInstruction;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.net.messages.client.battle.BattleHealthChangePacket;

public class DamageInstruction implements InterpreterInstruction {
    private final BattleActor actor;
    private final BattleMessage publicMessage;
    private final BattleMessage privateMessage;

    public DamageInstruction(BattleActor actor, BattleMessage publicMessage, BattleMessage privateMessage) {
        this.actor = actor;
        this.publicMessage = publicMessage;
        this.privateMessage = privateMessage;
    }

    @Override
    public void invoke(PokemonBattle battle) {
        BattlePokemon pokemon = privateMessage.battlePokemon(0, battle);
        String health = privateMessage.argumentAt(1);
        if (pokemon == null || health == null) {
            return;
        }
        String amount = health.split(" ")[0];
        int newHealth = Integer.parseInt(amount.split("/")[0]);
        int maxHealth = pokemon.getEffectedPokemon().getMaxHealth();
        // This stub sets the health at once and sends only the health packets; Cobblemon's
        // instruction also runs through the battle's dispatch queue and logs the damage cause.
        pokemon.getEffectedPokemon().setCurrentHealth(newHealth);
        String pnx = privateMessage.pnxAndUuid(0).getFirst();
        battle.sendSidedUpdate(actor, new BattleHealthChangePacket(pnx, newHealth, null),
                new BattleHealthChangePacket(pnx, maxHealth > 0 ? (float) newHealth / maxHealth : 0f, null), false);
    }
}
