package battle.tower.mixin;

import battle.tower.battle.BossInstance;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.interpreter.instructions.WinInstruction;

import java.util.UUID;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts the WinInstruction to detect when a boss battle ends.
 *
 * The winner argument is split on '&' and each part is compared as a UUID
 * against the battle's player actor; the result is passed to the BossInstance.
 */
@Mixin(value = WinInstruction.class, remap = false)
public class BossWinInstructionMixin {

    @Shadow @Final
    private BattleMessage message;

    /**
     * Runs at HEAD, so the boss instance is told of the result before WinInstruction's own
     * handling of the win.
     */
    @Inject(method = "invoke", at = @At("HEAD"), remap = false)
    private void battleTower$onBossBattleWin(PokemonBattle battle, CallbackInfo ci) {
        if (battle == null) return;
        
        UUID battleId = battle.getBattleId();
        BossInstance instance = BossInstance.getForBattle(battleId);
        // Battles without a boss instance, or whose instance is already finished, are left
        // untouched.
        if (instance == null || instance.isFinished()) return;
        
        // The first argument holds the winner IDs, joined by '&'.
        String winners = message.argumentAt(0);
        if (winners == null) return;
        
        String[] winnerIds = winners.split("&");
        
        // Check whether the first player actor's UUID is among the winner IDs
        boolean playerWon = false;
        UUID playerUUID = null;
        
        for (BattleActor actor : battle.getActors()) {
            if (actor.getType() != ActorType.PLAYER) continue;
            playerUUID = actor.getUuid();
            
            for (String id : winnerIds) {
                try {
                    // Parts that fail to parse as UUIDs are skipped silently; trim tolerates
                    // spaces around the '&' separators.
                    UUID winId = UUID.fromString(id.trim());
                    if (winId.equals(playerUUID)) {
                        playerWon = true;
                        break;
                    }
                } catch (IllegalArgumentException ignore) { }
            }
            // Only the first PLAYER actor is examined; any further player actors are never
            // compared or reported.
            break;
        }
        
        // With no player actor in the battle, nothing is reported.
        if (playerUUID != null) {
            instance.onPlayerBattleEnd(battleId, playerUUID, playerWon);
        }
    }
}
