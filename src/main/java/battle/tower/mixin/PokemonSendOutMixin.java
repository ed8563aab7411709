/*
 * Attaches at the return of Pokemon.sendOut and reads the entity it produced through
 * cir.getReturnValue. It logs one debug line that sets the requested spawn position and the
 * level's identifier beside the returned entity's id, position and battle id. This shows where a
 * boss clone actually appeared compared with where it was asked to appear.
 */
package battle.tower.mixin;

import battle.tower.BattleTower;
import battle.tower.battle.BattleTowerManager;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.entity.pokemon.effects.IllusionEffect;
import com.cobblemon.mod.common.pokemon.Pokemon;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.minecraft.class_243;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Logs Pokemon.sendOut() result without changing it.
 *
 * Only runs for battle clones whose owner is in an active boss encounter.
 */
@Mixin(value = Pokemon.class, remap = false)
public abstract class PokemonSendOutMixin {

    @Inject(method = "sendOut", at = @At("RETURN"), remap = false)
    private void battleTower$logBossCloneSendOutResult(
            class_3218 level,
            class_243 position,
            IllusionEffect illusion,
            Function1<PokemonEntity, Unit> mutation,
            CallbackInfoReturnable<PokemonEntity> cir) {
        Pokemon pokemon = (Pokemon) (Object) this;
        // Filters out non-clones first, so ordinary send-outs never reach the boss-encounter
        // lookup.
        if (pokemon == null || !pokemon.isBattleClone()) return;
        if (!BattleTowerManager.isPlayerInActiveBossEncounter(pokemon.getOwnerUUID())) return;

        // sendOut can return null. Each entity-derived field is then logged as null instead of
        // being dereferenced, and level is guarded the same way.
        PokemonEntity entity = cir.getReturnValue();
        BattleTower.LOGGER.info(
            "[BossDebug] SEND_OUT_RETURN pokemonUuid={} ownerUuid={} requestedPos={} level={} returnedEntityUuid={} returnedEntityPos={} returnedBattleId={}",
            pokemon.getUuid(),
            pokemon.getOwnerUUID(),
            position,
            level != null ? level.method_27983().method_29177() : null,
            entity != null ? entity.method_5667() : null,
            entity != null ? entity.method_19538() : null,
            entity != null ? entity.getBattleId() : null
        );
    }
}
