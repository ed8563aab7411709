package battle.tower.mixin;

import battle.tower.battle.BossInstance;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.net.NetworkPacket;
import com.cobblemon.mod.common.net.messages.client.battle.BattleHealthChangePacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts sendSidedUpdate to replace health change packets for boss Pokémon.
 *
 * When a non-player actor's health change is sent during an active boss battle,
 * the packets are replaced with ones built from the boss's current health:
 * the opponent packet gets the boss HP fraction, the ally packet the boss HP.
 */
@Mixin(value = PokemonBattle.class, remap = false)
public class BossHealthSyncMixin {

    private static final ThreadLocal<Boolean> CORRECTING = ThreadLocal.withInitial(() -> false);

    @Inject(method = "sendSidedUpdate(Lcom/cobblemon/mod/common/api/battles/model/actor/BattleActor;Lcom/cobblemon/mod/common/api/net/NetworkPacket;Lcom/cobblemon/mod/common/api/net/NetworkPacket;Z)V",
            at = @At("HEAD"), cancellable = true, remap = false)
    private void battleTower$correctBossHp(BattleActor source, NetworkPacket<?> allyPacket,
                                            NetworkPacket<?> opponentPacket, boolean sendToSpectators, CallbackInfo ci) {
        if (CORRECTING.get()) return; // let our own sendSidedUpdate call through

        if (!(opponentPacket instanceof BattleHealthChangePacket hcp)) return;
        if (source == null || source.getType() == ActorType.PLAYER) return;

        PokemonBattle battle = (PokemonBattle) (Object) this;
        BossInstance instance = BossInstance.getForBattle(battle.getBattleId());
        if (instance == null || instance.isFinished()) return;

        float priorHp = instance.getCurrentHealth();
        float maxHp = instance.getMaxHealth();
        float fraction = maxHp > 0 ? priorHp / maxHp : 0;

        // Construct fresh BattleHealthChangePackets with the boss's values.
        BattleHealthChangePacket correctedOpp = new BattleHealthChangePacket(hcp.getPnx(), fraction, null);
        NetworkPacket<?> correctedAlly = allyPacket;
        if (allyPacket instanceof BattleHealthChangePacket ahcp) {
            correctedAlly = new BattleHealthChangePacket(ahcp.getPnx(), priorHp, null);
        }

        // Cancel current send, then send our corrected packets instead
        ci.cancel();
        CORRECTING.set(true);
        try {
            battle.sendSidedUpdate(source, correctedAlly, correctedOpp, sendToSpectators);
        } finally {
            CORRECTING.set(false);
        }
    }
}
