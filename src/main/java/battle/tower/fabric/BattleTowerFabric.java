/*
 * Connects the shared Battle Tower code to Fabric's events. Common setup runs first, then
 * commands, server start and stop, per-tick work and player disconnects are each routed to a
 * BattleTower or command method. The callbacks carry no state of their own.
 */
package battle.tower.fabric;

import battle.tower.BattleTower;
import battle.tower.command.BPCommand;
import battle.tower.command.BattleTowerCommands;
import battle.tower.config.BPRewardsConfig;
import battle.tower.config.BattleTowerConfig;
import battle.tower.config.BossModeBPRewardsConfig;
import battle.tower.config.ItemUsageConfig;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

/**
 * Fabric entry point: the twin of the NeoForge mod class.
 */
public class BattleTowerFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // Initialize common mod (registries, network, battle events)
        BattleTower.init();

        // Commands are registered inside the callback, so they are added to whichever dispatcher
        // Fabric hands over rather than once at initialisation.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            BPCommand.register(dispatcher);
            BattleTowerCommands.register(dispatcher);
        });

        ServerLifecycleEvents.SERVER_STARTING.register(server -> {
            BattleTower.LOGGER.info("Loading Battle Tower configuration...");
            // All four configs load here, before onServerStarting is called, so anything that
            // method reads from them is already loaded.
            BattleTowerConfig.load(server);
            ItemUsageConfig.load(server);
            BPRewardsConfig.load(server);
            BossModeBPRewardsConfig.load(server);

            BattleTower.onServerStarting(server);
        });
        ServerLifecycleEvents.SERVER_STOPPING.register(BattleTower::onServerStopping);
        // Runs after each server tick finishes, so onServerTick sees that tick's completed world
        // changes.
        ServerTickEvents.END_SERVER_TICK.register(BattleTower::onServerTick);

        // Passes the UUID of the disconnecting handler's player, so that player's trainers are
        // cleaned up when the connection drops.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
            BattleTower.cleanupPlayerTrainers(handler.field_14140.method_5667(), server));
    }
}
