/*
 * Injects at the start of PokemonBattle.checkFlee and cancels the call whenever BossInstance
 * reports this battle's id as a boss battle, so the flee check never runs in boss battles.
 */
package battle.tower.mixin;

import battle.tower.battle.BossInstance;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PokemonBattle.class, remap = false)
public class BossCheckFleeMixin {

    @Inject(method = "checkFlee()V", at = @At("HEAD"), cancellable = true, remap = false)
    private void battleTower$preventBossFlee(CallbackInfo ci) {
        // At runtime the mixin instance is the target battle, and the cast through Object lets
        // this compile.
        PokemonBattle battle = (PokemonBattle) (Object) this;
        if (BossInstance.isBossBattle(battle.getBattleId())) {
            ci.cancel();
        }
    }

}
