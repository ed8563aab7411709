package battle.tower.mixin;

import battle.tower.battle.BattleTowerManager;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;

import net.minecraft.class_243;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides a player actor's initial battle position for boss encounters.
 *
 * A pending boss actor position is used if one is set; otherwise, in a boss
 * encounter battle, the player's live world position is returned.
 */
@Mixin(value = PlayerBattleActor.class, remap = false)
public abstract class PlayerBattleActorMixin {

    @Inject(method = "getInitialPos", at = @At("HEAD"), cancellable = true, remap = false)
    private void battleTower$useLiveBossArenaPlayerPos(CallbackInfoReturnable<class_243> cir) {
        PlayerBattleActor actor = (PlayerBattleActor) (Object) this;

        class_243 pendingPosition = BattleTowerManager.getPendingBossActorInitialPosition(actor.getUuid());
        if (pendingPosition != null) {
            cir.setReturnValue(pendingPosition);
            return;
        }

        if (!actor.isInitialized()) return;
        PokemonBattle battle = actor.getBattle();
        if (battle == null) return;
        if (!BattleTowerManager.isBossEncounterBattle(battle.getBattleId())) return;

        class_3222 player = actor.getEntity();
        if (player == null) return;

        // Return the player's actual live world position.
        cir.setReturnValue(player.method_19538());
    }
}
