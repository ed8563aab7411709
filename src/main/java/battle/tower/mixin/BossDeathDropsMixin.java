/*
 * Guards the death-drop step of a Pokemon's server delegate. Before doDeathDrops runs, the
 * delegate's entity is checked against boss and no-drop tracking. On the first match, the block is
 * logged with a reason tag and the drops are cancelled. The checks run in a fixed order: active
 * boss entity, boss session battle, boss battle id, owner in a boss encounter, then tracked entity
 * or Pokemon id. So the logged reason names only the earliest matching rule.
 */
package battle.tower.mixin;

import battle.tower.BattleTower;
import battle.tower.battle.BattleTowerManager;
import battle.tower.battle.BossInstance;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonServerDelegate;

import java.util.UUID;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PokemonServerDelegate.class, remap = false)
public class BossDeathDropsMixin {

    @Shadow
    public PokemonEntity entity;

    @Inject(method = "doDeathDrops()V", at = @At("HEAD"), cancellable = true)
    private void battleTower$preventBossEncounterDeathDrops(CallbackInfo ci) {
        // Without an entity there is nothing to test, so drops proceed unchanged.
        if (entity == null) {
            return;
        }

        UUID entityId = entity.method_5667();
        UUID battleId = entity.getBattleId();
        UUID ownerId = entity.getOwnerUUID();
        // pokemonId stays null when the entity holds no Pokemon, and it is still passed to
        // isNoDropTracked below.
        UUID pokemonId = entity.getPokemon() != null ? entity.getPokemon().getUuid() : null;

        String reason = null;
        if (BossInstance.isActiveBossEntity(entityId)) {
            reason = "active_boss_entity";
        } else if (BattleTowerManager.isBossEncounterBattle(battleId)) {
            reason = "active_boss_session_battle";
        } else if (battleId != null && BossInstance.isBossBattle(battleId)) {
            reason = "boss_battle_id";
        } else if (BattleTowerManager.isPlayerInActiveBossEncounter(ownerId)) {
            reason = "active_boss_player";
        } else if (BattleTower.isNoDropTracked(entityId)) {
            reason = "no_drop_tracked_entity";
        } else if (BattleTower.isNoDropTracked(pokemonId)) {
            reason = "no_drop_tracked_pokemon";
        }

        // A null reason means no rule matched, and the original drop logic runs.
        if (reason != null) {
            BattleTower.logBossNoDropBlocked(entity, battleId, "pokemon_delegate.doDeathDrops", reason);
            ci.cancel();
        }
    }
}
