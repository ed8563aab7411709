/*
 * Decides at the head of PokemonEntity's method_16080 whether to cancel it, by testing the entity
 * against six boss and no-drop checks in a fixed order. The first check that matches sets a reason
 * string, and later checks are skipped. A match logs the entity, its battle id, the label
 * "dropAllDeathLoot" and the reason, then cancels the call. When no check matches, the original
 * method runs unchanged.
 */
package battle.tower.mixin;

import battle.tower.BattleTower;
import battle.tower.battle.BattleTowerManager;
import battle.tower.battle.BossInstance;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels death loot drops for Pokémon entities tied to boss encounters.
 */
@Mixin(PokemonEntity.class)
public class BossNoDropMixin {

    @Inject(method = "method_16080", at = @At("HEAD"), cancellable = true)
    private void battleTower$preventBossEncounterDrops(class_3218 level, class_1282 source, CallbackInfo ci) {
        PokemonEntity entity = (PokemonEntity) (Object) this;
        UUID battleId = entity.getBattleId();
        UUID ownerId = entity.method_6139();
        // pokemonId stays null when the entity has no backing Pokemon, and that null is still
        // passed to the last tracking check.
        UUID pokemonId = entity.getPokemon() != null ? entity.getPokemon().getUuid() : null;
        String reason = null;

        if (BossInstance.isActiveBossEntity(entity.method_5667())) {
            reason = "active_boss_entity";
        } else if (battleId != null && BossInstance.isBossBattle(battleId)) {
            reason = "boss_battle_id";
        } else if (BattleTowerManager.isBossEncounterBattle(battleId)) {
            reason = "active_boss_session_battle";
        } else if (BattleTowerManager.isPlayerInActiveBossEncounter(ownerId)) {
            reason = "active_boss_player";
        } else if (BattleTower.isNoDropTracked(entity.method_5667())) {
            reason = "no_drop_tracked_entity";
        } else if (BattleTower.isNoDropTracked(pokemonId)) {
            reason = "no_drop_tracked_pokemon";
        }

        // reason doubles as the match flag: only a non-null reason cancels, so adding a check
        // means assigning a new reason string in the chain above.
        if (reason != null) {
            BattleTower.logBossNoDropBlocked(entity, battleId, "dropAllDeathLoot", reason);
            ci.cancel();
        }
    }
}
