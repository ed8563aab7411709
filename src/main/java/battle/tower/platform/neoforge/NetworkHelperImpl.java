/*
 * Connects the battle tower feature to NeoForge networking: it registers every payload type with
 * its codec and handler, and builds server-to-client payloads from server-side state. Each
 * server-bound handler schedules its work on the main thread, checks that the sender is a
 * ServerPlayer, and passes the call to a manager or a local helper. After a state change succeeds,
 * the handler usually replies with a full resync through sendDataToClient. Each client-bound
 * handler first stores the payload in a BattleTowerClient cache, then pushes it into the matching
 * screen if that screen is open, so a screen opened later can read the cache. Purchases pass
 * through BP spending, item or command delivery, and a refund for any units not delivered.
 */
package battle.tower.platform.neoforge;

import battle.tower.BattleTower;
import battle.tower.battle.BattleTowerManager;
import battle.tower.client.BattleTowerClient;
import battle.tower.client.BattleTowerScreen;
import battle.tower.client.BossPhaseMusicEffect;
import battle.tower.client.BossScreenShakeEffect;
import battle.tower.client.GiratinaOriginVisualEffect;
import battle.tower.client.LeaderboardScreen;
import battle.tower.client.TipsScreen;
import battle.tower.config.BattleTowerConfig;
import battle.tower.data.ActivePlayerTracker;
import battle.tower.data.BattleSettings;
import battle.tower.data.LeaderboardDataManager;
import battle.tower.data.PlayerTowerData;
import battle.tower.data.ShopConfig;
import battle.tower.data.ShopItem;
import battle.tower.data.TowerDataManager;
import battle.tower.neoforge.BattleTowerNeoForge;
import battle.tower.network.BattleTowerNetwork;
import battle.tower.network.BattleTowerNetwork.ActivePlayerData;
import battle.tower.network.BattleTowerNetwork.BossPhaseMusicPayload;
import battle.tower.network.BattleTowerNetwork.BossScreenShakePayload;
import battle.tower.network.BattleTowerNetwork.BossStopMusicPayload;
import battle.tower.network.BattleTowerNetwork.ClaimTaskRewardPayload;
import battle.tower.network.BattleTowerNetwork.ForfeitRunPayload;
import battle.tower.network.BattleTowerNetwork.GiratinaPhase1Payload;
import battle.tower.network.BattleTowerNetwork.GiratinaPhase2Payload;
import battle.tower.network.BattleTowerNetwork.GiratinaStopMusicPayload;
import battle.tower.network.BattleTowerNetwork.LeaderboardEntryData;
import battle.tower.network.BattleTowerNetwork.LockInTeamPayload;
import battle.tower.network.BattleTowerNetwork.OpenScreenPayload;
import battle.tower.network.BattleTowerNetwork.PartyEntry;
import battle.tower.network.BattleTowerNetwork.PurchasePayload;
import battle.tower.network.BattleTowerNetwork.RequestLeaderboardPayload;
import battle.tower.network.BattleTowerNetwork.RequestSyncPayload;
import battle.tower.network.BattleTowerNetwork.ShopItemEntry;
import battle.tower.network.BattleTowerNetwork.StartBattlePayload;
import battle.tower.network.BattleTowerNetwork.SyncActivePlayersPayload;
import battle.tower.network.BattleTowerNetwork.SyncDataPayload;
import battle.tower.network.BattleTowerNetwork.SyncLeaderboardPayload;
import battle.tower.network.BattleTowerNetwork.SyncPartyPayload;
import battle.tower.network.BattleTowerNetwork.SyncShopItemsPayload;
import battle.tower.network.BattleTowerNetwork.SyncSnapshotPayload;
import battle.tower.network.BattleTowerNetwork.SyncTasksPayload;
import battle.tower.network.BattleTowerNetwork.SyncTipsPayload;
import battle.tower.network.BattleTowerNetwork.TaskDefinitionData;
import battle.tower.network.BattleTowerNetwork.TaskProgressData;
import battle.tower.network.BattleTowerNetwork.TaskRewardItemEntry;
import battle.tower.network.BattleTowerNetwork.TipSectionData;
import battle.tower.network.BattleTowerNetwork.UnlockTeamPayload;
import battle.tower.tasks.BattleTowerTaskDefinition;
import battle.tower.tasks.BattleTowerTaskHandler;
import battle.tower.tasks.BattleTowerTaskProgress;
import battle.tower.tasks.BattleTowerTaskRegistry;
import battle.tower.tasks.BattleTowerTaskReward;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class NetworkHelperImpl {
    /**
     * Lowercase root command names that a shop command runs under the buying player's own source
     * instead of the server's. They are compared against the lowercased first word of the command,
     * so "PokeGive" also matches. A leading [server] prefix overrides this set.
     */
    private static final Set<String> PLAYER_CONTEXT_COMMANDS = Set.of(
        "cobbledollars",
        "pokegive",
        "givepokemon"
    );
    /**
     * Context prefixes are matched without regard to case at the start of the command, after any
     * leading slash has been removed. They are stripped before the command runs, so "[Player] give
     * {player} x" runs as "give <name> x" under the player's source.
     */
    private static final String COMMAND_PREFIX_PLAYER = "[player]";
    private static final String COMMAND_PREFIX_SERVER = "[server]";
    private static boolean clientPacketsRegistered = false;

    /**
     * Only adds the listener here. Registration itself happens when NeoForge posts
     * RegisterPayloadHandlersEvent on the mod bus, so this call only has an effect if it is made
     * before that event fires.
     */
    public static void registerPackets() {
        // Register common packets on the MOD bus.
        BattleTowerNeoForge.getModEventBus().addListener(NetworkHelperImpl::onRegisterPayloads);
    }

    public static void registerClientPackets() {
        // Common registration already handled in onRegisterPayloads.
        clientPacketsRegistered = true;
    }

    /**
     * Every payload type is registered under the "cobblemon_battle_tower" namespace. playToServer
     * entries handle packets sent from client to server, and playToClient entries handle packets
     * sent from server to client. Each registration pairs a type id with its stream codec and the
     * handler below.
     */
    private static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("cobblemon_battle_tower");

        // The eight server-bound actions. Each handler only unpacks the payload and delegates to
        // other code.
        registrar.playToServer(BattleTowerNetwork.START_BATTLE_TYPE, BattleTowerNetwork.START_BATTLE_CODEC, NetworkHelperImpl::handleStartBattle);
        registrar.playToServer(BattleTowerNetwork.REQUEST_SYNC_TYPE, BattleTowerNetwork.REQUEST_SYNC_CODEC, NetworkHelperImpl::handleRequestSync);
        registrar.playToServer(BattleTowerNetwork.PURCHASE_TYPE, BattleTowerNetwork.PURCHASE_CODEC, NetworkHelperImpl::handlePurchasePacket);
        registrar.playToServer(BattleTowerNetwork.LOCK_IN_TEAM_TYPE, BattleTowerNetwork.LOCK_IN_TEAM_CODEC, NetworkHelperImpl::handleLockInTeamPacket);
        registrar.playToServer(BattleTowerNetwork.FORFEIT_RUN_TYPE, BattleTowerNetwork.FORFEIT_RUN_CODEC, NetworkHelperImpl::handleForfeitRunPacket);
        registrar.playToServer(BattleTowerNetwork.UNLOCK_TEAM_TYPE, BattleTowerNetwork.UNLOCK_TEAM_CODEC, NetworkHelperImpl::handleUnlockTeamPacket);
        registrar.playToServer(BattleTowerNetwork.REQUEST_LEADERBOARD_TYPE, BattleTowerNetwork.REQUEST_LEADERBOARD_CODEC, NetworkHelperImpl::handleRequestLeaderboardPacket);
        registrar.playToServer(BattleTowerNetwork.CLAIM_TASK_REWARD_TYPE, BattleTowerNetwork.CLAIM_TASK_REWARD_CODEC, NetworkHelperImpl::handleClaimTaskRewardPacket);

        // The fifteen client-bound payloads. Both GIRATINA_PHASE1 and GIRATINA_STOP_MUSIC lead to
        // GiratinaOriginVisualEffect.deactivate.
        registrar.playToClient(BattleTowerNetwork.OPEN_SCREEN_TYPE, BattleTowerNetwork.OPEN_SCREEN_CODEC, NetworkHelperImpl::handleOpenScreen);
        registrar.playToClient(BattleTowerNetwork.SYNC_DATA_TYPE, BattleTowerNetwork.SYNC_DATA_CODEC, NetworkHelperImpl::handleSyncData);
        registrar.playToClient(BattleTowerNetwork.SYNC_PARTY_TYPE, BattleTowerNetwork.SYNC_PARTY_CODEC, NetworkHelperImpl::handleSyncParty);
        registrar.playToClient(BattleTowerNetwork.SYNC_SNAPSHOT_TYPE, BattleTowerNetwork.SYNC_SNAPSHOT_CODEC, NetworkHelperImpl::handleSyncSnapshot);
        registrar.playToClient(BattleTowerNetwork.SYNC_SHOP_ITEMS_TYPE, BattleTowerNetwork.SYNC_SHOP_ITEMS_CODEC, NetworkHelperImpl::handleSyncShopItems);
        registrar.playToClient(BattleTowerNetwork.SYNC_LEADERBOARD_TYPE, BattleTowerNetwork.SYNC_LEADERBOARD_CODEC, NetworkHelperImpl::handleSyncLeaderboard);
        registrar.playToClient(BattleTowerNetwork.SYNC_ACTIVE_PLAYERS_TYPE, BattleTowerNetwork.SYNC_ACTIVE_PLAYERS_CODEC, NetworkHelperImpl::handleSyncActivePlayers);
        registrar.playToClient(BattleTowerNetwork.SYNC_TASKS_TYPE, BattleTowerNetwork.SYNC_TASKS_CODEC, NetworkHelperImpl::handleSyncTasks);
        registrar.playToClient(BattleTowerNetwork.SYNC_TIPS_TYPE, BattleTowerNetwork.SYNC_TIPS_CODEC, NetworkHelperImpl::handleSyncTips);
        registrar.playToClient(BattleTowerNetwork.BOSS_SCREEN_SHAKE_TYPE, BattleTowerNetwork.BOSS_SCREEN_SHAKE_CODEC, NetworkHelperImpl::handleBossScreenShake);
        registrar.playToClient(BattleTowerNetwork.BOSS_PHASE_MUSIC_TYPE, BattleTowerNetwork.BOSS_PHASE_MUSIC_CODEC, NetworkHelperImpl::handleBossPhaseMusic);
        registrar.playToClient(BattleTowerNetwork.BOSS_STOP_MUSIC_TYPE, BattleTowerNetwork.BOSS_STOP_MUSIC_CODEC, NetworkHelperImpl::handleBossStopMusic);
        registrar.playToClient(BattleTowerNetwork.GIRATINA_PHASE2_TYPE, BattleTowerNetwork.GIRATINA_PHASE2_CODEC, NetworkHelperImpl::handleGiratinaPhase2);
        registrar.playToClient(BattleTowerNetwork.GIRATINA_PHASE1_TYPE, BattleTowerNetwork.GIRATINA_PHASE1_CODEC, NetworkHelperImpl::handleGiratinaPhase1);
        registrar.playToClient(BattleTowerNetwork.GIRATINA_STOP_MUSIC_TYPE, BattleTowerNetwork.GIRATINA_STOP_MUSIC_CODEC, NetworkHelperImpl::handleGiratinaStopMusic);
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // PAYLOAD HANDLERS
    // ═══════════════════════════════════════════════════════════════════════════

    private static void handleStartBattle(StartBattlePayload payload, IPayloadContext context) {
        // enqueueWork runs the lambda on the game's main thread, where player and world state can
        // be changed.
        context.enqueueWork(() -> {
            // The pattern match binds the sender only when it is a ServerPlayer. Any other value
            // makes the handler do nothing.
            if (context.player() instanceof ServerPlayer player) {
                BlockPos blockPos = payload.blockPos();
                // The block position comes from the client unchanged. This handler does no check
                // on it before passing it to startBattle.
                BattleTowerManager.startBattle(player, blockPos);
            }
        });
    }

    private static void handleRequestSync(RequestSyncPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                // A plain sync request gets the full bundle that sendDataToClient sends: data,
                // party, snapshot, shop, active players, tasks and tips.
                sendDataToClient(player);
            }
        });
    }

    private static void handlePurchasePacket(PurchasePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                // Unknown ids, non-positive quantities and cost overflow are all rejected inside
                // handlePurchase, not here.
                handlePurchase(player, payload.itemId(), payload.quantity());
            }
        });
    }

    private static void handleLockInTeamPacket(LockInTeamPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                handleLockInTeam(player, payload);
            }
        });
    }

    private static void handleForfeitRunPacket(ForfeitRunPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                // No resync is sent from this handler after a forfeit.
                BattleTowerManager.forfeitRun(player);
            }
        });
    }

    private static void handleUnlockTeamPacket(UnlockTeamPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                handleUnlockTeam(player);
            }
        });
    }

    private static void handleRequestLeaderboardPacket(RequestLeaderboardPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                // The mode string from the client is parsed in sendLeaderboardToClient. An unknown
                // name is logged there and gets no reply.
                sendLeaderboardToClient(player, payload.battleMode());
            }
        });
    }

    private static void handleClaimTaskRewardPacket(ClaimTaskRewardPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                // A resync is sent only when claimReward returns true, so a failed claim sends
                // nothing back.
                if (BattleTowerTaskHandler.claimReward(player, payload.taskId())) {
                    sendDataToClient(player);
                }
            }
        });
    }

    // Client-side handlers
    private static void handleSyncData(SyncDataPayload payload, IPayloadContext context) {
        // The cache is written before the screen check, so the values are stored even when no
        // BattleTowerScreen is open.
        context.enqueueWork(() -> {
            // Update client-side cache
            BattleTowerClient.cachePlayerData(payload);
            
            Screen currentScreen = Minecraft.getInstance().screen;
            if (currentScreen instanceof BattleTowerScreen btScreen) {
                btScreen.updatePlayerData(
                    payload.currentFloor(),
                    payload.highestFloor(),
                    payload.currentStreak(),
                    payload.bpBalance()
                );
            }
        });
    }

    private static void handleSyncParty(SyncPartyPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Cache party data
            BattleTowerClient.cachePartyData(payload);
            
            // A newer party sync replaces the party the open screen shows, whatever snapshot team
            // it showed before.
            Screen currentScreen = Minecraft.getInstance().screen;
            if (currentScreen instanceof BattleTowerScreen btScreen) {
                btScreen.updatePartyData(payload.entries());
            }
        });
    }

    /**
     * Carries the run flags, the battle settings and the locked-in team snapshot.
     */
    private static void handleSyncSnapshot(SyncSnapshotPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Cache run state
            BattleTowerClient.cacheRunState(payload);
            
            Screen currentScreen = Minecraft.getInstance().screen;
            if (currentScreen instanceof BattleTowerScreen btScreen) {
                btScreen.updateRunState(
                    payload.partyLockedIn(),
                    payload.runActive(),
                    payload.levelMode(),
                    payload.allowLegendaries(),
                    payload.battleMode(),
                    payload.teamMode(),
                    payload.bossPlayerCount(),
                    payload.randomTeamModeAllowed()
                );
                // The snapshot team replaces the shown party only while a team is locked in or a
                // run is active. Otherwise the server sends an empty list, and this guard keeps
                // that list from blanking the live party shown from SyncParty.
                if (payload.partyLockedIn() || payload.runActive()) {
                    btScreen.updatePartyData(payload.snapshotTeam());
                }
            }
        });
    }

    private static void handleSyncShopItems(SyncShopItemsPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Rebuilds ShopItem records from the wire entries. An id must split on ':' into
            // exactly two parts. "minecraft:apple" gives namespace "minecraft" and path "apple",
            // while "apple" or "a:b:c" is dropped without a log message.
            List<ShopItem> items = new ArrayList<>();
            for (ShopItemEntry entry : payload.items()) {
                try {
                    String[] parts = entry.itemId().split(":");
                    if (parts.length == 2) {
                        ResourceLocation itemId = ResourceLocation.fromNamespaceAndPath(parts[0], parts[1]);
                        // The server encodes a missing command as "", so an empty string is turned
                        // back into null here and the item counts as a plain item again.
                        String command = entry.command() != null && !entry.command().isEmpty()
                            ? entry.command()
                            : null;
                        items.add(new ShopItem(entry.id(), entry.displayName(), entry.bpCost(), itemId, entry.quantity(), command));
                    }
                } catch (Exception e) {
                    BattleTower.LOGGER.error("Failed to parse shop item: {}", e.getMessage());
                }
            }
            
            // Replaces the client's whole shop list, even with an empty one, before the open
            // screen is told to refresh.
            ShopConfig.setShopItems(items);
            
            Screen currentScreen = Minecraft.getInstance().screen;
            if (currentScreen instanceof BattleTowerScreen btScreen) {
                btScreen.refreshShopItems();
            }
        });
    }

    private static void handleSyncLeaderboard(SyncLeaderboardPayload payload, IPayloadContext context) {
        // Leaderboard data is not cached. It is thrown away unless a LeaderboardScreen is open
        // when it arrives.
        context.enqueueWork(() -> {
            Screen currentScreen = Minecraft.getInstance().screen;
            if (currentScreen instanceof LeaderboardScreen lbScreen) {
                lbScreen.updateLeaderboardData(payload);
            }
        });
    }

    private static void handleSyncActivePlayers(SyncActivePlayersPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Cached first, then pushed to an open BattleTowerScreen, like the other sync
            // handlers.
            BattleTowerClient.cacheActivePlayers(payload);
            Screen currentScreen = Minecraft.getInstance().screen;
            if (currentScreen instanceof BattleTowerScreen btScreen) {
                btScreen.updateActivePlayers(payload.activePlayers());
            }
        });
    }

    private static void handleSyncTasks(SyncTasksPayload payload, IPayloadContext context) {
        // Definitions and per-player progress arrive together and are passed to the screen as a
        // pair.
        context.enqueueWork(() -> {
            BattleTowerClient.cacheTasks(payload);
            Screen currentScreen = Minecraft.getInstance().screen;
            if (currentScreen instanceof BattleTowerScreen btScreen) {
                btScreen.updateTasks(payload.definitions(), payload.tasks());
            }
        });
    }

    private static void handleSyncTips(SyncTipsPayload payload, IPayloadContext context) {
        // Tips go to TipsScreen, not BattleTowerScreen, and only when that screen is the current
        // one.
        context.enqueueWork(() -> {
            BattleTowerClient.cacheTips(payload);
            Screen currentScreen = Minecraft.getInstance().screen;
            if (currentScreen instanceof TipsScreen tipsScreen) {
                tipsScreen.updateTipsData(payload.sections());
            }
        });
    }

    private static void handleBossScreenShake(BossScreenShakePayload payload, IPayloadContext context) {
        // Duration is in ticks, and yaw and pitch in degrees, all passed straight to the effect.
        context.enqueueWork(() -> BossScreenShakeEffect.trigger(payload.durationTicks(), payload.yawDegrees(), payload.pitchDegrees()));
    }

    private static void handleOpenScreen(OpenScreenPayload payload, IPayloadContext context) {
        // sendBattleTowerOpenScreen sends the sync payloads before this one, so the client caches
        // are filled before the screen is opened.
        context.enqueueWork(() -> BattleTowerClient.openBattleTowerScreen(payload.blockPos()));
    }

    private static void handleBossPhaseMusic(BossPhaseMusicPayload payload, IPayloadContext context) {
        // The sound event id is passed on as received, with no lookup in this class.
        context.enqueueWork(() -> BossPhaseMusicEffect.play(payload.soundEventId()));
    }

    private static void handleBossStopMusic(BossStopMusicPayload payload, IPayloadContext context) {
        context.enqueueWork(BossPhaseMusicEffect::stop);
    }

    private static void handleGiratinaPhase2(GiratinaPhase2Payload payload, IPayloadContext context) {
        // Phase 2 turns the visual effect on, and the phase 1 and stop-music payloads below both
        // turn it off.
        context.enqueueWork(GiratinaOriginVisualEffect::activate);
    }

    private static void handleGiratinaPhase1(GiratinaPhase1Payload payload, IPayloadContext context) {
        context.enqueueWork(GiratinaOriginVisualEffect::deactivate);
    }

    private static void handleGiratinaStopMusic(GiratinaStopMusicPayload payload, IPayloadContext context) {
        context.enqueueWork(GiratinaOriginVisualEffect::deactivate);
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // HELPER METHODS
    // ═══════════════════════════════════════════════════════════════════════════

    public static void sendToServer(CustomPacketPayload payload) {
        // Thin wrappers over PacketDistributor so other code does not call NeoForge directly.
        PacketDistributor.sendToServer(payload);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }

    /**
     * Full resync in a fixed order: floor, streak and BP, then party, snapshot, shop, active
     * players, tasks and tips, each as its own payload. Most successful state-changing actions
     * call this. The tasks step also reloads the task registry on every call.
     */
    public static void sendDataToClient(ServerPlayer player) {
        var data = TowerDataManager.getPlayerData(player.getUUID());
        
        sendToPlayer(player, new SyncDataPayload(
            data.getCurrentFloor(),
            data.getHighestFloor(),
            data.getCurrentStreak(),
            data.getBpBalance()
        ));
        
        sendPartyToClient(player);
        sendSnapshotToClient(player);
        sendShopItemsToClient(player);
        sendActivePlayersToClient(player);
        sendTasksToClient(player);
        sendTipsToClient(player);
    }

    /**
     * Converts every configured ShopItem into a wire entry. A null command is written as "" and
     * the client maps it back.
     */
    public static void sendShopItemsToClient(ServerPlayer player) {
        try {
            List<ShopItem> allItems = ShopConfig.getAllShopItems();
            List<ShopItemEntry> entries = new ArrayList<>();
            
            for (ShopItem item : allItems) {
                entries.add(new ShopItemEntry(
                    item.id(),
                    item.displayName(),
                    item.bpCost(),
                    item.itemId().toString(),
                    item.quantity(),
                    item.command() != null ? item.command() : ""
                ));
            }
            
            sendToPlayer(player, new SyncShopItemsPayload(entries));
            BattleTower.LOGGER.debug("Sent {} shop items to {}", entries.size(), player.getName().getString());
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to send shop items to client: {}", e.getMessage());
        }
    }

    /**
     * Sends the locked-in team and the run settings. When no team is locked in and no run is
     * active, or no snapshot exists, it sends fixed defaults instead: empty team, both flags
     * false, LEVEL_50, no legendaries, SINGLES, NORMAL and boss player count 2. The random-team
     * flag always comes from the live config in both cases.
     */
    private static void sendSnapshotToClient(ServerPlayer player) {
        var data = TowerDataManager.getPlayerData(player.getUUID());
        
        if ((!data.isPartyLockedIn() && !data.isRunActive()) || data.getTeamSnapshot() == null) {
            sendToPlayer(player, new SyncSnapshotPayload(
                List.of(), false, false,
                "LEVEL_50", false, "SINGLES", "NORMAL", 2,
                BattleTowerConfig.get().isRandomTeamModeAllowed()
            ));
            return;
        }

        List<PartyEntry> snapshotEntries = new ArrayList<>();
        // The loop index becomes the slot number, and null slots are skipped without shifting the
        // rest. A team [A, null, B] gives entries for slots 0 and 2.
        List<Pokemon> snapshotTeam = data.getTeamSnapshot().getTeam(player.getUUID());
        
        for (int i = 0; i < snapshotTeam.size(); i++) {
            Pokemon pokemon = snapshotTeam.get(i);
            if (pokemon != null) {
                net.minecraft.world.item.ItemStack heldItemStack = pokemon.heldItem();
                // "none" is the marker for an empty held item. Otherwise the item's registry key
                // is sent as a string.
                String heldItemId = heldItemStack.isEmpty() ? "none" :
                    BuiltInRegistries.ITEM.getKey(heldItemStack.getItem()).toString();
                
                String caughtBall = pokemon.getCaughtBall().getName().toString();

                snapshotEntries.add(new PartyEntry(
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
        
        BattleSettings settings = data.getBattleSettings();
        // Enum constants are sent by name. handleLockInTeam maps the same names back to enums on
        // the server.
        String levelMode = settings.getLevelMode().name();
        boolean allowLegendaries = settings.isAllowLegendaries();
        String battleMode = settings.getBattleMode().name();
        String teamMode = settings.getTeamMode().name();
        
        sendToPlayer(player, new SyncSnapshotPayload(
            snapshotEntries,
            data.isPartyLockedIn(),
            data.isRunActive(),
            levelMode,
            allowLegendaries,
            battleMode,
            teamMode,
            settings.getBossPlayerCount(),
            BattleTowerConfig.get().isRandomTeamModeAllowed()
        ));
    }

    /**
     * Reads party slots 0 to 5 from the Cobblemon party store and keeps each slot's real index,
     * skipping empty slots. Any exception is logged and no party payload is sent.
     */
    private static void sendPartyToClient(ServerPlayer player) {
        try {
            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
            List<PartyEntry> entries = new ArrayList<>();
            
            for (int i = 0; i < 6; i++) {
                Pokemon pokemon = party.get(i);
                if (pokemon != null) {
                    net.minecraft.world.item.ItemStack heldItemStack = pokemon.heldItem();
                    String heldItemId = heldItemStack.isEmpty() ? "none" : 
                        BuiltInRegistries.ITEM.getKey(heldItemStack.getItem()).toString();
                    
                    String caughtBall = pokemon.getCaughtBall().getName().toString();

                    entries.add(new PartyEntry(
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
            
            sendToPlayer(player, new SyncPartyPayload(entries));
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to send party data to client: {}", e.getMessage());
        }
    }

    /**
     * Steps, in order: find the item, reject a quantity of zero or less, work out the cost without
     * overflow, then spend BP, deliver, save and resync. If delivery throws, the BP for the units
     * not yet delivered is added back.
     */
    private static void handlePurchase(ServerPlayer player, String itemId, int quantity) {
        ShopItem shopItem = ShopItem.getById(itemId);
        if (shopItem == null) {
            BattleTower.LOGGER.warn("Unknown shop item: {}", itemId);
            return;
        }
        
        if (quantity <= 0) {
            BattleTower.LOGGER.warn("Invalid purchase quantity {} for shop item: {}", quantity, itemId);
            return;
        }

        int totalCost;
        try {
            // multiplyExact throws instead of wrapping. A cost of 50 for 3 units gives 150, while
            // 2,000,000,000 for 2 units overflows int and the purchase is rejected before any BP
            // is spent.
            totalCost = Math.multiplyExact(shopItem.bpCost(), quantity);
        } catch (ArithmeticException e) {
            BattleTower.LOGGER.warn("Invalid purchase quantity {} for shop item: {}", quantity, itemId);
            return;
        }
        PlayerTowerData data = TowerDataManager.getPlayerData(player.getUUID());
        // When spendBP returns false, nothing is delivered and no reply is sent to the client.
        if (data.spendBP(totalCost)) {
            int delivered = 0;
            try {
                if (shopItem.isCommandItem()) {
                    // A command item runs its command once per unit bought, with {player} replaced
                    // by the buyer's name each time. delivered goes up only after a command
                    // returns, so if the third of five throws, delivered is 2 and 3 units are
                    // refunded.
                    for (int i = 0; i < quantity; i++) {
                        String command = shopItem.command()
                            .replace("{player}", player.getName().getString());
                        BattleTower.LOGGER.info("Executing BP shop command: {}", command);
                        executeShopCommand(player, command);
                        delivered++;
                    }
                } else {
                    // The registry lookup returns AIR for an unknown id. That case throws so the
                    // catch below refunds in full, since delivered is still 0.
                    net.minecraft.world.item.Item item = BuiltInRegistries.ITEM.get(shopItem.itemId());
                    if (item != net.minecraft.world.item.Items.AIR) {
                        // One stack holds per-unit quantity times units bought, for example 16 × 4
                        // = 64. An overflow here throws before anything is given, so the refund
                        // covers every unit.
                        int totalItemCount = Math.multiplyExact(shopItem.quantity(), quantity);
                        net.minecraft.world.item.ItemStack stack = new net.minecraft.world.item.ItemStack(item, totalItemCount);

                        // Give to player or drop at position
                        if (!player.getInventory().add(stack)) {
                            player.drop(stack, false);
                        }
                        // The whole item order is given in one step, so it counts as fully
                        // delivered.
                        delivered = quantity;
                    } else {
                        throw new IllegalArgumentException("Unknown item " + shopItem.itemId());
                    }
                }
                
                // Save and resync happen only on the success path, after every unit has been
                // delivered.
                TowerDataManager.savePlayerData(player.getUUID());
                sendDataToClient(player);
                
            } catch (Exception e) {
                BattleTower.LOGGER.error("Failed to process purchase: {}", e.getMessage());
                // Refunds only the units not delivered, priced at the per-unit BP cost.
                data.addBP(shopItem.bpCost() * (quantity - delivered));
            }
        }
    }

    /**
     * Normalizes a shop command and runs it at permission level 4 with output suppressed. It trims
     * the text, strips one leading '/', removes an optional [player] or [server] prefix, and uses
     * the first word to pick the default source. "/[server] cobbledollars add <name> 5" runs from
     * the server even though cobbledollars is in the player list. "pokegive <name> x" runs as the
     * player.
     */
    private static void executeShopCommand(ServerPlayer player, String command) {
        // Without a server there is nothing to run the command on, so it returns without running
        // anything.
        if (player.getServer() == null) {
            return;
        }

        String raw = command == null ? "" : command.trim();
        if (raw.isEmpty()) {
            return;
        }

        if (raw.startsWith("/")) {
            raw = raw.substring(1);
        }

        boolean forcedPlayerContext = false;
        boolean forcedServerContext = false;
        // Only the lowercased copy is used for matching the prefix. The command that runs keeps
        // its original case.
        String lowerRaw = raw.toLowerCase(Locale.ROOT);
        if (lowerRaw.startsWith(COMMAND_PREFIX_PLAYER)) {
            raw = raw.substring(COMMAND_PREFIX_PLAYER.length()).trim();
            forcedPlayerContext = true;
        } else if (lowerRaw.startsWith(COMMAND_PREFIX_SERVER)) {
            raw = raw.substring(COMMAND_PREFIX_SERVER.length()).trim();
            forcedServerContext = true;
        }

        // A prefix with nothing after it runs nothing.
        if (raw.isEmpty()) {
            return;
        }

        // The root is the text up to the first space, or the whole string when it has no space.
        String root = raw;
        int space = raw.indexOf(' ');
        if (space >= 0) {
            root = raw.substring(0, space);
        }
        root = root.toLowerCase(Locale.ROOT);

        // A forced player context wins. A forced server context skips the set lookup. Otherwise
        // the set decides.
        boolean usePlayerContext = forcedPlayerContext || (!forcedServerContext && PLAYER_CONTEXT_COMMANDS.contains(root));
        CommandSourceStack source = usePlayerContext
            ? player.createCommandSourceStack().withSuppressedOutput().withPermission(4)
            : player.getServer().createCommandSourceStack().withSuppressedOutput().withPermission(4);

        player.getServer().getCommands().performPrefixedCommand(source, raw);
    }

    /**
     * Turns the client's strings into a BattleSettings object. Unknown values fall back to
     * LEVEL_50, SINGLES and NORMAL. RANDOM is reduced to NORMAL whenever the config forbids random
     * teams. The legendaries flag and the boss player count are passed on as received.
     */
    private static void handleLockInTeam(ServerPlayer player, LockInTeamPayload payload) {
        BattleSettings settings = new BattleSettings();
        
        BattleSettings.LevelMode levelMode;
        switch (payload.levelMode()) {
            case "LEVEL_100" -> levelMode = BattleSettings.LevelMode.LEVEL_100;
            default -> levelMode = BattleSettings.LevelMode.LEVEL_50;
        }
        settings.setLevelMode(levelMode);
        
        settings.setAllowLegendaries(payload.allowLegendaries());
        settings.setBossPlayerCount(payload.bossPlayerCount());
        
        BattleSettings.BattleMode battleMode;
        switch (payload.battleMode()) {
            case "DOUBLES" -> battleMode = BattleSettings.BattleMode.DOUBLES;
            case "COOP_DOUBLES" -> battleMode = BattleSettings.BattleMode.COOP_DOUBLES;
            case "BOSS" -> battleMode = BattleSettings.BattleMode.BOSS;
            default -> battleMode = BattleSettings.BattleMode.SINGLES;
        }
        settings.setBattleMode(battleMode);

        BattleSettings.TeamMode teamMode;
        switch (payload.teamMode()) {
            case "RANDOM" -> teamMode = BattleSettings.TeamMode.RANDOM;
            default -> teamMode = BattleSettings.TeamMode.NORMAL;
        }
        boolean randomAllowed = BattleTowerConfig.get().isRandomTeamModeAllowed();
        settings.setTeamMode(randomAllowed ? teamMode : BattleSettings.TeamMode.NORMAL);
        
        // A resync is sent only when lockInTeam returns true, so a rejected lock-in leaves the
        // client as it was.
        boolean success = BattleTowerManager.lockInTeam(player, settings);
        if (success) {
            sendDataToClient(player);
        }
    }

    private static void handleUnlockTeam(ServerPlayer player) {
        // Same pattern as lock-in: the manager decides, and the client is resynced only on
        // success.
        boolean success = BattleTowerManager.unlockTeam(player);
        if (success) {
            sendDataToClient(player);
        }
    }

    /**
     * Sends this player one entry per session in the active-player tracker, giving each session's
     * name, floor and mode.
     */
    public static void sendActivePlayersToClient(ServerPlayer player) {
        var activeSessions = ActivePlayerTracker.getAllActiveSessions();
        List<ActivePlayerData> activePlayerDataList = new ArrayList<>();
        
        for (ActivePlayerTracker.ActiveSession session : activeSessions) {
            activePlayerDataList.add(new ActivePlayerData(
                session.getPlayerName(),
                session.getCurrentFloor(),
                session.getBattleMode()
            ));
        }

        BattleTowerNetwork.sendToPlayer(player, new SyncActivePlayersPayload(activePlayerDataList));
    }

    /**
     * The data is sent before the open-screen payload, so the screen can read the cached values as
     * soon as it is built.
     */
    public static void sendBattleTowerOpenScreen(ServerPlayer player, BlockPos blockPos) {
        // Send current player data first
        sendDataToClient(player);
        
        // Then open the screen
        BattleTowerNetwork.sendToPlayer(player, new OpenScreenPayload(blockPos));
    }

    /**
     * Updates the player's stored name first so their rows show their current name. valueOf throws
     * IllegalArgumentException for an unknown mode name. That exception is caught, logged, and no
     * payload is sent. The payload holds the top 10 by highest floor and by best streak, plus the
     * player's own rank in each.
     */
    public static void sendLeaderboardToClient(ServerPlayer player, String battleModeName) {
        try {
            // Ensure leaderboard rows show the latest player name.
            TowerDataManager.updatePlayerName(player.getUUID(), player.getName().getString());

            BattleSettings.BattleMode mode = BattleSettings.BattleMode.valueOf(battleModeName);
            
            // Get top 10 floor and streak leaderboards
            var floorLeaderboard = LeaderboardDataManager.getLeaderboard(mode, LeaderboardDataManager.LeaderboardType.HIGHEST_FLOOR, 10);
            var streakLeaderboard = LeaderboardDataManager.getLeaderboard(mode, LeaderboardDataManager.LeaderboardType.BEST_STREAK, 10);
            
            // Get player rankings
            var playerFloorRank = LeaderboardDataManager.getPlayerRank(player.getUUID(), mode, LeaderboardDataManager.LeaderboardType.HIGHEST_FLOOR);
            var playerStreakRank = LeaderboardDataManager.getPlayerRank(player.getUUID(), mode, LeaderboardDataManager.LeaderboardType.BEST_STREAK);
            
            // Convert to payload entries
            List<LeaderboardEntryData> floorEntries = new ArrayList<>();
            // Each row is flagged by comparing its UUID with the requester's, so the client can
            // highlight the player's own row within the top 10.
            for (var entry : floorLeaderboard) {
                floorEntries.add(new LeaderboardEntryData(
                    entry.playerName(), 
                    entry.value(), 
                    entry.rank(), 
                    entry.playerUUID().equals(player.getUUID()),
                    entry.usedLegendaries()
                ));
            }
            
            List<LeaderboardEntryData> streakEntries = new ArrayList<>();
            for (var entry : streakLeaderboard) {
                streakEntries.add(new LeaderboardEntryData(
                    entry.playerName(), 
                    entry.value(), 
                    entry.rank(), 
                    entry.playerUUID().equals(player.getUUID()),
                    entry.usedLegendaries()
                ));
            }
            
            // Create player rank data
            LeaderboardEntryData playerFloor = new LeaderboardEntryData(
                playerFloorRank.playerName(), playerFloorRank.value(), playerFloorRank.rank(), true, playerFloorRank.usedLegendaries()
            );
            LeaderboardEntryData playerStreak = new LeaderboardEntryData(
                playerStreakRank.playerName(), playerStreakRank.value(), playerStreakRank.rank(), true, playerStreakRank.usedLegendaries()
            );
            
            // Send to client
            sendToPlayer(player, new SyncLeaderboardPayload(
                battleModeName, floorEntries, streakEntries, playerFloor, playerStreak
            ));
            
        } catch (IllegalArgumentException e) {
            BattleTower.LOGGER.error("Invalid battle mode for leaderboard: {}", battleModeName);
        }
    }

    /**
     * Reloads task definitions from the server on every sync and recomputes derived progress
     * before reading it, so the payload reflects both. Without a server it sends nothing.
     */
    private static void sendTasksToClient(ServerPlayer player) {
        if (player.getServer() == null) {
            return;
        }

        BattleTowerTaskRegistry.reloadFromServer(player.getServer());
        PlayerTowerData data = TowerDataManager.getPlayerData(player.getUUID());
        BattleTowerTaskHandler.refreshDerivedProgress(data);

        List<TaskDefinitionData> definitions = new ArrayList<>();
        for (BattleTowerTaskDefinition definition : BattleTowerTaskHandler.getDefinitions()) {
            List<TaskRewardItemEntry> itemRewards = new ArrayList<>();
            // Item rewards are flattened to id and count pairs. Battle points and command rewards
            // are copied as they are.
            for (BattleTowerTaskReward.ItemReward itemReward : definition.getReward().getItemRewards()) {
                itemRewards.add(new TaskRewardItemEntry(itemReward.getItemId(), itemReward.getCount()));
            }

            definitions.add(new TaskDefinitionData(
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

        List<TaskProgressData> progressEntries = new ArrayList<>();
        // One progress entry per entry in the player's task progress map, each with its completed
        // and claimed flags.
        for (BattleTowerTaskProgress progress : data.getTaskProgress().values()) {
            progressEntries.add(new TaskProgressData(
                progress.getTaskId(),
                progress.getProgress(),
                progress.isCompleted(),
                progress.isRewardClaimed()
            ));
        }

        sendToPlayer(player, new SyncTasksPayload(definitions, progressEntries));
    }

    /**
     * Copies every configured tips section, dropping null and blank lines and writing a null title
     * as "". For example, lines ["a", "", null, "b"] are sent as ["a", "b"].
     */
    private static void sendTipsToClient(ServerPlayer player) {
        List<TipSectionData> sections = new ArrayList<>();
        for (BattleTowerConfig.TipsSectionConfig section : BattleTowerConfig.get().getTipsSections()) {
            List<String> lines = new ArrayList<>();
            for (String line : section.lines) {
                if (line == null || line.isBlank()) {
                    continue;
                }
                lines.add(line);
            }
            sections.add(new TipSectionData(section.title == null ? "" : section.title, List.copyOf(lines)));
        }
        sendToPlayer(player, new SyncTipsPayload(sections));
    }
}
