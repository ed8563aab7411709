package battle.tower;

import battle.tower.battle.BattleAiGimmickTracker;
import battle.tower.battle.BattleEventHandler;
import battle.tower.battle.BattleTowerManager;
import battle.tower.battle.BossInstance;
import battle.tower.battle.BossMatchmaking;
import battle.tower.battle.CoopMatchmaking;
import battle.tower.battle.GimmickRestrictions;
import battle.tower.config.BattleTowerConfig;
import battle.tower.data.ShopConfig;
import battle.tower.data.TowerDataManager;
import battle.tower.entity.BattleTowerTrainerEntity;
import battle.tower.network.BattleTowerNetwork;
import battle.tower.showdown.ShowdownRegistrar;
import battle.tower.tasks.BattleTowerTaskRegistry;

import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.battles.runner.ShowdownService;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.util.DistributionUtilsKt;
import com.gitlab.srcmc.rctapi.api.RCTApi;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.MinecraftServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entry point of the Cobblemon Battle Tower mod: registration, server lifecycle, and the bookkeeping of
 * tower battles, their Pokemon and trainer NPCs that the battle code and the mixins consult.
 */
public class BattleTower {
    public static final String MOD_ID = "cobblemon_battle_tower";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    private static final String MEGA_SHOWDOWN_CLASS = "com.github.yajatkaul.mega_showdown.config.MegaShowdownConfig";

    private static RCTApi rctApi;

    private static final Set<UUID> battleTowerBattles = ConcurrentHashMap.newKeySet();
    private static final Map<UUID, String> battleModes = new ConcurrentHashMap<>();
    private static final Map<UUID, Integer> battleFloors = new ConcurrentHashMap<>();
    private static final Set<UUID> noTeraBattles = ConcurrentHashMap.newKeySet();
    private static final Set<UUID> noDynamaxBattles = ConcurrentHashMap.newKeySet();
    private static final Set<UUID> pokemonInBattleTowerBattles = ConcurrentHashMap.newKeySet();
    private static final Set<UUID> noDropPokemon = ConcurrentHashMap.newKeySet();
    private static final Map<UUID, List<BattleTowerTrainerEntity>> playerTrainers = new ConcurrentHashMap<>();

    public static void init() {
        BattleTowerBlocks.init();
        BattleTowerTabs.init();
        BattleTowerEntities.init();
        BattleTowerNetwork.init();
        BattleEventHandler.init();
        ShowdownRegistrar.registerBossDamageInstruction();
        rctApi = RCTApi.initInstance(MOD_ID);
        LOGGER.info("Cobblemon Battle Tower initialized");
    }

    public static void onServerStarting(MinecraftServer server) {
        TowerDataManager.load(server);
        ShopConfig.load(server);
        BattleTowerTaskRegistry.reloadFromServer(server);
        BossInstance.cleanupOrphanedInstances(server);
    }

    public static void onServerStopping(MinecraftServer server) {
        BossInstance.cleanupAllInstancesOnServerStop(server);
        BattleTowerManager.clearArenaReservations();
        TowerDataManager.saveAll();
    }

    /** Periodic work: the boss watchdog and stale matchmaking entries. */
    public static void onServerTick(MinecraftServer server) {
        BossInstance.tickWatchdog(server);
        CoopMatchmaking.cleanupStaleEntries();
        BossMatchmaking.cleanupStaleEntries();
    }

    /**
     * A player left: their trainer NPCs and tower session go, and a pending boss phase change they belong to is
     * called off.
     */
    public static void cleanupPlayerTrainers(UUID playerId, MinecraftServer server) {
        List<BattleTowerTrainerEntity> trainers = playerTrainers.remove(playerId);
        if (trainers != null) {
            for (BattleTowerTrainerEntity trainer : trainers) {
                if (!trainer.method_31481()) {
                    trainer.method_31472();
                }
            }
        }
        BattleTowerManager.removeSession(playerId);
        BattleTowerManager.handlePendingPhaseBossDisconnect(playerId, server);
    }

    public static void trackTrainerEntity(UUID playerId, BattleTowerTrainerEntity trainer) {
        playerTrainers.computeIfAbsent(playerId, id -> new CopyOnWriteArrayList<>()).add(trainer);
    }

    public static RCTApi getRCTApi() {
        return rctApi;
    }

    public static boolean isMegaShowdownAvailable() {
        try {
            Class.forName(MEGA_SHOWDOWN_CLASS);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static void trackBattle(UUID battleId) {
        battleTowerBattles.add(battleId);
    }

    public static void registerBattleMode(UUID battleId, String modeName) {
        battleModes.put(battleId, modeName);
    }

    public static String getBattleMode(UUID battleId) {
        return battleModes.get(battleId);
    }

    /** Register battle gimmicks based on floor: the NPC may only use what the floor and the config allow. */
    public static void registerBattleGimmicks(UUID battleId, int floor) {
        battleFloors.put(battleId, floor);
        BattleTowerConfig config = BattleTowerConfig.get();
        if (!config.allowNpcTera || !GimmickRestrictions.isGimmickAllowed(floor, GimmickRestrictions.Gimmick.TERA)) {
            noTeraBattles.add(battleId);
        }
        if (!config.allowNpcDynamax || !GimmickRestrictions.isGimmickAllowed(floor, GimmickRestrictions.Gimmick.DYNAMAX)) {
            noDynamaxBattles.add(battleId);
        }
    }

    public static boolean isNoTeraBattle(UUID battleId) {
        return noTeraBattles.contains(battleId);
    }

    public static boolean isNoDynamaxBattle(UUID battleId) {
        return noDynamaxBattles.contains(battleId);
    }

    /** The NPC's difficulty tier for the battle's floor, in the same floor bands as its AI config. */
    public static String getBattleDifficulty(UUID battleId) {
        Integer floor = battleFloors.get(battleId);
        if (floor == null) {
            return null;
        }
        if (floor <= 5) {
            return "easy";
        }
        if (floor <= 10) {
            return "medium";
        }
        return floor <= 20 ? "hard" : "extreme";
    }

    /** The player's gimmicks are locked for the phase-2 encounter of a boss fight (kept by the battle manager). */
    public static boolean arePlayerGimmicksLocked(UUID battleId, UUID playerId) {
        return BattleTowerManager.isBossPhase2GimmickLocked(playerId);
    }

    public static void cleanupBattle(UUID battleId) {
        battleTowerBattles.remove(battleId);
        battleModes.remove(battleId);
        battleFloors.remove(battleId);
        noTeraBattles.remove(battleId);
        noDynamaxBattles.remove(battleId);
        BattleAiGimmickTracker.cleanup(battleId);
        BossInstance.cleanupBattle(battleId);
    }

    public static void trackPokemon(UUID pokemonId) {
        pokemonInBattleTowerBattles.add(pokemonId);
    }

    public static void markPokemonNoDrops(UUID id) {
        noDropPokemon.add(id);
    }

    public static void unmarkPokemonNoDrops(UUID id) {
        noDropPokemon.remove(id);
    }

    public static boolean isNoDropTracked(UUID id) {
        return noDropPokemon.contains(id);
    }

    public static void logBossNoDropBlocked(PokemonEntity entity, UUID battleId, String hook, String reason) {
        LOGGER.debug("Blocked drops of boss Pokemon {} in battle {} at {} ({})",
                entity.method_5667(), battleId, hook, reason);
    }

    /**
     * Registers a boss signature move that Cobblemon does not know: btNAME is Showdown's G-Max move gmaxNAME, usable
     * without Dynamax. Showdown receives it under the bt id through receiveMoveData (as GraalShowdownServiceMixin hands
     * over the boss condition), then Cobblemon's move registry reads the moves from Showdown again. True when the move
     * can be looked up by its Showdown id, so a boss can use it.
     */
    public static boolean ensureCustomBossMoveRegistered(String showdownMoveId) {
        if (Moves.getByName(showdownMoveId) == null && showdownMoveId.startsWith("bt")) {
            String gmaxMove = "Dex.data.Moves.gmax" + showdownMoveId.substring(2);
            String js = "Object.assign({}, " + gmaxMove + ", {name: " + gmaxMove + ".name.replace('G-Max', 'BT'), isMax: false})";
            try {
                Object service = ShowdownService.Companion.getService();
                Object context = service.getClass().getMethod("getContext").invoke(service);
                Object jsBindings = context.getClass().getMethod("getBindings", String.class).invoke(context, "js");
                Object fn = jsBindings.getClass().getMethod("getMember", String.class).invoke(jsBindings, "receiveMoveData");
                fn.getClass().getMethod("execute", Object[].class).invoke(fn, new Object[]{new Object[]{showdownMoveId, js}});
                Moves.INSTANCE.reload(DistributionUtilsKt.server().method_34864());
            } catch (Exception e) {
                LOGGER.error("Failed to register boss move '{}' with Showdown", showdownMoveId, e);
            }
        }
        boolean known = Moves.getByName(showdownMoveId) != null;
        if (!known) {
            LOGGER.warn("Boss move '{}' is not known to Cobblemon", showdownMoveId);
        }
        return known;
    }
}
