package battle.tower.mixin;

import battle.tower.battle.BossInstance;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PokemonEntity.class)
public class BossEntityDamageMixin {

    @Inject(
            method = "hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z",
            at = @At("HEAD"),
            cancellable = true,
            remap = true
    )
    private void battleTower$blockDamageOnActiveBoss(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        PokemonEntity entity = (PokemonEntity) (Object) this;
        if (!BossInstance.isActiveBossEntity(entity.getUUID())) {
            return;
        }

        if (source != null && source.is(DamageTypes.GENERIC_KILL)) {
            return;
        }

        cir.setReturnValue(false);
    }
}
