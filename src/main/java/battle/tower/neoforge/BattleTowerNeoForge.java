/*
 * Connects the shared Battle Tower code to the NeoForge loader. The constructor first stores the
 * mod event bus in a static field, because the deferred registries read it back through
 * getModEventBus() when they attach themselves. It then runs the common initialisation and adds
 * game-bus listeners for server start and stop, command registration and player logout. On the
 * physical client it also adds model and renderer registration on the mod bus and a per-tick hook
 * on the game bus. At server start each config file is loaded before the shared startup logic
 * runs.
 */
package battle.tower.neoforge;

import battle.tower.BattleTower;
import battle.tower.BattleTowerEntities;
import battle.tower.client.BattleTowerClient;
import battle.tower.client.BossScreenShakeEffect;
import battle.tower.client.renderer.BattleTowerTrainerRenderer;
import battle.tower.command.BPCommand;
import battle.tower.command.BattleTowerCommands;
import battle.tower.config.BPRewardsConfig;
import battle.tower.config.BattleTowerConfig;
import battle.tower.config.BossModeBPRewardsConfig;
import battle.tower.config.ItemUsageConfig;
import battle.tower.platform.neoforge.RegistryHelperImpl;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

@Mod("cobblemon_battle_tower")
public class BattleTowerNeoForge {

    private static IEventBus modEventBus;

    public BattleTowerNeoForge(IEventBus eventBus) {
        // This must be assigned before RegistryHelperImpl.register() runs, since that method
        // fetches the bus through getModEventBus() and would otherwise get null.
        modEventBus = eventBus;

        // Register deferred registries
        RegistryHelperImpl.register();

        // Initialize common mod
        BattleTower.init();

        // Register game event listeners
        NeoForge.EVENT_BUS.addListener(this::onServerStarting);
        NeoForge.EVENT_BUS.addListener(this::onServerStopping);
        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);
        NeoForge.EVENT_BUS.addListener(this::onPlayerLoggedOut);

        // Register client-side event listeners
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // These two go on the mod bus because they handle setup events; the tick hook below
            // goes on the game bus. None of the three is added on a dedicated server.
            eventBus.addListener(this::registerModels);
            eventBus.addListener(this::registerEntityRenderers);
            NeoForge.EVENT_BUS.addListener(this::onClientTick);
        }
    }

    /**
     * Returns null until the mod constructor has stored the bus.
     */
    public static IEventBus getModEventBus() {
        return modEventBus;
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        // Both command trees are added to the same dispatcher that the event supplies.
        BPCommand.register(event.getDispatcher());
        BattleTowerCommands.register(event.getDispatcher());
    }

    /**
     * The four config loaders run before BattleTower.onServerStarting, so the shared startup code
     * already sees the loaded values; each loader is given the starting server.
     */
    private void onServerStarting(ServerStartingEvent event) {
        BattleTower.LOGGER.info("Loading Battle Tower configuration...");
        BattleTowerConfig.load(event.getServer());
        ItemUsageConfig.load(event.getServer());
        BPRewardsConfig.load(event.getServer());
        BossModeBPRewardsConfig.load(event.getServer());

        BattleTower.onServerStarting(event.getServer());
    }

    private void onServerStopping(ServerStoppingEvent event) {
        BattleTower.onServerStopping(event.getServer());
    }

    private void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // The cleanup runs only when the logging-out entity is a ServerPlayer, and it receives
        // that player's UUID and server.
        if (event.getEntity() instanceof ServerPlayer player) {
            BattleTower.cleanupPlayerTrainers(player.getUUID(), player.getServer());
        }
    }

    /**
     * Asks the loader to load the block/tower model as an extra standalone model under the mod's
     * namespace.
     */
    private void registerModels(ModelEvent.RegisterAdditional event) {
        event.register(new ModelResourceLocation(
            ResourceLocation.fromNamespaceAndPath("cobblemon_battle_tower", "block/tower"),
            "standalone"
        ));
    }

    private void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Register entity renderers
        event.registerEntityRenderer(BattleTowerEntities.BATTLE_TOWER_TRAINER.get(),
                BattleTowerTrainerRenderer::new);

        // Client-side initialization
        BattleTowerClient.init();
    }

    /**
     * Runs on the Post phase of every client tick and advances the boss screen-shake effect.
     */
    private void onClientTick(ClientTickEvent.Post event) {
        // Client-side tick processing for boss screen shake
        BossScreenShakeEffect.tick();
    }
}
