package battle.tower.mixin;

import battle.tower.battle.BossInstance;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.interpreter.instructions.FaintInstruction;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts the Cobblemon "faint" instruction during boss battles.
 *
 * While the boss still has health left, a non-player Pokémon's faint is
 * cancelled and its HP is set to the boss's remaining health (at least 1),
 * so it stays alive. Once the boss's health reaches 0, the normal faint runs.
 */
@Mixin(value = FaintInstruction.class, remap = false)
public class BossFaintInstructionMixin {

    @Shadow @Final
    private BattleMessage message;

    @Inject(method = "invoke", at = @At("HEAD"), cancellable = true, remap = false)
    private void battleTower$cancelBossFaint(PokemonBattle battle, CallbackInfo ci) {
        if (battle == null) return;

        BossInstance instance = BossInstance.getForBattle(battle.getBattleId());
        if (instance == null || instance.isFinished()) return;

        BattlePokemon faintingPokemon = this.message.battlePokemon(0, battle);
        if (faintingPokemon == null) return;

        BattleActor actor = faintingPokemon.getActor();
        if (actor == null || actor.getType() == ActorType.PLAYER) return;

        // Boss is truly dead → let normal faint happen so battle ends
        if (instance.getCurrentHealth() <= 0) return;

        // Boss still has HP — prevent the Pokémon from actually fainting.
        // Keep it alive with the boss's remaining HP (at least 1).
        faintingPokemon.getEffectedPokemon().setCurrentHealth(
                Math.max(1, Math.round(instance.getCurrentHealth()))
        );
        ci.cancel();
    }
}
