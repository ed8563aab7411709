package battle.tower.mixin;

import battle.tower.battle.BattleTowerManager;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.actor.PokemonBattleActor;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides a Pokémon actor's initial battle position for boss encounters.
 *
 * A pending boss actor position is used if one is set; otherwise, in a boss
 * encounter battle, the actor entity's live world position is returned.
 */
@Mixin(value = PokemonBattleActor.class, remap = false)
public abstract class PokemonBattleActorMixin {

    @Inject(method = "getInitialPos", at = @At("HEAD"), cancellable = true, remap = false)
    private void battleTower$useLiveBossArenaWildPos(CallbackInfoReturnable<class_243> cir) {
        PokemonBattleActor actor = (PokemonBattleActor) (Object) this;

        class_243 pendingPosition = BattleTowerManager.getPendingBossActorInitialPosition(actor.getUuid());
        if (pendingPosition != null) {
            cir.setReturnValue(pendingPosition);
            return;
        }

        if (!actor.isInitialized()) return;

        PokemonBattle battle = actor.getBattle();
        if (battle == null) return;
        if (!BattleTowerManager.isBossEncounterBattle(battle.getBattleId())) return;

        PokemonEntity entity = actor.getEntity();
        if (entity == null) return;

        // Return the entity's actual live world position.
        cir.setReturnValue(entity.method_19538());
    }
}
