/*
 * Applies a damage message to the boss tied to this battle, converting the reported percentage
 * into damage against the boss's own health pool. It looks up the boss by battle id and does
 * nothing if there is none. If the boss is already finished, it only queues a zero-health update
 * for clients. Otherwise it parses the percentage, scales it by the boss's base entity HP, and
 * queues a step that applies the damage through syncHealth, resets the Pokémon's health and sends
 * health packets.
 */
package battle.tower.showdown;

import battle.tower.battle.BossInstance;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.dispatch.DispatchResultKt;
import com.cobblemon.mod.common.battles.dispatch.InterpreterInstruction;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.net.messages.client.battle.BattleHealthChangePacket;

import kotlin.Pair;

public class BossDamageInstruction implements InterpreterInstruction {
    private final BattleActor actor;
    private final BattleMessage publicMessage;
    private final BattleMessage privateMessage;

    public BossDamageInstruction(BattleActor actor, BattleMessage publicMessage, BattleMessage privateMessage) {
        this.actor = actor;
        this.publicMessage = publicMessage;
        this.privateMessage = privateMessage;
    }

    @Override
    public void invoke(PokemonBattle battle) {
        BossInstance instance = BossInstance.getForBattle(battle.getBattleId());
        if (instance == null) {
            return;
        }

        if (instance.isFinished()) {
            battle.dispatch(() -> {
                Pair<String, String> pnxUuid = privateMessage.pnxAndUuid(0);
                if (pnxUuid != null) {
                    String pnx = pnxUuid.getFirst();
                    battle.sendSidedUpdate(actor, new BattleHealthChangePacket(pnx, 0f, null),
                            new BattleHealthChangePacket(pnx, 0f, null), false);
                }
                return DispatchResultKt.getGO();
            });
            return;
        }

        BattlePokemon battlePokemon = publicMessage.battlePokemon(0, battle);
        if (battlePokemon == null) {
            return;
        }

        String dmgArg = publicMessage.argumentAt(1);
        if (dmgArg == null) {
            return;
        }

        float damagePercent;
        try {
            // Only the first space-separated token of the argument is read as the percentage. A
            // token that is not a float ends handling silently.
            damagePercent = Float.parseFloat(dmgArg.split(" ")[0]);
        } catch (NumberFormatException e) {
            return;
        }

        // For example, 25 percent of a base HP of 400 gives 100 damage. Zero or negative results
        // queue nothing.
        float damage = (damagePercent / 100f) * instance.getBaseEntityHp();
        if (damage <= 0) {
            return;
        }

        battle.dispatch(() -> {
            instance.syncHealth(battle, damage);
            if (!instance.isFinished() && instance.getCurrentHealth() > 0) {
                // The result is at least 1, so while the boss still has health the Pokémon is not
                // left at zero. For example, 12.6 rounds to 13.
                battlePokemon.getEffectedPokemon().setCurrentHealth(Math.max(1, Math.round(instance.getCurrentHealth())));
            }

            Pair<String, String> pnxUuid = privateMessage.pnxAndUuid(0);
            if (pnxUuid != null) {
                String pnx = pnxUuid.getFirst();
                float ratio = instance.getCurrentHealth() / instance.getMaxHealth();
                // The actor's side gets the absolute health, and the other side gets the fraction.
                // For example, 150 of 600 sends 0.25.
                battle.sendSidedUpdate(actor, new BattleHealthChangePacket(pnx, instance.getCurrentHealth(), null),
                        new BattleHealthChangePacket(pnx, ratio, null), false);
            }
            return DispatchResultKt.getGO();
        });
    }
}
