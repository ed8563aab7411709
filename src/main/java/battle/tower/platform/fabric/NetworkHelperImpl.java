/*
 * Wires the Battle Tower's client–server traffic on Fabric: it registers every payload type with
 * its codec, installs the server handlers that act on player requests, and installs the client
 * handlers that fill client caches and refresh whichever tower screen is open. Server handlers hop
 * onto the server thread and call BattleTowerManager, the task handler or the local purchase and
 * lock-in logic. Most successful changes end with sendDataToClient, which pushes player stats,
 * live party, run snapshot, shop list, active players, tasks and tips in one fixed order. Client
 * handlers run on the client thread and always cache before touching the screen, so a screen
 * opened later still finds current data. Shop purchases spend battle points first and refund only
 * the part that could not be delivered.
 */
package battle.tower.platform.fabric;

import battle.tower.battle.BattleTowerManager;
import battle.tower.client.BattleTowerClient;
import battle.tower.client.BattleTowerScreen;
import battle.tower.client.BossPhaseMusicEffect;
import battle.tower.client.BossScreenShakeEffect;
import battle.tower.client.GiratinaOriginVisualEffect;
import battle.tower.client.TipsScreen;
import battle.tower.config.BattleTowerConfig;
import battle.tower.data.PlayerTowerData;
import battle.tower.data.ShopItem;
import battle.tower.data.TowerDataManager;
import battle.tower.network.BattleTowerNetwork;
import battle.tower.tasks.BattleTowerTaskDefinition;
import battle.tower.tasks.BattleTowerTaskHandler;
import battle.tower.tasks.BattleTowerTaskProgress;
import battle.tower.tasks.BattleTowerTaskRegistry;
import battle.tower.tasks.BattleTowerTaskReward;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_8710;

/**
 * Static-only helper; every entry point takes the target player or payload explicitly and the
 * class keeps no mutable state beyond its constant command rules.
 */
public class NetworkHelperImpl {
    // Commands run with the player's own command source unless a prefix overrides it.
    private static final Set<String> PLAYER_CONTEXT_COMMANDS = Set.of("cobbledollars", "pokegive", "givepokemon");
    /**
     * Prefix that forces a shop command to run with the buyer's own source. It is matched
     * case-insensitively after trimming and after removing one leading slash, so "/[PLAYER] give
     * ..." also counts.
     */
    private static final String COMMAND_PREFIX_PLAYER = "[player]";
    /**
     * Prefix that forces the server's source even for roots listed in PLAYER_CONTEXT_COMMANDS;
     * when both could apply, the player prefix is checked first.
     */
    private static final String COMMAND_PREFIX_SERVER = "[server]";
    
    /**
     * Register all network packets (common: serverbound + clientbound).
     */
    public static void registerPackets() {
        // Register C2S (Client to Server) packet types
        PayloadTypeRegistry.playC2S().register(BattleTowerNetwork.START_BATTLE_TYPE, BattleTowerNetwork.START_BATTLE_CODEC);
        // Every payload type must be paired with its codec in PayloadTypeRegistry before a
        // receiver for it is installed or a payload of that type is sent. That is why all C2S and
        // S2C registrations come first here and run on both sides, while the client receivers live
        // in registerClientPackets.
        PayloadTypeRegistry.playC2S().register(BattleTowerNetwork.REQUEST_SYNC_TYPE, BattleTowerNetwork.REQUEST_SYNC_CODEC);
        PayloadTypeRegistry.playC2S().register(BattleTowerNetwork.PURCHASE_TYPE, BattleTowerNetwork.PURCHASE_CODEC);
        PayloadTypeRegistry.playC2S().register(BattleTowerNetwork.LOCK_IN_TEAM_TYPE, BattleTowerNetwork.LOCK_IN_TEAM_CODEC);
        PayloadTypeRegistry.playC2S().register(BattleTowerNetwork.FORFEIT_RUN_TYPE, BattleTowerNetwork.FORFEIT_RUN_CODEC);
        PayloadTypeRegistry.playC2S().register(BattleTowerNetwork.UNLOCK_TEAM_TYPE, BattleTowerNetwork.UNLOCK_TEAM_CODEC);
        PayloadTypeRegistry.playC2S().register(BattleTowerNetwork.REQUEST_LEADERBOARD_TYPE, BattleTowerNetwork.REQUEST_LEADERBOARD_CODEC);
        PayloadTypeRegistry.playC2S().register(BattleTowerNetwork.CLAIM_TASK_REWARD_TYPE, BattleTowerNetwork.CLAIM_TASK_REWARD_CODEC);
        
        // Register S2C (Server to Client) packet types
        PayloadTypeRegistry.playS2C().register(BattleTowerNetwork.OPEN_SCREEN_TYPE, BattleTowerNetwork.OPEN_SCREEN_CODEC);
        PayloadTypeRegistry.playS2C().register(BattleTowerNetwork.SYNC_DATA_TYPE, BattleTowerNetwork.SYNC_DATA_CODEC);
        PayloadTypeRegistry.playS2C().register(BattleTowerNetwork.SYNC_PARTY_TYPE, BattleTowerNetwork.SYNC_PARTY_CODEC);
        PayloadTypeRegistry.playS2C().register(BattleTowerNetwork.SYNC_SNAPSHOT_TYPE, BattleTowerNetwork.SYNC_SNAPSHOT_CODEC);
        PayloadTypeRegistry.playS2C().register(BattleTowerNetwork.SYNC_SHOP_ITEMS_TYPE, BattleTowerNetwork.SYNC_SHOP_ITEMS_CODEC);
        PayloadTypeRegistry.playS2C().register(BattleTowerNetwork.SYNC_LEADERBOARD_TYPE, BattleTowerNetwork.SYNC_LEADERBOARD_CODEC);
        PayloadTypeRegistry.playS2C().register(BattleTowerNetwork.SYNC_ACTIVE_PLAYERS_TYPE, BattleTowerNetwork.SYNC_ACTIVE_PLAYERS_CODEC);
        PayloadTypeRegistry.playS2C().register(BattleTowerNetwork.SYNC_TASKS_TYPE, BattleTowerNetwork.SYNC_TASKS_CODEC);
        PayloadTypeRegistry.playS2C().register(BattleTowerNetwork.SYNC_TIPS_TYPE, BattleTowerNetwork.SYNC_TIPS_CODEC);
        PayloadTypeRegistry.playS2C().register(BattleTowerNetwork.BOSS_SCREEN_SHAKE_TYPE, BattleTowerNetwork.BOSS_SCREEN_SHAKE_CODEC);
        PayloadTypeRegistry.playS2C().register(BattleTowerNetwork.BOSS_PHASE_MUSIC_TYPE, BattleTowerNetwork.BOSS_PHASE_MUSIC_CODEC);
        PayloadTypeRegistry.playS2C().register(BattleTowerNetwork.BOSS_STOP_MUSIC_TYPE, BattleTowerNetwork.BOSS_STOP_MUSIC_CODEC);
        PayloadTypeRegistry.playS2C().register(BattleTowerNetwork.GIRATINA_PHASE2_TYPE, BattleTowerNetwork.GIRATINA_PHASE2_CODEC);
        PayloadTypeRegistry.playS2C().register(BattleTowerNetwork.GIRATINA_PHASE1_TYPE, BattleTowerNetwork.GIRATINA_PHASE1_CODEC);
        PayloadTypeRegistry.playS2C().register(BattleTowerNetwork.GIRATINA_STOP_MUSIC_TYPE, BattleTowerNetwork.GIRATINA_STOP_MUSIC_CODEC);
        
        // Register server-side packet receivers
        ServerPlayNetworking.registerGlobalReceiver(
            BattleTowerNetwork.START_BATTLE_TYPE,
                (payload, context) -> {
                    // The player and block position are read on the networking thread, but the
                    // battle itself is started inside server().execute so that it touches world
                    // and player state only on the server thread.
                    class_3222 player = context.player();
                    class_2338 blockPos = payload.blockPos();
                    // Handle on server thread
                    context.server().execute(() -> {
                        BattleTowerManager.startBattle(player, blockPos);
                    });
                }
        );
        
        // A sync request carries no data; the reply is the full bundle from sendDataToClient,
        // built on the server thread.
        ServerPlayNetworking.registerGlobalReceiver(
            BattleTowerNetwork.REQUEST_SYNC_TYPE,
                (payload, context) -> {
                    class_3222 player = context.player();
                    context.server().execute(() -> {
                        sendDataToClient(player);
                    });
                }
        );
        
        // The item id and quantity come straight from the client, so handlePurchase checks both
        // before any battle points are spent.
        ServerPlayNetworking.registerGlobalReceiver(
            BattleTowerNetwork.PURCHASE_TYPE,
                (payload, context) -> {
                    class_3222 player = context.player();
                    context.server().execute(() -> {
                        handlePurchase(player, payload.itemId(), payload.quantity());
                    });
                }
        );
        
        // The whole payload is passed on because handleLockInTeam turns its string fields into
        // BattleSettings enums with fallbacks.
        ServerPlayNetworking.registerGlobalReceiver(
            BattleTowerNetwork.LOCK_IN_TEAM_TYPE,
                (payload, context) -> {
                    class_3222 player = context.player();
                    context.server().execute(() -> {
                        handleLockInTeam(player, payload);
                    });
                }
        );
        
        // Forfeit is delegated entirely; no resync is sent from here, so any client update has to
        // come from BattleTowerManager.
        ServerPlayNetworking.registerGlobalReceiver(
            BattleTowerNetwork.FORFEIT_RUN_TYPE,
                (payload, context) -> {
                    class_3222 player = context.player();
                    context.server().execute(() -> {
                        BattleTowerManager.forfeitRun(player);
                    });
                }
        );
        
        // Unlocking resyncs only when BattleTowerManager reports success.
        ServerPlayNetworking.registerGlobalReceiver(
            BattleTowerNetwork.UNLOCK_TEAM_TYPE,
                (payload, context) -> {
                    class_3222 player = context.player();
                    context.server().execute(() -> {
                        handleUnlockTeam(player);
                    });
                }
        );
        
        // The requested mode name is forwarded as raw text; sendLeaderboardToClient parses it and
        // simply logs a name it cannot parse.
        ServerPlayNetworking.registerGlobalReceiver(
            BattleTowerNetwork.REQUEST_LEADERBOARD_TYPE,
                (payload, context) -> {
                    class_3222 player = context.player();
                    context.server().execute(() -> {
                        sendLeaderboardToClient(player, payload.battleMode());
                    });
                }
        );

        ServerPlayNetworking.registerGlobalReceiver(
            BattleTowerNetwork.CLAIM_TASK_REWARD_TYPE,
                (payload, context) -> {
                    class_3222 player = context.player();
                    context.server().execute(() -> {
                        // A failed or refused claim sends nothing back, so the client keeps its
                        // last task view until another sync arrives.
                        boolean claimed = BattleTowerTaskHandler.claimReward(player, payload.taskId());
                        if (claimed) {
                            sendDataToClient(player);
                        }
                    });
                }
        );
    }
    
    /**
     * Register client-only packet receivers.
     */
    public static void registerClientPackets() {
        // Client receives open screen command
        ClientPlayNetworking.registerGlobalReceiver(
            BattleTowerNetwork.OPEN_SCREEN_TYPE,
                (payload, context) -> {
                    // Opening the screen is queued on the client thread. sendBattleTowerOpenScreen
                    // sends the data sync before this payload, so the caches are already filled
                    // when the screen opens.
                    context.client().execute(() -> {
                        BattleTowerClient.openBattleTowerScreen(payload.blockPos());
                    });
                }
        );
        
        // Client receives player data sync
        ClientPlayNetworking.registerGlobalReceiver(
            BattleTowerNetwork.SYNC_DATA_TYPE,
                (payload, context) -> {
                    // The cache is written whether or not a screen is open, which lets a screen
                    // opened later start from the last synced floor, streak and balance.
                    context.client().execute(() -> {
                        // Update client-side cache
                        BattleTowerClient.cachePlayerData(payload);
                        
                        // Update screen if open
                        class_310 client = class_310.method_1551();
                        // Only an open BattleTowerScreen gets live updates; any other screen, or
                        // no screen, leaves the update in the cache alone.
                        if (client.field_1755 instanceof BattleTowerScreen screen) {
                            screen.updatePlayerData(
                                payload.currentFloor(),
                                payload.highestFloor(),
                                payload.currentStreak(),
                                payload.bpBalance()
                            );
                        }
                    });
                }
        );
        
        // Client receives party data sync
        ClientPlayNetworking.registerGlobalReceiver(
            BattleTowerNetwork.SYNC_PARTY_TYPE,
                (payload, context) -> {
                    // The live party is shown immediately. The snapshot payload sent after it in
                    // sendDataToClient may then replace this list while a team is locked in or a
                    // run is active.
                    context.client().execute(() -> {
                        BattleTowerClient.cachePartyData(payload);
                        class_310 client = class_310.method_1551();
                        if (client.field_1755 instanceof BattleTowerScreen screen) {
                            screen.updatePartyData(payload.entries());
                        }
                    });
                }
        );

        // Client receives run snapshot sync
        ClientPlayNetworking.registerGlobalReceiver(
            BattleTowerNetwork.SYNC_SNAPSHOT_TYPE,
                (payload, context) -> {
                    // The run state is cached and applied first. The party list is swapped for the
                    // snapshot team only when a team is locked in or a run is active, so the idle
                    // default snapshot, with its empty team, never hides the live party.
                    context.client().execute(() -> {
                        BattleTowerClient.cacheRunState(payload);
                        class_310 client = class_310.method_1551();
                        if (client.field_1755 instanceof BattleTowerScreen screen) {
                            screen.updateRunState(
                                payload.partyLockedIn(),
                                payload.runActive(),
                                payload.levelMode(),
                                payload.allowLegendaries(),
                                payload.battleMode(),
                                payload.teamMode(),
                                payload.bossPlayerCount(),
                                payload.randomTeamModeAllowed()
                            );
                            // With both flags false the server's snapshot list is empty, so
                            // updating the party here would blank the party display; the guard
                            // avoids that.
                            if (payload.partyLockedIn() || payload.runActive()) {
                                screen.updatePartyData(payload.snapshotTeam());
                            }
                        }
                    });
                }
        );
        
        // Client receives shop items sync (from server config)
        ClientPlayNetworking.registerGlobalReceiver(
            BattleTowerNetwork.SYNC_SHOP_ITEMS_TYPE,
                (payload, context) -> {
                    // The shop list is rebuilt from scratch on every sync, so the client shows
                    // exactly what the server's ShopConfig held at send time, minus any entries
                    // that fail to parse.
                    context.client().execute(() -> {
                        // Parse shop items from config and update ShopConfig
                        List<ShopItem> items = new java.util.ArrayList<>();
                        // Each entry is parsed on its own, so one bad entry is logged and skipped
                        // without losing the rest of the list.
                        for (BattleTowerNetwork.ShopItemEntry entry : payload.items()) {
                            try {
                                // The item id must split into exactly a namespace and a path:
                                // "minecraft:diamond" gives two parts and is kept, while "diamond"
                                // (one part) or "a:b:c" (three parts) is dropped without any log
                                // message.
                                String[] parts = entry.itemId().split(":");
                                if (parts.length == 2) {
                                    class_2960 itemId = class_2960.method_60655(parts[0], parts[1]);
                                    // The server encodes a missing command as an empty string;
                                    // here it is turned back into null so the client ShopItem
                                    // matches the server's ShopItem.
                                    String command = entry.command() != null && !entry.command().isEmpty() 
                                        ? entry.command() 
                                        : null;
                                    items.add(new ShopItem(
                                        entry.id(), 
                                        entry.displayName(), 
                                        entry.bpCost(), 
                                        itemId, 
                                        entry.quantity(),
                                        command
                                    ));
                                }
                            } catch (Exception e) {
                                // Only the exception message is logged, so the failing entry's id
                                // does not appear in the log line.
                                battle.tower.BattleTower.LOGGER.error("Failed to parse shop item: {}", e.getMessage());
                            }
                        }
                        // The parsed list is handed to ShopConfig before the screen refresh, so
                        // refreshShopItems reads the new entries.
                        battle.tower.data.ShopConfig.setShopItems(items);
                        
                        // Refresh shop UI if it's open
                        class_310 client = class_310.method_1551();
                        // A shop refresh happens only when the tower screen is the current screen;
                        // otherwise the new items simply wait in ShopConfig.
                        if (client.field_1755 instanceof BattleTowerScreen screen) {
                            screen.refreshShopItems();
                        }
                    });
                }
        );
        
        // Client receives leaderboard data
        ClientPlayNetworking.registerGlobalReceiver(
            BattleTowerNetwork.SYNC_LEADERBOARD_TYPE,
                (payload, context) -> {
                    context.client().execute(() -> {
                        class_310 client = class_310.method_1551();
                        // Leaderboard data is not cached anywhere. If the LeaderboardScreen is no
                        // longer open when the reply arrives, the data is discarded.
                        if (client.field_1755 instanceof battle.tower.client.LeaderboardScreen screen) {
                            screen.updateLeaderboardData(payload);
                        }
                    });
                }
        );

        ClientPlayNetworking.registerGlobalReceiver(
            BattleTowerNetwork.SYNC_ACTIVE_PLAYERS_TYPE,
                (payload, context) -> {
                    // The active-player list is cached first and then pushed into an open tower
                    // screen, the same cache-then-screen pattern as the other syncs.
                    context.client().execute(() -> {
                        BattleTowerClient.cacheActivePlayers(payload);
                        class_310 client = class_310.method_1551();
                        if (client.field_1755 instanceof BattleTowerScreen screen) {
                            screen.updateActivePlayers(payload.activePlayers());
                        }
                    });
                }
        );

        ClientPlayNetworking.registerGlobalReceiver(
            BattleTowerNetwork.SYNC_TASKS_TYPE,
                (payload, context) -> {
                    context.client().execute(() -> {
                        // The task definitions and the player's progress travel in one payload, so
                        // the screen always receives both halves from the same sync.
                        BattleTowerClient.cacheTasks(payload);
                        class_310 client = class_310.method_1551();
                        if (client.field_1755 instanceof BattleTowerScreen screen) {
                            screen.updateTasks(payload.definitions(), payload.tasks());
                        }
                    });
                }
        );

        ClientPlayNetworking.registerGlobalReceiver(
            BattleTowerNetwork.SYNC_TIPS_TYPE,
                (payload, context) -> {
                    context.client().execute(() -> {
                        BattleTowerClient.cacheTips(payload);
                        class_310 client = class_310.method_1551();
                        // Tips go to TipsScreen rather than BattleTowerScreen; the cache still
                        // updates while any other screen is open.
                        if (client.field_1755 instanceof TipsScreen screen) {
                            screen.updateTipsData(payload.sections());
                        }
                    });
                }
        );

        // Boss effects
        ClientPlayNetworking.registerGlobalReceiver(
            BattleTowerNetwork.BOSS_SCREEN_SHAKE_TYPE,
                (payload, context) -> {
                    // Duration and both angles are passed through unchanged, so any limits on them
                    // are applied inside BossScreenShakeEffect.
                    context.client().execute(() ->
                        BossScreenShakeEffect.trigger(
                            payload.durationTicks(),
                            payload.yawDegrees(),
                            payload.pitchDegrees()
                        )
                    );
                }
        );

        // The sound event id arrives as data and is resolved by BossPhaseMusicEffect on the client
        // thread.
        ClientPlayNetworking.registerGlobalReceiver(
            BattleTowerNetwork.BOSS_PHASE_MUSIC_TYPE,
                (payload, context) -> context.client().execute(
                    () -> BossPhaseMusicEffect.play(payload.soundEventId())
                )
        );

        // The stop payload carries nothing; the method reference is simply queued on the client
        // thread.
        ClientPlayNetworking.registerGlobalReceiver(
            BattleTowerNetwork.BOSS_STOP_MUSIC_TYPE,
                (payload, context) -> context.client().execute(
                    BossPhaseMusicEffect::stop
                )
        );

        // Giratina phase two turns the client-side visual effect on.
        ClientPlayNetworking.registerGlobalReceiver(
            BattleTowerNetwork.GIRATINA_PHASE2_TYPE,
                (payload, context) -> context.client().execute(
                    GiratinaOriginVisualEffect::activate
                )
        );

        // Dropping back to phase one turns the visual effect off.
        ClientPlayNetworking.registerGlobalReceiver(
            BattleTowerNetwork.GIRATINA_PHASE1_TYPE,
                (payload, context) -> context.client().execute(
                    GiratinaOriginVisualEffect::deactivate
                )
        );

        // The Giratina stop signal ends in the same deactivate call as the phase-one payload.
        ClientPlayNetworking.registerGlobalReceiver(
            BattleTowerNetwork.GIRATINA_STOP_MUSIC_TYPE,
                (payload, context) -> context.client().execute(
                    GiratinaOriginVisualEffect::deactivate
                )
        );
    }
    
    /**
     * Send packet to server (client -> server).
     */
    public static void sendToServer(class_8710 payload) {
        // Client-side only; the payload's type must already be registered as C2S by
        // registerPackets.
        ClientPlayNetworking.send(payload);
    }
    
    /**
     * Send packet to player (server -> client).
     */
    public static void sendToPlayer(class_3222 player, class_8710 payload) {
        // Server-side only; the payload's type must already be registered as S2C by
        // registerPackets.
        ServerPlayNetworking.send(player, payload);
    }
    
    /**
     * Send player data to client.
     */
    public static void sendDataToClient(class_3222 player) {
        // The stats payload is built from TowerDataManager's current record for this player's id,
        // so any changes made earlier on the server thread, such as a spend, are already
        // reflected.
        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());
        BattleTowerNetwork.SyncDataPayload payload = new BattleTowerNetwork.SyncDataPayload(
            data.getCurrentFloor(),
            data.getHighestFloor(),
            data.getCurrentStreak(),
            data.getBpBalance()
        );
        sendToPlayer(player, payload);

        // The follow-up syncs are sent in a fixed order. The party goes before the snapshot so
        // that, when a run is locked, the client's snapshot handler is the last one to set the
        // party display.
        sendPartyToClient(player);
        // The snapshot is sent on every sync, even when idle, so the client always learns whether
        // a run is active and whether random team mode is allowed.
        sendSnapshotToClient(player);
        sendShopItemsToClient(player);
        sendActivePlayersToClient(player);
        sendTasksToClient(player);
        sendTipsToClient(player);
    }
    
    /**
     * Send shop items from ShopConfig to client.
     */
    public static void sendShopItemsToClient(class_3222 player) {
        // Any failure while building or sending the shop list is logged and swallowed, so the rest
        // of sendDataToClient still goes out.
        try {
            List<ShopItem> allItems = battle.tower.data.ShopConfig.getAllShopItems();
            List<BattleTowerNetwork.ShopItemEntry> entries = new java.util.ArrayList<>();
            
            // A null command becomes an empty string for the wire; the client handler converts
            // empty back to null.
            for (ShopItem item : allItems) {
                entries.add(new BattleTowerNetwork.ShopItemEntry(
                    item.id(),
                    item.displayName(),
                    item.bpCost(),
                    item.itemId().toString(),
                    item.quantity(),
                    item.command() != null ? item.command() : ""
                ));
            }
            
            BattleTowerNetwork.SyncShopItemsPayload payload = new BattleTowerNetwork.SyncShopItemsPayload(entries);
            sendToPlayer(player, payload);
            // Logged at debug level because this runs on every data sync.
            battle.tower.BattleTower.LOGGER.debug("Sent {} shop items to {}", entries.size(), player.method_5477().getString());
        } catch (Exception e) {
            // Only the message is logged; the client keeps whatever shop list it had before.
            battle.tower.BattleTower.LOGGER.error("Failed to send shop items to client: {}", e.getMessage());
        }
    }
    
    /**
     * Send team snapshot to client.
     */
    private static void sendSnapshotToClient(class_3222 player) {
        // Falls back to a default payload when the player is neither locked in nor in a run, or
        // when no snapshot exists even though a flag is set.
        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());
        // Default values: empty team, both flags false, LEVEL_50, SINGLES, NORMAL and a boss
        // player count of 2. The random-mode flag still comes from config so the lock-in screen
        // can offer or hide that option.
        if ((!data.isPartyLockedIn() && !data.isRunActive()) || data.getTeamSnapshot() == null) {
            BattleTowerNetwork.SyncSnapshotPayload payload = new BattleTowerNetwork.SyncSnapshotPayload(
                List.of(),
                false,
                false,
                "LEVEL_50",
                false,
                "SINGLES",
                "NORMAL",
                2,
                BattleTowerConfig.get().isRandomTeamModeAllowed()
            );
            sendToPlayer(player, payload);
            return;
        }
        
        // The snapshot is read for this player's id and can contain null slots.
        List<BattleTowerNetwork.PartyEntry> snapshotEntries = new java.util.ArrayList<>();
        List<Pokemon> snapshotTeam = data.getTeamSnapshot().getTeam(player.method_5667());

        // The loop index, not the entry count, becomes the slot number. A team [A, null, C]
        // therefore sends slots 0 and 2, so the client can keep the gap.
        for (int i = 0; i < snapshotTeam.size(); i++) {
            Pokemon pokemon = snapshotTeam.get(i);
            if (pokemon == null) {
                continue;
            }

            class_1799 heldItemStack = pokemon.heldItem();
            // An empty held stack is sent as "none"; otherwise the held item's registry id is sent
            // as text, the same encoding sendPartyToClient uses.
            String heldItemId = heldItemStack.method_7960()
                ? "none"
                : class_7923.field_41178.method_10221(heldItemStack.method_7909()).toString();
            String caughtBall = pokemon.getCaughtBall().getName().toString();

            // The entry shape matches sendPartyToClient's, which lets the client feed snapshot
            // entries and live party entries to the same updatePartyData method.
            snapshotEntries.add(new BattleTowerNetwork.PartyEntry(
                i,
                pokemon.getSpecies().getName(),
                pokemon.getSpecies().getResourceIdentifier().toString(),
                pokemon.getLevel(),
                pokemon.getShiny(),
                heldItemId,
                caughtBall
            ));
        }

        // Enum names are sent as plain strings; handleLockInTeam parses the same names back when
        // the client locks in a team.
        battle.tower.data.BattleSettings settings = data.getBattleSettings();
        String levelMode = settings.getLevelMode().name();
        boolean allowLegendaries = settings.isAllowLegendaries();
        String battleMode = settings.getBattleMode().name();
        String teamMode = settings.getTeamMode().name();
        BattleTowerNetwork.SyncSnapshotPayload payload = new BattleTowerNetwork.SyncSnapshotPayload(
            snapshotEntries,
            data.isPartyLockedIn(),
            data.isRunActive(),
            levelMode,
            allowLegendaries,
            battleMode,
            teamMode,
            settings.getBossPlayerCount(),
            BattleTowerConfig.get().isRandomTeamModeAllowed()
        );
        sendToPlayer(player, payload);
    }
    
    /**
     * Send player party to client.
     */
    private static void sendPartyToClient(class_3222 player) {
        try {
            // The live party comes from Cobblemon's storage, not from the tower snapshot, so it
            // shows what the player holds right now.
            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
            List<BattleTowerNetwork.PartyEntry> entries = new java.util.ArrayList<>();
            
            // Exactly six party slots are probed and empty ones are skipped, so a party with
            // Pokémon in slots 0 and 3 sends two entries that keep their slot numbers.
            for (int i = 0; i < 6; i++) {
                Pokemon pokemon = party.get(i);
                if (pokemon != null) {
                    // Get held item
                    class_1799 heldItemStack = pokemon.heldItem();
                    // Held item ids follow the same "none"-or-registry-id rule as the snapshot
                    // entries.
                    String heldItemId = heldItemStack.method_7960() ? "none" : 
                        class_7923.field_41178.method_10221(heldItemStack.method_7909()).toString();
                    
                    // Get caught ball
                    String caughtBall = pokemon.getCaughtBall().getName().toString();
                    
                    entries.add(new BattleTowerNetwork.PartyEntry(
                        i,
                        pokemon.getSpecies().getName(),
                        pokemon.getSpecies().getResourceIdentifier().toString(),
                        pokemon.getLevel(),
                        pokemon.getShiny(),
                        heldItemId,
                        caughtBall
                    ));
                }
            }
            
            BattleTowerNetwork.SyncPartyPayload payload = new BattleTowerNetwork.SyncPartyPayload(entries);
            sendToPlayer(player, payload);
        } catch (Exception e) {
            // On failure no party payload is sent, and the client keeps its previously cached
            // party.
            battle.tower.BattleTower.LOGGER.error("Failed to send party data to client: {}", e.getMessage());
        }
    }
    
    /**
     * Handle purchase request from client.
     */
    private static void handlePurchase(class_3222 player, String itemId, int quantity) {
        // An unknown id is only logged; no points change and no reply is sent.
        ShopItem item = ShopItem.getById(itemId);
        if (item == null) {
            battle.tower.BattleTower.LOGGER.warn("Unknown shop item: {}", itemId);
            return;
        }
        
        // Zero and negative quantities are rejected before any cost is computed.
        if (quantity <= 0) {
            battle.tower.BattleTower.LOGGER.warn("Invalid purchase quantity {} for shop item: {}", quantity, itemId);
            return;
        }
        
        // multiplyExact throws rather than wrapping. For example, a cost of 1,000 and a quantity
        // of 3,000,000 give 3,000,000,000, which exceeds the int range, so the request is refused
        // before any spend.
        int totalCost;
        try {
            totalCost = Math.multiplyExact(item.bpCost(), quantity);
        } catch (ArithmeticException e) {
            battle.tower.BattleTower.LOGGER.warn("Invalid purchase quantity {} for shop item: {}", quantity, itemId);
            return;
        }
        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());
        
        // Points are taken before delivery. If spendBP returns false the purchase ends silently,
        // with no message and no resync.
        if (data.spendBP(totalCost)) {
            // Counts the units actually delivered, so the catch block can refund only the rest.
            int delivered = 0;
            try {
                // Handle command-based items
                if (item.isCommandItem()) {
                    for (int i = 0; i < quantity; i++) {
                        // The placeholder is filled for each unit. Each execution counts as
                        // delivered once executeShopCommand returns without throwing.
                        String command = item.command()
                            .replace("{player}", player.method_5477().getString());
                        
                        // Log the command for debugging
                        battle.tower.BattleTower.LOGGER.info("Executing BP shop command: {}", command);
                        
                        // Execute command on server
                        executeShopCommand(player, command);
                        // Example: a 50 BP command item bought three times, whose second command
                        // throws, leaves delivered at 1, so the catch refunds 50 × 2 = 100 BP.
                        delivered++;
                    }
                } else {
                    // Give regular item to player's inventory
                    class_1792 mcItem = class_7923.field_41178.method_10223(item.itemId());
                    // A lookup that yields class_1802.field_8162 counts as an unknown item and
                    // throws below, which sends the whole cost back through the refund.
                    if (mcItem != class_1802.field_8162) {
                        // This multiply also throws on overflow. Because delivered is still 0 at
                        // that point, the catch refunds the full price.
                        int totalQuantity = Math.multiplyExact(item.quantity(), quantity);
                        class_1799 stack = new class_1799(mcItem, totalQuantity);
                        
                        // If adding the stack to the inventory reports failure, the same stack
                        // goes to method_7328, so the purchase still counts as delivered.
                        if (!player.method_31548().method_7394(stack)) {
                            // Inventory full, drop item
                            player.method_7328(stack, false);
                        }
                        // The item path delivers all units in a single stack, so delivered jumps
                        // straight to quantity.
                        delivered = quantity;
                    } else {
                        // Thrown inside the try so that the catch below performs the refund.
                        throw new IllegalArgumentException("Unknown item " + item.itemId());
                    }
                }
                
                // Save and sync
                TowerDataManager.savePlayerData(player.method_5667());
                sendDataToClient(player);
            } catch (Exception e) {
                // The refund only adds points back to data; this path does not call savePlayerData
                // or sendDataToClient.
                battle.tower.BattleTower.LOGGER.error("Failed to process purchase: {}", e.getMessage());
                // Refund what was not delivered
                data.addBP(item.bpCost() * (quantity - delivered));
            }
        }
    }

    private static void executeShopCommand(class_3222 player, String command) {
        // Without a server there is nowhere to run the command, so the call returns and counts as
        // delivered in handlePurchase.
        if (player.method_5682() == null) {
            return;
        }

        // Null and blank commands do nothing and are not treated as failures.
        String raw = command == null ? "" : command.trim();
        if (raw.isEmpty()) {
            return;
        }

        // One leading slash is removed, since the dispatcher takes commands without it.
        if (raw.startsWith("/")) {
            raw = raw.substring(1);
        }

        boolean forcedPlayerContext = false;
        boolean forcedServerContext = false;
        // A lowercase copy is used only for matching; the text that runs keeps its original case.
        String lowerRaw = raw.toLowerCase(Locale.ROOT);
        // Example: "[Server] pokegive <name> pikachu" matches the server prefix and runs "pokegive
        // <name> pikachu" with the server source, even though pokegive is normally a
        // player-context root.
        if (lowerRaw.startsWith(COMMAND_PREFIX_PLAYER)) {
            raw = raw.substring(COMMAND_PREFIX_PLAYER.length()).trim();
            forcedPlayerContext = true;
        } else if (lowerRaw.startsWith(COMMAND_PREFIX_SERVER)) {
            raw = raw.substring(COMMAND_PREFIX_SERVER.length()).trim();
            forcedServerContext = true;
        }

        if (raw.isEmpty()) {
            return;
        }

        // The root is the text before the first space, lowercased, so "CobbleDollars add ..."
        // matches "cobbledollars".
        String root = raw;
        int space = raw.indexOf(' ');
        if (space >= 0) {
            root = raw.substring(0, space);
        }
        root = root.toLowerCase(Locale.ROOT);

        // The buyer's source is used when forced by prefix, or when the root is listed and no
        // server prefix was given; everything else runs as the server.
        boolean usePlayerContext = forcedPlayerContext
                || (!forcedServerContext && PLAYER_CONTEXT_COMMANDS.contains(root));

        // Silent source with permission level 4
        class_2168 source = usePlayerContext
                ? player.method_5671().method_9217().method_9206(4)
                : player.method_5682().method_3739().method_9217().method_9206(4);

        // The command goes to the server's dispatcher with the chosen source; any exception it
        // throws reaches handlePurchase's catch and triggers a refund.
        player.method_5682().method_3734().method_44252(source, raw);
    }
    
    /**
     * Handle lock in team request from client.
     */
    private static void handleLockInTeam(class_3222 player, BattleTowerNetwork.LockInTeamPayload payload) {
        // Create BattleSettings from the payload
        battle.tower.data.BattleSettings settings = new battle.tower.data.BattleSettings();
        
        // Set level mode
        battle.tower.data.BattleSettings.LevelMode levelMode;
        // Unrecognized level strings fall back to LEVEL_50.
        switch (payload.levelMode()) {
            case "LEVEL_100" -> levelMode = battle.tower.data.BattleSettings.LevelMode.LEVEL_100;
            case "LEVEL_50" -> levelMode = battle.tower.data.BattleSettings.LevelMode.LEVEL_50;
            default -> levelMode = battle.tower.data.BattleSettings.LevelMode.LEVEL_50;
        }
        settings.setLevelMode(levelMode);
        
        // Set allow legendaries
        settings.setAllowLegendaries(payload.allowLegendaries());
        // The boss player count is copied from the payload unchanged.
        settings.setBossPlayerCount(payload.bossPlayerCount());
        
        // Set battle mode
        battle.tower.data.BattleSettings.BattleMode battleMode;
        // Any battle mode name other than the four listed falls back to SINGLES.
        switch (payload.battleMode()) {
            case "SINGLES" -> battleMode = battle.tower.data.BattleSettings.BattleMode.SINGLES;
            case "DOUBLES" -> battleMode = battle.tower.data.BattleSettings.BattleMode.DOUBLES;
            case "COOP_DOUBLES" -> battleMode = battle.tower.data.BattleSettings.BattleMode.COOP_DOUBLES;
            case "BOSS" -> battleMode = battle.tower.data.BattleSettings.BattleMode.BOSS;
            default -> battleMode = battle.tower.data.BattleSettings.BattleMode.SINGLES;
        }
        settings.setBattleMode(battleMode);

        battle.tower.data.BattleSettings.TeamMode teamMode;
        // Only "RANDOM" selects random teams; any other value means NORMAL.
        switch (payload.teamMode()) {
            case "RANDOM" -> teamMode = battle.tower.data.BattleSettings.TeamMode.RANDOM;
            default -> teamMode = battle.tower.data.BattleSettings.TeamMode.NORMAL;
        }

        // The server's config has the final say. A client asking for DOUBLES with RANDOM while
        // random teams are disabled ends up with DOUBLES and NORMAL.
        boolean randomAllowed = BattleTowerConfig.get().isRandomTeamModeAllowed();
        settings.setTeamMode(randomAllowed ? teamMode : battle.tower.data.BattleSettings.TeamMode.NORMAL);
        
        // Lock in the team
        boolean success = BattleTowerManager.lockInTeam(player, settings);
        // A full resync happens only on success, which includes the new snapshot and locked flag.
        if (success) {
            sendDataToClient(player);
        }
    }
    
    /**
     * Handle unlock team request from client.
     */
    private static void handleUnlockTeam(class_3222 player) {
        // Unlock the team
        boolean success = BattleTowerManager.unlockTeam(player);
        // On success the resync sends a snapshot built from the updated player data.
        if (success) {
            sendDataToClient(player);
        }
    }
    
    /**
     * Send active players sync to client.
     */
    public static void sendActivePlayersToClient(class_3222 player) {
        // Get active sessions from Battle Tower
        List<battle.tower.data.ActivePlayerTracker.ActiveSession> activeSessions = 
            battle.tower.data.ActivePlayerTracker.getAllActiveSessions();
        
        // Every tracked session is sent to the requesting player, so each client sees all active
        // runs, not only its own.
        List<BattleTowerNetwork.ActivePlayerData> activePlayerDataList = new java.util.ArrayList<>();
        
        for (battle.tower.data.ActivePlayerTracker.ActiveSession session : activeSessions) {
            activePlayerDataList.add(new BattleTowerNetwork.ActivePlayerData(
                session.getPlayerName(),
                session.getCurrentFloor(),
                session.getBattleMode()
            ));
        }
        
        BattleTowerNetwork.SyncActivePlayersPayload payload = new BattleTowerNetwork.SyncActivePlayersPayload(activePlayerDataList);
        // Sent through BattleTowerNetwork.sendToPlayer rather than this class's own sendToPlayer.
        BattleTowerNetwork.sendToPlayer(player, payload);
    }
    
    /**
     * Send Battle Tower open screen packet to player.
     * Also syncs player data, party, snapshot, shop items, active players, tasks and tips.
     */
    public static void sendBattleTowerOpenScreen(class_3222 player, class_2338 blockPos) {
        // First sync all data
        sendDataToClient(player);
        
        // Then send open screen command
        BattleTowerNetwork.sendToPlayer(player, new BattleTowerNetwork.OpenScreenPayload(blockPos));
    }
    
    /**
     * Send leaderboard data to client.
     */
    public static void sendLeaderboardToClient(class_3222 player, String battleModeName) {
        // The player's display name is refreshed in the name cache before any lookup.
        // BattleMode.valueOf throws IllegalArgumentException for an unknown name, which the catch
        // below turns into a log line with no reply.
        try {
            // Update player name cache
            TowerDataManager.updatePlayerName(player.method_5667(), player.method_5477().getString());

            // Convert string to BattleMode enum
            battle.tower.data.BattleSettings.BattleMode mode = 
                battle.tower.data.BattleSettings.BattleMode.valueOf(battleModeName);
            
            // Get top 10 for both leaderboard types
            List<battle.tower.data.LeaderboardDataManager.LeaderboardEntry> floorLeaderboard = 
                battle.tower.data.LeaderboardDataManager.getLeaderboard(mode, 
                    battle.tower.data.LeaderboardDataManager.LeaderboardType.HIGHEST_FLOOR, 10);
            
            List<battle.tower.data.LeaderboardDataManager.LeaderboardEntry> streakLeaderboard = 
                battle.tower.data.LeaderboardDataManager.getLeaderboard(mode, 
                    battle.tower.data.LeaderboardDataManager.LeaderboardType.BEST_STREAK, 10);
            
            // Get player's rank in both
            battle.tower.data.LeaderboardDataManager.LeaderboardEntry playerFloorRank = 
                battle.tower.data.LeaderboardDataManager.getPlayerRank(player.method_5667(), mode, 
                    battle.tower.data.LeaderboardDataManager.LeaderboardType.HIGHEST_FLOOR);
            
            battle.tower.data.LeaderboardDataManager.LeaderboardEntry playerStreakRank = 
                battle.tower.data.LeaderboardDataManager.getPlayerRank(player.method_5667(), mode, 
                    battle.tower.data.LeaderboardDataManager.LeaderboardType.BEST_STREAK);
            
            // Convert to payload format
            List<BattleTowerNetwork.LeaderboardEntryData> floorEntries = new java.util.ArrayList<>();
            // Each of the two lists is capped at 10 by getLeaderboard. Rows whose UUID equals the
            // requester's are flagged so the client can highlight them.
            for (battle.tower.data.LeaderboardDataManager.LeaderboardEntry entry : floorLeaderboard) {
                floorEntries.add(new BattleTowerNetwork.LeaderboardEntryData(
                    entry.playerName(),
                    entry.value(),
                    entry.rank(),
                    entry.playerUUID().equals(player.method_5667()),
                    entry.usedLegendaries()
                ));
            }
            
            List<BattleTowerNetwork.LeaderboardEntryData> streakEntries = new java.util.ArrayList<>();
            for (battle.tower.data.LeaderboardDataManager.LeaderboardEntry entry : streakLeaderboard) {
                streakEntries.add(new BattleTowerNetwork.LeaderboardEntryData(
                    entry.playerName(),
                    entry.value(),
                    entry.rank(),
                    entry.playerUUID().equals(player.method_5667()),
                    entry.usedLegendaries()
                ));
            }
            
            // The player's own rows are always flagged as the current player, whatever their rank.
            BattleTowerNetwork.LeaderboardEntryData playerFloor = new BattleTowerNetwork.LeaderboardEntryData(
                playerFloorRank.playerName(),
                playerFloorRank.value(),
                playerFloorRank.rank(),
                true,
                playerFloorRank.usedLegendaries()
            );
            
            BattleTowerNetwork.LeaderboardEntryData playerStreak = new BattleTowerNetwork.LeaderboardEntryData(
                playerStreakRank.playerName(),
                playerStreakRank.value(),
                playerStreakRank.rank(),
                true,
                playerStreakRank.usedLegendaries()
            );
            
            // Send to client
            BattleTowerNetwork.SyncLeaderboardPayload payload = new BattleTowerNetwork.SyncLeaderboardPayload(
                battleModeName,
                floorEntries,
                streakEntries,
                playerFloor,
                playerStreak
            );
            sendToPlayer(player, payload);
            
        } catch (IllegalArgumentException e) {
            // Only a bad mode name is caught here; the client's leaderboard screen receives
            // nothing back.
            battle.tower.BattleTower.LOGGER.error("Invalid battle mode for leaderboard: {}", battleModeName);
        }
    }

    private static void sendTasksToClient(class_3222 player) {
        // Tasks need the server to reload their definitions, so nothing is sent when there is no
        // server.
        if (player.method_5682() == null) {
            return;
        }

        // Definitions are reloaded on every sync, and derived progress is recomputed before it is
        // read, so the client gets current values rather than stale stored ones.
        BattleTowerTaskRegistry.reloadFromServer(player.method_5682());
        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());
        BattleTowerTaskHandler.refreshDerivedProgress(data);

        // Each definition is flattened into plain fields; item rewards become id-and-count pairs,
        // and command rewards are passed through as they are.
        List<BattleTowerNetwork.TaskDefinitionData> definitions = new java.util.ArrayList<>();
        for (BattleTowerTaskDefinition definition : BattleTowerTaskHandler.getDefinitions()) {
            List<BattleTowerNetwork.TaskRewardItemEntry> itemRewards = new java.util.ArrayList<>();
            for (BattleTowerTaskReward.ItemReward itemReward : definition.getReward().getItemRewards()) {
                itemRewards.add(new BattleTowerNetwork.TaskRewardItemEntry(itemReward.getItemId(), itemReward.getCount()));
            }

            definitions.add(new BattleTowerNetwork.TaskDefinitionData(
                definition.getId(),
                definition.getTitle(),
                definition.getDescription(),
                definition.getTrigger().getType().name(),
                definition.getTrigger().getTarget(),
                definition.getTrigger().getAmount(),
                definition.getTrigger().getItemId(),
                definition.getReward().getBattlePoints(),
                itemRewards,
                definition.getReward().getCommandRewards()
            ));
        }

        List<BattleTowerNetwork.TaskProgressData> progressEntries = new java.util.ArrayList<>();
        // Progress is sent for every entry in the player's task map, including tasks that are
        // already completed or claimed.
        for (BattleTowerTaskProgress progress : data.getTaskProgress().values()) {
            progressEntries.add(new BattleTowerNetwork.TaskProgressData(
                progress.getTaskId(),
                progress.getProgress(),
                progress.isCompleted(),
                progress.isRewardClaimed()
            ));
        }

        sendToPlayer(player, new BattleTowerNetwork.SyncTasksPayload(definitions, progressEntries));
    }

    private static void sendTipsToClient(class_3222 player) {
        // Tips are rebuilt from the current config on every sync.
        List<BattleTowerNetwork.TipSectionData> sections = new java.util.ArrayList<>();
        for (BattleTowerConfig.TipsSectionConfig section : BattleTowerConfig.get().getTipsSections()) {
            List<String> lines = new java.util.ArrayList<>();
            for (String line : section.lines) {
                // Null and blank lines are dropped. For example, ["Heal first", "  ", null]
                // becomes ["Heal first"].
                if (line != null && !line.isBlank()) {
                    lines.add(line);
                }
            }
            // A null title is sent as an empty string, and the line list is copied into an
            // unmodifiable list.
            sections.add(new BattleTowerNetwork.TipSectionData(section.title == null ? "" : section.title, List.copyOf(lines)));
        }

        // Sections are sent even when all of their lines were dropped, so an empty section still
        // appears with its title.
        sendToPlayer(player, new BattleTowerNetwork.SyncTipsPayload(sections));
    }
}
