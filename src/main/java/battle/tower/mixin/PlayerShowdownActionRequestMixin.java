/*
 * Runs after Cobblemon's sanitize step on an action request, asks BattleTower whether gimmicks are
 * locked for this actor's UUID in this battle, and if so clears the gimmick options on every
 * active moveset in place.
 */
package battle.tower.mixin;

import battle.tower.BattleTower;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.ShowdownActionRequest;
import com.cobblemon.mod.common.battles.ShowdownMoveset;

import java.util.List;
import java.util.UUID;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Disables player gimmicks when they are locked for the player in a Battle Tower battle.
 *
 * Mega Evolution, Ultra Burst, Z-Moves, Dynamax/Max Moves and Terastallization
 * options are cleared at the end of the sanitize step.
 */
@Mixin(value = ShowdownActionRequest.class, remap = false)
public class PlayerShowdownActionRequestMixin {

    /**
     * Shadowed so the injected code can edit the request's own movesets directly.
     */
    @Shadow private List<ShowdownMoveset> active;

    /**
     * Injecting at TAIL puts these edits after sanitize's own changes, so sanitize cannot set the
     * options again.
     */
    @Inject(method = "sanitize", at = @At("TAIL"), remap = false)
    private void battleTower$lockPlayerGimmicksForPhaseTwo(PokemonBattle battle, BattleActor battleActor, CallbackInfo ci) {
        if (battle == null || battleActor == null) return;
        if (battle.getBattleId() == null) return;

        UUID battleId = battle.getBattleId();
        UUID playerId = battleActor.getUuid();

        // The lock is looked up per battle and per player, so other actors in the same battle keep
        // their gimmicks.
        if (!BattleTower.arePlayerGimmicksLocked(battleId, playerId)) return;
        if (active == null) return;

        for (ShowdownMoveset moveset : active) {
            // Null entries are skipped so the remaining movesets are still cleared.
            if (moveset == null) continue;
            moveset.setCanMegaEvo(false);
            moveset.setCanUltraBurst(false);
            // Z-Move, Max Move and Terastallize options are cleared with null, unlike the boolean
            // flags.
            moveset.setCanZMove(null);
            moveset.setCanDynamax(false);
            moveset.setMaxMoves(null);
            moveset.setCanTerastallize(null);
        }
    }
}
