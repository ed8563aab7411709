/*
 * Caches the Battle Tower data synced from the server in static fields so that a screen opened
 * later can show it at once. Network handlers call the cache methods as payloads arrive, and each
 * one overwrites the previous snapshot of its kind. The open methods build a screen, copy the
 * cached values into it, and only then hand it to the client, so the first frame already shows
 * synced data. Flags record whether player, party and run-state payloads have arrived, so defaults
 * are not pushed over a screen's own values before then.
 */
package battle.tower.client;

import battle.tower.BattleTower;
import battle.tower.BattleTowerBlocks;
import battle.tower.data.ShopConfig;
import battle.tower.network.BattleTowerNetwork;
import battle.tower.platform.ClientHelper;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Client-side registration and handlers for the Battle Tower block.
 */
public class BattleTowerClient {
    
    // Model resource location
    public static final class_2960 TOWER_MODEL_LOCATION = class_2960.method_60655("cobblemon_battle_tower", "block/tower");
    
    // Cached player data so screen can access it immediately when opened
    private static int currentFloor = 1;
    private static int highestFloor = 1;
    private static int currentStreak = 0;
    private static int bpBalance = 0;
    /**
     * Stays false until the first player-data payload; until then applyCachedState skips
     * updatePlayerData entirely.
     */
    private static boolean hasPlayerData = false;

    /**
     * Starts as an immutable empty list; cachePartyData replaces it with an unmodifiable copy, so
     * later changes to the payload's list do not reach the cache.
     */
    private static List<BattleTowerNetwork.PartyEntry> partyEntries = List.of();
    private static boolean hasPartyData = false;
    
    // Cached run state
    private static boolean partyLockedIn = false;
    private static boolean runActive = false;
    private static String levelMode = "LEVEL_50";
    private static boolean allowLegendaries = false;
    private static String battleMode = "SINGLES";
    private static String teamMode = "NORMAL";
    private static int bossPlayerCount = 2;
    private static boolean randomTeamModeAllowed = true;
    /**
     * Guards the eight run-state fields above as a group, because they are all filled from one
     * snapshot payload.
     */
    private static boolean hasRunState = false;
    /**
     * Active players, tasks and tips have no arrival flag; they are always pushed to screens, and
     * stay empty lists until the matching payload comes in.
     */
    private static List<BattleTowerNetwork.ActivePlayerData> activePlayers = List.of();
    private static List<BattleTowerNetwork.TaskDefinitionData> taskDefinitions = List.of();
    private static List<BattleTowerNetwork.TaskProgressData> taskProgress = List.of();
    private static List<BattleTowerNetwork.TipSectionData> tipSections = List.of();
    
    /**
     * Registers client-side event handlers.
     */
    public static void init() {
        // Initialize network handlers client-side
        BattleTowerNetwork.initClient();
        
        // Pairs the holo tower block entity type with its renderer constructor, so each block
        // entity of that type gets a HoloBattleTowerRenderer.
        ClientHelper.registerBlockEntityRenderer(BattleTowerBlocks.HOLO_BATTLE_TOWER_BLOCK_ENTITY, HoloBattleTowerRenderer::new);

        BattleTower.LOGGER.info("Battle Tower client initialized");
    }
    
    /**
     * Opens the Battle Tower screen.
     */
    public static void openBattleTowerScreen(class_2338 pos) {
        class_310 mc = class_310.method_1551();
        // Opens nothing when either client field is null.
        if (mc.field_1687 == null || mc.field_1724 == null) return;
        
        BattleTowerScreen screen = new BattleTowerScreen(pos);
        // Cached state is applied before the screen is shown, so it never appears with stale
        // defaults.
        applyCachedState(screen);
        mc.method_1507(screen);
    }
    
    /**
     * Opens the Battle Tower screen directly on the Tasks tab.
     */
    public static void openBattleTowerTasksScreen(class_2338 pos) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) return;
        
        BattleTowerScreen screen = new BattleTowerScreen(pos);
        applyCachedState(screen);
        // The tab switch comes after the cached state is applied and before display, so the Tasks
        // tab opens already filled in.
        screen.openTasksTab();
        mc.method_1507(screen);
    }
    
    /**
     * Opens the Battle Tower tips screen.
     */
    public static void openBattleTowerTipsScreen(class_2338 pos) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) return;
        
        // The balance is passed even when no player payload has arrived, in which case the tips
        // screen shows the default of 0.
        TipsScreen screen = new TipsScreen(pos, bpBalance);
        screen.updateTipsData(tipSections);
        mc.method_1507(screen);
    }
    
    /**
     * Caches player data received from server.
     */
    public static void cachePlayerData(BattleTowerNetwork.SyncDataPayload payload) {
        currentFloor = payload.currentFloor();
        highestFloor = payload.highestFloor();
        currentStreak = payload.currentStreak();
        bpBalance = payload.bpBalance();
        hasPlayerData = true;
    }

    /**
     * Caches party data received from server.
     */
    public static void cachePartyData(BattleTowerNetwork.SyncPartyPayload payload) {
        // List.copyOf throws NullPointerException for a null list or null entries, so a payload
        // carrying either fails here rather than later in a screen.
        partyEntries = List.copyOf(payload.entries());
        hasPartyData = true;
    }
    
    /**
     * Caches run state received from server.
     */
    public static void cacheRunState(BattleTowerNetwork.SyncSnapshotPayload payload) {
        partyLockedIn = payload.partyLockedIn();
        runActive = payload.runActive();
        levelMode = payload.levelMode();
        allowLegendaries = payload.allowLegendaries();
        battleMode = payload.battleMode();
        teamMode = payload.teamMode();
        bossPlayerCount = payload.bossPlayerCount();
        randomTeamModeAllowed = payload.randomTeamModeAllowed();
        hasRunState = true;
    }
    
    /**
     * Caches the active players list received from server.
     */
    public static void cacheActivePlayers(BattleTowerNetwork.SyncActivePlayersPayload payload) {
        activePlayers = List.copyOf(payload.activePlayers());
    }
    
    /**
     * Caches tasks received from server.
     */
    public static void cacheTasks(BattleTowerNetwork.SyncTasksPayload payload) {
        taskDefinitions = List.copyOf(payload.definitions());
        // Definitions and progress are replaced together from one payload, so the two lists always
        // come from the same sync.
        taskProgress = List.copyOf(payload.tasks());
    }
    
    /**
     * Caches tips received from server.
     */
    public static void cacheTips(BattleTowerNetwork.SyncTipsPayload payload) {
        tipSections = List.copyOf(payload.sections());
    }
    
    /**
     * Applies cached data to a screen.
     */
    private static void applyCachedState(BattleTowerScreen screen) {
        if (hasPlayerData) {
            screen.updatePlayerData(currentFloor, highestFloor, currentStreak, bpBalance);
        }
        if (hasRunState) {
            screen.updateRunState(partyLockedIn, runActive, levelMode, allowLegendaries, battleMode, teamMode, bossPlayerCount, randomTeamModeAllowed);
        }
        if (hasPartyData) {
            screen.updatePartyData(partyEntries);
        }
        // Always called, even before any sync, in which case the screen receives the empty default
        // lists.
        screen.updateActivePlayers(activePlayers);
        screen.updateTasks(taskDefinitions, taskProgress);
        
        // Refresh shop items if they've been loaded
        if (!ShopConfig.getAllShopItems().isEmpty()) {
            screen.refreshShopItems();
        }
    }
}
