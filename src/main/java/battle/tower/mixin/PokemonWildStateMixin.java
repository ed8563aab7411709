/*
 * Forces isWild to return false for Pokémon that the manager marks as NPC battle clones. All
 * others fall through to the original isWild.
 */
package battle.tower.mixin;

import battle.tower.battle.BattleTowerManager;

import com.cobblemon.mod.common.pokemon.Pokemon;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Treat only BT-generated NPC battle clones as non-wild, without affecting
 * every battle clone.
 */
@Mixin(value = Pokemon.class, remap = false)
public abstract class PokemonWildStateMixin {

    @Inject(method = "isWild", at = @At("HEAD"), cancellable = true, remap = false)
    private void battleTower$npcBattleClonesAreNotWild(CallbackInfoReturnable<Boolean> cir) {
        Pokemon pokemon = (Pokemon) (Object) this;
        // setReturnValue on this cancellable callback skips the original isWild body. Unmarked
        // Pokémon leave cir untouched and are evaluated normally.
        if (BattleTowerManager.isMarkedNpcBattleClone(pokemon)) {
            cir.setReturnValue(false);
        }
    }
}
