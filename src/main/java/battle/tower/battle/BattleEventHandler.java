/*
 * Routes Cobblemon battle-end events to BattleTowerManager for players who have an active tower
 * session. Victory is handled at lowest priority and fleeing at normal priority. Victory events
 * are skipped for sessions marked bossEncounter. Fleeing a boss battle forfeits the player's
 * BossInstance if that instance is not finished. Player actors without a session are ignored, and
 * both handlers return Unit.INSTANCE, the Kotlin return type the subscriptions use.
 */
package battle.tower.battle;

import battle.tower.BattleTower;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleFledEvent;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;

import java.util.List;
import java.util.UUID;

import kotlin.Unit;

import net.minecraft.class_3222;

/**
 * Subscribes to Cobblemon battle events and dispatches them to BattleTowerManager.
 */
public class BattleEventHandler {

    public static void init() {
          CobblemonEvents.BATTLE_VICTORY.subscribe(Priority.LOWEST, BattleEventHandler::onBattleVictory);
          CobblemonEvents.BATTLE_FLED.subscribe(Priority.NORMAL, BattleEventHandler::onBattleFled);
        BattleTower.LOGGER.info("Battle Tower event handlers registered");
    }

    private static Unit onBattleVictory(BattleVictoryEvent event) {
        PokemonBattle battle = event.getBattle();
        List<BattleActor> winners = event.getWinners();

        // Loops over every player actor in the battle, not just the winners, so each tower player
        // actor gets one win or loss call. A player counts as a winner only if their own UUID
        // appears among the winner actors.
        for (BattleActor actor : battle.getActors()) {
            if (actor instanceof PlayerBattleActor playerActor) {
                UUID playerUUID = playerActor.getUuid();
                if (BattleTowerManager.hasActiveSession(playerUUID)) {
                    BattleTowerManager.BattleTowerSession session = BattleTowerManager.getSession(playerUUID);
                    if (session != null && session.bossEncounter) {
                        continue;
                    }
                    // When the entity is null, no win or loss is recorded for that player.
                    class_3222 player = playerActor.getEntity();
                    if (player != null) {
                        boolean playerWon = winners.stream().anyMatch(w ->
                            w instanceof PlayerBattleActor pa && pa.getUuid().equals(playerUUID));
                        if (playerWon) {
                            BattleTowerManager.onBattleWin(player);
                        } else {
                            BattleTowerManager.onBattleLoss(player);
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    private static Unit onBattleFled(BattleFledEvent event) {
        PokemonBattle battle = event.getBattle();
        // Only the player who fled is handled, and the other participants' sessions are left as
        // they are.
        PlayerBattleActor fleer = event.getPlayer();
        if (fleer != null) {
            UUID playerUUID = fleer.getUuid();
            if (BattleTowerManager.hasActiveSession(playerUUID)) {
                BattleTowerManager.BattleTowerSession session = BattleTowerManager.getSession(playerUUID);
                if (session != null && session.bossEncounter) {
                    // In a boss battle, fleeing forfeits through the instance instead of counting
                    // as a tower loss. The isFinished check keeps an instance that has already
                    // ended from being forfeited again.
                    BossInstance instance = BossInstance.getForBattle(battle.getBattleId());
                    if (instance != null && !instance.isFinished()) {
                        instance.forfeitByPlayer(playerUUID);
                    }
                    return Unit.INSTANCE;
                }
                class_3222 player = fleer.getEntity();
                if (player != null) {
                    BattleTower.LOGGER.info("{} fled from Battle Tower battle", player.method_5477().getString());
                    // A non-boss flee is recorded exactly like losing the battle.
                    BattleTowerManager.onBattleLoss(player);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
