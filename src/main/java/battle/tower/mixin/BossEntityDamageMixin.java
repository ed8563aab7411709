/*
 * Stops an entity that BossInstance lists as an active boss from taking damage through
 * PokemonEntity's method_5643. The injection runs at the start of that method and returns false
 * for such an entity. The exception is a source that passes method_49708 with
 * class_8111.field_44869, which lets the original call run.
 */
package battle.tower.mixin;

import battle.tower.battle.BossInstance;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1282;
import net.minecraft.class_8111;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PokemonEntity.class)
public class BossEntityDamageMixin {

    @Inject(
            method = "method_5643(Lnet/minecraft/class_1282;F)Z",
            at = @At("HEAD"),
            cancellable = true,
            remap = true
    )
    private void battleTower$blockDamageOnActiveBoss(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        PokemonEntity entity = (PokemonEntity) (Object) this;
        // Entities that are not active bosses are left to the original method.
        if (!BossInstance.isActiveBossEntity(entity.method_5667())) {
            return;
        }

        if (source != null && source.method_49708(class_8111.field_44869)) {
            return;
        }

        // Setting a return value on a cancellable injection skips the rest of the method and
        // reports false to the caller.
        cir.setReturnValue(false);
    }
}
