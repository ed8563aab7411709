package battle.tower.fabric;

import battle.tower.BattleTowerEntities;
import battle.tower.client.BattleTowerClient;
import battle.tower.client.BossScreenShakeEffect;
import battle.tower.client.renderer.BattleTowerTrainerRenderer;
import battle.tower.platform.ClientHelper;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/**
 * Fabric client entry point: renderers, client handlers and the screen-shake tick.
 */
public class BattleTowerFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Register entity renderers
        ClientHelper.registerEntityRenderer(BattleTowerEntities.BATTLE_TOWER_TRAINER, BattleTowerTrainerRenderer::new);

        // Client-side initialization
        BattleTowerClient.init();

        // Client-side tick processing for boss screen shake
        ClientTickEvents.END_CLIENT_TICK.register(client -> BossScreenShakeEffect.tick());
    }
}
