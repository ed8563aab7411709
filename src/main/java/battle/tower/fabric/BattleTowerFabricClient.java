package battle.tower.fabric;

import battle.tower.BattleTowerEntities;
import battle.tower.client.BattleTowerClient;
import battle.tower.client.BossScreenShakeEffect;
import battle.tower.client.renderer.BattleTowerTrainerRenderer;
import battle.tower.platform.ClientHelper;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;

/**
 * Fabric client entry point: renderers, the tower model, client handlers and the screen-shake tick.
 */
public class BattleTowerFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Register entity renderers
        ClientHelper.registerEntityRenderer(BattleTowerEntities.BATTLE_TOWER_TRAINER, BattleTowerTrainerRenderer::new);

        // The hologram's tower model, baked under the fabric_resource variant HoloBattleTowerRenderer asks for
        ModelLoadingPlugin.register(context -> context.addModels(BattleTowerClient.TOWER_MODEL_LOCATION));

        // Client-side initialization
        BattleTowerClient.init();

        // Client-side tick processing for boss screen shake
        ClientTickEvents.END_CLIENT_TICK.register(client -> BossScreenShakeEffect.tick());
    }
}
