/*
 * Runs Battle Tower fights from team lock-in to teardown. It checks and locks a player's party,
 * starts solo, co-op and boss battles through the RCT API or Cobblemon's BattleRegistry, and tears
 * them down on win, loss, forfeit or stale state. Static maps hold the state every call shares:
 * sessions per player, battle ids, arena reservations, forced-level snapshots and the two-phase
 * boss hand-off. Boss starts may first wait for arena arrival, then start one wild battle per
 * participant under a shared BossInstance whose end callback either moves on to phase 2 or
 * finishes the run. Much boss work runs later on the server thread, through delayed executors that
 * re-enter server.execute and retry using the timing constants below.
 */
package battle.tower.battle;

import battle.tower.BattleTower;
import battle.tower.BattleTowerEntities;
import battle.tower.compat.CobbleDollarsCompat;
import battle.tower.config.BattleTowerConfig;
import battle.tower.config.ItemUsageConfig;
import battle.tower.data.ActivePlayerTracker;
import battle.tower.data.BattleSettings;
import battle.tower.data.BattleTowerTeams;
import battle.tower.data.PlayerTowerData;
import battle.tower.data.TeamSnapshot;
import battle.tower.data.TeamTracker;
import battle.tower.data.TowerDataManager;
import battle.tower.entity.BattleTowerTrainerEntity;
import battle.tower.network.BattleTowerNetwork;
import battle.tower.platform.NetworkHelper;
import battle.tower.tasks.BattleTowerTaskHandler;
import battle.tower.util.TranslationHelper;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.AIBattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.drop.DropTable;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.BattleStartResult;
import com.cobblemon.mod.common.battles.ShowdownActionRequest;
import com.cobblemon.mod.common.battles.SuccessfulBattleStart;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.actor.PokemonBattleActor;
import com.cobblemon.mod.common.battles.ai.RandomBattleAI;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.net.messages.client.battle.BattleMakeChoicePacket;
import com.cobblemon.mod.common.net.messages.client.battle.BattleSwitchPokemonPacket;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.activestate.InactivePokemonState;
import com.cobblemon.mod.common.pokemon.activestate.SentOutState;
import com.cobblemon.mod.common.pokemon.properties.BattleCloneProperty;
import com.cobblemon.mod.common.pokemon.properties.UncatchableProperty;
import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.ai.RCTBattleAI;
import com.gitlab.srcmc.rctapi.api.ai.config.RCTBattleAIConfig;
import com.gitlab.srcmc.rctapi.api.battle.BattleFormat;
import com.gitlab.srcmc.rctapi.api.battle.BattleRules;
import com.gitlab.srcmc.rctapi.api.battle.BattleState;
import com.gitlab.srcmc.rctapi.api.models.Gimmicks;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerBag;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerPlayer;
import com.gitlab.srcmc.rctapi.api.util.Text;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Unit;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5268;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Static access layer for Battle Tower battle/session management.
 * 
 * <p>This class is used to:
 * <ul>
 *   <li>Start single/co-op battles</li>
 *   <li>Track active player sessions and spawned entities</li>
 *   <li>Handle arena occupancy and fallback to the terminal</li>
 *   <li>Apply boss effects</li>
 *   <li>Release/restore session state when battles end</li>
 * </ul>
 *
 * @see BattleTowerTrainerEntity
 * @see GimmickRestrictions
 */
public class BattleTowerManager {

    /**
     * Delay between the boss battles starting and forceOpeningBossGigantamax.
     * scheduleOpeningBossGigantamax waits this long on a background executor, then hands the work
     * to the server thread.
     */
    private static final long BOSS_GMAX_TRANSFORM_DELAY_MS = 250L;
    /**
     * The first runBossStartupRepair check runs this long after registerBossStartupRepair. While
     * the battle still counts as initializing, the check polls again every
     * BOSS_STARTUP_INITIALIZATION_POLL_MS. Once BOSS_STARTUP_INITIALIZATION_TIMEOUT_MS has passed
     * since the repair state was created, it stops waiting and forces a recovery attempt.
     */
    private static final long BOSS_STARTUP_REPAIR_INITIAL_DELAY_MS = 650L;
    private static final long BOSS_STARTUP_INITIALIZATION_POLL_MS = 200L;
    private static final long BOSS_STARTUP_INITIALIZATION_TIMEOUT_MS = 10000L;
    /**
     * Wait between repair attempts when the player actor, its action request or the boss active
     * slot is not ready yet. Each retry raises the attempt counter, and
     * BOSS_STARTUP_REPAIR_MAX_ATTEMPTS ends the chain.
     */
    private static final long BOSS_STARTUP_REPAIR_RETRY_DELAY_MS = 350L;
    /**
     * Poll gap for a deferred opening boss AI choice. With BOSS_AI_CHOICE_RETRY_MAX_ATTEMPTS of
     * 20, the deferral lasts about 20 × 50 ms, roughly one second plus scheduling lag, before
     * runBossAiChoiceRetry gives up.
     */
    private static final long BOSS_AI_CHOICE_RETRY_DELAY_MS = 50L;
    /**
     * Spacing of aura particle bursts. Each loop step emits once and schedules the next step after
     * this many milliseconds, for as long as the entity still counts as an active boss.
     */
    private static final long BOSS_WORLD_AURA_INTERVAL_MS = 300L;
    /**
     * An aborted boss battle that was still initializing gets cleanupTrackedPokemon once right
     * away and once more after this delay. Entities that still match the battle or its Pokemon ids
     * after the first pass are discarded by the second.
     */
    private static final long BOSS_ABORT_ENTITY_CLEANUP_RETRY_MS = 700L;
    /**
     * End verification first runs this long after scheduleBossBattleEndVerification. It then
     * repeats every BOSS_END_VERIFY_RETRY_DELAY_MS while a battle is still registered, for at most
     * BOSS_END_VERIFY_MAX_ATTEMPTS passes in total.
     */
    private static final long BOSS_END_VERIFY_INITIAL_DELAY_MS = 100L;
    private static final long BOSS_END_VERIFY_RETRY_DELAY_MS = 200L;
    /**
     * Arena readiness is polled at this interval. With BOSS_ARENA_READY_MAX_ATTEMPTS of 60, a boss
     * start waits about six seconds for arrival before sending everyone back to their terminals.
     */
    private static final long BOSS_ARENA_READY_POLL_MS = 100L;
    /**
     * After a win, the teleport back to the terminal is scheduled this long after the session has
     * already been torn down.
     */
    private static final long POST_WIN_RETURN_DELAY_MS = 3500L;
    private static final int BOSS_ARENA_READY_MAX_ATTEMPTS = 60;
    private static final int BOSS_AI_CHOICE_RETRY_MAX_ATTEMPTS = 20;
    private static final int BOSS_ARENA_READY_REQUIRED_STREAK = 5;
    /**
     * The attempt counter starts at 1 and initialization polls do not raise it. A repair chain
     * therefore makes at most six checks after initialization settles before it logs and gives up.
     */
    private static final int BOSS_STARTUP_REPAIR_MAX_ATTEMPTS = 6;
    private static final int BOSS_END_VERIFY_MAX_ATTEMPTS = 4;
    /**
     * Persistent-data flag on the visual boss Pokemon marking that an aura loop is already
     * scheduled. ensureBossWorldAuraLoop checks it so repeated calls do not start parallel loops,
     * and the loop clears it when it stops.
     */
    private static final String BOSS_WORLD_AURA_ACTIVE_KEY = "battle_tower_world_aura_active";
    /**
     * Persistent-data key that markNpcTeamPokemon sets on trainer team members.
     * isMarkedNpcBattleClone reports true only when a Pokemon carries this key and is also a
     * battle clone.
     */
    private static final String NPC_BATTLE_CLONE_MARKER = "BattleTowerNpcBattleClone";
    // Active battles mapped by player UUID
    private static final Map<UUID, BattleTowerSession> activeSessions = new HashMap<>();
    // Player balance snapshots captured before a battle starts.
    private static final Map<UUID, BigInteger> preBattleCobbledollarsBalances = new HashMap<>();
    // Quick lookup for battle IDs that currently have a Battle Tower battle mapped.
    private static final Set<UUID> activeBattleIds = new HashSet<>();
    // Players waiting for a boss arena to start.
    private static final Set<UUID> pendingBossArenaStartPlayers = Collections.newSetFromMap(new ConcurrentHashMap<>());
    // Players waiting for phase 2 arena + encounter setup.
    private static final Set<UUID> BOSS_PHASE2_PENDING = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Maps each phase-1 winner to one immutable set that holds the whole group, so any member's id
     * finds every partner. handlePendingPhaseBossDisconnect reads it, and the phase-2 start, win,
     * loss and cancel paths remove each member's entry.
     */
    private static final Map<UUID, Set<UUID>> BOSS_PHASE2_GROUPS = new ConcurrentHashMap<>();
    // Shared opponent teams for boss battles (one instance per battle)
    private static final Map<UUID, List<BattlePokemon>> BOSS_PHASE2_TEAMS = new ConcurrentHashMap<>();
    // Shared opponent active Pokemon for boss battles
    private static final Map<UUID, UUID> BOSS_PHASE2_ACTIVE_POKEMON = new ConcurrentHashMap<>();
    // Players currently blocked from executing gimmick submissions in the active phase-2 encounter.
    private static final Set<UUID> BOSS_PHASE2_GIMMICK_LOCKED_PLAYERS = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Original party levels, keyed by battle id, then player id, then Pokemon id. An entry exists
     * only after a battle started with changed levels, and restoreForcedLevels applies it and
     * removes it once.
     */
    private static final Map<UUID, ForcedLevelSnapshot> forcedLevelSnapshots = new HashMap<>();
    /**
     * Battle id to reserved arena id. reserveArena and releaseArenaReservation keep this map and
     * occupiedArenaIds in step.
     */
    private static final Map<UUID, String> battleArenaByBattleId = new HashMap<>();
    /**
     * Ids of arenas in use. They are passed to BattleArenaService.selectArena as the set of busy
     * arenas when an arena is picked for a new battle.
     */
    private static final Set<String> occupiedArenaIds = new HashSet<>();
    // Boss startup repair coordination.
    private static final Map<UUID, BossStartupRepairState> pendingBossStartupRepairs = new ConcurrentHashMap<>();
    /**
     * Battle ids that already have a deferred AI choice retry chain scheduled.
     * deferBossOpeningAiChoice uses the boolean returned by add so that at most one chain starts
     * per battle.
     */
    private static final Set<UUID> pendingBossAiChoiceRetries = ConcurrentHashMap.newKeySet();
    /**
     * Counts outstanding opening-choice registrations per boss actor id. The actor id is the boss
     * Pokemon's UUID, which all per-player battles of one boss share. Three participants raise it
     * to 3, each clear lowers it by one, and the key disappears at zero.
     */
    private static final Map<UUID, Integer> pendingBossOpeningAiActorCounts = new ConcurrentHashMap<>();
    /**
     * Links a started battle to its boss actor id, so clearPendingBossOpeningAiTracking can
     * decrement the right counter when it is given only a battle id.
     */
    private static final Map<UUID, UUID> pendingBossOpeningAiActorsByBattleId = new ConcurrentHashMap<>();
    // Captured actor positions before battle forms/send-out mutate movement state.
    private static final Map<UUID, class_243> pendingBossActorInitialPositions = new ConcurrentHashMap<>();
    /**
     * Target send-out points keyed by the Pokemon UUID of the player's lead and of the boss clone.
     * getPendingBossPokemonSendOutPosition reads them, and they are dropped 15 seconds after
     * seeding.
     */
    private static final Map<UUID, class_243> pendingBossPokemonSendOutPositions = new ConcurrentHashMap<>();
    /**
     * Squared distance: a participant counts as arrived within 3 blocks of the centre of the
     * target block.
     */
    private static final double ARENA_TELEPORT_ARRIVAL_DISTANCE_SQ = 9.0D;
    /**
     * Number of consecutive ready polls needed before a boss arena start proceeds. One failed poll
     * resets the streak to zero.
     */
    private static final int ARENA_READY_CONFIRMATION_TICKS = 5;

    /**
     * Immutable state of one startup-repair chain; every update builds a new instance. The class
     * does not override equals, so ConcurrentHashMap.replace(key, old, new) and remove(key, old)
     * succeed only while the stored instance is the one the caller read. A stale callback
     * therefore cannot overwrite newer progress.
     */
    private static final class BossStartupRepairState {
        private final UUID battleId;
        private final UUID playerId;
        private final String playerName;
        private final String stage;
        private final long createdAtMs;
        private final int attempt;
        private final boolean initializationLogged;

        private BossStartupRepairState(UUID battleId, UUID playerId, String playerName, String stage, long createdAtMs, int attempt, boolean initializationLogged) {
            this.battleId = battleId;
            this.playerId = playerId;
            this.playerName = playerName;
            this.stage = stage;
            this.createdAtMs = createdAtMs;
            this.attempt = attempt;
            this.initializationLogged = initializationLogged;
        }

        /**
         * Copy with attempt + 1. createdAtMs stays fixed, so the initialization timeout is
         * measured from registration and not from the latest retry.
         */
        private BossStartupRepairState nextAttempt() {
            return new BossStartupRepairState(battleId, playerId, playerName, stage, createdAtMs, attempt + 1, initializationLogged);
        }

        /**
         * Copy with initializationLogged set, so the "still initializing" warning is written at
         * most once per chain; attempt and creation time are kept.
         */
        private BossStartupRepairState markInitializationLogged() {
            return new BossStartupRepairState(battleId, playerId, playerName, stage, createdAtMs, attempt, true);
        }
    }

    /**
     * Levels to restore for one battle: player UUID to a map from party Pokemon UUID to the level
     * that Pokemon had before the forced level was applied.
     */
    private static final class ForcedLevelSnapshot {
        private final Map<UUID, Map<UUID, Integer>> originalLevelsByPlayer;

        private ForcedLevelSnapshot(Map<UUID, Map<UUID, Integer>> originalLevelsByPlayer) {
            this.originalLevelsByPlayer = originalLevelsByPlayer;
        }
    }

    /**
     * Result holder for trainer creation
     */
    private static class TrainerResult {
        public final TrainerNPC trainer; // RCT trainer
        public final BattleTowerTrainerEntity visualEntity; // visual entity
        public final class_1642 dummyEntity; // dummy entity for RCT
        
        public TrainerResult(TrainerNPC trainer, BattleTowerTrainerEntity visualEntity, class_1642 dummyEntity) {
            this.trainer = trainer;
            this.visualEntity = visualEntity;
            this.dummyEntity = dummyEntity;
        }
    }

    /**
     * Where a participant is sent back to after a battle.
     */
    private record TerminalOrigin(class_5321<class_1937> dimension, class_2338 terminalPos, class_243 returnPos, float returnYaw, float returnPitch) {}

    /**
     * Record of one running Battle Tower battle for one player. Co-op creates two sessions with
     * the same battleId, opponent team and entities. Boss sessions have null trainer and dummy
     * entities, and their opponentTeam holds only the boss Pokemon. The return fields are used
     * only when teleportedToArena is true.
     */
    public static class BattleTowerSession {
        public final UUID battleId;
        public final UUID playerUUID;
        public final int floor;
        public final Pokemon[] opponentTeam;
        public final BattleTowerTrainerEntity trainerEntity;
        public final class_1642 dummyEntity;
        public final String arenaId;
        public final class_5321<class_1937> returnDimension;
        public final class_243 returnPos;
        public final float returnYaw;
        public final float returnPitch;
        public final boolean teleportedToArena;
        public final boolean bossEncounter;
        /**
         * UUIDs of the battle's Pokemon copies. At teardown, cleanupTrackedPokemon discards the
         * entities that match them and removes them from BattleTower's tracked set.
         */
        public final Set<UUID> trackedPokemon = new HashSet<>();

        public BattleTowerSession(UUID battleId, UUID playerUUID, int floor, Pokemon[] opponentTeam,
                BattleTowerTrainerEntity trainerEntity, class_1642 dummyEntity, String arenaId,
                class_5321<class_1937> returnDimension, class_243 returnPos, float returnYaw, float returnPitch,
                boolean teleportedToArena, boolean bossEncounter) {
            this.battleId = battleId;
            this.playerUUID = playerUUID;
            this.floor = floor;
            this.opponentTeam = opponentTeam;
            this.trainerEntity = trainerEntity;
            this.dummyEntity = dummyEntity;
            this.arenaId = arenaId;
            this.returnDimension = returnDimension;
            this.returnPos = returnPos;
            this.returnYaw = returnYaw;
            this.returnPitch = returnPitch;
            this.teleportedToArena = teleportedToArena;
            this.bossEncounter = bossEncounter;
        }
    }

    /**
     * True when the session is a boss encounter whose first opponent BossBattleTeams reports as
     * the phase-1 form for this floor. A null or empty opponent team, or a null lead, yields
     * false.
     */
    private static boolean isPhaseBossPhase1Session(BattleTowerSession session) {
        if (session == null || !session.bossEncounter || session.opponentTeam == null || session.opponentTeam.length == 0) {
            return false;
        }
        Pokemon lead = session.opponentTeam[0];
        return lead != null
                && BossBattleTeams.isTwoPhaseBossPhase1(session.floor, lead.getSpecies().getName());
    }

    /**
     * Records the player's balance before the battle, so
     * applyConfiguredNpcBattleCobbledollarsPayout can isolate what the battle paid. Nothing is
     * stored when CobbleDollars is unavailable or returns no balance, and the later payout step
     * then does nothing.
     */
    private static void capturePreBattleCobbledollarsBalance(class_3222 player) {
        if (player == null || !CobbleDollarsCompat.isAvailable()) {
            return;
        }
        BigInteger balance = CobbleDollarsCompat.getBalance(player);
        if (balance != null) {
            preBattleCobbledollarsBalances.put(player.method_5667(), balance);
        }
    }

    /**
     * Drops the stored balance without changing the player's money. Losses, boss wins and session
     * removal use it so a stale snapshot cannot affect a later payout.
     */
    private static void clearPreBattleCobbledollarsBalance(UUID playerUUID) {
        if (playerUUID != null) {
            preBattleCobbledollarsBalances.remove(playerUUID);
        }
    }

    /**
     * Scales the money a won NPC battle added by the configured multiplier. Example: starting
     * balance 1000, balance after the win 1300, multiplier 0.5. The delta of 300 becomes 150 after
     * flooring, and the balance is set to 1150. The snapshot is removed before anything else, so
     * it is applied at most once.
     */
    private static void applyConfiguredNpcBattleCobbledollarsPayout(class_3222 player) {
        if (player == null || !CobbleDollarsCompat.isAvailable()) {
            return;
        }
        UUID playerId = player.method_5667();
        BigInteger startingBalance = preBattleCobbledollarsBalances.remove(playerId);
        if (startingBalance == null) {
            return;
        }
        BattleTowerConfig config = BattleTowerConfig.get();
        double multiplier = config.npcBattleCobbledollarsPayoutMultiplier;
        // A disabled payout acts as multiplier 0. The balance is then reset to the starting value,
        // which takes back whatever the battle paid.
        if (!config.enableNpcBattleCobbledollarsPayout) {
            multiplier = 0.0D;
        }
        // A multiplier of 1, within a tiny floating tolerance, leaves the native payout untouched.
        if (Math.abs(multiplier - 1.0D) < 0.000000001D) {
            return;
        }
        BigInteger currentBalance = CobbleDollarsCompat.getBalance(player);
        // If the battle added nothing or the balance fell, the balance is left alone; only
        // positive deltas are scaled.
        if (currentBalance == null || currentBalance.compareTo(startingBalance) <= 0) {
            return;
        }
        BigInteger payoutDelta = currentBalance.subtract(startingBalance);
        // BigDecimal keeps large balances exact. FLOOR rounds fractions down, so a multiplier of
        // 1.5 on a delta of 7 gives 10.5 and then 10.
        BigInteger adjustedDelta = BigDecimal.valueOf(multiplier)
                .multiply(new BigDecimal(payoutDelta))
                .setScale(0, RoundingMode.FLOOR)
                .toBigInteger();
        BigInteger adjustedBalance = startingBalance.add(adjustedDelta);
        // The write is skipped when scaling changed nothing. For example, a multiplier of 1.2 on a
        // delta of 4 floors 4.8 to 4, which is the current balance.
        if (adjustedBalance.compareTo(currentBalance) == 0) {
            return;
        }
        CobbleDollarsCompat.setBalance(player, adjustedBalance);
    }

    /**
     * Adds every non-null participant that passes the method_31481 check to BOSS_PHASE2_PENDING.
     * onBattleWin then ignores their phase-1 win until startBossPhase2Battle clears the flag.
     */
    static void markPhase2Pending(Iterable<class_3222> participants) {
        if (participants == null) {
            return;
        }
        for (class_3222 participant : participants) {
            if (participant != null && !participant.method_31481()) {
                BOSS_PHASE2_PENDING.add(participant.method_5667());
            }
        }
    }

    /**
     * Lock in the player's current party for battles
     * @param player The player
     * @param settings The battle settings to use
     * @return true if successful
     */
    public static boolean lockInTeam(class_3222 player, BattleSettings settings) {
        // The checks run in a fixed order, and the first failure returns false with nothing saved:
        // boss availability, active run, party read, party size, duplicate species, duplicate
        // items, bans, then legendary limits. Only a fully valid party is snapshotted, locked with
        // the settings and saved.
        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());

        // Boss mode is refused without Mega Showdown, before the party is inspected.
        if (settings.getBattleMode().isBoss() && !BattleTower.isMegaShowdownAvailable()) {
            player.method_43496(TranslationHelper.translate("boss.requires_mega_showdown")
                    .method_27692(class_124.field_1061));
            return false;
        }

        // An active run already owns a locked snapshot, so locking again in the middle of a run is
        // refused.
        if (data.isRunActive()) {
            player.method_43496(TranslationHelper.translate("team.already_locked")
                .method_27692(class_124.field_1054)); // YELLOW
            return false;
        }

        // Get player's current party
        List<Pokemon> validPokemon = new ArrayList<>();
        // Reading the party can throw; the player then gets a generic failure message and nothing
        // is locked.
        try {
            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
            for (int i = 0; i < party.size(); i++) {
                Pokemon pokemon = party.get(i);
                // Fainted party members are left out, so a party of six with two fainted counts as
                // four.
                if (pokemon != null && !pokemon.isFainted()) {
                    validPokemon.add(pokemon);
                }
            }
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to get player party: {}", e.getMessage());
            player.method_43496(TranslationHelper.translate("error.failed_party")
                .method_27692(class_124.field_1061)); // RED
            return false;
        }

        // An empty usable party returns false without any message.
        if (validPokemon.isEmpty()) {
            return false;
        }

        int minRequired;
        int maxRequired;
        // Boss mode sets the minimum and maximum to the same cap, so only an exact count passes.
        if (settings.getBattleMode().isBoss()) {
            minRequired = settings.getBossPartyPokemonCap();
            maxRequired = settings.getBossPartyPokemonCap();
        } else {
            minRequired = settings.getBattleMode().getMinPokemon();
            maxRequired = settings.getBattleMode().getMaxPokemon();
        }

        // The message key comes from the boss player count clamped to 1..3, so a stored count of 5
        // uses the three-player text. This boss check comes before the generic size checks below,
        // so boss players never see those messages.
        if (settings.getBattleMode().isBoss() && validPokemon.size() != maxRequired) {
            int bossPlayers = Math.max(1, Math.min(3, settings.getBossPlayerCount()));
            String key = switch (bossPlayers) {
                case 1 -> "boss.requirements.one_player_exact";
                case 2 -> "boss.requirements.two_player_exact";
                default -> "boss.requirements.three_player_exact";
            };
            player.method_43496(TranslationHelper.translate(key)
                .method_27692(class_124.field_1054)); // YELLOW
            return false;
        }

        // Non-boss modes take their range from the battle mode, e.g. a mode with a minimum of 3
        // rejects a two-Pokemon party here.
        if (validPokemon.size() < minRequired) {
            player.method_43496(TranslationHelper.translate("team.min_required", minRequired, settings.getBattleMode().getDisplayName())
                .method_27692(class_124.field_1061)); // RED
            return false;
        }

        if (validPokemon.size() > maxRequired) {
            player.method_43496(TranslationHelper.translate("team.max_required", maxRequired, settings.getBattleMode().getDisplayName())
                .method_27692(class_124.field_1061)); // RED
            return false;
        }

        // Validate team composition - no duplicate species allowed
        Set<String> seenSpecies = new HashSet<>();
        // Species are compared by name string. The second Pokemon with an already-seen name fails,
        // and that name is shown.
        for (Pokemon pokemon : validPokemon) {
            String speciesName = pokemon.getSpecies().getName();
            if (seenSpecies.contains(speciesName)) {
                player.method_43496(TranslationHelper.translate("team.duplicate_species")
                    .method_27692(class_124.field_1061)); // RED
                player.method_43496(TranslationHelper.translate("team.duplicate_species.found", speciesName)
                    .method_27692(class_124.field_1054)); // YELLOW
                return false;
            }
            seenSpecies.add(speciesName);
        }

        // Validate team composition - no duplicate held items allowed
        Set<String> seenItems = new HashSet<>();
        // Held items are compared by registry id, and Pokemon with empty hands are skipped, so any
        // number of Pokemon without items is allowed. The message shows the display name of the
        // second duplicate.
        for (Pokemon pokemon : validPokemon) {
            class_1799 heldItemStack = pokemon.heldItem();
            if (!heldItemStack.method_7960()) { // If not empty
                String itemId = class_7923.field_41178.method_10221(heldItemStack.method_7909()).toString();
                if (seenItems.contains(itemId)) {
                    String itemName = heldItemStack.method_7964().getString();
                    player.method_43496(TranslationHelper.translate("team.duplicate_items")
                        .method_27692(class_124.field_1061)); // RED
                    player.method_43496(TranslationHelper.translate("team.duplicate_items.found", itemName)
                        .method_27692(class_124.field_1054)); // YELLOW
                    return false;
                }
                seenItems.add(itemId);
            }
        }

        // Validate Pokemon bans (separate from legendary checking)
        BattleTowerConfig config = BattleTowerConfig.get();
        // The boss ban list applies even when legendaries are allowed; the general ban list below
        // applies only when they are not.
        if (settings.getBattleMode().isBoss()) {
            for (Pokemon pokemon : validPokemon) {
                String speciesName = pokemon.getSpecies().getName();
                if (config.isBossModePokemonBanned(speciesName)) {
                    player.method_43496(TranslationHelper.translate("team.banned_pokemon", speciesName)
                        .method_27692(class_124.field_1061)); // RED
                    player.method_43496(TranslationHelper.translate("team.banned_pokemon_info")
                        .method_27692(class_124.field_1054)); // YELLOW
                    return false;
                }
            }
        }
        // When legendaries are disallowed, the general ban list is checked before the
        // restricted-count limit, so a banned species is reported as banned rather than as over
        // the limit.
        if (!settings.isAllowLegendaries()) {
            for (Pokemon pokemon : validPokemon) {
                String speciesName = pokemon.getSpecies().getName();
                if (config.isPokemonBanned(speciesName)) {
                    player.method_43496(TranslationHelper.translate("team.banned_pokemon", speciesName)
                        .method_27692(class_124.field_1061)); // RED
                    player.method_43496(TranslationHelper.translate("team.banned_pokemon_info")
                        .method_27692(class_124.field_1054)); // YELLOW
                    return false;
                }
            }
        }

        // Check for legendary restrictions (only when allowLegendaries is false)
        if (!settings.isAllowLegendaries()) {
            // Counts restricted Pokemon and remembers the first one, which names the culprit in
            // the message when the limit is zero.
            int restrictedCount = 0;
            Pokemon firstRestricted = null;

            // Count restricted Pokemon
            for (Pokemon pokemon : validPokemon) {
                if (LegendaryChecker.isRestricted(pokemon)) {
                    restrictedCount++;
                    if (firstRestricted == null) {
                        firstRestricted = pokemon;
                    }
                }
            }

            int maxLegendaries = BattleTowerConfig.get().maxLegendaries;
            // When the limit is exceeded and maxLegendaries is 0, the first restricted Pokemon is
            // named with its reason; it is never null here, since the count is above zero.
            // Otherwise the count and the limit are shown, e.g. 3 against a limit of 2.
            if (restrictedCount > maxLegendaries) {
                if (maxLegendaries == 0) {
                    player.method_43496(TranslationHelper.translate("team.restricted", firstRestricted.getSpecies().getName(),
                        LegendaryChecker.getRestrictionReason(firstRestricted))
                        .method_27692(class_124.field_1061)); // RED
                    player.method_43496(TranslationHelper.translate("team.legendary_warning")
                        .method_27692(class_124.field_1054)); // YELLOW
                } else {
                    player.method_43496(TranslationHelper.translate("team.legendary_limit_exceeded", restrictedCount, maxLegendaries)
                        .method_27692(class_124.field_1061)); // RED
                    player.method_43496(TranslationHelper.translate("team.legendary_limit_info")
                        .method_27692(class_124.field_1054)); // YELLOW
                }
                return false;
            }

            // Within a nonzero limit, the player gets a confirmation of how many restricted
            // Pokemon they used, e.g. 1 of 2.
            if (restrictedCount > 0 && maxLegendaries > 0) {
                player.method_43496(TranslationHelper.translate("team.legendary_limit_ok", restrictedCount, maxLegendaries)
                    .method_27692(class_124.field_1060)); // GREEN
            }
        }

        // Create team snapshot
        TeamSnapshot snapshot = new TeamSnapshot();
        // The snapshot is built from the usable Pokemon only, so validatePartyMatchesSnapshot
        // later compares against exactly these UUIDs.
        snapshot.captureTeam(validPokemon, player.method_5667());

        // Lock in team with battle settings
        data.lockInTeam(snapshot, settings);

        // Update task progress
        BattleTowerTaskHandler.onTeamLockedIn(player, settings);

        // Save data
        TowerDataManager.savePlayerData(player.method_5667());

        player.method_43496(TranslationHelper.translate("team.locked")
            .method_27692(class_124.field_1060)); // GREEN
        // Boss mode shows fixed Coop and Boss labels in place of the battle mode and team mode
        // names.
        player.method_43496(TranslationHelper.translate("team.mode", settings.getLevelMode().getDisplayName(),
            settings.getBattleMode() == BattleSettings.BattleMode.BOSS ? "Coop" : settings.getBattleMode().getDisplayName(),
            settings.getBattleMode() == BattleSettings.BattleMode.BOSS ? "Boss" : settings.getTeamMode().getDisplayName())
            .method_27692(class_124.field_1075)); // AQUA

        return true;
    }

    /**
     * Unlock the player's team (allows swapping in different Pokemon)
     * @param player The player
     * @return true if successful
     */
    public static boolean unlockTeam(class_3222 player) {
        // Only a locked team outside an active run can be released. clearPendingRun is then called
        // and the change is saved, so a fresh lock-in is possible.
        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());

        // Check if team is locked in
        if (!data.isPartyLockedIn()) {
            player.method_43496(TranslationHelper.translate("team.unlock.not_locked")
                .method_27692(class_124.field_1054)); // YELLOW
            return false;
        }

        // Check if run is active
        if (data.isRunActive()) {
            player.method_43496(TranslationHelper.translate("team.unlock.run_active")
                .method_27692(class_124.field_1061)); // RED
            return false;
        }

        // Clear the pending run data
        data.clearPendingRun();

        // Save data
        TowerDataManager.savePlayerData(player.method_5667());

        player.method_43496(TranslationHelper.translate("team.unlock.success")
            .method_27692(class_124.field_1060)); // GREEN

        return true;
    }

    /**
     * Forfeit the current run
     * @param player The player
     */
    public static void forfeitRun(class_3222 player) {
        // Ends an active run early. The player leaves both queues, any live battle is torn down,
        // the run is finished through forfeitRun, and both this client and every client's
        // active-player list are refreshed.
        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());

        // With no active run but a locked team, forfeiting just cancels setup: the pending run is
        // cleared and saved, with no message.
        if (!data.isRunActive()) {
            // If a locked team is still pending, treat forfeit as canceling out of queue/setup.
            if (data.isPartyLockedIn()) {
                data.clearPendingRun();
                TowerDataManager.savePlayerData(player.method_5667());
                return;
            }

            player.method_43496(TranslationHelper.translate("run.no_active")
                .method_27692(class_124.field_1054)); // YELLOW
            return;
        }

        // Leaves both matchmaking queues, since the player may be waiting in either.
        CoopMatchmaking.leaveQueue(player);
        BossMatchmaking.leaveQueue(player);

        // If forfeiting during a battle, end it
        BattleTowerSession session = activeSessions.get(player.method_5667());
        if (session != null) {
            // A boss battle whose shared instance is still running is passed to
            // BossInstance.forfeitByPlayer. The method then returns before any of the run
            // bookkeeping below.
            if (session.bossEncounter) {
                BossInstance instance = BossInstance.getForBattle(session.battleId);
                if (instance != null && !instance.isFinished()) {
                    instance.forfeitByPlayer(player.method_5667());
                    return;
                }

                // The session is removed before unregisterBattleId, because that method frees the
                // battle id and the arena only when no remaining session still references the id.
                activeSessions.remove(player.method_5667());
                unregisterBattleId(session.battleId);
                clearBossPhaseVisuals(player, session.floor, "forfeit");
            } else {
                activeSessions.remove(player.method_5667());
                unregisterBattleId(session.battleId);
            }

            // End the battle using RCT API
            try {
                // The battle is ended through its RCT state when that can be found. Any exception
                // is logged and teardown continues.
                RCTApi api = BattleTower.getRCTApi();
                if (api != null) {
                    BattleState battleState = api.getBattleManager().getState(session.battleId);
                    if (battleState != null) {
                        PokemonBattle battle = battleState.getBattle();
                        if (battle != null) {
                            battle.end();
                        }
                    }
                }
            } catch (Exception e) {
                BattleTower.LOGGER.error("Failed to end battle during forfeit: {}", e.getMessage());
            }

            // Restores any party levels recorded for this battle id, clears BattleTower's
            // tracking, then discards the battle's Pokemon entities and the NPC entities.
            restoreForcedLevels(session.battleId, player.method_5682());
            BattleTower.cleanupBattle(session.battleId);
            cleanupTrackedPokemon(session.battleId, session.trackedPokemon, player.method_5682());

            // Despawn all NPCs
            if (session.trainerEntity != null && !session.trainerEntity.method_31481()) {
                session.trainerEntity.method_31472();
            }
            if (session.dummyEntity != null && !session.dummyEntity.method_31481()) {
                session.dummyEntity.method_31472();
            }

            // Send the player back to the terminal if needed
            returnPlayerToTerminalIfNeeded(player, session);
        }

        // Calculate results for forfeit
        int floorsReached = data.getCurrentFloor() - 1; // Don't count the floor they failed to enter
        BattleSettings settings = data.getBattleSettings();
        // Settings and floor are read before forfeitRun is called. The returned BP is the number
        // reported in chat, e.g. a forfeit on floor 5 reports 4 floors reached.
        int bpEarned = data.forfeitRun();

        // Update task progress
        BattleTowerTaskHandler.onRunCompleted(player, settings);
        // A forfeit fires both the run-completed and the run-forfeited task events, in that order.
        BattleTowerTaskHandler.onRunForfeited(player, settings);

        // Clear team usage
        TeamTracker.clearUsedTeams(player.method_5667());

        // Remove from active tracker
        ActivePlayerTracker.removeSession(player.method_5667());

        // Save player data before updating client
        TowerDataManager.savePlayerData(player.method_5667());

        // Send chat messages
        player.method_43496(TranslationHelper.translate("run.forfeited", floorsReached)
            .method_27692(class_124.field_1061)); // RED
        player.method_43496(TranslationHelper.translate("result.bp_earned", bpEarned)
            .method_27692(class_124.field_1065)); // GOLD

        // Send update to client
        NetworkHelper.sendDataToClient(player);

        // Broadcast that player is no longer available to all clients
        broadcastActivePlayersToAll(player.method_5682());
    }

    /**
     * Start a battle for a player
     *
     * @param player The player starting the battle
     * @param blockPos The position of the battle tower terminal
     * @return The battle session if successful, null otherwise
     */
    public static BattleTowerSession startBattle(class_3222 player, class_2338 blockPos) {
        // Leftover sessions, flags or registry battles from earlier fights are cleaned first. This
        // keeps them from tripping the duplicate check below or staying open beside the new
        // battle.
        preparePlayerForBattleStart(player);
        // A player who already has a session, or who is waiting for a boss arena start, cannot
        // start another battle.
        if (activeSessions.containsKey(player.method_5667()) || pendingBossArenaStartPlayers.contains(player.method_5667())) {
            player.method_43496(TranslationHelper.translate("battle.already_in_battle").method_27692(class_124.field_1054));
            return null;
        }

        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());

        // Check if party is locked in
        if (!data.isPartyLockedIn()) {
            player.method_43496(TranslationHelper.translate("team.not_locked").method_27692(class_124.field_1061));
            return null;
        }
        
        // Check cooldown (only if no active run - cooldown applies when starting first fight)
        if (!data.isRunActive()) {
            // Remaining cooldown in seconds is shown as minutes and seconds: 125 becomes "2m 5s"
            // and 45 becomes "45s". Hitting this cooldown also clears the pending run, saves and
            // syncs the client.
            int remainingCooldown = data.getRemainingCooldown();
            if (remainingCooldown > 0) {
                int minutes = remainingCooldown / 60;
                int seconds = remainingCooldown % 60;
                String timeStr = minutes > 0 ? minutes + "m " + seconds + "s" : seconds + "s";
                player.method_43496(TranslationHelper.translate("run.cooldown", timeStr).method_27692(class_124.field_1061));
                data.clearPendingRun();
                TowerDataManager.savePlayerData(player.method_5667());
                NetworkHelper.sendDataToClient(player);
                return null;
            }
        }
        
        // Checked on every fight, including fights in the middle of a run, unlike the run cooldown
        // above.
        if (data.isOnBattleInitiationCooldown()) {
            player.method_43496(TranslationHelper.translate("battle.initiation_cooldown").method_27692(class_124.field_1054));
            return null;
        }
        
        // Validate party matches snapshot
        TeamSnapshot snapshot = data.getTeamSnapshot();
        // The live party must still match the locked snapshot in members, species, held items and
        // abilities.
        if (!validatePartyMatchesSnapshot(player, snapshot)) {
            player.method_43496(TranslationHelper.translate("team.changed").method_27692(class_124.field_1061));
            player.method_43496(TranslationHelper.translate("team.restore").method_27692(class_124.field_1054));
            return null;
        }
        
        // Start run if this is the first fight
        if (!data.isRunActive()) {
            // The first fight of a run starts the run and saves at once, so the run stays recorded
            // even if the battle start below fails.
            data.startRun();
            BattleTowerTaskHandler.onRunStarted(player, data.getBattleSettings());
            TowerDataManager.savePlayerData(player.method_5667());
        }
        
        // Get battle settings and floor
        BattleSettings settings = data.getBattleSettings();
        int currentFloor = data.getCurrentFloor();
        // Return point for this player: current world key, terminal block, and the player's
        // position and rotation at the moment of starting.
        TerminalOrigin terminalOrigin = new TerminalOrigin(
            player.method_37908().method_27983(),
            blockPos,
            player.method_19538(),
            player.method_36454(),
            player.method_36455()
        );

        // A null result from a boss start does not always mean failure. startBossBattle returns
        // null while it waits for arena arrival, and a queue without a full group returns null
        // while the player waits.
        if (settings.getBattleMode().isBoss()) {
            if (!BattleTower.isMegaShowdownAvailable()) {
                player.method_43496(TranslationHelper.translate("boss.requires_mega_showdown").method_27692(class_124.field_1061));
                return null;
            }

            // The player count is clamped to 1..3, and each player must hold exactly the party
            // size that getBossPartyCap gives for that count.
            int requiredPlayers = Math.max(1, Math.min(3, settings.getBossPlayerCount()));
            if (!validateBossPartySize(player, requiredPlayers, true)) {
                return null;
            }

            // A solo boss skips matchmaking completely.
            if (requiredPlayers == 1) {
                data.recordBattleInitiation();
                return startBossBattle(List.of(player), List.of(terminalOrigin), requiredPlayers);
            }

            // Larger groups go through BossMatchmaking; without a complete match the player stays
            // queued.
            BossMatchmaking.BossMatchResult matchResult = BossMatchmaking.joinQueue(
                player,
                settings,
                currentFloor,
                terminalOrigin.dimension(),
                terminalOrigin.terminalPos()
            );

            if (!matchResult.hasMatch()) {
                return null;
            }

            List<class_3222> participants = new ArrayList<>();
            List<TerminalOrigin> participantOrigins = new ArrayList<>();
            participants.add(player);
            participantOrigins.add(terminalOrigin);
            // Partners whose player object is gone are skipped, and the size check below then
            // rejects the incomplete group.
            for (BossMatchmaking.QueuedPartner partner : matchResult.partners()) {
                if (partner.player() == null) {
                    continue;
                }
                participants.add(partner.player());
                participantOrigins.add(new TerminalOrigin(
                    partner.terminalDimension(),
                    partner.terminalPos(),
                    partner.returnPos(),
                    partner.returnYaw(),
                    partner.returnPitch()
                ));
            }

            if (participants.size() != requiredPlayers) {
                player.method_43496(TranslationHelper.translate("error.failed_battle").method_27692(class_124.field_1061));
                return null;
            }

            data.recordBattleInitiation();
            return startBossBattle(participants, participantOrigins, requiredPlayers);
        }

        // Check if this is a co-op battle
        if (settings.getBattleMode().isCoop()) {
            // Participate in matchmaking with freshly captured queue metadata.
            CoopMatchmaking.CoopMatchResult matchResult = CoopMatchmaking.joinQueue(
                player,
                settings,
                currentFloor,
                terminalOrigin.dimension(),
                terminalOrigin.terminalPos()
            );
            
            // Once a partner is found, the partner's queued origin is used, so each player returns
            // to their own terminal.
            if (matchResult.hasPartner()) {
                // Match found - start co-op battle
                class_3222 partner = matchResult.partner();
                TerminalOrigin partnerOrigin = new TerminalOrigin(
                    matchResult.partnerTerminalDimension(),
                    matchResult.partnerTerminalPos(),
                    matchResult.partnerReturnPos(),
                    matchResult.partnerReturnYaw(),
                    matchResult.partnerReturnPitch()
                );
                data.recordBattleInitiation();
                return startCoopBattle(player, partner, terminalOrigin, partnerOrigin);
            } else {
                // No partner yet - waiting in queue
                return null;
            }
        }
        
        // Solo battle - start immediately
        data.recordBattleInitiation();
        // Every mode that is neither boss nor co-op is handled as a solo battle.
        return startSoloBattle(player, terminalOrigin);
    }

    /**
     * Start a solo battle
     */
    private static BattleTowerSession startSoloBattle(class_3222 player, TerminalOrigin terminalOrigin) {
        // Starts one player against an RCT trainer. The arena teleport comes first, so the trainer
        // can spawn at the arena NPC point. Every later failure teleports the player back before
        // returning null. On success, the session, balance snapshot, battle id and arena
        // reservation are recorded together.
        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());
        BattleSettings settings = data.getBattleSettings();
        int currentFloor = data.getCurrentFloor();
        class_2338 trainerSpawnPos = terminalOrigin.terminalPos();
        // Fallback trainer placement: at the terminal, turned 180 degrees from the player's
        // current yaw so that it faces them.
        float trainerYaw = player.method_36454() + 180.0F;
        String selectedArenaId = null;
        boolean teleportedToArena = false;

        // The occupied set keeps arenas held by other battles out of the selection.
        BattleArenaService.SelectionOutcome arenaSelection = BattleArenaService.selectArena(player.method_5682(), occupiedArenaIds);
        if (arenaSelection.hasArena()) {
            BattleArena arena = arenaSelection.arena();
            BattleArenaService.ArenaPositions positions = BattleArenaService.buildPositions(arena);
            // Only a successful teleport moves the trainer into the arena; otherwise the battle
            // runs at the terminal.
            boolean teleported = teleportPlayerToBattlePosition(player, positions.dimension(), positions.soloPlayerPos(), positions.playerYaw());
            if (teleported) {
                trainerSpawnPos = positions.npcPos();
                trainerYaw = positions.npcYaw();
                selectedArenaId = arena.id();
                teleportedToArena = true;
                player.method_43496(TranslationHelper.translate("arena.teleport", selectedArenaId)
                    .method_27692(class_124.field_1075));
            } else {
                player.method_43496(TranslationHelper.translate("arena.fallback_terminal").method_27692(class_124.field_1054));
            }
        } else if (arenaSelection.failure() == BattleArenaService.SelectionFailure.NO_AVAILABLE_ARENAS) {
            player.method_43496(TranslationHelper.translate("arena.fallback_terminal").method_27692(class_124.field_1054));
        }
        // Without the RCT API no trainer battle can exist, so an arena teleport is undone right
        // away.
        RCTApi rctApi = BattleTower.getRCTApi();
        
        if (rctApi == null) {
            player.method_43496(TranslationHelper.translate("error.rct_unavailable").method_27692(class_124.field_1061));
            BattleTower.LOGGER.error("RCT API not initialized");
            if (teleportedToArena) {
                teleportPlayerToTerminal(player, terminalOrigin);
            }
            return null;
        }
        
        // Generate opponent team based on mode
        BattleTowerTeams.TeamResult teamResult;
        
        // Check for forced team name
        String forcedTeamName = data.consumeForcedTeamName();
        // A forced team name is consumed even when the floor has no team by that name; the normal
        // floor team is then used.
        if (forcedTeamName != null) {
            // Try to get the forced team by name
            teamResult = BattleTowerTeams.getTeamByName(currentFloor, forcedTeamName);
            if (teamResult == null) {
                // Fallback to normal team selection if name not found
                teamResult = BattleTowerTeams.getTeamForFloor(currentFloor, player.method_5667());
            }
        } else if (settings.getTeamMode() == BattleSettings.TeamMode.RANDOM) {
            // Select a random team for this floor
            teamResult = BattleTowerTeams.getRandomTeamForFloor(
                currentFloor, 
                player.method_5667(),
                settings.isAllowLegendaries()
            );
        } else {
            // Otherwise use the team for this floor
            teamResult = BattleTowerTeams.getTeamForFloor(currentFloor, player.method_5667());
        }
        
        Pokemon[] opponentTeam = teamResult.team;
        String trainerName = teamResult.trainerName;
        if (opponentTeam == null || opponentTeam.length == 0) {
            player.method_43496(TranslationHelper.translate("error.failed_team").method_27692(class_124.field_1061));
            if (teleportedToArena) {
                teleportPlayerToTerminal(player, terminalOrigin);
            }
            return null;
        }

        // forcedLevel is 0 when the level mode is not forced, and only values from 1 to 100 take
        // effect. Opponent levels are changed directly only when isAcademyPresent finds the
        // extended BattleFormat.copy.
        int forcedLevel = settings.getLevelMode().isForced() ? settings.getLevelMode().getLevel() : 0;
        if (forcedLevel > 0 && forcedLevel <= 100 && isAcademyPresent()) {
            for (Pokemon pokemon : opponentTeam) {
                if (pokemon == null) {
                    continue;
                }
                pokemon.setLevel(forcedLevel);
                pokemon.heal();
            }
        }

        // With allowNpcMega off, mega stone items are removed from the generated team before the
        // trainer is built.
        if (!BattleTowerConfig.get().allowNpcMega) {
            stripMegaStones(opponentTeam);
        }
        
        // Create trainer and create visual entity if needed
        TrainerResult trainerResult = createTrainer(player, trainerSpawnPos, trainerYaw, currentFloor, opponentTeam, settings, trainerName);
        if (trainerResult == null || trainerResult.trainer == null) {
            player.method_43496(TranslationHelper.translate("error.failed_trainer").method_27692(class_124.field_1061));
            if (teleportedToArena) {
                teleportPlayerToTerminal(player, terminalOrigin);
            }
            return null;
        }
        
        TrainerNPC trainer = trainerResult.trainer;
        BattleTowerTrainerEntity trainerEntity = trainerResult.visualEntity;
        class_1642 dummyEntity = trainerResult.dummyEntity;
        
        // Build battle rules
        BattleRules.Builder rulesBuilder = new BattleRules.Builder();
        
        // Set max item uses
        int maxItemUses = ItemUsageConfig.get().getMaxItemUsesForFloor(currentFloor);
        // The item use limit for this battle comes from ItemUsageConfig for the current floor.
        rulesBuilder.withMaxItemUses(maxItemUses);
        
        // Adjust levels when a forced level mode is enabled
        if (settings.getLevelMode().isForced()) {
            // Forced level mode also asks RCT to adjust the levels of both the player's and the
            // NPC's side.
            rulesBuilder.withAdjustPlayerLevels(true);
            rulesBuilder.withAdjustNPCLevels(true);
        }
        
        BattleRules battleRules = rulesBuilder.build();
        
        // Create battle format based on battle mode
        BattleFormat format;
        // DOUBLES and COOP_DOUBLES both use the doubles format; every other mode falls back to
        // singles.
        switch (settings.getBattleMode()) {
            case DOUBLES:
                format = BattleFormat.GEN_9_DOUBLES;
                break;
            case COOP_DOUBLES:
                format = BattleFormat.GEN_9_DOUBLES;
                break;
            default:
                format = BattleFormat.GEN_9_SINGLES;
                break;
        }
        
        // Get Cobblemon BattleFormat - this will be used when creating the battle
        com.cobblemon.mod.common.battles.BattleFormat cobblemonFormat = format.getCobblemonBattleFormat();
        
        // When isAcademyPresent is true, the player's party levels are changed directly and the
        // originals are kept for restoring. The format copy carrying the level is made in every
        // forced case, whether or not that check passed.
        Map<UUID, Map<UUID, Integer>> forcedLevelSnapshot = new HashMap<>();
        if (forcedLevel > 0 && forcedLevel <= 100) {
            if (isAcademyPresent()) {
                Map<UUID, Integer> originalLevels = applyForcedLevelFallback(player, forcedLevel);
                if (!originalLevels.isEmpty()) {
                    forcedLevelSnapshot.put(player.method_5667(), originalLevels);
                }
            }
            cobblemonFormat = copyBattleFormatWithLevel(cobblemonFormat, forcedLevel);
        }

        // Start the battle
        TrainerPlayer playerTrainer = new TrainerPlayer(player);
        // Effectively final copy, needed because the format supplier lambda captures it.
        com.cobblemon.mod.common.battles.BattleFormat finalFormat = cobblemonFormat;
        UUID battleId = rctApi.getBattleManager().startBattle(
            List.of(playerTrainer),
            List.of(trainer),
            () -> finalFormat,
            battleRules
        );
        // If the start failed, the levels changed above are restored at once, since no battle id
        // will ever trigger their restoration.
        if (battleId == null && !forcedLevelSnapshot.isEmpty()) {
            restoreForcedLevelsSnapshot(forcedLevelSnapshot, player.method_5682());
        }
        
        if (battleId != null) {
            if (!forcedLevelSnapshot.isEmpty()) {
                recordForcedLevelSnapshot(battleId, forcedLevelSnapshot);
            }
            BattleTower.trackBattle(battleId);
            
            // Register battle mode for tracking (singles/doubles)
            BattleTower.registerBattleMode(battleId, settings.getBattleMode().name());
            
            // Register battle gimmicks based on floor
            BattleTower.registerBattleGimmicks(battleId, currentFloor);
            
            // Track Pokemon UUIDs from the battle
            Set<UUID> trackedPokemon = new HashSet<>();
            // Each battle Pokemon's UUID is tracked for cleanup later. A failure here is logged,
            // and the session is still created with whatever was collected.
            try {
                BattleState battleState = rctApi.getBattleManager().getState(battleId);
                if (battleState != null) {
                    PokemonBattle battle = battleState.getBattle();
                    for (BattleActor actor : battle.getActors()) {
                        for (BattlePokemon battlePokemon : actor.getPokemonList()) {
                            Pokemon effectedPokemon = battlePokemon.getEffectedPokemon();
                            UUID pokemonUuid = effectedPokemon.getUuid();
                            BattleTower.trackPokemon(pokemonUuid);
                            trackedPokemon.add(pokemonUuid);
                        }
                    }
                }
            } catch (Exception e) {
                BattleTower.LOGGER.error("Failed to track Pokemon UUIDs", e);
            }
            
            BattleTowerSession session = new BattleTowerSession(battleId, player.method_5667(), 
                currentFloor, opponentTeam, trainerEntity, dummyEntity,
                selectedArenaId, terminalOrigin.dimension(), terminalOrigin.returnPos(), terminalOrigin.returnYaw(), terminalOrigin.returnPitch(),
                teleportedToArena, false);
            session.trackedPokemon.addAll(trackedPokemon);
            
            // activeSessions and activeBattleIds must both hold the battle: isBattleTowerBattle
            // reads the set, while unregisterBattleId reads the sessions.
            activeSessions.put(player.method_5667(), session);
            capturePreBattleCobbledollarsBalance(player);
            activeBattleIds.add(battleId);

            // A null arena id, as in a terminal battle, reserves nothing.
            reserveArena(battleId, selectedArenaId);
            
            // Update active player tracking
            ActivePlayerTracker.updateSession(player.method_5667(), player.method_5477().getString(), 
                currentFloor, settings.getBattleMode().name());
            
            // Broadcast to ALL players - when someone starts a battle, everyone should see
            broadcastActivePlayersToAll(player.method_5682());
            
            player.method_43496(TranslationHelper.translate("battle.floor", currentFloor).method_27692(class_124.field_1065));
            return session;
        }

        // RCT returned no battle id, so the player is teleported back if they had been moved.
        if (teleportedToArena) {
            teleportPlayerToTerminal(player, terminalOrigin);
        }
        
        player.method_43496(TranslationHelper.translate("error.failed_battle").method_27692(class_124.field_1061));
        return null;
    }

    /**
     * Start a boss battle for the given participants, moving them to an arena when one is available.
     */
    private static BattleTowerSession startBossBattle(List<class_3222> participants, List<TerminalOrigin> participantOrigins, int playerCount) {
        // Participants and origins are index-aligned lists of the same length. Element 0 is the
        // host, whose floor and settings drive the encounter.
        if (participants == null || participants.isEmpty() || participantOrigins == null || participantOrigins.size() != participants.size()) {
            return null;
        }

        class_3222 host = participants.get(0);
        PlayerTowerData hostData = TowerDataManager.getPlayerData(host.method_5667());
        int currentFloor = hostData.getCurrentFloor();
        BattleSettings settings = hostData.getBattleSettings();
        int forcedLevel = settings.getLevelMode().isForced() ? settings.getLevelMode().getLevel() : 0;

        // Every participant, not only the caller, must hold the exact party size; one failure
        // aborts the whole start with null.
        for (class_3222 participant : participants) {
            if (!validateBossPartySize(participant, playerCount, true)) {
                return null;
            }
        }

        String selectedArenaId = null;
        boolean teleportedToArena = false;

        class_2338 bossSpawnPos = participantOrigins.get(0).terminalPos();
        List<class_2338> arenaParticipantPositions = new ArrayList<>();
        class_5321<class_1937> arenaDimension = null;
        BattleArenaService.SelectionOutcome arenaSelection = BattleArenaService.selectArena(host.method_5682(), occupiedArenaIds);
        if (arenaSelection.hasArena()) {
            BattleArena arena = arenaSelection.arena();
            BattleArenaService.ArenaPositions positions = BattleArenaService.buildPositions(arena);
            List<Integer> teleportedIndexes = new ArrayList<>();
            boolean allTeleported = true;
            // Participants are teleported in list order, and the first failure stops the loop.
            // Everyone already moved is then sent back, so no subset is left in the arena.
            for (int i = 0; i < participants.size(); i++) {
                class_3222 participant = participants.get(i);
                class_2338 targetPos = getBossBattlePositionForParticipant(positions, i, participants.size());
                boolean teleported = teleportPlayerToBattlePosition(participant, positions.dimension(), targetPos, positions.playerYaw());
                if (!teleported) {
                    allTeleported = false;
                    break;
                }
                BattleTower.LOGGER.info(
                    "[BossDebug] Teleported participant={} targetPos={} actualPos={} dimension={}",
                    participant.method_5477().getString(),
                    targetPos,
                    participant.method_19538(),
                    participant.method_51469().method_27983().method_29177()
                );
                teleportedIndexes.add(i);
                arenaParticipantPositions.add(targetPos);
            }
            // When everyone was moved, the boss spawns at the arena NPC point, and the arena
            // dimension is kept for the readiness check.
            if (allTeleported) {
                bossSpawnPos = positions.npcPos();
                selectedArenaId = arena.id();
                teleportedToArena = true;
                arenaDimension = positions.dimension();
            } else {
                // Send back everyone who was already moved into the arena
                for (int idx : teleportedIndexes) {
                    teleportPlayerToTerminal(participants.get(idx), participantOrigins.get(idx));
                }
            }
        }

        // Copies are taken because these lists are captured by delayed lambdas, and later changes
        // by callers must not reach them.
        final List<class_3222> startupParticipants = new ArrayList<>(participants);
        final List<TerminalOrigin> startupOrigins = new ArrayList<>(participantOrigins);
        final List<class_2338> startupArenaParticipantPositions = new ArrayList<>(arenaParticipantPositions);
        final String startupArenaId = selectedArenaId;
        final class_2338 startupBossSpawnPos = bossSpawnPos;
        final class_5321<class_1937> startupArenaDimension = arenaDimension;

        // Arena starts wait until every participant is confirmed in place. The pending flag blocks
        // a second start in the meantime. Null is returned because no session exists yet.
        if (teleportedToArena) {
            for (class_3222 participant : startupParticipants) {
                if (participant != null) {
                    pendingBossArenaStartPlayers.add(participant.method_5667());
                }
            }
            MinecraftServer server = host.method_5682();
            scheduleBossArenaStartupWhenReady(
                server,
                startupParticipants,
                startupOrigins,
                playerCount,
                currentFloor,
                forcedLevel,
                startupArenaId,
                startupArenaDimension,
                startupBossSpawnPos,
                startupArenaParticipantPositions,
                BOSS_ARENA_READY_MAX_ATTEMPTS,
                0
            );
            return null;
        }

        // Without an arena the encounter starts at once at the host's terminal, with no readiness
        // wait and no return teleport later.
        return completeBossBattleStartup(
            startupParticipants,
            startupOrigins,
            playerCount,
            currentFloor,
            forcedLevel,
            startupArenaId,
            false,
            startupBossSpawnPos,
            startupArenaParticipantPositions
        );
    }

    /**
     * Spawns the world boss entity, then starts one Cobblemon wild battle per participant against
     * a private clone of the boss, all joined under one BossInstance that shares HP. If any
     * participant's battle fails to start, the whole encounter is aborted and everyone is
     * returned. Only the first battle's id holds the arena reservation, which is released once no
     * session references that id.
     */
    private static BattleTowerSession completeBossBattleStartup(
            List<class_3222> participants,
            List<TerminalOrigin> participantOrigins,
            int requiredPlayers,
            int currentFloor,
            int forcedLevel,
            String selectedArenaId,
            boolean teleportedToArena,
            class_2338 bossSpawnPos,
            List<class_2338> arenaParticipantPositions
    ) {
        if (participants == null || participants.isEmpty() || participantOrigins == null || participantOrigins.size() != participants.size()) {
            return null;
        }

        // The host provides the world the boss spawns in. A host that is gone, flagged or without
        // a server aborts silently with null.
        class_3222 host = participants.get(0);
        if (host == null || host.method_31481() || host.method_5682() == null) {
            return null;
        }

        // Get boss info
        String bossSpecies = BossBattleTeams.getBossSpeciesForFloor(currentFloor);
        // The display name comes from the species picked for the floor and is used on the entity,
        // in the announcement and in the BossInstance.
        String bossName = BossBattleTeams.getBossNameForSpecies(bossSpecies);

        Pokemon worldBossPokemon = BossBattleTeams.getBossForSpecies(bossSpecies, currentFloor);
        // A forced level applies to the boss Pokemon itself; the format copy below applies it to
        // the battle.
        if (forcedLevel > 0 && forcedLevel <= 100) {
            worldBossPokemon.setLevel(forcedLevel);
            worldBossPokemon.heal();
        }

        // Apply the forced level to the battle format when one is set.
        com.cobblemon.mod.common.battles.BattleFormat bossBattleFormat = com.cobblemon.mod.common.battles.BattleFormat.Companion.getGEN_9_SINGLES();
        // Boss battles always start from Gen 9 singles, copied with the forced level when one is
        // set.
        if (forcedLevel > 0 && forcedLevel <= 100) {
            bossBattleFormat = copyBattleFormatWithLevel(bossBattleFormat, forcedLevel);
        }

        // Spawn boss visual entity.
        class_3218 bossLevel = (class_3218) host.method_37908();
        // One shared world entity stands for the boss across every participant's battle.
        PokemonEntity bossEntity = new PokemonEntity(bossLevel, worldBossPokemon, CobblemonEntities.POKEMON);
        // Flying bosses spawn two blocks above the block and hover; the others stand on it. X and
        // Z use the block centre (+0.5).
        boolean bossShouldFly = bossEntity.canFly();
        double bossSpawnX = bossSpawnPos.method_10263() + 0.5;
        double bossSpawnY = bossSpawnPos.method_10264() + (bossShouldFly ? 2.0 : 0.0);
        double bossSpawnZ = bossSpawnPos.method_10260() + 0.5;
        bossEntity.method_5814(bossSpawnX, bossSpawnY, bossSpawnZ);
        bossEntity.method_5684(true);
        bossEntity.method_5977(true);
        if (bossShouldFly) {
            bossEntity.setFlying(true);
            bossEntity.method_5875(true);
            bossEntity.method_5841().method_12778(PokemonEntity.getPOSE_TYPE(), PoseType.HOVER);
        } else {
            bossEntity.setFlying(false);
            bossEntity.method_5875(false);
            bossEntity.method_5841().method_12778(PokemonEntity.getPOSE_TYPE(), PoseType.STAND);
        }
        bossEntity.method_5971();
        bossEntity.setDrops(new DropTable());
        bossEntity.method_5665(class_2561.method_43470(bossName));
        bossEntity.method_5880(true);
        bossLevel.method_8649(bossEntity);
        applyBossVisualGlow(bossEntity);
        orientBossTowardPlayers(bossEntity, participants);
        // Spawn feedback at the boss position: sound, dust and knockback for participants close
        // enough.
        applyBossSpawnShockwave(bossLevel, new class_243(bossSpawnX, bossSpawnY, bossSpawnZ), participants);
        // Start the boss at full health.
        worldBossPokemon.setCurrentHealth(worldBossPokemon.getMaxHealth());

        // Compute HP coordination values: the shared pool is the base HP scaled by the floor multiplier.
        float baseEntityHp = worldBossPokemon.getMaxHealth();
        // The shared pool is the boss's real max HP scaled by the floor multiplier. For example,
        // 300 HP with a multiplier of 3 gives a 900 HP pool across all battles.
        float sharedMaxHp = baseEntityHp * BossBattleTeams.getBossHpMultiplier(currentFloor);

        // Create the shared boss instance for HP coordination.
        final BossInstance bossInstance = new BossInstance(
            currentFloor, bossName, sharedMaxHp, baseEntityHp, participants, bossEntity);

        // Starts the particle aura, which keeps running while BossInstance still lists the entity
        // as an active boss.
        ensureBossWorldAuraLoop(bossEntity);

        // Notify players that a boss has appeared.
        class_2561 announcement = class_2561.method_43470("A " + bossName + " appears! Defeat it together!")
                .method_27695(class_124.field_1061, class_124.field_1067);
        for (class_3222 participant : participants) {
            if (participant != null && !participant.method_31481()) {
                participant.method_43496(announcement);
            }
        }

        List<class_2338> finalArenaParticipantPositions = new ArrayList<>(arenaParticipantPositions);
        // Decides, when the encounter ends, whether a win moves on to phase 2 or finishes the run.
        boolean isPhaseBossPhase1 = BossBattleTeams.isTwoPhaseBossPhase1(currentFloor, bossSpecies);
        // The minimum equals the maximum here, so two players must each bring exactly three usable
        // Pokemon.
        int minPerPlayer = getBossPartyMinRequired(requiredPlayers);
        int maxPerPlayer = getBossPartyCap(requiredPlayers);

        BattleTowerSession firstSession = null;
        int startedCount = 0;
        List<PokemonBattle> startedBattles = new ArrayList<>();

        // One battle per participant; null participants, and those failing the method_31481 check,
        // are skipped. Their missing battle then makes startedCount fall short, which aborts the
        // encounter.
        for (int i = 0; i < participants.size(); i++) {
            class_3222 participant = participants.get(i);
            if (participant == null || participant.method_31481()) {
                continue;
            }
            TerminalOrigin origin = participantOrigins.get(i);
            // The arena stand point is the centre of the participant's assigned block. It is set
            // only when the whole group really teleported and a position exists for this index.
            class_243 arenaStandPos = null;
            if (teleportedToArena && i < finalArenaParticipantPositions.size() && finalArenaParticipantPositions.get(i) != null) {
                class_2338 playerArenaPos = finalArenaParticipantPositions.get(i);
                arenaStandPos = new class_243(playerArenaPos.method_10263() + 0.5, playerArenaPos.method_10264(), playerArenaPos.method_10260() + 0.5);
            }

            // Battle copies come from safeCopyOf for each non-fainted party member, and forced
            // levels are applied to those copies.
            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(participant);
            List<BattlePokemon> battleTeam = new ArrayList<>();
            for (int slot = 0; slot < party.size(); slot++) {
                Pokemon p = party.get(slot);
                if (p != null && !p.isFainted()) {
                    BattlePokemon battlePokemon = BattlePokemon.Companion.safeCopyOf(p);
                    // Each copy's state is reset to inactive before it joins the battle.
                    preserveBattleCloneOwnership(p, battlePokemon);
                    if (forcedLevel > 0 && forcedLevel <= 100) {
                        battlePokemon.getEffectedPokemon().setLevel(forcedLevel);
                        battlePokemon.getEffectedPokemon().heal();
                    }
                    battleTeam.add(battlePokemon);
                }
            }

            // A participant outside the size range is skipped; startedCount then falls short and
            // the whole encounter aborts below.
            if (battleTeam.size() < minPerPlayer || battleTeam.size() > maxPerPlayer) {
                BattleTower.LOGGER.error("Player {} does not satisfy boss party requirements: usable={} required=[{}, {}]",
                        participant.method_5477().getString(), battleTeam.size(), minPerPlayer, maxPerPlayer);
                continue;
            }

            // Each battle gets its own boss clone, linked to the shared world entity.
            BattlePokemon bossBattlePokemon = createBossBattlePokemon(worldBossPokemon, bossEntity, participant.method_5682(), "phase1");
            if (bossBattlePokemon == null) {
                BattleTower.LOGGER.error("Failed to create phase-1 boss battle clone for player {}", participant.method_5477().getString());
                continue;
            }

            // Seed start positions and register the boss actor for opening AI tracking before the battle starts.
            if (arenaStandPos != null && !battleTeam.isEmpty()) {
                // Seeded before the battle exists, so getPendingBossActorInitialPosition and
                // getPendingBossPokemonSendOutPosition already have answers while the battle is
                // being created.
                seedPendingBossStartPositions(participant.method_5682(), participant.method_5667(), arenaStandPos, battleTeam.getFirst(), worldBossPokemon.getUuid(), bossBattlePokemon, bossSpawnPos);
            }
            // The boss side is a wild PokemonBattleActor, identified by the world boss Pokemon's
            // UUID, with five times the default flee distance and the floor's AI.
            PlayerBattleActor playerActor = new PlayerBattleActor(participant.method_5667(), battleTeam);
            PokemonBattleActor wildActor = new PokemonBattleActor(
                worldBossPokemon.getUuid(),
                bossBattlePokemon,
                Cobblemon.config.getDefaultFleeDistance() * 5.0f,
                createBossWildBattleAI(currentFloor)
            );
            // Registered before startBattle, so deferBossOpeningAiChoice already recognises this
            // actor if it is asked to choose during startup. Every failure branch below undoes
            // this registration.
            registerPendingBossOpeningAiActor(worldBossPokemon.getUuid());

            BattleStartResult startResult;
            // startBattle is found by reflection with a (format, side, side, boolean) signature,
            // then invoked statically or on BattleRegistry.INSTANCE, depending on the modifiers of
            // the method found.
            try {
                Method startBattleMethod = BattleRegistry.class.getMethod(
                        "startBattle",
                        com.cobblemon.mod.common.battles.BattleFormat.class,
                        BattleSide.class,
                        BattleSide.class,
                        boolean.class);
                Object receiver = Modifier.isStatic(startBattleMethod.getModifiers()) ? null : BattleRegistry.INSTANCE;
                startResult = (BattleStartResult) startBattleMethod.invoke(
                        receiver,
                        bossBattleFormat,
                        new BattleSide(new BattleActor[]{playerActor}),
                        new BattleSide(new BattleActor[]{wildActor}),
                        true);
            } catch (Exception e) {
                clearPendingBossOpeningAiTracking(null, worldBossPokemon.getUuid());
                BattleTower.LOGGER.error("Failed to invoke BattleRegistry.startBattle via reflection", e);
                continue;
            }

            if (startResult instanceof SuccessfulBattleStart successResult) {
                UUID battleId = successResult.getBattle().getBattleId();
                PokemonBattle battle = successResult.getBattle();
                // Once the battle id is known, the pending actor is tied to it, so later clears by
                // battle id hit the right counter.
                registerPendingBossOpeningAiBattle(battleId, worldBossPokemon.getUuid());
                startedBattles.add(battle);

                // Arena battles get their send-out points now, and a stabilization loop moves the
                // real entities afterwards.
                if (arenaStandPos != null) {
                    applyBossArenaSendOutPositions(battle, participant.method_51469(), arenaStandPos, bossSpawnPos);
                    scheduleBossArenaEntityStabilization(
                            participant.method_5682(),
                            battle,
                            battleTeam.getFirst().getEffectedPokemon().getUuid(),
                            arenaStandPos,
                            bossBattlePokemon.getEffectedPokemon().getUuid(),
                            worldBossPokemon.getUuid(),
                            bossSpawnPos
                    );
                }

                // Add this battle to the shared boss instance
                bossInstance.addBattle(battleId, battle);

                // Registers the battle with BattleTower in the BOSS mode, with the floor's
                // gimmicks and the shared boss UUID.
                BattleTower.trackBattle(battleId);
                BattleTower.registerBattleMode(battleId, BattleSettings.BattleMode.BOSS.name());
                BattleTower.trackPokemon(worldBossPokemon.getUuid());
                BattleTower.registerBattleGimmicks(battleId, currentFloor);
                activeBattleIds.add(battleId);

                // Track clone UUIDs for cleanup
                for (BattlePokemon bp : battleTeam) {
                    BattleTower.trackPokemon(bp.getEffectedPokemon().getUuid());
                }

                // Boss sessions have no trainer or dummy entity, and the opponent team holds only
                // the shared boss Pokemon.
                BattleTowerSession session = new BattleTowerSession(
                        battleId,
                        participant.method_5667(),
                        currentFloor,
                        new Pokemon[] { worldBossPokemon },
                        null,
                        null,
                        selectedArenaId,
                        origin.dimension(),
                        origin.returnPos(),
                        origin.returnYaw(),
                        origin.returnPitch(),
                        teleportedToArena,
                        true
                );
                for (BattlePokemon bp : battleTeam) {
                    session.trackedPokemon.add(bp.getEffectedPokemon().getUuid());
                }
                activeSessions.put(participant.method_5667(), session);
                capturePreBattleCobbledollarsBalance(participant);

                ActivePlayerTracker.updateSession(participant.method_5667(), participant.method_5477().getString(), currentFloor, "BOSS");
                // Every battle gets a startup repair chain that checks, after a delay, that the
                // player is able to act.
                registerBossStartupRepair(participant.method_5682(), battle, participant, "phase1");
                startedCount++;
                if (firstSession == null) {
                    firstSession = session;
                }
            } else {
                clearPendingBossOpeningAiTracking(null, worldBossPokemon.getUuid());
                BattleTower.LOGGER.error("Failed to start boss battle for player {}", participant.method_5477().getString());
            }
        }

        // All or nothing: if any participant has no battle, the instance aborts, and every
        // participant's session and tracker entry is removed. Each participant is also returned
        // when they had been teleported, and told about the failure.
        if (startedCount != participants.size() || firstSession == null) {
            bossInstance.abortStartup();
            for (int i = 0; i < participants.size(); i++) {
                class_3222 participant = participants.get(i);
                if (participant == null) {
                    continue;
                }
                activeSessions.remove(participant.method_5667());
                ActivePlayerTracker.removeSession(participant.method_5667());
                if (teleportedToArena && !participant.method_31481()) {
                    teleportPlayerToTerminal(participant, participantOrigins.get(i));
                }
                if (!participant.method_31481()) {
                    participant.method_43496(TranslationHelper.translate("error.failed_battle").method_27692(class_124.field_1061));
                }
            }
            broadcastActivePlayersToAll(host.method_5682());
            return null;
        }

        // The G-Max opening runs only after every battle exists, so every battle takes part in the
        // sync.
        scheduleOpeningBossGigantamax(host.method_5682(), worldBossPokemon, bossEntity, participants, startedBattles);

        // Configure the end callback for every participant; phase-1 victories move on to phase 2.
        bossInstance.setOnEnd(playersWon -> {
            // Loss sends every participant who passes the null and method_31481 checks down the
            // loss path. A phase-1 win on a two-phase floor marks and groups the players, then
            // triggers phase 2. Any other win runs onBattleWin for each participant.
            if (!playersWon) {
                for (class_3222 participant : participants) {
                    if (participant != null && !participant.method_31481()) {
                        onBattleLoss(participant);
                    }
                }
                return;
            }

            if (isPhaseBossPhase1) {
                // Each member is flagged pending before triggerBossPhase2 runs, so onBattleWin
                // calls for them are ignored from here until phase 2 starts.
                Set<UUID> phase2Group = new HashSet<>();
                for (class_3222 participant : participants) {
                    if (participant != null && !participant.method_31481()) {
                        BOSS_PHASE2_PENDING.add(participant.method_5667());
                        phase2Group.add(participant.method_5667());
                    }
                }
                if (!phase2Group.isEmpty()) {
                    // One immutable set is stored as the value for every member, so a lookup by
                    // any member returns the whole group.
                    Set<UUID> groupSnapshot = Set.copyOf(phase2Group);
                    for (UUID participantId : groupSnapshot) {
                        BOSS_PHASE2_GROUPS.put(participantId, groupSnapshot);
                    }
                }
                triggerBossPhase2(currentFloor, participants, participantOrigins,
                        selectedArenaId, teleportedToArena, bossSpawnPos,
                        host.method_5682(), bossInstance);
            } else {
                for (class_3222 participant : participants) {
                    if (participant != null && !participant.method_31481()) {
                        onBattleWin(participant);
                    }
                }
            }
        });

        // Reserve the arena for the encounter.
        reserveArena(firstSession.battleId, selectedArenaId);

        // Phase-1 music and the Giratina presentation payload are sent only on two-phase floors,
        // and only to participants that pass the same checks.
        if (isPhaseBossPhase1) {
            String phase1MusicEventId = BossBattleTeams.getPhase1MusicEventId(currentFloor);
            for (class_3222 participant : participants) {
                if (participant == null || participant.method_31481()) {
                    continue;
                }
                if (phase1MusicEventId != null && !phase1MusicEventId.isBlank()) {
                    BattleTowerNetwork.sendToPlayer(participant, new BattleTowerNetwork.BossPhaseMusicPayload(phase1MusicEventId));
                }
                if (BossBattleTeams.usesGiratinaPhasePresentation(currentFloor)) {
                    BattleTowerNetwork.sendToPlayer(participant, new BattleTowerNetwork.GiratinaPhase1Payload());
                }
            }
        }

        broadcastActivePlayersToAll(host.method_5682());
        return firstSession;
    }

    /**
     * Skips null players and players without a server, then runs the stale-state cleanup.
     */
    private static void preparePlayerForBattleStart(class_3222 player) {
        if (player == null || player.method_5682() == null) {
            return;
        }
        cleanupStaleBattleState(player);
    }

    /**
     * Reconciles three sources for one player: the pending boss-start flag, the tracked session
     * and Cobblemon's registry battle. A flag with neither a session nor a battle is dropped. A
     * session whose registry battle is gone, ended or different is torn down. A registry battle
     * with no matching session is stopped and its tower bookkeeping cleared.
     */
    private static void cleanupStaleBattleState(class_3222 player) {
        if (player == null || player.method_5682() == null) {
            return;
        }

        UUID playerId = player.method_5667();
        BattleTowerSession session = activeSessions.get(playerId);
        PokemonBattle registryBattle = BattleRegistry.getBattleByParticipatingPlayerId(playerId);

        if (pendingBossArenaStartPlayers.contains(playerId) && session == null && registryBattle == null) {
            BattleTower.LOGGER.warn("Clearing stale pending boss startup flag for {}", player.method_5477().getString());
            pendingBossArenaStartPlayers.remove(playerId);
        }

        // After a detached session is cleaned, both lookups are read again, since the cleanup
        // changed the session map.
        if (session != null && (registryBattle == null || registryBattle.getEnded() || !session.battleId.equals(registryBattle.getBattleId()))) {
            BattleTower.LOGGER.warn("Cleaning stale Battle Tower session for {} battle {}", player.method_5477().getString(), session.battleId);
            cleanupDetachedSession(player, session);
            session = activeSessions.get(playerId);
            registryBattle = BattleRegistry.getBattleByParticipatingPlayerId(playerId);
        }

        if (registryBattle == null) {
            return;
        }

        // A registry battle that matches the tracked session is consistent and is left alone.
        boolean trackedSessionMatches = session != null && registryBattle.getBattleId().equals(session.battleId);
        if (trackedSessionMatches) {
            return;
        }

        // Any remaining registry battle for this player is stopped, even one without a tower
        // session, and the tower tracking for its id is cleared.
        BattleTower.LOGGER.warn("Force-closing untracked Battle Tower battle {} for {}", registryBattle.getBattleId(), player.method_5477().getString());
        stopPokemonBattleSafely(registryBattle, "stale pre-start cleanup");
        BattleTower.cleanupBattle(registryBattle.getBattleId());
        unregisterBattleId(registryBattle.getBattleId());
        restoreForcedLevels(registryBattle.getBattleId(), player.method_5682());
        NetworkHelper.sendDataToClient(player);
    }

    /**
     * Full teardown of a session whose battle no longer exists, without touching run progress:
     * maps, boss phase visuals, levels, clones, NPC entities, return teleport, tracker entry and
     * client sync.
     */
    private static void cleanupDetachedSession(class_3222 player, BattleTowerSession session) {
        if (player == null || session == null) {
            return;
        }

        activeSessions.remove(player.method_5667());
        pendingBossArenaStartPlayers.remove(player.method_5667());
        unregisterBattleId(session.battleId);
        if (session.bossEncounter) {
            clearBossPhaseVisuals(player, session.floor, "stale cleanup");
        }
        restoreForcedLevels(session.battleId, player.method_5682());
        BattleTower.cleanupBattle(session.battleId);

        cleanupTrackedPokemon(session.battleId, session.trackedPokemon, player.method_5682());

        if (session.trainerEntity != null && !session.trainerEntity.method_31481()) {
            session.trainerEntity.method_31472();
        }
        if (session.dummyEntity != null && !session.dummyEntity.method_31481()) {
            session.dummyEntity.method_31472();
        }

        returnPlayerToTerminalIfNeeded(player, session);
        ActivePlayerTracker.removeSession(player.method_5667());
        NetworkHelper.sendDataToClient(player);
    }

    /**
     * Polls arena arrival. Each poll either extends a streak of ready results or resets it to 0.
     * At ARENA_READY_CONFIRMATION_TICKS consecutive ready polls the encounter starts; when
     * remainingTicks runs out, everyone is returned. With 60 attempts at 100 ms, the wait lasts
     * about six seconds.
     */
    private static void scheduleBossArenaStartupWhenReady(MinecraftServer server, List<class_3222> participants,
                                                          List<TerminalOrigin> participantOrigins, int requiredPlayers,
                                                          int currentFloor, int forcedLevel, String selectedArenaId,
                                                          class_5321<class_1937> arenaDimension, class_2338 bossSpawnPos,
                                                          List<class_2338> arenaParticipantPositions,
                                                          int remainingTicks, int readyConfirmationStreak) {
        if (server == null || participants == null || participants.isEmpty() || participantOrigins == null
                || participantOrigins.size() != participants.size()) {
            clearPendingBossArenaStarts(participants);
            return;
        }

        boolean ready = areBossArenaParticipantsReady(participants, arenaParticipantPositions, arenaDimension);
        int nextReadyStreak = ready ? readyConfirmationStreak + 1 : 0;

        // The finally block clears the pending-start flags even if startup throws, so the players
        // can start again later.
        if (nextReadyStreak >= ARENA_READY_CONFIRMATION_TICKS) {
            try {
                completeBossBattleStartup(participants, participantOrigins, requiredPlayers, currentFloor, forcedLevel, selectedArenaId,
                        true, bossSpawnPos, arenaParticipantPositions);
            } finally {
                clearPendingBossArenaStarts(participants);
            }
            return;
        }

        // On timeout, everyone who is still present is teleported back and told the battle failed;
        // no boss entity has been spawned yet.
        if (remainingTicks <= 0) {
            BattleTower.LOGGER.warn("[BossDebug] Arena readiness timed out for participants={} arenaDimension={} targetPositions={} lastReadyStreak={}",
                    participants.stream().map(player -> player != null ? player.method_5477().getString() : "null").toList(),
                    arenaDimension,
                    arenaParticipantPositions,
                    nextReadyStreak);

            clearPendingBossArenaStarts(participants);
            for (int i = 0; i < participants.size(); i++) {
                class_3222 participant = participants.get(i);
                if (participant != null && !participant.method_31481()) {
                    teleportPlayerToTerminal(participant, participantOrigins.get(i));
                    participant.method_43496(TranslationHelper.translate("error.failed_battle").method_27692(class_124.field_1061));
                }
            }
            return;
        }

        // Poll again shortly on the server thread
        CompletableFuture.delayedExecutor(BOSS_ARENA_READY_POLL_MS, TimeUnit.MILLISECONDS)
                .execute(() -> server.execute(() -> scheduleBossArenaStartupWhenReady(server, participants, participantOrigins,
                        requiredPlayers, currentFloor, forcedLevel, selectedArenaId, arenaDimension, bossSpawnPos,
                        arenaParticipantPositions, remainingTicks - 1, nextReadyStreak)));
    }

    /**
     * Ready means every participant is in the arena dimension and within 3 blocks of the centre of
     * their target block. Example: target block (10, 64, 20) gives expected (10.5, 64, 20.5); a
     * player at (12.5, 64, 21.5) is 4 + 1 = 5 squared away, which is within 9, so ready.
     * Mismatched lists, missing participants or a missing dimension are never ready.
     */
    private static boolean areBossArenaParticipantsReady(List<class_3222> participants,
                                                         List<class_2338> arenaParticipantPositions,
                                                         class_5321<class_1937> arenaDimension) {
        if (participants == null || arenaParticipantPositions == null || participants.size() != arenaParticipantPositions.size() || arenaDimension == null) {
            return false;
        }

        for (int i = 0; i < participants.size(); i++) {
            class_3222 participant = participants.get(i);
            class_2338 targetPos = arenaParticipantPositions.get(i);

            if (participant == null || participant.method_31481() || targetPos == null) {
                return false;
            }

            if (!arenaDimension.equals(participant.method_37908().method_27983())) {
                return false;
            }

            class_243 expectedPos = new class_243(targetPos.method_10263() + 0.5D, targetPos.method_10264(), targetPos.method_10260() + 0.5D);
            if (participant.method_19538().method_1025(expectedPos) > ARENA_TELEPORT_ARRIVAL_DISTANCE_SQ) {
                return false;
            }
        }

        return true;
    }

    /**
     * Removes each non-null participant from the pending-start set; null lists and null entries
     * are ignored.
     */
    private static void clearPendingBossArenaStarts(List<class_3222> participants) {
        if (participants == null) {
            return;
        }
        for (class_3222 participant : participants) {
            if (participant != null) {
                pendingBossArenaStartPlayers.remove(participant.method_5667());
            }
        }
    }

    /**
     * Plays the phase-2 lead-in at once: level properties and an effect on Giratina floors, music,
     * a held item, a world effect, screen shake and a message. It then starts the phase-2 battles
     * on the server thread after the floor's transition delay.
     */
    private static void triggerBossPhase2(int floor, List<class_3222> participants, List<TerminalOrigin> participantOrigins,
                                          String selectedArenaId, boolean teleportedToArena, class_2338 bossSpawnPos,
                                          MinecraftServer server, BossInstance phase1BossInstance) {
        long transitionDelayMs = BossBattleTeams.getPhase2TransitionDelayMs(floor);
        // Giratina floors write level properties, apply an effect and send a client payload. The
        // phase-2 end callback and clearBossPhaseVisuals write the opposite values.
        if (BossBattleTeams.usesGiratinaPhasePresentation(floor)) {
            for (class_3222 p : participants) {
                if (p != null && !p.method_31481()) {
                    try {
                        class_5268 wd = (class_5268) p.method_51469().method_8401();
                        wd.method_167(0);
                        wd.method_164(6000);
                        wd.method_173(6000);
                        wd.method_157(true);
                        wd.method_147(true);
                    } catch (Exception e) { BattleTower.LOGGER.error("Failed to set boss phase 2 weather", e); }
                    p.method_6092(new class_1293(class_1294.field_38092, 160, 0, false, false));
                    BattleTowerNetwork.sendToPlayer(p, new BattleTowerNetwork.GiratinaPhase2Payload());
                }
            }
        }
        String phase2MusicEventId = BossBattleTeams.getPhase2MusicEventId(floor);
        if (phase2MusicEventId != null && !phase2MusicEventId.isBlank()) {
            for (class_3222 participant : participants) {
                if (participant != null && !participant.method_31481()) {
                    BattleTowerNetwork.sendToPlayer(participant, new BattleTowerNetwork.BossPhaseMusicPayload(phase2MusicEventId));
                }
            }
        }
        // The optional transition item goes onto the phase-1 world entity before the delay starts.
        String transitionHeldItemId = BossBattleTeams.getPhase2TransitionHeldItemId(floor);
        if (transitionHeldItemId != null && !transitionHeldItemId.isBlank()) {
            applyWorldBossTransitionHeldItem(
                    phase1BossInstance != null ? phase1BossInstance.getBossEntity() : null,
                    transitionHeldItemId
            );
        }
        String transitionEffectId = BossBattleTeams.getPhase2TransitionEffectId(floor);
        if (transitionEffectId != null && !transitionEffectId.isBlank()) {
            invokeMegaShowdownWorldEffect(
                    phase1BossInstance != null ? phase1BossInstance.getBossEntity() : null,
                    transitionEffectId,
                    BossBattleTeams.getPhase2TransitionEffectAspects(floor)
            );
        }
        // Transition shake: 46 ticks at 1.7 degrees yaw and 0.95 degrees pitch, compared with 28
        // ticks at 2.8 and 1.6 for the spawn shockwave.
        applyBossScreenShake(participants, 46, 1.7f, 0.95f);
        class_2561 transitionMsg = class_2561.method_43470("★ " + BossBattleTeams.getPhase2TransitionMessage(floor) + " ★")
                .method_27695(BossBattleTeams.usesGiratinaPhasePresentation(floor) ? class_124.field_1064 : class_124.field_1079, class_124.field_1067);
        for (class_3222 p : participants) if (p != null && !p.method_31481()) p.method_43496(transitionMsg);
        CompletableFuture.delayedExecutor(transitionDelayMs, TimeUnit.MILLISECONDS)
                .execute(() -> server.execute(() -> startBossPhase2Battle(
                        floor, participants, participantOrigins, selectedArenaId, teleportedToArena, bossSpawnPos, server, phase1BossInstance)));
    }

/**
 * Second half of a two-phase boss. Every participant must still be online, or the whole group is
 * forfeited. Phase-1 sessions are dropped, the boss entity is reused or replaced, and each player
 * fights again with their team preserved at the end of phase 1, healed. The same all-or-nothing
 * start rule as phase 1 applies.
 */
private static void startBossPhase2Battle(
            int floor,
            List<class_3222> participants,
            List<TerminalOrigin> participantOrigins,
            String arenaId,
            boolean teleportedToArena,
            class_2338 bossSpawnPos,
            MinecraftServer server,
            BossInstance phase1BossInstance) {
        // A floor without a phase-2 species cancels the transition for the whole group.
        String phase2Species = BossBattleTeams.getPhase2SpeciesForFloor(floor);
        if (phase2Species == null || phase2Species.isBlank()) {
            cancelPendingPhaseBossTransition(getPhase2ParticipantIds(participants), null, server);
            return;
        }

        // Online means the player object passes the null and method_31481 checks and the server's
        // player list still resolves the UUID.
        List<class_3222> liveParticipants = new ArrayList<>();
        List<TerminalOrigin> liveOrigins = new ArrayList<>();
        for (int i = 0; i < participants.size(); i++) {
            class_3222 player = participants.get(i);
            if (player == null || player.method_31481() || server.method_3760().method_14602(player.method_5667()) == null) {
                continue;
            }

            liveParticipants.add(player);
            liveOrigins.add(participantOrigins.get(i));
        }

        // One missing participant cancels the transition for the whole group; the first missing
        // one is named as the disconnect.
        if (liveParticipants.size() != participants.size()) {
            UUID disconnectedPlayerId = null;
            for (class_3222 participant : participants) {
                if (participant != null && (participant.method_31481() || server.method_3760().method_14602(participant.method_5667()) == null)) {
                    disconnectedPlayerId = participant.method_5667();
                    break;
                }
            }
            cancelPendingPhaseBossTransition(getPhase2ParticipantIds(participants), disconnectedPlayerId, server);
            return;
        }

        class_3222 host = liveParticipants.get(0);
        PlayerTowerData hostData = TowerDataManager.getPlayerData(host.method_5667());
        BattleSettings settings = hostData.getBattleSettings();
        int forcedLevel = settings.getLevelMode().isForced() ? settings.getLevelMode().getLevel() : 0;

        // Reuse requires the floor to keep its entity between phases and the phase-1 entity to
        // still exist with a Pokemon.
        boolean reuseExistingBossEntity = BossBattleTeams.preservesEntityDuringPhaseTransition(floor)
                && phase1BossInstance != null
                && phase1BossInstance.getBossEntity() != null
                && !phase1BossInstance.getBossEntity().method_31481()
                && phase1BossInstance.getBossEntity().getPokemon() != null;

        // Per player, the phase-1 session is removed and the pending, group and lock flags are
        // cleared. Each phase-1 battle id is then unregistered, its levels restored and its
        // tracking cleared. The LinkedHashSet keeps every id only once.
        Set<UUID> phase1BattleIds = new LinkedHashSet<>();
        for (class_3222 player : liveParticipants) {
            BattleTowerSession phase1Session = activeSessions.remove(player.method_5667());
            if (phase1Session != null) {
                phase1BattleIds.add(phase1Session.battleId);
            }
            BOSS_PHASE2_PENDING.remove(player.method_5667());
            BOSS_PHASE2_GROUPS.remove(player.method_5667());
            BOSS_PHASE2_GIMMICK_LOCKED_PLAYERS.remove(player.method_5667());
        }
        for (UUID phase1BattleId : phase1BattleIds) {
            unregisterBattleId(phase1BattleId);
            restoreForcedLevels(phase1BattleId, server);
            BattleTower.cleanupBattle(phase1BattleId);
        }

        Pokemon phase2Pokemon;
        PokemonEntity bossEntity;
        if (reuseExistingBossEntity) {
            bossEntity = phase1BossInstance.getBossEntity();
            phase2Pokemon = bossEntity.getPokemon();

            // Reuse changes the existing Pokemon into its phase-2 setup; if BossBattleTeams
            // refuses, the transition is cancelled.
            if (!BossBattleTeams.applyPhase2BossConfigToExistingPokemon(floor, phase2Pokemon)) {
                cancelPendingPhaseBossTransition(getPhase2ParticipantIds(participants), null, server);
                return;
            }
        } else {
            // A fresh phase-2 entity replaces the phase-1 one, which is discarded first.
            if (phase1BossInstance != null) {
                phase1BossInstance.discardBossEntityForPhaseTransition();
            }

            phase2Pokemon = BossBattleTeams.createPhase2BossForFloor(floor);
            if (forcedLevel > 0 && forcedLevel <= 100) {
                phase2Pokemon.setLevel(forcedLevel);
                phase2Pokemon.heal();
            }

            class_3218 bossLevel = (class_3218) host.method_37908();
            bossEntity = new PokemonEntity(bossLevel, phase2Pokemon, CobblemonEntities.POKEMON);
        }

        // Set again so that a reused Pokemon also gets the forced level.
        if (forcedLevel > 0 && forcedLevel <= 100) {
            phase2Pokemon.setLevel(forcedLevel);
        }

        // A reused Pokemon is healed and set to full HP here, before the HP pool is computed.
        if (reuseExistingBossEntity) {
            phase2Pokemon.heal();
            phase2Pokemon.setCurrentHealth(phase2Pokemon.getMaxHealth());
        }

        com.cobblemon.mod.common.battles.BattleFormat bossBattleFormat = com.cobblemon.mod.common.battles.BattleFormat.Companion.getGEN_9_SINGLES();
        if (forcedLevel > 0 && forcedLevel <= 100) {
            bossBattleFormat = copyBattleFormatWithLevel(bossBattleFormat, forcedLevel);
        }

        class_3218 bossLevel = (class_3218) host.method_37908();
        boolean bossShouldFly = bossEntity.canFly();
        double bossSpawnX = bossSpawnPos.method_10263() + 0.5;
        double bossSpawnY = bossSpawnPos.method_10264() + (bossShouldFly ? 2.0 : 0.0);
        double bossSpawnZ = bossSpawnPos.method_10260() + 0.5;
        bossEntity.method_5814(bossSpawnX, bossSpawnY, bossSpawnZ);
        bossEntity.method_5684(true);
        bossEntity.method_5977(true);

        if (bossShouldFly) {
            bossEntity.setFlying(true);
            bossEntity.method_5875(true);
            bossEntity.method_5841().method_12778(PokemonEntity.getPOSE_TYPE(), PoseType.HOVER);
        } else {
            bossEntity.setFlying(false);
            bossEntity.method_5875(false);
            bossEntity.method_5841().method_12778(PokemonEntity.getPOSE_TYPE(), PoseType.STAND);
        }
        bossEntity.method_5971();

        bossEntity.setDrops(new DropTable());

        String bossName = BossBattleTeams.getBossNameForSpecies(phase2Species);
        bossEntity.method_5665(class_2561.method_43470(bossName));
        bossEntity.method_5880(true);

        // A reused entity is already in the world, so only a new one is added and gets the spawn
        // shockwave.
        if (!reuseExistingBossEntity) {
            bossLevel.method_8649(bossEntity);
        }
        applyBossVisualGlow(bossEntity);
        orientBossTowardPlayers(bossEntity, liveParticipants);
        if (!reuseExistingBossEntity) {
            applyBossSpawnShockwave(bossLevel, new class_243(bossSpawnX, bossSpawnY, bossSpawnZ), liveParticipants);
        }

        // The pool is computed as in phase 1 (max HP × floor multiplier), now from the phase-2
        // Pokemon.
        phase2Pokemon.setCurrentHealth(phase2Pokemon.getMaxHealth());
        float baseEntityHp = phase2Pokemon.getMaxHealth();
        float sharedMaxHp = baseEntityHp * BossBattleTeams.getBossHpMultiplier(floor);

        BossInstance bossInstance = new BossInstance(floor, bossName, sharedMaxHp, baseEntityHp, liveParticipants, bossEntity);
        ensureBossWorldAuraLoop(bossEntity);

        class_2561 announcement = class_2561.method_43470(BossBattleTeams.getPhase2Announcement(floor, bossName))
                .method_27695(
                        BossBattleTeams.usesGiratinaPhasePresentation(floor)
                                ? class_124.field_1064
                                : class_124.field_1079,
                        class_124.field_1067);
        for (class_3222 player : liveParticipants) {
            if (!player.method_31481()) {
                player.method_43496(announcement);
            }
        }

        BattleTowerSession firstSession = null;
        int startedCount = 0;
        List<PokemonBattle> startedBattles = new ArrayList<>();
        // Phase 2 accepts from 1 up to the cap per player, with the cap computed from the live
        // player count.
        int maxPerPlayer = getBossPartyCap(liveParticipants.size());

        for (int i = 0; i < liveParticipants.size(); i++) {
            class_3222 participant = liveParticipants.get(i);
            TerminalOrigin origin = liveOrigins.get(i);
            // Build this player's Phase 2 team from the team preserved at the end of Phase 1
            List<BattlePokemon> battleTeam = new ArrayList<>();

            // Preserved teams are taken out of the maps here, so each one is used at most once.
            List<BattlePokemon> transitionTeam = BOSS_PHASE2_TEAMS.remove(participant.method_5667());
            UUID activeTransitionPokemonUuid = BOSS_PHASE2_ACTIVE_POKEMON.remove(participant.method_5667());
            if (transitionTeam != null && !transitionTeam.isEmpty()) {
                // Keep the Pokemon that was active at the end of Phase 1 leading Phase 2.
                if (activeTransitionPokemonUuid != null) {
                    // Moves the Pokemon that was active at the end of phase 1 to the front.
                    // List.sort is stable, so the others keep their order: [A, B, C] with C active
                    // becomes [C, A, B].
                    transitionTeam.sort((firstPokemon, secondPokemon) -> {
                        boolean firstIsActive = activeTransitionPokemonUuid.equals(firstPokemon.getUuid());
                        boolean secondIsActive = activeTransitionPokemonUuid.equals(secondPokemon.getUuid());
                        if (firstIsActive == secondIsActive) {
                            return 0;
                        }
                        return firstIsActive ? -1 : 1;
                    });
                }
                battleTeam.addAll(createRestoredPhase2BattleTeam(transitionTeam, server));
            } else {
                // Without a preserved team the player gets no phase-2 battle, which fails the
                // all-or-nothing check below; the live party is not used in its place.
                BattleTower.LOGGER.error("Missing preserved phase-2 team for player {}; refusing to rebuild from party",
                        participant.method_5477().getString());
            }

            if (battleTeam.isEmpty() || battleTeam.size() > maxPerPlayer) {
                BattleTower.LOGGER.error("Player {} does not satisfy Phase 2 party requirements: usable={} allowed=[1, {}]",
                        participant.method_5477().getString(),
                        battleTeam.size(),
                        maxPerPlayer);
                continue;
            }

            // The stand point is the player's current position, not the assigned arena block.
            class_243 arenaStandPos = teleportedToArena ? participant.method_19538() : null;
            BattlePokemon bossBattlePokemon = createBossBattlePokemon(phase2Pokemon, bossEntity, participant.method_5682(), "phase2");
            if (bossBattlePokemon == null) {
                BattleTower.LOGGER.error("Failed to create phase-2 boss battle clone for player {}", participant.method_5477().getString());
                continue;
            }
            if (arenaStandPos != null && !battleTeam.isEmpty()) {
                seedPendingBossStartPositions(
                        participant.method_5682(),
                        participant.method_5667(),
                        arenaStandPos,
                        battleTeam.get(0),
                        phase2Pokemon.getUuid(),
                        bossBattlePokemon,
                        bossSpawnPos);
            }
            PlayerBattleActor playerActor =
                    new PlayerBattleActor(participant.method_5667(), battleTeam);
            PokemonBattleActor wildActor =
                    new PokemonBattleActor(
                            phase2Pokemon.getUuid(),
                            bossBattlePokemon,
                            Cobblemon.config.getDefaultFleeDistance() * 5f,
                            BattleTowerManager.createBossWildBattleAI(floor));
            // Same pre-start registration as in phase 1, keyed by the phase-2 Pokemon's UUID and
            // undone on every failure branch.
            registerPendingBossOpeningAiActor(phase2Pokemon.getUuid());

            BattleStartResult startResult;
            try {
                Method startBattleMethod = BattleRegistry.class
                        .getMethod("startBattle", com.cobblemon.mod.common.battles.BattleFormat.class, BattleSide.class, BattleSide.class, boolean.class);
                Object receiver = Modifier.isStatic(startBattleMethod.getModifiers())
                        ? null
                        : BattleRegistry.INSTANCE;
                startResult = (BattleStartResult) startBattleMethod.invoke(
                        receiver,
                        bossBattleFormat,
                        new BattleSide(playerActor),
                        new BattleSide(wildActor),
                        true
                );
            } catch (Exception e) {
                clearPendingBossOpeningAiTracking(null, phase2Pokemon.getUuid());
                BattleTower.LOGGER.error("Failed to start phase-2 battle for player {}", participant.method_5477().getString(), e);
                continue;
            }

            if (startResult instanceof SuccessfulBattleStart successResult) {
                UUID battleId = successResult.getBattle().getBattleId();
                PokemonBattle battle = successResult.getBattle();
                registerPendingBossOpeningAiBattle(battleId, phase2Pokemon.getUuid());
                if (arenaStandPos != null) {
                    applyBossArenaSendOutPositions(battle, participant.method_51469(), arenaStandPos, bossSpawnPos);
                    scheduleBossArenaEntityStabilization(
                            participant.method_5682(),
                            battle,
                            battleTeam.get(0).getEffectedPokemon().getUuid(),
                            arenaStandPos,
                            bossBattlePokemon.getEffectedPokemon().getUuid(),
                            phase2Pokemon.getUuid(),
                            bossSpawnPos);
                }
                bossInstance.addBattle(battleId, battle);
                BattleTower.trackBattle(battleId);
                BattleTower.registerBattleMode(battleId, BattleSettings.BattleMode.BOSS.name());
                BattleTower.trackPokemon(phase2Pokemon.getUuid());
                BattleTower.registerBattleGimmicks(battleId, floor);
                activeBattleIds.add(battleId);
                for (BattlePokemon bp : battleTeam) {
                    BattleTower.trackPokemon(bp.getEffectedPokemon().getUuid());
                }

                BattleTowerSession session = new BattleTowerSession(
                        battleId,
                        participant.method_5667(),
                        floor,
                        new Pokemon[]{phase2Pokemon},
                        null,
                        null,
                        arenaId,
                        origin.dimension(),
                        origin.returnPos(),
                        origin.returnYaw(),
                        origin.returnPitch(),
                        teleportedToArena,
                        true
                );
                for (BattlePokemon bp : battleTeam) {
                    session.trackedPokemon.add(bp.getEffectedPokemon().getUuid());
                }
                activeSessions.put(participant.method_5667(), session);
                capturePreBattleCobbledollarsBalance(participant);
                ActivePlayerTracker.updateSession(
                        participant.method_5667(),
                        participant.method_5477().getString(),
                        floor,
                        "BOSS"
                );

                registerBossStartupRepair(participant.method_5682(), battle, participant, "phase2");

                startedBattles.add(battle);
                startedCount++;

                if (firstSession == null) {
                    firstSession = session;
                }
            } else {
                clearPendingBossOpeningAiTracking(null, phase2Pokemon.getUuid());
                BattleTower.LOGGER.error("Phase 2 battle start failed for player {}", participant.method_5477().getString());
            }
        }

        // The end callback is installed only after a full start. It first clears the Giratina
        // presentation and the music for everyone, then each player takes the win or loss path.
        // BOSS_PHASE2_PENDING was cleared above, so onBattleWin runs normally here.
        if (startedCount == liveParticipants.size() && firstSession != null) {
            scheduleOpeningBossGigantamax(server, phase2Pokemon, bossEntity, liveParticipants, startedBattles);
            bossInstance.setOnEnd(playersWon -> {
                for (class_3222 player : liveParticipants) {
                    if (player == null || player.method_31481()) {
                        continue;
                    }
                    if (BossBattleTeams.usesGiratinaPhasePresentation(floor)) {
                        try {
                            class_5268 wd = (class_5268) player.method_51469().method_8401();
                            wd.method_167(6000);
                            wd.method_164(0);
                            wd.method_173(0);
                            wd.method_157(false);
                            wd.method_147(false);
                            player.method_6016(class_1294.field_38092);
                        } catch (Exception e) {
                            BattleTower.LOGGER.error("Error clearing phase 2 weather", e);
                        }
                    BattleTowerNetwork.sendToPlayer(player, new BattleTowerNetwork.GiratinaStopMusicPayload());
                    }
                    if (BossBattleTeams.usesPhaseMusic(floor)) {
                        BattleTowerNetwork.sendToPlayer(player, new BattleTowerNetwork.BossStopMusicPayload());
                    }
                }
                for (class_3222 player : liveParticipants) {
                    if (player == null || player.method_31481()) {
                        continue;
                    }
                    if (playersWon) {
                        onBattleWin(player);
                    } else {
                        onBattleLoss(player);
                    }
                }
            });
            // The reservation is tied to the first phase-2 battle id again, since the phase-1
            // reservation was released when those sessions were removed.
            reserveArena(firstSession.battleId, arenaId);
            broadcastActivePlayersToAll(server);
            return;
        }

        // A partial start aborts the instance and undoes each live player's session, tracker
        // entry, position and phase visuals.
        bossInstance.abortStartup();
        for (int i = 0; i < liveParticipants.size(); i++) {
            class_3222 player = liveParticipants.get(i);
            activeSessions.remove(player.method_5667());
            ActivePlayerTracker.removeSession(player.method_5667());
            if (teleportedToArena) {
                teleportPlayerToTerminal(player, liveOrigins.get(i));
            }
            clearBossPhaseVisuals(player, floor, "phase-2 startup failure");
            player.method_43496(TranslationHelper.translate("error.failed_battle").method_27692(class_124.field_1061));
        }
        broadcastActivePlayersToAll(server);
    }

/**
 * Arena slot by group size. One player uses the solo point, two use the two co-op points, and
 * three use solo, co-op one and co-op two for indexes 0, 1 and 2. Any higher index also gets co-op
 * two.
 */
private static class_2338 getBossBattlePositionForParticipant(
            BattleArenaService.ArenaPositions positions,
            int index,
            int participantCount) {
        if (participantCount <= 1) {
            return positions.soloPlayerPos();
        }
        if (participantCount == 2) {
            return index == 0 ? positions.coopPlayerOnePos() : positions.coopPlayerTwoPos();
        }
        return switch (index) {
            case 0 -> positions.soloPlayerPos();
            case 1 -> positions.coopPlayerOnePos();
            default -> positions.coopPlayerTwoPos();
        };
    }

    /**
     * Places the active slots facing each other. The boss stand point is the centre of the spawn
     * block at the player's height; the player's lead goes up to 4 blocks toward the boss, and the
     * boss up to 2.5 blocks toward the player. Two seconds later, the real entities are moved to
     * those points on the server thread.
     */
    private static void applyBossArenaSendOutPositions(PokemonBattle battle, class_3218 level,
                                                       class_243 playerStandPos, class_2338 bossSpawnPos) {
        if (battle == null || level == null || playerStandPos == null || bossSpawnPos == null) {
            return;
        }

        try {
            class_243 bossStandPos = new class_243(
                    bossSpawnPos.method_10263() + 0.5,
                    playerStandPos.field_1351,
                    bossSpawnPos.method_10260() + 0.5
            );
            class_243 playerSendOutPos = getBossArenaSendOutPosition(playerStandPos, bossStandPos, 4.0);
            class_243 bossSendOutPos = getBossArenaSendOutPosition(bossStandPos, playerStandPos, 2.5);

            List<ActiveBattlePokemon> playerActive = battle.getSide1().getActivePokemon();
            if (playerActive != null && !playerActive.isEmpty()) {
                playerActive.get(0).setPosition(new Pair<>(level, playerSendOutPos));
            }

            List<ActiveBattlePokemon> bossActive = battle.getSide2().getActivePokemon();
            if (bossActive != null && !bossActive.isEmpty()) {
                bossActive.get(0).setPosition(new Pair<>(level, bossSendOutPos));
            }

            CompletableFuture.delayedExecutor(2L, TimeUnit.SECONDS)
                    .execute(() -> {
                        MinecraftServer server = level.method_8503();
                        if (server == null) {
                            return;
                        }
                        server.execute(() -> correctBossArenaEntityPositions(battle, playerSendOutPos, bossSendOutPos));
                    });
        } catch (Exception e) {
            BattleTower.LOGGER.warn("[BossBattle] Failed to seed arena send-out positions for battle {}: {}",
                    battle.getBattleId(), e.getMessage());
        }
    }

    /**
     * Builds the battle side of the boss: a clone marked as battle clone and uncatchable. Its
     * state points at the visual world entity while that entity exists, and is inactive otherwise.
     * The original stays as the BattlePokemon's original, and the entity callback does nothing.
     */
    private static BattlePokemon createBossBattlePokemon(Pokemon originalPokemon,
                                                         PokemonEntity visualBossEntity,
                                                         MinecraftServer server,
                                                         String context) {
        if (originalPokemon == null || server == null) {
            return null;
        }

        try {
            Pokemon clone = originalPokemon.clone(true, server.method_30611());
            BattleCloneProperty.INSTANCE.isBattleClone().apply(clone);
            UncatchableProperty.INSTANCE.uncatchable().apply(clone);
            if (visualBossEntity != null && !visualBossEntity.method_31481()) {
                clone.setState(new SentOutState(visualBossEntity));
            } else {
                clone.setState(new InactivePokemonState());
            }
            return new BattlePokemon(originalPokemon, clone, entity -> Unit.INSTANCE);
        } catch (Exception e) {
            BattleTower.LOGGER.error("[BossBattle] Failed to create {} boss battle clone for pokemon {}",
                    context, originalPokemon.getDisplayName(true).getString(), e);
            return null;
        }
    }

    /**
     * Computes the same send-out points as applyBossArenaSendOutPositions and starts up to 30
     * checks, 150 ms apart (about 4.5 seconds). It stops as soon as both entities are in place.
     */
    private static void scheduleBossArenaEntityStabilization(MinecraftServer server,
                                                             PokemonBattle battle,
                                                             UUID playerPokemonUuid,
                                                             class_243 playerStandPos,
                                                             UUID bossBattlePokemonUuid,
                                                             UUID bossPokemonUuid,
                                                             class_2338 bossSpawnPos) {
        if (server == null || battle == null || playerPokemonUuid == null || playerStandPos == null
                || bossBattlePokemonUuid == null || bossPokemonUuid == null || bossSpawnPos == null) {
            return;
        }

        class_243 bossStandPos = new class_243(
                bossSpawnPos.method_10263() + 0.5,
                playerStandPos.field_1351,
                bossSpawnPos.method_10260() + 0.5
        );
        class_243 playerSendOutPos = getBossArenaSendOutPosition(playerStandPos, bossStandPos, 4.0);
        class_243 bossSendOutPos = getBossArenaSendOutPosition(bossStandPos, playerStandPos, 2.5);
        BattleTower.LOGGER.info("[BossDebug] Stabilization scheduled battleId={} playerPokemonUuid={} playerStandPos={} playerSendOutPos={} bossBattlePokemonUuid={} bossLookupPokemonUuid={} bossStandPos={} bossSendOutPos={}",
                battle.getBattleId(), playerPokemonUuid, playerStandPos, playerSendOutPos,
                bossBattlePokemonUuid, bossPokemonUuid, bossStandPos, bossSendOutPos);
        scheduleBossArenaEntityStabilizationAttempt(server, battle, playerPokemonUuid, playerSendOutPos,
                bossBattlePokemonUuid, bossPokemonUuid, bossSendOutPos, 30);
    }

    private static void scheduleBossArenaEntityStabilizationAttempt(MinecraftServer server,
                                                                    PokemonBattle battle,
                                                                    UUID playerPokemonUuid,
                                                                    class_243 playerSendOutPos,
                                                                    UUID bossBattlePokemonUuid,
                                                                    UUID bossPokemonUuid,
                                                                    class_243 bossSendOutPos,
                                                                    int remainingAttempts) {
        if (server == null || battle == null || remainingAttempts <= 0) {
            return;
        }

        CompletableFuture.delayedExecutor(150L, TimeUnit.MILLISECONDS)
                .execute(() -> server.execute(() -> {
                    // The player's lead is looked up by its own UUID. The boss entity is looked up
                    // by the world boss Pokemon's UUID, while its battle slot is matched by the
                    // clone's UUID.
                    boolean playerStable = stabilizeBossArenaEntity(server, battle, playerPokemonUuid, playerPokemonUuid, playerSendOutPos);
                    boolean bossStable = stabilizeBossArenaEntity(server, battle, bossBattlePokemonUuid, bossPokemonUuid, bossSendOutPos);
                    if (playerStable && bossStable) {
                        return;
                    }
                    scheduleBossArenaEntityStabilizationAttempt(server, battle, playerPokemonUuid, playerSendOutPos,
                            bossBattlePokemonUuid, bossPokemonUuid, bossSendOutPos, remainingAttempts - 1);
                }));
    }

    /**
     * Missing input counts as stable, so the loop does not spin on it; a missing or removed entity
     * counts as unstable, so the loop retries. The entity is moved safely, the battle's active
     * slot is pointed at it again, and it is stable once within 1 block of the target.
     */
    private static boolean stabilizeBossArenaEntity(MinecraftServer server,
                                                    PokemonBattle battle,
                                                    UUID battlePokemonUuid,
                                                    UUID lookupPokemonUuid,
                                                    class_243 targetPos) {
        if (server == null || battle == null || battlePokemonUuid == null
                || lookupPokemonUuid == null || targetPos == null) {
            return true;
        }

        PokemonEntity entity =
                findPokemonEntityByPokemonUuid(server, lookupPokemonUuid);
        if (entity == null || entity.method_31481()) {
            return false;
        }

        if (entity.method_19538().method_1025(targetPos) >= 1.0) {
            BattleTower.LOGGER.info("[BossDebug] Relocating entity battlePokemonUuid={} lookupPokemonUuid={} entityUuid={} fromPos={} toPos={} level={} battleId={}",
                    battlePokemonUuid, lookupPokemonUuid, entity.method_5667(), entity.method_19538(), targetPos,
                    entity.method_37908().method_27983().method_29177(), entity.getBattleId());
        }
        com.cobblemon.mod.common.util.EntityExtensionsKt.setPositionSafely(entity, targetPos);
        syncBattlePokemonEntityReference(battle, battlePokemonUuid, entity);
        return entity.method_19538().method_1025(targetPos) < 1.0;
    }

    /**
     * Scans every entity in every server level, so the cost grows with the number of loaded
     * entities. The first Pokemon entity whose Pokemon UUID matches is returned.
     */
    private static PokemonEntity findPokemonEntityByPokemonUuid(MinecraftServer server,
                                                                                                         UUID pokemonUuid) {
        if (server == null || pokemonUuid == null) {
            return null;
        }

        for (class_3218 serverLevel : server.method_3738()) {
            for (class_1297 entity : serverLevel.method_27909()) {
                if (!(entity instanceof PokemonEntity pokemonEntity)) {
                    continue;
                }
                Pokemon pokemon = pokemonEntity.getPokemon();
                if (pokemon != null && pokemonUuid.equals(pokemon.getUuid())) {
                    return pokemonEntity;
                }
            }
        }
        return null;
    }

    /**
     * Checks both sides. On the first active slot whose effected Pokemon has this UUID, it sets a
     * SentOutState for the entity and records the entity's current position.
     */
    private static void syncBattlePokemonEntityReference(PokemonBattle battle, UUID pokemonUuid,
                                                         PokemonEntity entity) {
        if (battle == null || pokemonUuid == null || entity == null) {
            return;
        }
        syncBattleActivePokemonEntityReference(battle.getSide1() != null ? battle.getSide1().getActivePokemon() : null,
                pokemonUuid, entity);
        syncBattleActivePokemonEntityReference(battle.getSide2() != null ? battle.getSide2().getActivePokemon() : null,
                pokemonUuid, entity);
    }

    private static void syncBattleActivePokemonEntityReference(List<ActiveBattlePokemon> activePokemon,
                                                               UUID pokemonUuid,
                                                               PokemonEntity entity) {
        if (activePokemon == null || pokemonUuid == null || entity == null) {
            return;
        }

        for (ActiveBattlePokemon active : activePokemon) {
            if (active == null || active.getBattlePokemon() == null) {
                continue;
            }
            Pokemon effectedPokemon = active.getBattlePokemon().getEffectedPokemon();
            if (effectedPokemon == null || !pokemonUuid.equals(effectedPokemon.getUuid())) {
                continue;
            }
            effectedPokemon.setState(new SentOutState(entity));
            active.setPosition(new Pair<>((class_3218) entity.method_37908(), entity.method_19538()));
            return;
        }
    }

    // Point on the horizontal line towards the opposing stand position, kept at least 1.5 blocks short of it.
    private static class_243 getBossArenaSendOutPosition(class_243 actorStandPos, class_243 opposingStandPos, double preferredDistance) {
        class_243 flatDelta = new class_243(
                opposingStandPos.field_1352 - actorStandPos.field_1352,
                0.0D,
                opposingStandPos.field_1350 - actorStandPos.field_1350
        );
        if (flatDelta.method_1027() <= 1.0E-6) {
            return actorStandPos;
        }

        // Example: actor at (0, 64, 0), opponent at (10, 64, 0), preferred distance 4. Available
        // is max(1.5, 10 − 1.5) = 8.5, so the point is (4, 64, 0). With the opponent 2 blocks
        // away, available is max(1.5, 0.5) = 1.5, leaving 0.5 between them. Y always stays the
        // actor's.
        double availableDistance = Math.max(1.5D, flatDelta.method_1033() - 1.5D);
        double distance = Math.min(preferredDistance, availableDistance);
        class_243 offset = flatDelta.method_1029().method_1021(distance);
        return new class_243(actorStandPos.field_1352 + offset.field_1352, actorStandPos.field_1351,
                actorStandPos.field_1350 + offset.field_1350);
    }

    /**
     * Stores stand points by actor id (player UUID and boss Pokemon UUID) and send-out points by
     * battle Pokemon UUID, for the public getters. All four entries are dropped after 15 seconds,
     * whether or not they were read.
     */
    private static void seedPendingBossStartPositions(MinecraftServer server,
                                                      UUID participantId,
                                                      class_243 playerStandPos,
                                                      BattlePokemon leadPokemon,
                                                      UUID bossActorId,
                                                      BattlePokemon bossBattlePokemon,
                                                      class_2338 bossSpawnPos) {
        if (server == null || participantId == null || playerStandPos == null || leadPokemon == null
                || leadPokemon.getEffectedPokemon() == null || bossActorId == null
                || bossBattlePokemon == null || bossBattlePokemon.getEffectedPokemon() == null
                || bossSpawnPos == null) {
            return;
        }

        class_243 bossStandPos = new class_243(
                bossSpawnPos.method_10263() + 0.5,
                playerStandPos.field_1351,
                bossSpawnPos.method_10260() + 0.5
        );
        class_243 playerSendOutPos = getBossArenaSendOutPosition(playerStandPos, bossStandPos, 4.0);
        class_243 bossSendOutPos = getBossArenaSendOutPosition(bossStandPos, playerStandPos, 2.5);
        pendingBossActorInitialPositions.put(participantId, playerStandPos);
        pendingBossActorInitialPositions.put(bossActorId, bossStandPos);
        pendingBossPokemonSendOutPositions.put(leadPokemon.getEffectedPokemon().getUuid(), playerSendOutPos);
        pendingBossPokemonSendOutPositions.put(bossBattlePokemon.getEffectedPokemon().getUuid(), bossSendOutPos);
        BattleTower.LOGGER.info("[BossDebug] Seeded pending positions participantId={} playerStandPos={} playerSendOutPos={} playerPokemonUuid={} bossStandPos={} bossSendOutPos={} bossActorId={} bossBattlePokemonUuid={}",
                participantId, playerStandPos, playerSendOutPos, leadPokemon.getEffectedPokemon().getUuid(),
                bossStandPos, bossSendOutPos, bossActorId, bossBattlePokemon.getEffectedPokemon().getUuid());

        CompletableFuture.delayedExecutor(15L, TimeUnit.SECONDS)
                .execute(() -> server.execute(() -> {
                    pendingBossActorInitialPositions.remove(participantId);
                    pendingBossActorInitialPositions.remove(bossActorId);
                    pendingBossPokemonSendOutPositions.remove(leadPokemon.getEffectedPokemon().getUuid());
                    pendingBossPokemonSendOutPositions.remove(bossBattlePokemon.getEffectedPokemon().getUuid());
                }));
    }

    /**
     * Runs once, two seconds after seeding. It moves each side's first active Pokemon entity to
     * its send-out point and records the resulting position; empty slots and removed entities are
     * skipped.
     */
    private static void correctBossArenaEntityPositions(PokemonBattle battle, class_243 playerSendOutPos, class_243 bossSendOutPos) {
        if (battle == null) {
            return;
        }

        try {
            List<ActiveBattlePokemon> playerActive = battle.getSide1().getActivePokemon();
            if (playerActive != null && !playerActive.isEmpty()) {
                ActiveBattlePokemon active = playerActive.get(0);
                BattlePokemon battlePokemon = active == null ? null : active.getBattlePokemon();
                PokemonEntity entity = battlePokemon == null ? null : battlePokemon.getEntity();
                if (entity != null && !entity.method_31481()) {
                    com.cobblemon.mod.common.util.EntityExtensionsKt.setPositionSafely(entity, playerSendOutPos);
                    active.setPosition(new Pair<>((class_3218) entity.method_37908(), entity.method_19538()));
                }
            }

            List<ActiveBattlePokemon> bossActive = battle.getSide2().getActivePokemon();
            if (bossActive != null && !bossActive.isEmpty()) {
                ActiveBattlePokemon active = bossActive.get(0);
                BattlePokemon battlePokemon = active == null ? null : active.getBattlePokemon();
                PokemonEntity entity = battlePokemon == null ? null : battlePokemon.getEntity();
                if (entity != null && !entity.method_31481()) {
                    com.cobblemon.mod.common.util.EntityExtensionsKt.setPositionSafely(entity, bossSendOutPos);
                    active.setPosition(new Pair<>((class_3218) entity.method_37908(), entity.method_19538()));
                }
            }
        } catch (Exception e) {
            BattleTower.LOGGER.warn("[BossBattle] Failed to correct arena entity positions for battle {}: {}",
                    battle.getBattleId(), e.getMessage());
        }
    }

    /**
     * If the given player belongs to a pending phase-boss transition, this
     * forfeits the entire affected participant group.
     */
    public static boolean handlePendingPhaseBossDisconnect(UUID disconnectedPlayerId, MinecraftServer server) {
        // Returns false when the player belongs to no pending phase-2 group. Otherwise it cancels
        // the transition for the whole group and returns true.
        if (disconnectedPlayerId == null || server == null) {
            return false;
        }

        Set<UUID> participantIds = BOSS_PHASE2_GROUPS.get(disconnectedPlayerId);
        if (participantIds == null || participantIds.isEmpty()) {
            return false;
        }

        cancelPendingPhaseBossTransition(participantIds, disconnectedPlayerId, server);
        return true;
    }

    /**
     * Collects the UUIDs of the non-null participants; a null list yields an empty set, which the
     * cancel path treats as nothing to do.
     */
    private static Set<UUID> getPhase2ParticipantIds(List<class_3222> participants) {
        Set<UUID> participantIds = new HashSet<>();
        if (participants == null) {
            return participantIds;
        }
        for (class_3222 participant : participants) {
            if (participant != null) {
                participantIds.add(participant.method_5667());
            }
        }
        return participantIds;
    }

    /**
     * All phase-2 maps are cleared for the whole group before any participant is handled, so
     * onBattleLoss and the offline cleanup see no leftover transition state. Online members other
     * than the disconnected one are told why. Online members take the loss path, and offline ones
     * get the offline cleanup.
     */
    private static void cancelPendingPhaseBossTransition(Set<UUID> participantIds, UUID disconnectedPlayerId, MinecraftServer server) {
        if (server == null || participantIds == null || participantIds.isEmpty()) {
            return;
        }

        Set<UUID> group = new HashSet<>(participantIds);
        BattleTower.LOGGER.info("Cancelling phase-boss transition for participants {} due to disconnect of {}",
                group, disconnectedPlayerId);

        // Clear all rendezvous state for the group before handling each participant.
        for (UUID participantId : group) {
            BOSS_PHASE2_PENDING.remove(participantId);
            BOSS_PHASE2_GROUPS.remove(participantId);
            BOSS_PHASE2_TEAMS.remove(participantId);
            BOSS_PHASE2_ACTIVE_POKEMON.remove(participantId);
            BOSS_PHASE2_GIMMICK_LOCKED_PLAYERS.remove(participantId);
        }

        for (UUID participantId : group) {
            class_3222 participant = server.method_3760().method_14602(participantId);
            if (participant != null && !participant.method_31481()) {
                if (disconnectedPlayerId != null && !participantId.equals(disconnectedPlayerId)) {
                    participant.method_43496(class_2561.method_43470(
                            "A participant disconnected during the boss transformation. Boss run forfeited."
                    ).method_27692(class_124.field_1061));
                }
                onBattleLoss(participant);
            } else {
                cleanupOfflinePendingParticipant(participantId, server);
            }
        }

        broadcastActivePlayersToAll(server);
    }

    /**
     * Same teardown as a loss, minus messages, teleport and client sync: session, battle tracking,
     * levels, clones and NPC entities. If a run is active, it is then forfeited, its used teams
     * cleared and the result saved.
     */
    private static void cleanupOfflinePendingParticipant(UUID playerId, MinecraftServer server) {
        BattleTowerSession session = activeSessions.remove(playerId);
        if (session != null) {
            unregisterBattleId(session.battleId);
            restoreForcedLevels(session.battleId, server);
            BattleTower.cleanupBattle(session.battleId);
            cleanupTrackedPokemon(session.battleId, session.trackedPokemon, server);
            discardSessionEntities(session);
        }
        ActivePlayerTracker.removeSession(playerId);

        try {
            PlayerTowerData playerData = TowerDataManager.getPlayerData(playerId);
            if (playerData != null && playerData.isRunActive()) {
                playerData.forfeitRun();
                TeamTracker.clearUsedTeams(playerId);
                TowerDataManager.savePlayerData(playerId);
            }
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to clean up offline phase-boss transition participant {}", playerId, e);
        }
    }

    /**
     * Skill is 1 + floor / 7, clamped to 2..5: floors up to 13 give 2, 14 gives 3, 21 gives 4, and
     * 28 and above give 5. StrongBattleAI is built by reflection with that skill. Any failure, or
     * a result that is not a BattleAI, falls back to RandomBattleAI.
     */
    private static com.cobblemon.mod.common.api.battles.model.ai.BattleAI createBossWildBattleAI(int floor) {
        int skill = Math.max(2, Math.min(5, 1 + floor / 7));
        try {
            Class<?> strongAiClass = Class.forName("com.cobblemon.mod.common.battles.ai.StrongBattleAI");
            Constructor<?> ctor = strongAiClass.getConstructor(int.class);
            Object instance = ctor.newInstance(skill);
            if (instance instanceof com.cobblemon.mod.common.api.battles.model.ai.BattleAI ai) {
                return ai;
            }
        } catch (Exception e) {
            BattleTower.LOGGER.warn("StrongBattleAI unavailable, falling back to RandomBattleAI: {}", e.getMessage());
        }
        return new RandomBattleAI();
    }

    /**
     * Exact usable party size per player: 6 solo, 3 for two players, 2 for three. Counts below 1
     * are treated as 1 and counts above 3 as 3.
     */
    private static int getBossPartyCap(int requiredPlayers) {
        return switch (Math.max(1, Math.min(3, requiredPlayers))) {
            case 1 -> 6;
            case 2 -> 3;
            default -> 2;
        };
    }

    /**
     * Starts a repair chain for one battle at attempt 1. A later registration for the same battle
     * id replaces the stored state, and the older chain then stops at its next conditional replace
     * or remove.
     */
    private static void registerBossStartupRepair(MinecraftServer server, PokemonBattle battle, class_3222 player, String stage) {
        if (server == null || battle == null || player == null) {
            return;
        }

        UUID battleId = battle.getBattleId();
        BossStartupRepairState state = new BossStartupRepairState(
            battleId,
            player.method_5667(),
            player.method_5477().getString(),
            stage,
            System.currentTimeMillis(),
            1,
            false
        );
        pendingBossStartupRepairs.put(battleId, state);
        scheduleBossStartupRepair(server, battleId, BOSS_STARTUP_REPAIR_INITIAL_DELAY_MS);
    }

    /**
     * Negative delays and null ids schedule nothing; otherwise the step runs on the server thread.
     */
    private static void scheduleBossStartupRepair(MinecraftServer server, UUID battleId, long delayMs) {
        if (server == null || battleId == null || delayMs < 0L) {
            return;
        }

        CompletableFuture.delayedExecutor(delayMs, TimeUnit.MILLISECONDS)
            .execute(() -> server.execute(() -> runBossStartupRepair(server, battleId)));
    }

    /**
     * One repair step. It waits out initialization, logging once and giving up the wait 10 s after
     * registration. It then needs the player actor, that actor's request and a filled boss active
     * slot, retrying each up to the attempt cap. Once ready, it applies the instance's startup
     * battle state again. If the player has no queued response yet, their choice prompt is
     * restored with client packets.
     */
    private static void runBossStartupRepair(MinecraftServer server, UUID battleId) {
        if (server == null || battleId == null) {
            return;
        }

        BossStartupRepairState state = pendingBossStartupRepairs.get(battleId);
        if (state == null) {
            return;
        }

        PokemonBattle battle = BattleRegistry.getBattle(battleId);
        if (battle == null) {
            // remove(key, value) deletes only if this exact state is still stored, so a newer
            // registration is kept.
            pendingBossStartupRepairs.remove(battleId, state);
            BattleTower.LOGGER.warn("[BossStartup] Startup repair tracking expired because battle {} was already missing (player={}, stage={}, attempt={})",
                battleId, state.playerName, state.stage, state.attempt);
            return;
        }

        if (battle.getEnded()) {
            pendingBossStartupRepairs.remove(battleId, state);
            return;
        }

        if (isBossStartupStillInitializing(battle)) {
            BossStartupRepairState currentState = state;
            if (!state.initializationLogged) {
                // The logged flag is stored only if nothing replaced the state in between. The
                // timeout still uses the original creation time.
                BossStartupRepairState loggedState = state.markInitializationLogged();
                if (pendingBossStartupRepairs.replace(battleId, state, loggedState)) {
                    currentState = loggedState;
                }
            }

            long elapsedMs = System.currentTimeMillis() - state.createdAtMs;
            if (elapsedMs < BOSS_STARTUP_INITIALIZATION_TIMEOUT_MS) {
                scheduleBossStartupRepair(server, currentState.battleId, BOSS_STARTUP_INITIALIZATION_POLL_MS);
                return;
            }

            BattleTower.LOGGER.warn("[BossStartup] Boss battle {} stayed in initialization too long ({} ms) for player {} stage {}. Forcing recovery attempt.",
                battleId, elapsedMs, currentState.playerName, currentState.stage);
        }

        // Once initialization is over or has timed out, the remaining checks each retry through
        // nextAttempt, with the same cap.
        PlayerBattleActor playerActor = getPlayerBattleActor(battle, state.playerId);
        if (playerActor == null) {
            if (state.attempt >= BOSS_STARTUP_REPAIR_MAX_ATTEMPTS) {
                pendingBossStartupRepairs.remove(battleId, state);
                BattleTower.LOGGER.warn("[BossStartup] Startup repair gave up because player actor never resolved for battle {} (player={}, stage={})",
                    battleId, state.playerName, state.stage);
                return;
            }

            BossStartupRepairState nextState = state.nextAttempt();
            // The retry is scheduled only when the replace succeeds; if another step changed the
            // state, this chain ends here.
            if (pendingBossStartupRepairs.replace(battleId, state, nextState)) {
                scheduleBossStartupRepair(server, battleId, BOSS_STARTUP_REPAIR_RETRY_DELAY_MS);
            }
            return;
        }

        ShowdownActionRequest request = playerActor.getRequest();
        if (request == null) {
            if (state.attempt >= BOSS_STARTUP_REPAIR_MAX_ATTEMPTS) {
                pendingBossStartupRepairs.remove(battleId, state);
                BattleTower.LOGGER.warn("[BossStartup] No action request arrived for battle {} after {} startup checks (player={}, stage={})",
                    battleId, state.attempt, state.playerName, state.stage);
                return;
            }

            BossStartupRepairState nextState = state.nextAttempt();
            if (pendingBossStartupRepairs.replace(battleId, state, nextState)) {
                scheduleBossStartupRepair(server, battleId, BOSS_STARTUP_REPAIR_RETRY_DELAY_MS);
            }
            return;
        }

        boolean bossActiveReady = ensureBossStartupBossActiveState(battle, state.playerName, "startup-" + state.stage, state.attempt);

        if (!bossActiveReady) {
            if (state.attempt >= BOSS_STARTUP_REPAIR_MAX_ATTEMPTS) {
                pendingBossStartupRepairs.remove(battleId, state);
                BattleTower.LOGGER.warn("[BossStartup] Boss active slot never initialized for battle {} after {} startup checks (player={}, stage={})",
                    battleId, state.attempt, state.playerName, state.stage);
                return;
            }

            BossStartupRepairState nextState = state.nextAttempt();
            if (pendingBossStartupRepairs.replace(battleId, state, nextState)) {
                scheduleBossStartupRepair(server, battleId, BOSS_STARTUP_REPAIR_RETRY_DELAY_MS);
            }
            return;
        }

        BossInstance inst = BossInstance.getForBattle(battleId);
        if (inst != null) {
            inst.applyStartupBattleState(battle);
        }

        // Responses already queued mean the player has chosen, so no repair is needed.
        boolean hasResponsesReady = !playerActor.getResponses().isEmpty();
        if (hasResponsesReady) {
            pendingBossStartupRepairs.remove(battleId, state);
            return;
        }

        // Client packets are sent here because the player may still be waiting for a prompt; the
        // entry is removed whether or not the repair succeeds.
        repairBossStartupChoiceState(battle, playerActor, state.playerName, "startup-" + state.stage, state.attempt, true);
        pendingBossStartupRepairs.remove(battleId, state);
    }

    /**
     * Finds the PlayerBattleActor whose UUID is the given player's UUID, which is how the boss
     * start methods construct it.
     */
    private static PlayerBattleActor getPlayerBattleActor(PokemonBattle battle, UUID playerId) {
        if (battle == null || playerId == null) {
            return null;
        }

        for (BattleActor actor : battle.getActors()) {
            if (actor instanceof PlayerBattleActor playerBattleActor && playerId.equals(playerBattleActor.getUuid())) {
                return playerBattleActor;
            }
        }

        return null;
    }

    /**
     * Initializing means: not started yet, dispatches or after-dispatches still queued, or either
     * side still sending out.
     */
    private static boolean isBossStartupStillInitializing(PokemonBattle battle) {
        if (battle == null) {
            return false;
        }

        if (!battle.getStarted()) {
            return true;
        }

        if (battle.getDispatches() != null && !battle.getDispatches().isEmpty()) {
            return true;
        }

        if (battle.getAfterDispatches() != null && !battle.getAfterDispatches().isEmpty()) {
            return true;
        }

        return (battle.getSide1() != null && battle.getSide1().stillSendingOut())
            || (battle.getSide2() != null && battle.getSide2().stillSendingOut());
    }

    /**
     * True only for a battle that has not ended, that a boss session references, and that is still
     * initializing.
     */
    public static boolean isBossBattleStartupStillInitializing(PokemonBattle battle) {
        if (battle == null || battle.getBattleId() == null || battle.getEnded()) {
            return false;
        }

        return isBossEncounterBattle(battle.getBattleId()) && isBossStartupStillInitializing(battle);
    }

    /**
     * Mark a boss-owned AI side whose opening choice may be deferred.
     */
    private static void registerPendingBossOpeningAiActor(UUID actorId) {
        if (actorId == null) {
            return;
        }

        // merge with Integer::sum counts registrations; three per-player battles of one boss give
        // 3.
        pendingBossOpeningAiActorCounts.merge(actorId, 1, Integer::sum);
    }

    private static void registerPendingBossOpeningAiBattle(UUID battleId, UUID actorId) {
        if (battleId == null || actorId == null) {
            return;
        }

        pendingBossOpeningAiActorsByBattleId.put(battleId, actorId);
    }

    private static boolean hasPendingBossOpeningAiActor(UUID actorId) {
        return actorId != null && pendingBossOpeningAiActorCounts.containsKey(actorId);
    }

    /**
     * Uses the actor id mapped to the battle, removing that mapping, in place of the fallback,
     * then lowers its count. A count of 1 removes the key, so hasPendingBossOpeningAiActor turns
     * false only after the last battle has cleared.
     */
    private static void clearPendingBossOpeningAiTracking(UUID battleId, UUID fallbackActorId) {
        UUID actorId = fallbackActorId;
        if (battleId != null) {
            UUID trackedActorId = pendingBossOpeningAiActorsByBattleId.remove(battleId);
            if (trackedActorId != null) {
                actorId = trackedActorId;
            }
        }

        if (actorId == null) {
            return;
        }

        pendingBossOpeningAiActorCounts.computeIfPresent(actorId, (ignored, count) ->
            count <= 1 ? null : count - 1
        );
    }

    /**
     * Drops all startup helpers for one battle: the repair state, the AI retry flag and the
     * opening AI tracking.
     */
    public static void clearBossStartupRepairTracking(UUID battleId) {
        if (battleId == null) {
            return;
        }

        pendingBossStartupRepairs.remove(battleId);
        pendingBossAiChoiceRetries.remove(battleId);
        clearPendingBossOpeningAiTracking(battleId, null);
    }

    /**
     * Defer an early AI choice for a boss-owned opposing side while the battle is still
     * initializing and the player has not been asked to choose yet. Once that wait is over,
     * the AI chooses through onChoiceRequested so its normal move-selection logic still runs.
     */
    public static boolean deferBossOpeningAiChoice(AIBattleActor actor) {
        // True means the caller should not choose now. Unknown actors and ended or settled battles
        // return false and clear stale tracking. A battle still initializing but not yet waiting
        // on the player also returns false, without clearing. When deferring, only the first call
        // per battle schedules the retry chain; later calls just return true.
        if (actor == null || !actor.isInitialized()) {
            return false;
        }

        UUID actorId = actor.getUuid();
        if (!hasPendingBossOpeningAiActor(actorId)) {
            return false;
        }

        PokemonBattle battle = actor.getBattle();
        if (battle == null || battle.getBattleId() == null) {
            clearPendingBossOpeningAiTracking(null, actorId);
            return false;
        }

        if (battle.getEnded() || !isBossStartupStillInitializing(battle)) {
            clearPendingBossOpeningAiTracking(battle.getBattleId(), actorId);
            return false;
        }

        if (!isBossStartupWaitingForPlayerChoice(battle)) {
            return false;
        }

        UUID battleId = battle.getBattleId();
        registerPendingBossOpeningAiBattle(battleId, actorId);
        if (!pendingBossAiChoiceRetries.add(battleId)) {
            return true;
        }

        scheduleBossAiChoiceRetry(resolveBattleServer(battle), battleId, actorId, 1);

        return true;
    }

    /**
     * Makes sure the player gets a prompt to choose. If mustChoose is false and the request has
     * active slots and is not a wait request, turn() is tried first. If mustChoose is still false
     * after that, it is forced to true, and a BattleMakeChoicePacket is sent when requested.
     * Returns false only when there is no request.
     */
    public static boolean repairBossStartupChoiceState(
        PokemonBattle battle,
        PlayerBattleActor playerActor,
        String playerName,
        String source,
        Integer attempt,
        boolean sendClientRepairPackets
    ) {
        if (battle == null || playerActor == null) {
            return false;
        }

        ShowdownActionRequest request = playerActor.getRequest();
        if (request == null) {
            BattleTower.LOGGER.warn("[BossStartup] Could not replay choice state for battle {} player {} from {} because no request was present (mustChoose={}, responses={})",
                battle.getBattleId(), playerName != null ? playerName : playerActor.getUuid(), source,
                playerActor.getMustChoose(), playerActor.getResponses().size());
            return false;
        }

        boolean restoredMustChoose = !playerActor.getMustChoose();
        boolean restoredViaNativeTurn = false;
        if (restoredMustChoose && request.getActive() != null && !request.getActive().isEmpty() && !request.getWait()) {
            try {
                playerActor.turn();
                restoredViaNativeTurn = playerActor.getMustChoose();
            } catch (Exception nativeTurnException) {
                BattleTower.LOGGER.warn("[BossStartup] Failed to replay native turn state for battle {} player {} from {}{}: {}",
                    battle.getBattleId(), playerName != null ? playerName : playerActor.getUuid(), source,
                    attempt != null ? " attempt " + attempt : "", nativeTurnException.getMessage());
            }
        }

        if (!playerActor.getMustChoose()) {
            playerActor.setMustChoose(true);
            if (sendClientRepairPackets) {
                playerActor.sendUpdate(new BattleMakeChoicePacket());
            }
        }

        if (restoredMustChoose && !restoredViaNativeTurn) {
            BattleTower.LOGGER.warn(
                "[BossStartup] Restored missing mustChoose state for battle {} player {} from {}{} (responses={}, wait={}, forceSwitchCount={})",
                battle.getBattleId(),
                playerName != null ? playerName : playerActor.getUuid(),
                source,
                attempt != null ? " attempt " + attempt : "",
                playerActor.getResponses().size(),
                request.getWait(),
                countForcedSwitchSlots(request)
            );
        }

        return true;
    }

    /**
     * Waiting means some player actor holds a request but is not marked as having to choose.
     */
    private static boolean isBossStartupWaitingForPlayerChoice(PokemonBattle battle) {
        if (battle == null) {
            return false;
        }

        for (BattleActor actor : battle.getActors()) {
            if (!(actor instanceof PlayerBattleActor playerActor)) {
                continue;
            }

            if (playerActor.getRequest() != null && !playerActor.getMustChoose()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Takes the server from the first player actor that has one, or from the first Pokemon actor
     * whose entity's level has one; null if neither is found.
     */
    private static MinecraftServer resolveBattleServer(PokemonBattle battle) {
        if (battle == null) {
            return null;
        }

        for (BattleActor actor : battle.getActors()) {
            if (actor instanceof PlayerBattleActor playerActor) {
                class_3222 player = playerActor.getEntity();
                if (player != null && player.method_5682() != null) {
                    return player.method_5682();
                }
                continue;
            }

            if (actor instanceof PokemonBattleActor pokemonActor) {
                PokemonEntity entity = pokemonActor.getEntity();
                if (entity != null && entity.method_37908().method_8503() != null) {
                    return entity.method_37908().method_8503();
                }
            }
        }

        return null;
    }

    private static void scheduleBossAiChoiceRetry(
        MinecraftServer server,
        UUID battleId,
        UUID actorId,
        int attempt
    ) {
        // Without a server, battle or actor the chain cannot run, so all startup tracking for the
        // battle is dropped.
        if (server == null || battleId == null || actorId == null) {
            clearBossStartupRepairTracking(battleId);
            return;
        }

        CompletableFuture.delayedExecutor(BOSS_AI_CHOICE_RETRY_DELAY_MS, TimeUnit.MILLISECONDS)
            .execute(() -> server.execute(() -> runBossAiChoiceRetry(server, battleId, actorId, attempt)));
    }

    /**
     * One step of the chain. A battle that is gone, ended or not a boss encounter, or that lacks
     * the AI actor, ends the chain. While the battle is still initializing and waiting, the step
     * retries until attempt 20, then gives up without choosing. Otherwise tracking is cleared
     * before onChoiceRequested, so the deferral check no longer holds this battle back.
     */
    private static void runBossAiChoiceRetry(
        MinecraftServer server,
        UUID battleId,
        UUID actorId,
        int attempt
    ) {
        if (server == null || battleId == null || actorId == null) {
            clearBossStartupRepairTracking(battleId);
            return;
        }

        PokemonBattle battle = BattleRegistry.getBattle(battleId);
        if (battle == null || battle.getEnded() || !isBossEncounterBattle(battleId)) {
            pendingBossAiChoiceRetries.remove(battleId);
            clearPendingBossOpeningAiTracking(battleId, actorId);
            return;
        }

        AIBattleActor aiActor = null;
        for (BattleActor actor : battle.getActors()) {
            if (actor instanceof AIBattleActor candidate && actorId.equals(candidate.getUuid())) {
                aiActor = candidate;
                break;
            }
        }

        if (aiActor == null) {
            pendingBossAiChoiceRetries.remove(battleId);
            clearPendingBossOpeningAiTracking(battleId, actorId);
            return;
        }

        if (isBossStartupStillInitializing(battle) && isBossStartupWaitingForPlayerChoice(battle)) {
            if (attempt >= BOSS_AI_CHOICE_RETRY_MAX_ATTEMPTS) {
                BattleTower.LOGGER.warn("[BossStartup] Deferred boss AI choice timed out for battle {} after {} attempts; allowing normal recovery to continue",
                    battleId, attempt);
                pendingBossAiChoiceRetries.remove(battleId);
                clearPendingBossOpeningAiTracking(battleId, actorId);
                return;
            }

            scheduleBossAiChoiceRetry(server, battleId, actorId, attempt + 1);
            return;
        }

        pendingBossAiChoiceRetries.remove(battleId);
        clearPendingBossOpeningAiTracking(battleId, actorId);
        if (battle.getEnded()) {
            return;
        }

        aiActor.onChoiceRequested();
    }

    /**
     * Fills an empty first boss slot with the lead of side 2's first actor and clears its
     * illusion, recording the entity position when the entity exists. It then sends sided switch
     * packets, syncs the G-Max state and resends the shared health packet. A slot that is already
     * filled returns true at once; missing slots, actors or leads return false with a warning.
     */
    public static boolean ensureBossStartupBossActiveState(
        PokemonBattle battle,
        String playerName,
        String source,
        Integer attempt
    ) {
        if (battle == null || battle.getSide2() == null) {
            return false;
        }

        List<ActiveBattlePokemon> side2Active = battle.getSide2().getActivePokemon();
        if (side2Active == null || side2Active.isEmpty()) {
            BattleTower.LOGGER.warn("[BossStartup] Could not restore boss active slot for battle {} from {}{} because side2 had no active slots",
                battle.getBattleId(), source, attempt != null ? " attempt " + attempt : "");
            return false;
        }

        ActiveBattlePokemon activeBoss = side2Active.getFirst();
        if (activeBoss == null) {
            BattleTower.LOGGER.warn("[BossStartup] Could not restore boss active slot for battle {} from {}{} because the first side2 slot was null",
                battle.getBattleId(), source, attempt != null ? " attempt " + attempt : "");
            return false;
        }

        if (activeBoss.getBattlePokemon() != null) {
            return true;
        }

        BattleActor[] side2Actors = battle.getSide2().getActors();
        if (side2Actors == null || side2Actors.length == 0 || side2Actors[0] == null) {
            BattleTower.LOGGER.warn("[BossStartup] Could not restore boss active slot for battle {} from {}{} because side2 had no battle actor",
                battle.getBattleId(), source, attempt != null ? " attempt " + attempt : "");
            return false;
        }

        BattleActor bossActor = side2Actors[0];
        List<BattlePokemon> bossPokemonList = bossActor.getPokemonList();
        if (bossPokemonList == null || bossPokemonList.isEmpty() || bossPokemonList.getFirst() == null) {
            BattleTower.LOGGER.warn("[BossStartup] Could not restore boss active slot for battle {} from {}{} because the boss actor had no lead pokemon",
                battle.getBattleId(), source, attempt != null ? " attempt " + attempt : "");
            return false;
        }

        BattlePokemon bossBattlePokemon = bossPokemonList.getFirst();
        activeBoss.setBattlePokemon(bossBattlePokemon);
        activeBoss.setIllusion(null);

        PokemonEntity entity = bossBattlePokemon.getEntity();
        if (entity != null && !entity.method_31481() && entity.method_37908() instanceof class_3218 serverLevel) {
            activeBoss.setPosition(new Pair<>(serverLevel, entity.method_19538()));
        }

        String pnx = activeBoss.getPNX();
        battle.sendSidedUpdate(
            bossActor,
            new BattleSwitchPokemonPacket(pnx, bossBattlePokemon, true, null),
            new BattleSwitchPokemonPacket(pnx, bossBattlePokemon, false, null),
            false
        );

        syncBossStartupBossBattlePokemon(battle, bossBattlePokemon);

        BossInstance inst = BossInstance.getForBattle(battle.getBattleId());
        if (inst != null) {
            inst.resendBattleHealthPacket(battle);
        }

        if (activeBoss.getBattlePokemon() == null) {
            return false;
        }

        return true;
    }

    // Returns -1 when the actor is unknown
    private static int countLivingActivePokemon(PlayerBattleActor actor) {
        if (actor == null) {
            return -1;
        }
        return countLivingActivePokemon(actor.getActivePokemon());
    }

    // Returns -1 when the active list is unknown
    private static int countLivingActivePokemon(Iterable<?> activePokemon) {
        if (activePokemon == null) {
            return -1;
        }

        // Counts only active entries that hold a non-fainted effected Pokemon; other entries are
        // ignored.
        int count = 0;
        for (Object activeEntry : activePokemon) {
            if (activeEntry instanceof ActiveBattlePokemon activeBattlePokemon
                    && activeBattlePokemon.getBattlePokemon() != null
                    && activeBattlePokemon.getBattlePokemon().getEffectedPokemon() != null
                    && !activeBattlePokemon.getBattlePokemon().getEffectedPokemon().isFainted()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Runs only with Mega Showdown and a G-Max capable boss. A boss with the is_max flag just gets
     * its packets synced; otherwise the dynamax start event is fired for this battle.
     */
    private static void syncBossStartupBossBattlePokemon(PokemonBattle battle, BattlePokemon bossBattlePokemon) {
        if (battle == null || bossBattlePokemon == null || bossBattlePokemon.getEffectedPokemon() == null) {
            return;
        }
        if (!BattleTower.isMegaShowdownAvailable() || !bossBattlePokemon.getEffectedPokemon().getGmaxFactor()) {
            return;
        }

        if (bossBattlePokemon.getEffectedPokemon().getPersistentData().method_10577("is_max")) {
            syncMegaShowdownBattlePokemon(bossBattlePokemon);
        } else {
            invokeMegaShowdownDynamaxStart(battle, bossBattlePokemon);
        }
    }

    /**
     * Counts the true entries in the forceSwitch list, for the repair log only; a missing list
     * counts as 0.
     */
    private static int countForcedSwitchSlots(ShowdownActionRequest request) {
        if (request == null || request.getForceSwitch() == null) {
            return 0;
        }

        int forcedSwitches = 0;
        for (Boolean forceSwitch : request.getForceSwitch()) {
            if (Boolean.TRUE.equals(forceSwitch)) {
                forcedSwitches++;
            }
        }
        return forcedSwitches;
    }

    /**
     * Skipped without Mega Showdown, without a G-Max capable boss, or with no battles. Otherwise
     * it runs after BOSS_GMAX_TRANSFORM_DELAY_MS on the server thread.
     */
    private static void scheduleOpeningBossGigantamax(MinecraftServer server, Pokemon sharedBossPokemon,
            PokemonEntity visualBossEntity, List<class_3222> players, List<PokemonBattle> battles) {
        if (server == null || sharedBossPokemon == null || battles == null || battles.isEmpty()
                || !BattleTower.isMegaShowdownAvailable() || !sharedBossPokemon.getGmaxFactor()) {
            return;
        }

        CompletableFuture.delayedExecutor(BOSS_GMAX_TRANSFORM_DELAY_MS, TimeUnit.MILLISECONDS).execute(() -> server.execute(() ->
            forceOpeningBossGigantamax(sharedBossPokemon, visualBossEntity, players, battles)));
    }

    /**
     * Transforms the world entity first, then handles each battle in turn. The first battle whose
     * dynamax start succeeds sets transformed, and later battles only sync packets. Example with
     * three battles and no is_max flag: battle 1 fires the event and, if that succeeds, battles 2
     * and 3 sync. If the flag was already set, all three sync.
     */
    private static void forceOpeningBossGigantamax(Pokemon sharedBossPokemon, PokemonEntity visualBossEntity,
            List<class_3222> players, List<PokemonBattle> battles) {
        if (sharedBossPokemon == null || battles == null || battles.isEmpty() || !sharedBossPokemon.getGmaxFactor()) {
            return;
        }

        ensureWorldBossGigantamaxVisualState(visualBossEntity);

        boolean transformed = sharedBossPokemon.getPersistentData().method_10577("is_max");
        for (PokemonBattle battle : battles) {
            if (battle == null) {
                continue;
            }

            BattlePokemon bossBattlePokemon = getActiveBossBattlePokemon(battle);
            if (bossBattlePokemon == null) {
                continue;
            }

            if (!transformed) {
                transformed = invokeMegaShowdownDynamaxStart(battle, bossBattlePokemon);
            } else {
                syncMegaShowdownBattlePokemon(bossBattlePokemon);
            }
        }
    }

    /**
     * Returns true only when the G-Max world effect was newly applied; an entity that is already
     * max just keeps its aura loop. The is_max flag and the scaling start only after the effect
     * succeeded.
     */
    private static boolean ensureWorldBossGigantamaxVisualState(PokemonEntity visualBossEntity) {
        if (visualBossEntity == null || visualBossEntity.method_31481() || visualBossEntity.getPokemon() == null
                || !BattleTower.isMegaShowdownAvailable()) {
            return false;
        }

        Pokemon visualBossPokemon = visualBossEntity.getPokemon();
        if (!visualBossPokemon.getGmaxFactor()) {
            return false;
        }

        if (visualBossPokemon.getPersistentData().method_10577("is_max")) {
            ensureBossWorldAuraLoop(visualBossEntity);
            return false;
        }

        boolean applied = invokeMegaShowdownWorldEffect(visualBossEntity, "mega_showdown:dynamax", List.of("dynamax_form=gmax"));
        if (!applied) {
            return false;
        }

        visualBossPokemon.getPersistentData().method_10556("is_max", true);
        startMegaShowdownWorldDynamaxScaling(visualBossPokemon);
        ensureBossWorldAuraLoop(visualBossEntity);
        return true;
    }

    /**
     * Starts the loop at most once per Pokemon by checking and then setting the persistent flag.
     * An entity that no longer qualifies has its flag cleared instead.
     */
    private static void ensureBossWorldAuraLoop(PokemonEntity visualBossEntity) {
        if (!shouldEmitBossWorldAura(visualBossEntity)) {
            clearBossWorldAuraLoopFlag(visualBossEntity);
            return;
        }

        Pokemon visualBossPokemon = visualBossEntity.getPokemon();
        if (visualBossPokemon == null || visualBossPokemon.getPersistentData().method_10577(BOSS_WORLD_AURA_ACTIVE_KEY)) {
            return;
        }

        visualBossPokemon.getPersistentData().method_10556(BOSS_WORLD_AURA_ACTIVE_KEY, true);
        emitBossWorldAuraParticles(visualBossEntity);
        scheduleBossWorldAuraLoop(visualBossEntity);
    }

    /**
     * Each step checks the entity again. When it is removed, no longer in a server level, or no
     * longer an active boss, the flag is cleared and no further step is scheduled.
     */
    private static void scheduleBossWorldAuraLoop(PokemonEntity visualBossEntity) {
        if (visualBossEntity == null || visualBossEntity.method_31481() || !(visualBossEntity.method_37908() instanceof class_3218 serverLevel)) {
            clearBossWorldAuraLoopFlag(visualBossEntity);
            return;
        }

        MinecraftServer server = serverLevel.method_8503();
        if (server == null) {
            clearBossWorldAuraLoopFlag(visualBossEntity);
            return;
        }

        CompletableFuture.delayedExecutor(BOSS_WORLD_AURA_INTERVAL_MS, TimeUnit.MILLISECONDS).execute(() -> server.execute(() -> {
            if (!shouldEmitBossWorldAura(visualBossEntity)) {
                clearBossWorldAuraLoopFlag(visualBossEntity);
                return;
            }

            emitBossWorldAuraParticles(visualBossEntity);
            scheduleBossWorldAuraLoop(visualBossEntity);
        }));
    }

    private static boolean shouldEmitBossWorldAura(PokemonEntity visualBossEntity) {
        return visualBossEntity != null
                && !visualBossEntity.method_31481()
                && visualBossEntity.getPokemon() != null
                && BossInstance.isActiveBossEntity(visualBossEntity.method_5667());
    }

    private static void clearBossWorldAuraLoopFlag(PokemonEntity visualBossEntity) {
        if (visualBossEntity == null || visualBossEntity.getPokemon() == null) {
            return;
        }

        visualBossEntity.getPokemon().getPersistentData().method_10556(BOSS_WORLD_AURA_ACTIVE_KEY, false);
    }

    /**
     * Particle count scales with entity size. A 1.0 × 2.0 entity is treated as 1.8 × 2.8: surface
     * max(8, 5.04) = 8, primary count round(9.6) = 10, secondary count max(3, min(8, 2)) = 3. A 4
     * × 10 entity gives surface 40, which becomes 48 and is clamped to 32, with a secondary count
     * of 6.
     */
    private static void emitBossWorldAuraParticles(PokemonEntity visualBossEntity) {
        if (visualBossEntity == null || visualBossEntity.method_31481() || !(visualBossEntity.method_37908() instanceof class_3218 serverLevel)) {
            return;
        }

        Pokemon visualBossPokemon = visualBossEntity.getPokemon();
        if (visualBossPokemon == null) {
            return;
        }

        class_2390 primaryAura = getBossAuraParticleOptions(visualBossPokemon, false);
        class_2390 secondaryAura = getBossAuraParticleOptions(visualBossPokemon, true);
        double width = Math.max(1.8, visualBossEntity.method_17681());
        double height = Math.max(2.8, visualBossEntity.method_17682());
        double auraSurface = Math.max(8.0, width * height);
        int primaryCount = Math.max(8, Math.min(32, (int) Math.round(auraSurface * 1.2)));
        int secondaryCount = secondaryAura == null ? 0 : Math.max(3, Math.min(8, primaryCount / 5));

        spawnBossAuraRing(serverLevel, visualBossEntity.method_19538(), width, height, primaryAura, primaryCount);
        if (secondaryAura != null) {
            spawnBossAuraRing(serverLevel, visualBossEntity.method_19538(), width * 0.88, height, secondaryAura, secondaryCount);
        }
    }

    /**
     * Scatters count particles at random angles. The radius is max(1, width × 0.56) times a random
     * factor from 0.72 to 1.27, so width 1.8 gives a base radius of 1.008. Heights run from 0.25
     * above the origin to max(1.4, height − 0.1) above it.
     */
    private static void spawnBossAuraRing(class_3218 level, class_243 origin, double width, double height,
            class_2390 particle, int count) {
        if (level == null || origin == null || particle == null || count <= 0) {
            return;
        }

        double baseRadius = Math.max(1.0, width * 0.56);
        double minY = origin.field_1351 + 0.25;
        double maxY = origin.field_1351 + Math.max(1.4, height - 0.1);

        for (int i = 0; i < count; i++) {
            double angle = Math.random() * Math.PI * 2.0;
            double radius = baseRadius * (0.72 + Math.random() * 0.55);
            double x = origin.field_1352 + Math.cos(angle) * radius;
            double z = origin.field_1350 + Math.sin(angle) * radius;
            double y = minY + Math.random() * Math.max(0.2, maxY - minY);
            level.method_14199(particle, x, y, z, 1, 0.04, 0.08, 0.04, 0.0);
        }
    }

    /**
     * Without a colour there are no particle options, which skips the secondary ring.
     */
    private static class_2390 getBossAuraParticleOptions(Pokemon pokemon, boolean secondary) {
        Integer rgb = resolveBossAuraColorRgb(pokemon, secondary);
        if (rgb == null) {
            return null;
        }

        float scale = computeBossAuraScale(pokemon, secondary);
        return new class_2390(class_243.method_24457(rgb).method_46409(), scale);
    }

    /**
     * Scale is the larger of the base (2.6 primary, 1.8 secondary) and max(width × 0.42, height ×
     * 0.075), capped at 5.4 or 4.2. Width 1.5 and height 2.5 give 0.63, so the base 2.6 stays;
     * width 15 gives 6.3, capped to 5.4 for the primary.
     */
    private static float computeBossAuraScale(Pokemon pokemon, boolean secondary) {
        float baseScale = secondary ? 1.8F : 2.6F;
        if (pokemon == null || pokemon.getEntity() == null) {
            return baseScale;
        }

        double width = Math.max(1.5, pokemon.getEntity().method_17681());
        double height = Math.max(2.5, pokemon.getEntity().method_17682());
        double scaleFromSize = Math.max(width * 0.42, height * 0.075);
        float computed = (float) Math.max(baseScale, scaleFromSize);
        float maxScale = secondary ? 4.2F : 5.4F;
        return Math.min(maxScale, computed);
    }

    /**
     * Fixed per-species colours come first, and two species also fix the secondary colour. Other
     * primaries fall back to the type's hue. A missing secondary type yields null, so only one
     * ring is drawn, while a missing primary type uses a fixed default.
     */
    private static Integer resolveBossAuraColorRgb(Pokemon pokemon, boolean secondary) {
        if (pokemon == null) {
            return null;
        }

        String speciesName = pokemon.getSpecies() == null ? null : pokemon.getSpecies().getName().toLowerCase(Locale.ROOT);
        if (speciesName != null) {
            if ("orbeetle".equals(speciesName)) {
                return secondary ? 0x1E40AF : 0xE53935;
            }

            if ("rayquaza".equals(speciesName) || "rayquaza_mega".equals(speciesName)) {
                return secondary ? 0x000000 : 0x58E07B;
            }

            if (!secondary) {
                switch (speciesName) {
                    case "meowth" -> {
                        return 0xF6C344;
                    }
                    case "groudon", "groudon_primal" -> {
                        return 0xE65542;
                    }
                    case "kyogre", "kyogre_primal" -> {
                        return 0x4EA7FF;
                    }
                    case "palkia", "palkia_origin" -> {
                        return 0xF38CFF;
                    }
                    case "dialga", "dialga_origin" -> {
                        return 0x77E0FF;
                    }
                    case "giratina", "giratina_origin" -> {
                        return 0xD7B24D;
                    }
                    case "necrozma", "necrozma_ultra" -> {
                        return 0xFFF16F;
                    }
                    case "eternatus", "eternatus_eternamax" -> {
                        return 0xB35CFF;
                    }
                    default -> {
                    }
                }
            }
        }

        ElementalType elementalType = secondary ? pokemon.getSecondaryType() : pokemon.getPrimaryType();
        if (elementalType == null) {
            return secondary ? null : 0xF6C344;
        }
        return elementalType.getHue();
    }

    /**
     * Reflection into Mega Showdown: reads the static dynamaxScaleFactor field and passes it to
     * MaxGimmick.startGradualScaling. Failures are only logged.
     */
    private static void startMegaShowdownWorldDynamaxScaling(Pokemon pokemon) {
        if (pokemon == null) {
            return;
        }

        try {
            Class<?> configClass = Class.forName("com.github.yajatkaul.mega_showdown.config.MegaShowdownConfig");
            float scaleFactor = configClass.getField("dynamaxScaleFactor").getFloat(null);

            Class<?> maxGimmickClass = Class.forName("com.github.yajatkaul.mega_showdown.gimmick.MaxGimmick");
            maxGimmickClass.getMethod("startGradualScaling", Pokemon.class, float.class)
                .invoke(null, pokemon, scaleFactor);
        } catch (Exception e) {
            BattleTower.LOGGER.warn("[BossBattle] Failed to trigger Mega Showdown world G-Max scaling for boss {}: {}",
                    pokemon.getDisplayName(true).getString(), e.getMessage());
        }
    }

    /**
     * First active slot of side 2, which holds the boss in these battles. Returns null when the
     * slot is missing or the read throws.
     */
    private static BattlePokemon getActiveBossBattlePokemon(PokemonBattle battle) {
        if (battle == null || battle.getSide2() == null) {
            return null;
        }

        try {
            List<ActiveBattlePokemon> activePokemon = battle.getSide2().getActivePokemon();
            if (activePokemon == null || activePokemon.isEmpty()) {
                return null;
            }

            ActiveBattlePokemon activeBoss = activePokemon.getFirst();
            return activeBoss == null ? null : activeBoss.getBattlePokemon();
        } catch (Exception e) {
            BattleTower.LOGGER.warn("[BossBattle] Failed to resolve active boss battle pokemon for battle {}: {}",
                    battle.getBattleId(), e.getMessage());
            return null;
        }
    }

    /**
     * Fires Mega Showdown's DynamaxStartCallback through its event invoker with the flag set to
     * true. True only means the reflective call returned without an exception.
     */
    private static boolean invokeMegaShowdownDynamaxStart(PokemonBattle battle, BattlePokemon battlePokemon) {
        try {
            Class<?> callbackClass = Class.forName("com.github.yajatkaul.mega_showdown.api.event.DynamaxStartCallback");
            Field eventField = callbackClass.getField("EVENT");
            Object event = eventField.get(null);
            Method invokerMethod = event.getClass().getDeclaredMethod("invoker");
            invokerMethod.setAccessible(true);
            Object invoker = invokerMethod.invoke(event);
            callbackClass.getMethod("onDynamaxStart", PokemonBattle.class, BattlePokemon.class, Boolean.class)
                .invoke(invoker, battle, battlePokemon, true);
            return true;
        } catch (Exception reflectionError) {
            BattleTower.LOGGER.warn("[BossBattle] Failed to trigger Mega Showdown opening G-Max for battle {}: {}",
                    battle != null ? battle.getBattleId() : null,
                    reflectionError.getMessage());
            return false;
        }
    }

    /**
     * Tries the newer Effect class location, then the older one, and the four-argument
     * applyEffects, then the three-argument one. The call passes the entity's Pokemon and the
     * aspect list.
     */
    private static boolean invokeMegaShowdownWorldEffect(PokemonEntity entity, String effectId, List<String> aspects) {
        if (entity == null || entity.method_31481() || entity.getPokemon() == null) {
            return false;
        }

        try {
            Class<?> effectClass;
            try {
                effectClass = Class.forName("com.github.yajatkaul.mega_showdown.api.codec.Effect");
            } catch (ClassNotFoundException ignored) {
                effectClass = Class.forName("com.github.yajatkaul.mega_showdown.codec.Effect");
            }

            Object effect = effectClass.getMethod("getEffect", String.class).invoke(null, effectId);
            try {
                effectClass.getMethod("applyEffects", Pokemon.class, List.class, Optional.class, PokemonEntity.class)
                    .invoke(effect, entity.getPokemon(), aspects, Optional.empty(), null);
            } catch (NoSuchMethodException ignored) {
                effectClass.getMethod("applyEffects", Pokemon.class, List.class, PokemonEntity.class)
                    .invoke(effect, entity.getPokemon(), aspects, null);
            }
            return true;
        } catch (Exception reflectionError) {
            BattleTower.LOGGER.warn("[BossBattle] Failed to trigger Mega Showdown world effect '{}'", effectId, reflectionError);
            return false;
        }
    }

    /**
     * Ids without a namespace default to cobblemon, so "foo" becomes cobblemon:foo; "ns:path" is
     * split once at the first colon. Unknown ids return false, and an item that is already held
     * returns true without a swap.
     */
    private static boolean applyWorldBossTransitionHeldItem(PokemonEntity entity, String itemIdString) {
        if (entity == null || entity.method_31481() || itemIdString == null || itemIdString.isBlank()) {
            return false;
        }

        try {
            String[] parts = itemIdString.split(":", 2);
            class_2960 itemId = parts.length == 2
                    ? class_2960.method_60655(parts[0], parts[1])
                    : class_2960.method_60655("cobblemon", parts[0]);

            if (!class_7923.field_41178.method_10250(itemId)) {
                BattleTower.LOGGER.warn("[BossBattle] Unknown transition held item '{}'", itemIdString);
                return false;
            }

            Pokemon pokemon = entity.getPokemon();
            if (pokemon == null) {
                return false;
            }

            class_1799 existingItem = pokemon.heldItem();
            if (!existingItem.method_7960() && itemId.equals(class_7923.field_41178.method_10221(existingItem.method_7909()))) {
                return true;
            }

            pokemon.swapHeldItem(new class_1799(class_7923.field_41178.method_10223(itemId)), false, false);
            return true;
        } catch (Exception e) {
            BattleTower.LOGGER.error("[BossBattle] Failed to apply transition held item '{}'", itemIdString, e);
            return false;
        }
    }

    /**
     * Calls Mega Showdown's AspectUtils.updatePackets for the battle Pokemon; failures are only
     * logged.
     */
    private static void syncMegaShowdownBattlePokemon(BattlePokemon battlePokemon) {
        try {
            Class<?> aspectUtilsClass = Class.forName("com.github.yajatkaul.mega_showdown.utils.AspectUtils");
            aspectUtilsClass.getMethod("updatePackets", BattlePokemon.class).invoke(null, battlePokemon);
        } catch (Exception e) {
            BattleTower.LOGGER.warn("[BossBattle] Failed to sync Mega Showdown G-Max packets: {}", e.getMessage());
        }
    }

    /**
     * Same value as the cap, so boss parties have one exact size.
     */
    private static int getBossPartyMinRequired(int requiredPlayers) {
        return getBossPartyCap(requiredPlayers);
    }

    /**
     * Passes only on an exact usable count: two players need exactly 3 non-fainted Pokemon each,
     * and 2 or 4 fails. The message key uses the same 1..3 clamp as lockInTeam.
     */
    private static boolean validateBossPartySize(class_3222 player, int requiredPlayers, boolean sendMessage) {
        int usableCount = countUsablePartyPokemon(player);
        int exactRequired = getBossPartyCap(requiredPlayers);

        if (usableCount == exactRequired) {
            return true;
        }

        if (sendMessage) {
            String messageKey;
            switch (Math.max(1, Math.min(3, requiredPlayers))) {
                case 1 -> messageKey = "boss.requirements.one_player_exact";
                case 2 -> messageKey = "boss.requirements.two_player_exact";
                default -> messageKey = "boss.requirements.three_player_exact";
            }
            player.method_43496(TranslationHelper.translate(messageKey).method_27692(class_124.field_1054));
        }
        return false;
    }

    /**
     * Counts non-fainted party members. If reading the party throws, the count reached so far is
     * returned.
     */
    private static int countUsablePartyPokemon(class_3222 player) {
        int usable = 0;
        try {
            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
            for (int i = 0; i < party.size(); i++) {
                Pokemon pokemon = party.get(i);
                if (pokemon != null && !pokemon.isFainted()) {
                    usable++;
                }
            }
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to count usable Pokemon for {}: {}", player.method_5477().getString(), e.getMessage());
        }
        return usable;
    }

    /**
     * Turns the boss toward the average position of the participants that pass the null and
     * method_31481 checks. Yaw is atan2(dz, dx) in degrees minus 90: a player straight along +Z
     * gives 90 − 90 = 0, and one along +X gives −90. The same yaw is written through three
     * setters.
     */
    private static void orientBossTowardPlayers(PokemonEntity bossEntity, List<class_3222> players) {
        if (bossEntity == null || players == null || players.isEmpty()) {
            return;
        }

        class_243 lookTarget = class_243.field_1353;
        int count = 0;
        for (class_3222 player : players) {
            if (player != null && !player.method_31481()) {
                lookTarget = lookTarget.method_1019(player.method_19538());
                count++;
            }
        }

        if (count <= 0) {
            return;
        }

        lookTarget = lookTarget.method_1021(1.0 / count);
        double dx = lookTarget.field_1352 - bossEntity.method_23317();
        double dz = lookTarget.field_1350 - bossEntity.method_23321();
        float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        bossEntity.method_36456(yaw);
        bossEntity.method_5636(yaw);
        bossEntity.method_5847(yaw);
    }

    /**
     * Visual glow for a boss Pokemon in the world.
     *
     * <p>Applies permanent glowing + dedicated scoreboard color so boss is instantly identifiable.</p>
     *
     * @param bossEntity active boss Pokemon entity
     */
    private static void applyBossVisualGlow(PokemonEntity bossEntity) {
        // The effect uses Integer.MAX_VALUE as its duration. The scoreboard team is created only
        // when missing and then reused, so every boss joins the same team.
        if (bossEntity == null || bossEntity.method_37908() == null) {
            return;
        }

        bossEntity.method_6092(new class_1293(
            class_1294.field_5912,
            Integer.MAX_VALUE,
            0,
            false,
            false
        ));

        if (!(bossEntity.method_37908() instanceof class_3218 level)) {
            return;
        }

        net.minecraft.class_2995 scoreboard = level.method_14170();
        net.minecraft.class_268 team = scoreboard.method_1153("battle_tower_boss_glow");
        if (team == null) {
            team = scoreboard.method_1171("battle_tower_boss_glow");
            team.method_1141(class_124.field_1061);
        }

        scoreboard.method_1172(bossEntity.method_5820(), team);
    }

    /**
     * One-shot boss incoming impact for players near the boss spawn point.
     *
     * <p>Includes short effects: explosion sound, central dust burst,
     * modest horizontal knockback, and client-side screen shake.</p>
     *
     * @param level world where boss spawned
     * @param origin center point used for FX + knockback
     * @param players candidate players to hit
     */
    private static void applyBossSpawnShockwave(class_3218 level, class_243 origin, List<class_3222> players) {
        if (level == null || origin == null || players == null) {
            return;
        }

        level.method_60511(null, origin.field_1352, origin.field_1351, origin.field_1350,
            net.minecraft.class_3417.field_15152,
            net.minecraft.class_3419.field_15251,
            1.20F,
            0.85F
        );
        level.method_14199(
            net.minecraft.class_2398.field_11236,
            origin.field_1352,
            origin.field_1351 + 0.70,
            origin.field_1350,
            6,
            1.10,
            0.35,
            1.10,
            0.01
        );

        // Only players within 8 blocks horizontally are affected, whatever their height. The push
        // is 1.35 along the horizontal direction away from the origin, plus a fixed vertical
        // value.
        double radius = 8.0;
        double pushStrength = 1.35;
        int shakeDurationTicks = 28;
        float shakeYawDegrees = 2.80F;
        float shakePitchDegrees = 1.60F;
        Set<UUID> processedPlayers = new HashSet<>();

        for (class_3222 player : players) {
            if (player == null || player.method_31481() || !processedPlayers.add(player.method_5667())) {
                continue;
            }

            class_243 diff = player.method_19538().method_1020(origin);
            double horizontalSq = diff.field_1352 * diff.field_1352 + diff.field_1350 * diff.field_1350;
            if (horizontalSq > radius * radius) {
                continue;
            }

            class_243 horizontal = new class_243(diff.field_1352, 0.0, diff.field_1350);
            // A player standing exactly on the origin has no direction to push along, so +X is
            // used.
            if (horizontal.method_1027() < 1.0E-6) {
                horizontal = new class_243(1.0, 0.0, 0.0);
            }

            class_243 impulse = horizontal.method_1029().method_1021(pushStrength);
            player.method_5762(impulse.field_1352, 0.30, impulse.field_1350);
            player.field_6037 = true;

            BattleTowerNetwork.sendToPlayer(
                player,
                new BattleTowerNetwork.BossScreenShakePayload(
                    shakeDurationTicks,
                    shakeYawDegrees,
                    shakePitchDegrees
                )
            );
        }
    }

    /**
     * Sends boss screen shake payload to a provided player list.
     *
     * @param players target players
     * @param durationTicks shake duration in ticks
     * @param yawDegrees yaw amplitude
     * @param pitchDegrees pitch amplitude
     */
    private static void applyBossScreenShake(List<class_3222> players, int durationTicks, float yawDegrees, float pitchDegrees) {
        // Every listed player who passes the null and method_31481 checks gets the shake once,
        // even if listed twice; a duration of zero or less sends nothing.
        if (players == null || durationTicks <= 0) {
            return;
        }

        Set<UUID> processedPlayers = new HashSet<>();
        for (class_3222 player : players) {
            if (player == null || player.method_31481() || !processedPlayers.add(player.method_5667())) {
                continue;
            }

            BattleTowerNetwork.sendToPlayer(
                player,
                new BattleTowerNetwork.BossScreenShakePayload(durationTicks, yawDegrees, pitchDegrees)
            );
        }
    }

    /**
     * Starts a 2v2 cooperative battle.
     *
     * <p>Both players are linked to one shared battle and receive paired teleports/arena setup
     * according to available arenas.</p>
     *
     * @param player1 first cooperative player
     * @param player2 second cooperative player
     * @param playerOneOrigin terminal return data for player 1
     * @param playerTwoOrigin terminal return data for player 2
     * @return player 1's session, or {@code null} on failure
     */
    private static BattleTowerSession startCoopBattle(class_3222 player1, class_3222 player2,
                                                      TerminalOrigin playerOneOrigin, TerminalOrigin playerTwoOrigin) {
        // Player 1's settings, floor and terminal decide the trainer team, the rules and the
        // fallback spawn; player 2's data is only fetched.
        PlayerTowerData data1 = TowerDataManager.getPlayerData(player1.method_5667());
        TowerDataManager.getPlayerData(player2.method_5667());
        
        // Use Player 1's settings as the base for the session
        BattleSettings settings = data1.getBattleSettings();
        int currentFloor = data1.getCurrentFloor();

        // Trainer spawns at the terminal position unless an available arena is configured.
        class_2338 trainerSpawnPos = playerOneOrigin.terminalPos;
        // Without an arena, the trainer stands at player 1's terminal, facing player 1.
        float trainerYaw = player1.method_36454() + 180.0f;

        String selectedArenaId = null;
        boolean teleportedToArena = false;

        // Both players take the co-op slots of one arena, and the shared occupied set excludes
        // arenas held by other battles.
        BattleArenaService.SelectionOutcome arenaSelection = BattleArenaService.selectArena(player1.method_5682(), occupiedArenaIds);
        if (arenaSelection.hasArena()) {
            BattleArena arena = arenaSelection.arena();
            BattleArenaService.ArenaPositions positions = BattleArenaService.buildPositions(arena);

            boolean playerOneTeleported = teleportPlayerToBattlePosition(
                player1,
                positions.dimension(),
                positions.coopPlayerOnePos(),
                positions.playerYaw()
            );
            boolean playerTwoTeleported = teleportPlayerToBattlePosition(
                player2,
                positions.dimension(),
                positions.coopPlayerTwoPos(),
                positions.playerYaw()
            );

            // Both teleports must succeed. If only one did, that player is sent back, and both
            // then battle at player 1's terminal.
            if (playerOneTeleported && playerTwoTeleported) {
                trainerSpawnPos = positions.npcPos();
                trainerYaw = positions.npcYaw();
                selectedArenaId = arena.id();
                teleportedToArena = true;

                player1.method_43496(TranslationHelper.translate("arena.teleport", selectedArenaId)
                    .method_27692(class_124.field_1075));
                player2.method_43496(TranslationHelper.translate("arena.teleport", selectedArenaId)
                    .method_27692(class_124.field_1075));
            } else {
                if (playerOneTeleported) {
                    teleportPlayerToTerminal(player1, playerOneOrigin);
                }
                if (playerTwoTeleported) {
                    teleportPlayerToTerminal(player2, playerTwoOrigin);
                }

                player1.method_43496(TranslationHelper.translate("arena.fallback_terminal")
                    .method_27692(class_124.field_1054));
                player2.method_43496(TranslationHelper.translate("arena.fallback_terminal")
                    .method_27692(class_124.field_1054));
            }
        } else if (arenaSelection.failure() == BattleArenaService.SelectionFailure.NO_AVAILABLE_ARENAS) {
            player1.method_43496(TranslationHelper.translate("arena.fallback_terminal")
                .method_27692(class_124.field_1054));
            player2.method_43496(TranslationHelper.translate("arena.fallback_terminal")
                .method_27692(class_124.field_1054));
        }
        // If arena selection failed, keep fallback trainer placement at the terminal for both players.

        // Get RCT API
        RCTApi rctApi = BattleTower.getRCTApi();
        // Every failure from here on informs both players and undoes any arena teleport for both.
        if (rctApi == null) {
            player1.method_43496(TranslationHelper.translate("error.rct_unavailable")
                .method_27692(class_124.field_1061));
            player2.method_43496(TranslationHelper.translate("error.rct_unavailable")
                .method_27692(class_124.field_1061));
            BattleTower.LOGGER.error("RCT API not initialized");
            if (teleportedToArena) {
                teleportPlayerToTerminal(player1, playerOneOrigin);
                teleportPlayerToTerminal(player2, playerTwoOrigin);
            }
            return null;
        }

        // Get or generate the Pokemon for the trainer team
        BattleTowerTeams.TeamResult teamResult;
        // Co-op picks between a random team and the fixed floor team; a forced team name is not
        // consulted here.
        if (settings.getTeamMode() == BattleSettings.TeamMode.RANDOM) {
            teamResult = BattleTowerTeams.getRandomTeamForFloor(currentFloor, player1.method_5667(), settings.isAllowLegendaries());
        } else {
            teamResult = BattleTowerTeams.getTeamForFloor(currentFloor, player1.method_5667());
        }
        Pokemon[] opponentTeam = teamResult.team;
        String trainerName = teamResult.trainerName;
        
        if (opponentTeam == null || opponentTeam.length == 0) {
            player1.method_43496(TranslationHelper.translate("error.failed_team")
                .method_27692(class_124.field_1061));
            player2.method_43496(TranslationHelper.translate("error.failed_team")
                .method_27692(class_124.field_1061));
            if (teleportedToArena) {
                teleportPlayerToTerminal(player1, playerOneOrigin);
                teleportPlayerToTerminal(player2, playerTwoOrigin);
            }
            return null;
        }

        // Apply forced level to the opponent team when configured and Academy is present.
        int forcedLevel = settings.getLevelMode().isForced() ? settings.getLevelMode().getLevel() : 0;
        // Same forced-level handling for the opponent team as in solo battles, applied only when
        // isAcademyPresent is true.
        if (forcedLevel > 0 && forcedLevel <= 100 && isAcademyPresent()) {
            for (Pokemon pokemon : opponentTeam) {
                if (pokemon == null) {
                    continue;
                }
                pokemon.setLevel(forcedLevel);
                pokemon.heal();
            }
        }

        if (!BattleTowerConfig.get().allowNpcMega) {
            stripMegaStones(opponentTeam);
        }

        // Create trainer
        TrainerResult trainerResult = createTrainer(player1, trainerSpawnPos, trainerYaw, currentFloor, opponentTeam, settings, trainerName);
        if (trainerResult == null || trainerResult.trainer == null) {
            player1.method_43496(TranslationHelper.translate("error.failed_trainer")
                .method_27692(class_124.field_1061));
            player2.method_43496(TranslationHelper.translate("error.failed_trainer")
                .method_27692(class_124.field_1061));
            if (teleportedToArena) {
                teleportPlayerToTerminal(player1, playerOneOrigin);
                teleportPlayerToTerminal(player2, playerTwoOrigin);
            }
            return null;
        }
        
        TrainerNPC trainer = trainerResult.trainer;
        BattleTowerTrainerEntity trainerEntity = trainerResult.visualEntity;
        class_1642 dummyEntity = trainerResult.dummyEntity;

        BattleRules.Builder rulesBuilder = new BattleRules.Builder();
        int maxItemUses = ItemUsageConfig.get().getMaxItemUsesForFloor(currentFloor);
        rulesBuilder.withMaxItemUses(maxItemUses);
        if (settings.getLevelMode().isForced()) {
            rulesBuilder.withAdjustPlayerLevels(true);
            rulesBuilder.withAdjustNPCLevels(true);
        }
        BattleRules battleRules = rulesBuilder.build();

        // Determine battle format
        BattleFormat rctFormat = BattleFormat.GEN_9_MULTI;
        // Co-op always uses the multi format, whatever battle mode is stored.
        com.cobblemon.mod.common.battles.BattleFormat cobblemonFormat = rctFormat.getCobblemonBattleFormat();
        // Both players' party levels are snapshotted together under one battle id, so
        // restoreForcedLevels handles both.
        Map<UUID, Map<UUID, Integer>> forcedLevelSnapshot = new HashMap<>();
        if (forcedLevel > 0 && forcedLevel <= 100) {
            if (isAcademyPresent()) {
                Map<UUID, Integer> originalLevels1 = applyForcedLevelFallback(player1, forcedLevel);
                if (!originalLevels1.isEmpty()) {
                    forcedLevelSnapshot.put(player1.method_5667(), originalLevels1);
                }
                Map<UUID, Integer> originalLevels2 = applyForcedLevelFallback(player2, forcedLevel);
                if (!originalLevels2.isEmpty()) {
                    forcedLevelSnapshot.put(player2.method_5667(), originalLevels2);
                }
            }
            cobblemonFormat = copyBattleFormatWithLevel(cobblemonFormat, forcedLevel);
        }

        // For 2v2: Split the 6 Pokemon into two teams of 3
        TrainerPlayer playerTrainer1 = new TrainerPlayer(player1);
        TrainerPlayer playerTrainer2 = new TrainerPlayer(player2);
        
        // Split opponent team: first 3 Pokemon to trainer1, last 3 to trainer2
        Pokemon[] team1 = new Pokemon[3];
        Pokemon[] team2 = new Pokemon[3];
        // The generated team is split into indexes 0–2 for the first trainer and 3–5 for the
        // second; both copies need at least six entries in the team.
        System.arraycopy(opponentTeam, 0, team1, 0, 3);
        System.arraycopy(opponentTeam, 3, team2, 0, 3);
        
        // Create dummy entity for second trainer
        class_1642 dummyEntity2 = new class_1642(
            class_1299.field_6051,
            (class_3218) player1.method_37908()
        );
        {
            // The partner trainer gets its own dummy at the same spawn point, named with a
            // "(Partner)" suffix.
            dummyEntity2.method_5814(
                trainerSpawnPos.method_10263() + 0.5,
                trainerSpawnPos.method_10264(),
                trainerSpawnPos.method_10260() + 0.5
            );
            dummyEntity2.method_5684(true);
            dummyEntity2.method_5977(true);
            dummyEntity2.method_5803(true);
            dummyEntity2.method_5648(true);
            dummyEntity2.method_5665(class_2561.method_43470(trainerName + " (Partner)"));
            dummyEntity2.method_5880(false);
        }
        
        // Apply gimmick restrictions to both teams
        boolean teraAllowed = GimmickRestrictions.isGimmickAllowed(currentFloor, GimmickRestrictions.Gimmick.TERA);
        // Tera and dynamax allowance are read once for the floor and applied to both halves.
        boolean dynamaxAllowed = GimmickRestrictions.isGimmickAllowed(currentFloor, GimmickRestrictions.Gimmick.DYNAMAX);
        
        // Trainer 1 gimmicks
        TrainerNPC.GimmicksMap gimmicksMap1 = new TrainerNPC.GimmicksMap();
        // Here the third Gimmicks argument follows the floor's Z-move rule, while createTrainer
        // uses dynamax allowance combined with the Pokemon's G-Max factor.
        for (Pokemon pokemon : team1) {
            markNpcTeamPokemon(pokemon);
            String teraType = null;
            if (teraAllowed && pokemon.getTeraType() != null) {
                teraType = pokemon.getTeraType().getId().method_12832();
            }
            Gimmicks gimmicks = new Gimmicks(
                teraType,
                dynamaxAllowed,
                GimmickRestrictions.isGimmickAllowed(currentFloor, GimmickRestrictions.Gimmick.Z_MOVE)
            );
            gimmicksMap1.to(pokemon, gimmicks);
        }

        // Trainer 2 gimmicks
        TrainerNPC.GimmicksMap gimmicksMap2 = new TrainerNPC.GimmicksMap();
        // Same gimmick setup for the partner's three Pokemon, each marked as an NPC team member
        // first.
        for (Pokemon pokemon : team2) {
            markNpcTeamPokemon(pokemon);
            String teraType = null;
            if (teraAllowed && pokemon.getTeraType() != null) {
                teraType = pokemon.getTeraType().getId().method_12832();
            }
            Gimmicks gimmicks = new Gimmicks(
                teraType,
                dynamaxAllowed,
                GimmickRestrictions.isGimmickAllowed(currentFloor, GimmickRestrictions.Gimmick.Z_MOVE)
            );
            gimmicksMap2.to(pokemon, gimmicks);
        }

        // Create second trainer for co-op battle
        TrainerNPC trainer2 = new TrainerNPC(
            Text.literal(trainerName + " (Partner)"),
            team2,
            gimmicksMap2,
            createTrainerBag(currentFloor),
            createAIForFloor(currentFloor),
            dummyEntity2
        );

        // Re-create trainer1 with only its share of Pokemon (3 instead of 6)
        TrainerNPC trainer1 = new TrainerNPC(
            Text.literal(trainerName),
            team1,
            gimmicksMap1,
            createTrainerBag(currentFloor),
            createAIForFloor(currentFloor),
            dummyEntity
        );
        
        // trainer1 is rebuilt with only its three Pokemon but keeps createTrainer's dummy entity.
        // The visual trainer entity is shared by both sessions.
        com.cobblemon.mod.common.battles.BattleFormat finalFormat = cobblemonFormat;
        // Two player trainers face two NPC trainers in one RCT battle, so a single battle id
        // covers both players.
        UUID battleId = rctApi.getBattleManager().startBattle(
            List.of(playerTrainer1, playerTrainer2),
            List.of(trainer1, trainer2),
            () -> finalFormat,
            battleRules
        );
        // A failed start restores both players' levels at once, since no battle id will trigger
        // that later.
        if (battleId == null && !forcedLevelSnapshot.isEmpty()) {
            restoreForcedLevelsSnapshot(forcedLevelSnapshot, player1.method_5682());
        }

        if (battleId != null) {
            if (!forcedLevelSnapshot.isEmpty()) {
                recordForcedLevelSnapshot(battleId, forcedLevelSnapshot);
            }

            // Register battle for tracking
            BattleTower.trackBattle(battleId);
            // BattleTower tracking, battle mode and gimmicks are registered once for the shared
            // battle.
            BattleTower.registerBattleMode(battleId, settings.getBattleMode().name());
            BattleTower.registerBattleGimmicks(battleId, currentFloor);

            // Track all Pokemon UUIDs in the battle
            Set<UUID> trackedPokemon = new HashSet<>();
            try {
                BattleState battleState = rctApi.getBattleManager().getState(battleId);
                if (battleState != null) {
                    PokemonBattle battle = battleState.getBattle();
                    for (BattleActor actor : battle.getActors()) {
                        for (BattlePokemon battlePokemon : actor.getPokemonList()) {
                            Pokemon effectedPokemon = battlePokemon.getEffectedPokemon();
                            BattleTower.trackPokemon(effectedPokemon.getUuid());
                            trackedPokemon.add(effectedPokemon.getUuid());
                        }
                    }
                }
            } catch (Exception e) {
                BattleTower.LOGGER.error("Failed to track Pokemon UUIDs", e);
            }

            // Both sessions share the battle id, opponent team, entities and tracked Pokemon, but
            // each keeps its own return point.
            BattleTowerSession session1 = new BattleTowerSession(
                battleId,
                player1.method_5667(),
                currentFloor,
                opponentTeam,
                trainerEntity,
                dummyEntity,
                selectedArenaId,
                playerOneOrigin.dimension,
                playerOneOrigin.returnPos,
                playerOneOrigin.returnYaw,
                playerOneOrigin.returnPitch,
                teleportedToArena,
                false
            );

            BattleTowerSession session2 = new BattleTowerSession(
                battleId,
                player2.method_5667(),
                currentFloor,
                opponentTeam,
                trainerEntity,
                dummyEntity,
                selectedArenaId,
                playerTwoOrigin.dimension,
                playerTwoOrigin.returnPos,
                playerTwoOrigin.returnYaw,
                playerTwoOrigin.returnPitch,
                teleportedToArena,
                false
            );

            // Share tracked Pokemon between both sessions
            session1.trackedPokemon.addAll(trackedPokemon);
            session2.trackedPokemon.addAll(trackedPokemon);

            // The two sessions point to the same battle id, so unregisterBattleId keeps the id and
            // the arena until both are removed.
            activeSessions.put(player1.method_5667(), session1);
            activeSessions.put(player2.method_5667(), session2);
            capturePreBattleCobbledollarsBalance(player1);
            capturePreBattleCobbledollarsBalance(player2);
            // The battle id is recorded once and the arena reserved once for both players.
            activeBattleIds.add(battleId);
            
            // Reserve arena for this battle session
            reserveArena(battleId, selectedArenaId);
            
            ActivePlayerTracker.updateSession(player1.method_5667(), player1.method_5477().getString(), 
                currentFloor, settings.getBattleMode().name());
            ActivePlayerTracker.updateSession(player2.method_5667(), player2.method_5477().getString(), 
                currentFloor, settings.getBattleMode().name());
            broadcastActivePlayersToAll(player1.method_5682());

            player1.method_43496(TranslationHelper.translate("battle.coop_floor", currentFloor)
                .method_27692(class_124.field_1065));
            player2.method_43496(TranslationHelper.translate("battle.coop_floor", currentFloor)
                .method_27692(class_124.field_1065));

            player1.method_43496(TranslationHelper.translate("battle.partner", player2.method_5477().getString())
                .method_27692(class_124.field_1076));
            player2.method_43496(TranslationHelper.translate("battle.partner", player1.method_5477().getString())
                .method_27692(class_124.field_1076));
            
            // Only player 1's session is returned; player 2's is available through getSession.
            return session1;
        } else {
            if (teleportedToArena) {
                teleportPlayerToTerminal(player1, playerOneOrigin);
                teleportPlayerToTerminal(player2, playerTwoOrigin);
            }
            player1.method_43496(TranslationHelper.translate("error.failed_coop")
                .method_27692(class_124.field_1061));
            player2.method_43496(TranslationHelper.translate("error.failed_coop")
                .method_27692(class_124.field_1061));
            return null;
        }
    }

    /**
     * Called for each winning player. A player flagged for phase 2 returns at once with the
     * session intact. Otherwise phase-2 leftovers are cleared and the session torn down. NPC wins
     * get the payout scaling, while boss wins only drop the snapshot. The return teleport comes
     * after POST_WIN_RETURN_DELAY_MS, and an active run records, saves and announces the win.
     */
    public static void onBattleWin(class_3222 player) {
        if (BOSS_PHASE2_PENDING.contains(player.method_5667())) {
            return;
        }
        BOSS_PHASE2_GROUPS.remove(player.method_5667());
        BOSS_PHASE2_TEAMS.remove(player.method_5667());
        BOSS_PHASE2_ACTIVE_POKEMON.remove(player.method_5667());
        BOSS_PHASE2_GIMMICK_LOCKED_PLAYERS.remove(player.method_5667());

        BattleTowerSession session = activeSessions.remove(player.method_5667());
        if (session == null) {
            return;
        }

        unregisterBattleId(session.battleId);

        if (!session.bossEncounter) {
            applyConfiguredNpcBattleCobbledollarsPayout(player);
        } else {
            clearPreBattleCobbledollarsBalance(player.method_5667());
        }

        restoreForcedLevels(session.battleId, player.method_5682());
        BattleTower.cleanupBattle(session.battleId);
        cleanupTrackedPokemon(session.battleId, session.trackedPokemon, player.method_5682());

        if (session.trainerEntity != null && !session.trainerEntity.method_31481()) {
            session.trainerEntity.method_31472();
        }

        if (session.dummyEntity != null && !session.dummyEntity.method_31481()) {
            session.dummyEntity.method_31472();
        }

        scheduleReturnPlayerToTerminalIfNeeded(player, session, POST_WIN_RETURN_DELAY_MS);

        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());
        // With no active run, the teardown above still happens but nothing is recorded.
        if (!data.isRunActive()) {
            return;
        }

        data.onWin();
        BattleTowerTaskHandler.onBattleWon(player);
        TowerDataManager.savePlayerData(player.method_5667());

        player.method_43496(TranslationHelper.translate("result.victory")
                .method_27695(class_124.field_1060, class_124.field_1067));
        player.method_43496(TranslationHelper.translate("result.floor_streak", data.getCurrentFloor(), data.getCurrentStreak())
                .method_27692(class_124.field_1054));

        ActivePlayerTracker.updateSession(player.method_5667(), player.method_5477().getString(),
            data.getCurrentFloor(), data.getBattleSettings().getBattleMode().name());
        broadcastActivePlayersToAll(player.method_5682());
        NetworkHelper.sendDataToClient(player);
    }

    /**
     * Does nothing on floors that have neither the Giratina presentation nor phase music.
     * Otherwise it writes back the Giratina level properties, removes the effect and stops the
     * matching music on the client.
     */
    private static void clearBossPhaseVisuals(class_3222 player, int floor, String context) {
        if (player == null || (!BossBattleTeams.usesGiratinaPhasePresentation(floor)
                && !BossBattleTeams.usesPhaseMusic(floor))) {
            return;
        }
        if (BossBattleTeams.usesGiratinaPhasePresentation(floor)) {
            try {
                class_5268 worldData = (class_5268) player.method_51469().method_8401();
                worldData.method_167(6000);
                worldData.method_164(0);
                worldData.method_173(0);
                worldData.method_157(false);
                worldData.method_147(false);
                player.method_6016(class_1294.field_38092);
            } catch (Exception e) {
                BattleTower.LOGGER.error("Error clearing Giratina effects on {}", context, e);
            }
            BattleTowerNetwork.sendToPlayer(player,
                    new BattleTowerNetwork.GiratinaStopMusicPayload());
        }
        if (BossBattleTeams.usesPhaseMusic(floor)) {
            BattleTowerNetwork.sendToPlayer(player,
                    new BattleTowerNetwork.BossStopMusicPayload());
        }
    }

    /**
     * Loss path, also reached for groups whose pending phase transition is cancelled. Unlike
     * onBattleWin there is no phase-2 pending check. It tears down the session, then, if a run is
     * active, finishes it with onLoss and reports floors reached (current floor − 1, e.g. 7 on
     * floor 8) and the BP earned.
     */
    public static void onBattleLoss(class_3222 player) {
        BOSS_PHASE2_GROUPS.remove(player.method_5667());
        BOSS_PHASE2_TEAMS.remove(player.method_5667());
        BOSS_PHASE2_ACTIVE_POKEMON.remove(player.method_5667());
        BOSS_PHASE2_GIMMICK_LOCKED_PLAYERS.remove(player.method_5667());

        BattleTowerSession session = activeSessions.remove(player.method_5667());
        if (session == null) {
            return;
        }

        unregisterBattleId(session.battleId);
        clearPreBattleCobbledollarsBalance(player.method_5667());
        if (session.bossEncounter) {
            clearBossPhaseVisuals(player, session.floor, "loss");
        }

        restoreForcedLevels(session.battleId, player.method_5682());
        BattleTower.cleanupBattle(session.battleId);
        cleanupTrackedPokemon(session.battleId, session.trackedPokemon, player.method_5682());

        if (session.trainerEntity != null && !session.trainerEntity.method_31481()) {
            session.trainerEntity.method_31472();
        }

        if (session.dummyEntity != null && !session.dummyEntity.method_31481()) {
            session.dummyEntity.method_31472();
        }

        returnPlayerToTerminalIfNeeded(player, session);

        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());
        if (!data.isRunActive()) {
            return;
        }

        int floorsReached = data.getCurrentFloor() - 1;
        BattleSettings completedSettings = data.getBattleSettings();
        int earnedBP = data.onLoss();
        BattleTowerTaskHandler.onRunCompleted(player, completedSettings);
        TeamTracker.clearUsedTeams(player.method_5667());
        ActivePlayerTracker.removeSession(player.method_5667());

        TowerDataManager.savePlayerData(player.method_5667());

        player.method_43496(TranslationHelper.translate("result.defeat")
                .method_27695(class_124.field_1061, class_124.field_1067));
        player.method_43496(TranslationHelper.translate("result.reached_floor", floorsReached)
                .method_27692(class_124.field_1054));
        player.method_43496(TranslationHelper.translate("result.bp_earned", earnedBP)
                .method_27692(class_124.field_1065));

        NetworkHelper.sendDataToClient(player);
        broadcastActivePlayersToAll(player.method_5682());
    }

    /**
     * Matches the party against the locked snapshot. The current party keeps non-fainted Pokemon
     * plus snapshot members even when fainted, so a newly added fainted Pokemon is ignored while a
     * fainted team member still counts. Then size, UUID sets, species, held item id (empty as
     * "none") and ability name must all match; any exception returns false.
     */
    private static boolean validatePartyMatchesSnapshot(class_3222 player, TeamSnapshot snapshot) {
        try {
            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);

            List<Pokemon> snapshotTeam = snapshot.getOriginalTeam();
            List<Pokemon> currentParty = new ArrayList<>();

            Set<UUID> snapshotUUIDs = new HashSet<>();
            for (Pokemon p : snapshotTeam) {
                snapshotUUIDs.add(p.getUuid());
            }

            for (int i = 0; i < party.size(); i++) {
                Pokemon pokemon = party.get(i);
                if (pokemon != null && (!pokemon.isFainted() || snapshotUUIDs.contains(pokemon.getUuid()))) {
                    currentParty.add(pokemon);
                }
            }

            if (currentParty.size() != snapshotTeam.size()) {
                return false;
            }

            Set<UUID> currentUUIDs = new HashSet<>();
            for (Pokemon p : currentParty) {
                currentUUIDs.add(p.getUuid());
            }

            if (!snapshotUUIDs.equals(currentUUIDs)) {
                return false;
            }

            Map<UUID, Pokemon> snapshotMap = new HashMap<>();
            for (Pokemon p : snapshotTeam) {
                snapshotMap.put(p.getUuid(), p);
            }

            for (Pokemon current : currentParty) {
                Pokemon snapshotPokemon = snapshotMap.get(current.getUuid());
                if (snapshotPokemon == null) {
                    return false;
                }

                if (!snapshotPokemon.getSpecies().equals(current.getSpecies())) {
                    return false;
                }

                class_1799 snapshotItem = snapshotPokemon.heldItem();
                class_1799 currentItem = current.heldItem();
                String snapshotItemId = snapshotItem.method_7960() ? "none" :
                        class_7923.field_41178.method_10221(snapshotItem.method_7909()).toString();
                String currentItemId = currentItem.method_7960() ? "none" :
                        class_7923.field_41178.method_10221(currentItem.method_7909()).toString();

                if (!snapshotItemId.equals(currentItemId)) {
                    return false;
                }

                if (!snapshotPokemon.getAbility().getName().equals(current.getAbility().getName())) {
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to validate party: {}", e.getMessage());
            return false;
        }
    }

    /**
     * Marks a Pokemon handed to an NPC trainer; isMarkedNpcBattleClone checks this same key
     * together with isBattleClone.
     */
    public static void markNpcTeamPokemon(Pokemon pokemon) {
        if (pokemon == null) {
            return;
        }
        pokemon.getPersistentData().method_10556(NPC_BATTLE_CLONE_MARKER, true);
    }

    public static boolean isMarkedNpcBattleClone(Pokemon pokemon) {
        return pokemon != null
                && pokemon.isBattleClone()
                && pokemon.getPersistentData().method_10577(NPC_BATTLE_CLONE_MARKER);
    }

    /**
     * Spawns the visual trainer at the block centre. It also creates a dummy entity at the same
     * point, which is not added to the level here and is the entity the RCT TrainerNPC is built
     * with. Any exception yields null, which callers treat as a failed trainer creation.
     */
    private static TrainerResult createTrainer(class_3222 player, class_2338 spawnPos,
                                                float npcYaw, int floor, Pokemon[] team,
                                                BattleSettings settings, String trainerName) {
        if (!(player.method_37908() instanceof class_3218 serverLevel)) {
            return null;
        }

        try {
            // The chunk is loaded before the trainer entity is created and added at the spawn
            // position.
            ensureChunkLoaded(serverLevel, spawnPos);

            TrainerBag bag = createTrainerBag(floor);
            RCTBattleAI battleAI = createAIForFloor(floor);

            double posX = spawnPos.method_10263() + 0.5;
            double posY = spawnPos.method_10264();
            double posZ = spawnPos.method_10260() + 0.5;

            BattleTowerTrainerEntity trainerEntity = new BattleTowerTrainerEntity(BattleTowerEntities.BATTLE_TOWER_TRAINER.get(), serverLevel);
            trainerEntity.method_5814(posX, posY, posZ);
            trainerEntity.cacheOwnerTextureProperty(player);
            trainerEntity.setTrainerName(trainerName);
            trainerEntity.setEntityYaw(npcYaw);
            trainerEntity.method_5684(true);
            trainerEntity.method_5875(true);
            trainerEntity.field_5960 = true;
            trainerEntity.setCustomSkin("__random__");
            serverLevel.method_8649(trainerEntity);
            BattleTower.trackTrainerEntity(player.method_5667(), trainerEntity);

            class_1642 dummyEntity = new class_1642(class_1299.field_6051, serverLevel);
            dummyEntity.method_5814(posX, posY, posZ);
            dummyEntity.method_5684(true);
            dummyEntity.method_5977(true);
            dummyEntity.method_5803(true);
            dummyEntity.method_5648(true);

            dummyEntity.method_5665(class_2561.method_43470(trainerName));
            dummyEntity.method_5880(false);

            TrainerNPC.GimmicksMap gimmicksMap = new TrainerNPC.GimmicksMap();

            boolean teraAllowed = GimmickRestrictions.isGimmickAllowed(floor, GimmickRestrictions.Gimmick.TERA);
            boolean dynamaxAllowed = GimmickRestrictions.isGimmickAllowed(floor, GimmickRestrictions.Gimmick.DYNAMAX);

            // Each team member is marked. The tera type id path is passed only when the floor
            // allows tera, and the third Gimmicks flag needs both dynamax allowance and the
            // Pokemon's G-Max factor.
            for (Pokemon pokemon : team) {
                markNpcTeamPokemon(pokemon);
                String teraType = null;
                if (teraAllowed && pokemon.getTeraType() != null) {
                    teraType = pokemon.getTeraType().getId().method_12832();
                }

                Gimmicks gimmicks = new Gimmicks(teraType, dynamaxAllowed, dynamaxAllowed && pokemon.getGmaxFactor());
                gimmicksMap.to(pokemon, gimmicks);
                BattleTower.LOGGER.debug("Set gimmicks for {}: tera={}, dynamax={}",
                    pokemon.getSpecies().getName(), teraType, dynamaxAllowed);
            }

            TrainerNPC trainer = new TrainerNPC(
                    Text.literal(trainerName),
                    team,
                    gimmicksMap,
                    bag,
                    battleAI,
                    dummyEntity
            );

            return new TrainerResult(trainer, trainerEntity, dummyEntity);

        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to create trainer: {}", e.getMessage());
            return null;
        }
    }

    /**
     * Items accumulate by floor: floor 12 carries 2 potions, 2 super potions, 2 hyper potions and
     * 1 full heal, and floor 18 and above adds 2 max potions and 1 revive. Floors below 3 get an
     * empty bag.
     */
    private static TrainerBag createTrainerBag(int floor) {
        TrainerBag bag = new TrainerBag();

        try {

            if (floor >= 3) {
                bag.add("cobblemon:potion", 2);
            }
            if (floor >= 7) {
                bag.add("cobblemon:super_potion", 2);
            }
            if (floor >= 12) {
                bag.add("cobblemon:hyper_potion", 2);
                bag.add("cobblemon:full_heal", 1);
            }
            if (floor >= 18) {
                bag.add("cobblemon:max_potion", 2);
                bag.add("cobblemon:revive", 1);
            }
        } catch (Exception e) {
            BattleTower.LOGGER.warn("Failed to add items to trainer bag: {}", e.getMessage());
        }

        return bag;
    }

    /**
     * Four tiers: up to floor 5, 6–10, 11–20, and 21 and above. Biases rise and the selection
     * margin shrinks from 0.4 to 0.05 across them. Floor 0 and below fall in the first tier.
     */
    private static RCTBattleAI createAIForFloor(int floor) {
        RCTBattleAIConfig.Builder configBuilder = new RCTBattleAIConfig.Builder();

        if (floor <= 5) {
            configBuilder
                .withMoveBias(0.15)
                .withStatusMoveBias(0.1)
                .withSwitchBias(0.1)
                .withItemBias(0.1)
                .withMaxSelectMargin(0.4);
        } else if (floor <= 10) {
            configBuilder
                .withMoveBias(0.4)
                .withStatusMoveBias(0.3)
                .withSwitchBias(0.3)
                .withItemBias(0.4)
                .withMaxSelectMargin(0.3);
        } else if (floor <= 20) {
            configBuilder
                .withMoveBias(0.75)
                .withStatusMoveBias(0.65)
                .withSwitchBias(0.65)
                .withItemBias(0.75)
                .withMaxSelectMargin(0.15);
        } else {
            configBuilder
                .withMoveBias(0.95)
                .withStatusMoveBias(0.9)
                .withSwitchBias(0.9)
                .withItemBias(0.95)
                .withMaxSelectMargin(0.05);
        }

        return new RCTBattleAI(configBuilder.build());
    }

    /**
     * Discards Pokemon entities in every level that belong to the battle id or carry a tracked
     * UUID, skipping active boss world entities. The UUIDs are then removed from BattleTower's
     * set. Matches in each level are collected first and discarded after that level's scan.
     */
    private static void cleanupTrackedPokemon(UUID battleId, Set<UUID> pokemonIds, MinecraftServer server) {
        if (battleId == null && (pokemonIds == null || pokemonIds.isEmpty())) {
            return;
        }

        Set<UUID> trackedPokemonIds = pokemonIds == null ? Collections.emptySet() : new HashSet<>(pokemonIds);
        int removedEntities = 0;

        if (server != null) {
            try {
                for (class_3218 level : server.method_3738()) {
                    ArrayList<PokemonEntity> pokemonToRemove = new ArrayList<>();
                    for (class_1297 entity : level.method_27909()) {
                        if (!(entity instanceof PokemonEntity pokemonEntity)) {
                            continue;
                        }
                        if (BossInstance.isActiveBossEntity(pokemonEntity.method_5667())) {
                            continue;
                        }

                        UUID entityBattleId = pokemonEntity.getBattleId();
                        UUID pokemonUuid = pokemonEntity.getPokemon() != null ? pokemonEntity.getPokemon().getUuid() : null;

                        boolean matchesBattle = battleId != null && battleId.equals(entityBattleId);
                        boolean matchesTrackedPokemon = pokemonUuid != null && trackedPokemonIds.contains(pokemonUuid);
                        if (matchesBattle || matchesTrackedPokemon) {
                            pokemonToRemove.add(pokemonEntity);
                        }
                    }

                    for (PokemonEntity pokemonEntity : pokemonToRemove) {
                        pokemonEntity.method_31472();
                        removedEntities++;
                    }
                }
            } catch (Exception e) {
                BattleTower.LOGGER.warn("Failed to discard tracked battle clone entities", e);
            }
        }

        // BattleTower's set of Pokemon UUIDs in battles is reached by reflection
        try {
            // A missing field or a value that is not a Set only logs or skips; the entity removal
            // above has already happened.
            Field field = BattleTower.class.getDeclaredField("pokemonInBattleTowerBattles");
            field.setAccessible(true);
            Object value = field.get(null);

            if (value instanceof Set<?> trackedIds) {
                for (UUID pokemonId : trackedPokemonIds) {
                    trackedIds.remove(pokemonId);
                }
            }
        } catch (Exception e) {
            BattleTower.LOGGER.warn("Failed to cleanup tracked Pokemon UUIDs", e);
        }

        if (removedEntities > 0) {
            BattleTower.LOGGER.info("Discarded {} Battle Tower Pokemon entities during cleanup for battle {}",
                    removedEntities, battleId);
        }
    }

    /**
     * Resets the battle copy's state to InactivePokemonState; the original is only used for the
     * null check.
     */
    private static void preserveBattleCloneOwnership(Pokemon originalPokemon, BattlePokemon battlePokemon) {
        if (originalPokemon == null || battlePokemon == null) {
            return;
        }

        if (battlePokemon.getEffectedPokemon() == null) {
            return;
        }

        battlePokemon.getEffectedPokemon().setState(new InactivePokemonState());
    }

    /**
     * Discards the trainer and dummy entities when present and not already flagged by
     * method_31481; used for offline participants.
     */
    private static void discardSessionEntities(BattleTowerSession session) {
        if (session == null) {
            return;
        }
        if (session.trainerEntity != null && !session.trainerEntity.method_31481()) {
            session.trainerEntity.method_31472();
        }
        if (session.dummyEntity != null && !session.dummyEntity.method_31481()) {
            session.dummyEntity.method_31472();
        }
    }

    /**
     * Removes held items from the zamega namespace, and mega_showdown items whose path ends in
     * ite, itez, ite_x or ite_y. Any other item stays.
     */
    private static void stripMegaStones(Pokemon[] team) {
        for (Pokemon mon : team) {
            if (mon == null) continue;
            class_1799 heldItem = mon.heldItem();
            if (heldItem.method_7960()) continue;

            class_2960 itemRl = class_7923.field_41178.method_10221(heldItem.method_7909());
            String namespace = itemRl.method_12836();
            String path = itemRl.method_12832();

            boolean isMega = namespace.equals("zamega")
                    || (namespace.equals("mega_showdown") && (path.endsWith("ite") || path.endsWith("itez") || path.endsWith("ite_x") || path.endsWith("ite_y")));
            if (isMega) mon.removeHeldItem();
        }
    }

    /**
     * Loads the target chunk before and after the teleport. The player lands at the block centre
     * with the given yaw and keeps their pitch. Returns false only when the server gives no level
     * for the dimension.
     */
    private static boolean teleportPlayerToBattlePosition(class_3222 player, class_5321<class_1937> dimension, class_2338 targetPos, float yaw) {
        class_3218 targetLevel = player.method_5682().method_3847(dimension);
        if (targetLevel == null) return false;

        ensureChunkLoaded(targetLevel, targetPos);
        player.method_14251(
            targetLevel,
            targetPos.method_10263() + 0.5,
            targetPos.method_10264(),
            targetPos.method_10260() + 0.5,
            yaw,
            player.method_36455()
        );
        ensureChunkLoaded(targetLevel, targetPos);
        return true;
    }

    private static void teleportPlayerToTerminal(class_3222 player, TerminalOrigin terminalOrigin) {
        teleportPlayerToExactPosition(player, terminalOrigin.dimension(), terminalOrigin.returnPos(), terminalOrigin.returnYaw(), terminalOrigin.returnPitch());
    }

    /**
     * Sends the player back only if the session moved them to an arena; terminal battles leave
     * them in place.
     */
    private static void returnPlayerToTerminalIfNeeded(class_3222 player, BattleTowerSession session) {
        if (!session.teleportedToArena || session.returnPos == null) return;
        teleportPlayerToExactPosition(player, session.returnDimension, session.returnPos, session.returnYaw, session.returnPitch);
    }

    /**
     * When the delay ends, the player is looked up again by UUID, and nothing happens if they are
     * gone. Without a server, the return happens at once.
     */
    private static void scheduleReturnPlayerToTerminalIfNeeded(class_3222 player, BattleTowerSession session, long delayMs) {
        if (player == null || session == null || !session.teleportedToArena || session.returnPos == null) return;

        MinecraftServer server = player.method_5682();
        if (server == null) {
            returnPlayerToTerminalIfNeeded(player, session);
            return;
        }

        CompletableFuture.delayedExecutor(delayMs, TimeUnit.MILLISECONDS).execute(() -> server.execute(() -> {
            class_3222 livePlayer = server.method_3760().method_14602(player.method_5667());
            if (livePlayer == null || livePlayer.method_31481()) return;
            returnPlayerToTerminalIfNeeded(livePlayer, session);
        }));
    }

    /**
     * Shifting right by 4 turns block coordinates into chunk coordinates, rounding toward negative
     * infinity: x 35 gives 2, and x −1 gives −1.
     */
    private static void ensureChunkLoaded(class_3218 level, class_2338 pos) {
        int chunkX = pos.method_10263() >> 4;
        int chunkZ = pos.method_10260() >> 4;
        level.method_8497(chunkX, chunkZ);
    }

    /**
     * Uses the stored position and rotation unchanged, and loads the chunk containing the position
     * before and after the teleport.
     */
    private static boolean teleportPlayerToExactPosition(class_3222 player, class_5321<class_1937> dimension, class_243 returnPos, float returnYaw, float returnPitch) {
        class_3218 targetLevel = player.method_5682().method_3847(dimension);
        if (targetLevel == null) return false;

        class_2338 loadPos = class_2338.method_49638(returnPos);
        ensureChunkLoaded(targetLevel, loadPos);
        player.method_14251(
            targetLevel,
            returnPos.field_1352,
            returnPos.field_1351,
            returnPos.field_1350,
            returnYaw,
            returnPitch
        );
        ensureChunkLoaded(targetLevel, loadPos);
        return true;
    }

    public static BattleTowerSession getSession(UUID playerUUID) {
        return activeSessions.get(playerUUID);
    }

    /**
     * Drops the session and the balance snapshot and unregisters the battle id, but leaves
     * ActivePlayerTracker and all entities untouched.
     */
    public static void removeSession(UUID playerUUID) {
        BattleTowerSession removed = activeSessions.remove(playerUUID);
        clearPreBattleCobbledollarsBalance(playerUUID);
        if (removed != null) {
            unregisterBattleId(removed.battleId);
        }
    }

    /**
     * Removes every session on the battle (both players, in co-op), with their balance snapshots
     * and tracker entries, then unregisters the id once.
     */
    public static void removeSessionsForBattle(UUID battleId) {
        List<UUID> playersToRemove = new ArrayList<>();
        for (Map.Entry<UUID, BattleTowerSession> entry : activeSessions.entrySet()) {
            if (entry.getValue().battleId.equals(battleId)) {
                playersToRemove.add(entry.getKey());
            }
        }
        for (UUID playerId : playersToRemove) {
            activeSessions.remove(playerId);
            clearPreBattleCobbledollarsBalance(playerId);
            ActivePlayerTracker.removeSession(playerId);
        }
        unregisterBattleId(battleId);
    }

    public static boolean hasActiveSession(UUID playerUUID) {
        return activeSessions.containsKey(playerUUID);
    }

    /**
     * True only while a session exists and is flagged as a boss encounter; a null UUID gives
     * false.
     */
    public static boolean isPlayerInActiveBossEncounter(UUID playerUUID) {
        if (playerUUID == null) {
            return false;
        }
        BattleTowerSession session = activeSessions.get(playerUUID);
        return session != null && session.bossEncounter;
    }

    public static boolean isBattleTowerBattle(UUID battleId) {
        return activeBattleIds.contains(battleId);
    }

    /**
     * Scans all sessions and returns true if any session with this battle id is a boss encounter.
     */
    public static boolean isBossEncounterBattle(UUID battleId) {
        if (battleId == null) {
            return false;
        }
        for (BattleTowerSession session : activeSessions.values()) {
            if (battleId.equals(session.battleId) && session.bossEncounter) {
                return true;
            }
        }
        return false;
    }

    public static class_243 getPendingBossActorInitialPosition(UUID actorId) {
        if (actorId == null) {
            return null;
        }
        return pendingBossActorInitialPositions.get(actorId);
    }

    public static class_243 getPendingBossPokemonSendOutPosition(UUID pokemonId) {
        if (pokemonId == null) {
            return null;
        }
        return pendingBossPokemonSendOutPositions.get(pokemonId);
    }

    /**
     * Stops a battle and makes sure the registry no longer holds it. A boss battle that is still
     * initializing is ended rather than stopped. Its Pokemon ids and server are captured before
     * that, so the abort cleanup can run twice. Any stop failure falls back to end().
     */
    static void stopPokemonBattleSafely(PokemonBattle battle, String context) {
        if (battle == null) {
            return;
        }

        UUID battleId = battle.getBattleId();
        clearBossStartupRepairTracking(battleId);
        if (!battle.getEnded()) {
            boolean abortInitializingBossBattle = isBossBattleStartupStillInitializing(battle);
            Set<UUID> abortCleanupPokemonIds = abortInitializingBossBattle ? collectBattleCleanupPokemonIds(battle) : Collections.emptySet();
            MinecraftServer abortCleanupServer = abortInitializingBossBattle ? resolveBattleServer(battle) : null;
            try {
                if (abortInitializingBossBattle) {
                    BattleTower.LOGGER.warn("[BossCleanup] Aborting initializing boss battle {} during {} before Cobblemon startup settled", battleId, context);
                    battle.end();
                } else {
                    battle.stop();
                }
            } catch (Exception stopException) {
                BattleTower.LOGGER.warn("Failed to {} battle {} during {}. Falling back to end(): {}",
                    abortInitializingBossBattle ? "abort" : "stop", battleId, context, stopException.getMessage());
                try {
                    battle.end();
                } catch (Exception endException) {
                    BattleTower.LOGGER.error("Failed to end battle {} during {} after stop() fallback", battleId, context, endException);
                }
            }
            ensureBattleRemovedFromRegistry(battle, context);
            if (abortInitializingBossBattle) {
                scheduleAbortInitializingBattleEntityCleanup(battleId, abortCleanupPokemonIds, abortCleanupServer);
            }
            return;
        }

        ensureBattleRemovedFromRegistry(battle, context);
    }

    /**
     * Collects both the BattlePokemon UUID and its effected Pokemon's UUID, so the cleanup matches
     * entities by either id.
     */
    private static Set<UUID> collectBattleCleanupPokemonIds(PokemonBattle battle) {
        if (battle == null) {
            return Collections.emptySet();
        }

        Set<UUID> pokemonIds = new HashSet<>();
        for (BattleActor actor : battle.getActors()) {
            if (actor == null) {
                continue;
            }
            for (BattlePokemon battlePokemon : actor.getPokemonList()) {
                if (battlePokemon == null) {
                    continue;
                }
                if (battlePokemon.getUuid() != null) {
                    pokemonIds.add(battlePokemon.getUuid());
                }
                Pokemon effectedPokemon = battlePokemon.getEffectedPokemon();
                if (effectedPokemon != null && effectedPokemon.getUuid() != null) {
                    pokemonIds.add(effectedPokemon.getUuid());
                }
            }
        }
        return pokemonIds;
    }

    /**
     * Runs cleanupTrackedPokemon now and once more on the server thread after
     * BOSS_ABORT_ENTITY_CLEANUP_RETRY_MS.
     */
    private static void scheduleAbortInitializingBattleEntityCleanup(UUID battleId, Set<UUID> cleanupPokemonIds, MinecraftServer server) {
        if (battleId == null || cleanupPokemonIds == null || cleanupPokemonIds.isEmpty() || server == null) {
            return;
        }

        cleanupTrackedPokemon(battleId, cleanupPokemonIds, server);
        CompletableFuture.delayedExecutor(BOSS_ABORT_ENTITY_CLEANUP_RETRY_MS, TimeUnit.MILLISECONDS).execute(() ->
            server.execute(() -> cleanupTrackedPokemon(battleId, cleanupPokemonIds, server))
        );
    }

    /**
     * Copies the ids so later changes by the caller do not affect the check, then schedules the
     * first pass.
     */
    static void scheduleBossBattleEndVerification(MinecraftServer server, List<class_3222> participants, Set<UUID> endedBattleIds, String context) {
        if (server == null || endedBattleIds == null || endedBattleIds.isEmpty()) {
            return;
        }

        Set<UUID> battleIds = new HashSet<>(endedBattleIds);
        Set<UUID> playerIds = new HashSet<>();
        if (participants != null) {
            for (class_3222 participant : participants) {
                if (participant != null) {
                    playerIds.add(participant.method_5667());
                }
            }
        }

        CompletableFuture.delayedExecutor(BOSS_END_VERIFY_INITIAL_DELAY_MS, TimeUnit.MILLISECONDS).execute(() ->
            runBossBattleEndVerification(server, battleIds, playerIds, context, 1)
        );
    }

    /**
     * One pass on the server thread. Any battle still in the registry, directly or as a
     * participant's battle, is stopped and its tower state cleared, and every participant's client
     * is resynced. Another pass follows while something lingers, up to four passes in total.
     */
    private static void runBossBattleEndVerification(MinecraftServer server, Set<UUID> endedBattleIds, Set<UUID> playerIds,
                                                     String context, int attempt) {
        if (server == null || endedBattleIds == null || endedBattleIds.isEmpty()) {
            return;
        }

        server.execute(() -> {
            Set<UUID> lingeringBattleIds = new HashSet<>();
            Set<PokemonBattle> battlesToClose = new HashSet<>();

            for (UUID battleId : endedBattleIds) {
                clearBossStartupRepairTracking(battleId);
                PokemonBattle lingeringBattle = BattleRegistry.getBattle(battleId);
                if (lingeringBattle != null) {
                    lingeringBattleIds.add(battleId);
                    battlesToClose.add(lingeringBattle);
                }
            }

            for (UUID playerId : playerIds) {
                PokemonBattle playerBattle = BattleRegistry.getBattleByParticipatingPlayerId(playerId);
                if (playerBattle != null && endedBattleIds.contains(playerBattle.getBattleId())) {
                    lingeringBattleIds.add(playerBattle.getBattleId());
                    battlesToClose.add(playerBattle);
                }
            }

            if (!lingeringBattleIds.isEmpty()) {
                BattleTower.LOGGER.warn("[BossCleanup] Lingering boss battles remained registered after {} (attempt {}/{}): {}",
                    context, attempt, BOSS_END_VERIFY_MAX_ATTEMPTS, lingeringBattleIds);
            }

            for (PokemonBattle lingeringBattle : battlesToClose) {
                UUID battleId = lingeringBattle.getBattleId();
                stopPokemonBattleSafely(lingeringBattle, context + " registry verification attempt " + attempt);
                BattleTower.cleanupBattle(battleId);
                unregisterBattleId(battleId);
                BattleTowerManager.restoreForcedLevels(battleId, server);
            }

            for (UUID playerId : playerIds) {
                class_3222 player = server.method_3760().method_14602(playerId);
                if (player != null) {
                    NetworkHelper.sendDataToClient(player);
                }
            }

            boolean needsRetry = false;
            for (UUID battleId : endedBattleIds) {
                if (BattleRegistry.getBattle(battleId) != null) {
                    needsRetry = true;
                    break;
                }
            }
            if (!needsRetry) {
                for (UUID playerId : playerIds) {
                    PokemonBattle playerBattle = BattleRegistry.getBattleByParticipatingPlayerId(playerId);
                    if (playerBattle != null && endedBattleIds.contains(playerBattle.getBattleId())) {
                        needsRetry = true;
                        break;
                    }
                }
            }

            if (needsRetry && attempt < BOSS_END_VERIFY_MAX_ATTEMPTS) {
                CompletableFuture.delayedExecutor(BOSS_END_VERIFY_RETRY_DELAY_MS, TimeUnit.MILLISECONDS).execute(() ->
                    runBossBattleEndVerification(server, endedBattleIds, playerIds, context, attempt + 1)
                );
            }
        });
    }

    /**
     * If the battle is still registered and has not ended, end() is tried first. The registry is
     * then checked again, and only a battle still present is removed from the map directly.
     */
    private static void ensureBattleRemovedFromRegistry(PokemonBattle battle, String context) {
        if (battle == null) {
            return;
        }

        UUID battleId = battle.getBattleId();
        PokemonBattle registeredBattle = BattleRegistry.getBattle(battleId);
        if (registeredBattle == null) {
            return;
        }

        if (!registeredBattle.getEnded()) {
            try {
                registeredBattle.end();
            } catch (Exception endException) {
                BattleTower.LOGGER.warn("Failed to end lingering battle {} during {}. Falling back to registry removal: {}",
                    battleId, context, endException.getMessage());
            }

            registeredBattle = BattleRegistry.getBattle(battleId);
            if (registeredBattle == null) {
                return;
            }
        }

        forceRemoveBattleRegistryEntry(battleId, context);
    }

    /**
     * Removes the id from BattleRegistry's private battleMap through reflection. A warning is
     * logged only when an entry was actually removed.
     */
    @SuppressWarnings("unchecked")
    private static void forceRemoveBattleRegistryEntry(UUID battleId, String context) {
        if (battleId == null || BattleRegistry.getBattle(battleId) == null) {
            return;
        }

        try {
            Field battleMapField = BattleRegistry.class.getDeclaredField("battleMap");
            battleMapField.setAccessible(true);
            Object battleMapObject = battleMapField.get(BattleRegistry.INSTANCE);
            if (battleMapObject instanceof Map<?, ?> rawBattleMap) {
                Map<UUID, Object> battleMap = (Map<UUID, Object>) rawBattleMap;
                Object removed = battleMap.remove(battleId);
                if (removed != null) {
                    BattleTower.LOGGER.warn("[BossCleanup] Force-removed lingering Cobblemon battle {} from BattleRegistry during {}", battleId, context);
                }
            } else {
                BattleTower.LOGGER.error("Failed to force-remove lingering battle {} during {} because BattleRegistry.battleMap was not a Map", battleId, context);
            }
        } catch (Exception reflectionException) {
            BattleTower.LOGGER.error("Failed to force-remove lingering battle {} during {}", battleId, context, reflectionException);
        }
    }

    /**
     * Frees the battle id and its arena only when no session still references the id. In co-op,
     * removing the first player's session keeps both; removing the second frees them.
     */
    private static void unregisterBattleId(UUID battleId) {
        boolean stillActive = activeSessions.values().stream().anyMatch(s -> s.battleId.equals(battleId));
        if (!stillActive) {
            activeBattleIds.remove(battleId);
            releaseArenaReservation(battleId);
        }
    }

    /**
     * A null or blank arena id reserves nothing, which covers battles held at the terminal.
     */
    private static void reserveArena(UUID battleId, String arenaId) {
        if (arenaId == null || arenaId.isBlank()) {
            return;
        }
        battleArenaByBattleId.put(battleId, arenaId);
        occupiedArenaIds.add(arenaId);
    }

    private static void releaseArenaReservation(UUID battleId) {
        String arenaId = battleArenaByBattleId.remove(battleId);
        if (arenaId != null) {
            occupiedArenaIds.remove(arenaId);
        }
    }

    /**
     * Drops all reservations at once, without touching sessions.
     */
    public static void clearArenaReservations() {
        battleArenaByBattleId.clear();
        occupiedArenaIds.clear();
    }

    /**
     * Detects support by the method's shape: true when BattleFormat has a copy method with more
     * than five parameters. Any reflection error counts as false.
     */
    private static boolean isAcademyPresent() {
        try {
            for (Method m : com.cobblemon.mod.common.battles.BattleFormat.class.getMethods()) {
                if (m.getName().equals("copy") && m.getParameterTypes().length > 5) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sets every party member, fainted or not, to the forced level and heals it, returning a map
     * from UUID to original level. If reading fails partway, the levels changed so far are still
     * returned.
     */
    private static Map<UUID, Integer> applyForcedLevelFallback(class_3222 player, int forcedLevel) {
        Map<UUID, Integer> originalLevels = new HashMap<>();
        try {
            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
            for (int i = 0; i < party.size(); ++i) {
                Pokemon pokemon = party.get(i);
                if (pokemon == null) { continue; }
                originalLevels.put(pokemon.getUuid(), pokemon.getLevel());
                pokemon.setLevel(forcedLevel);
                pokemon.heal();
            }
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to apply forced level fallback for {}", player.method_5477().getString(), e);
        }
        return originalLevels;
    }

    private static void recordForcedLevelSnapshot(UUID battleId, Map<UUID, Map<UUID, Integer>> snapshot) {
        if (snapshot.isEmpty()) return;
        forcedLevelSnapshots.put(battleId, new ForcedLevelSnapshot(snapshot));
    }

    /**
     * For each player actor with a two-phase boss session, stores a phase-2 team snapshot and that
     * player's active Pokemon; other actors are skipped.
     */
    static void capturePhase1Teams(PokemonBattle battle, MinecraftServer server) {
        if (battle == null || server == null) { return; }
        for (BattleActor actor : battle.getActors()) {
            if (!(actor instanceof PlayerBattleActor playerActor)) { continue; }
            BattleTowerSession session = activeSessions.get(playerActor.getUuid());
            if (session == null || !session.bossEncounter || !BossBattleTeams.isTwoPhaseBossFloor(session.floor)) {
                continue;
            }
            capturePhase1TeamForActor(playerActor, server);
        }
    }

    /**
     * Same as capturePhase1Teams, but only for the actor with this player id, stopping after the
     * first match.
     */
    static void capturePhase1TeamForPlayer(PokemonBattle battle, UUID playerId, MinecraftServer server) {
        if (battle == null || playerId == null || server == null) { return; }
        for (BattleActor actor : battle.getActors()) {
            if (!(actor instanceof PlayerBattleActor playerActor) || !playerId.equals(playerActor.getUuid())) {
                continue;
            }
            capturePhase1TeamForActor(playerActor, server);
            return;
        }
    }

    /**
     * An empty snapshot stores nothing. The active UUID recorded is that of the first active,
     * non-fainted battle Pokemon; if none is found, any older entry is removed.
     */
    private static void capturePhase1TeamForActor(PlayerBattleActor playerActor, MinecraftServer server) {
        if (playerActor == null || server == null) {
            return;
        }

        List<BattlePokemon> snapshot = createPhase2TeamSnapshot(playerActor, server);
        if (snapshot.isEmpty()) {
            return;
        }

        BOSS_PHASE2_TEAMS.put(playerActor.getUuid(), snapshot);

        UUID activeUuid = null;
        for (ActiveBattlePokemon activePokemon : playerActor.getActivePokemon()) {
            if (activePokemon == null || activePokemon.getBattlePokemon() == null) {
                continue;
            }
            Pokemon effected = activePokemon.getBattlePokemon().getEffectedPokemon();
            if (effected != null && !effected.isFainted()) {
                activeUuid = activePokemon.getBattlePokemon().getUuid();
                break;
            }
        }

        if (activeUuid != null) {
            BOSS_PHASE2_ACTIVE_POKEMON.put(playerActor.getUuid(), activeUuid);
        } else {
            BOSS_PHASE2_ACTIVE_POKEMON.remove(playerActor.getUuid());
        }
    }

    public static void recordBossPhaseGimmickUse(UUID battleId, UUID participantId, String gimmickId) {
    }

    /**
     * True while the player is in BOSS_PHASE2_GIMMICK_LOCKED_PLAYERS; the phase-2 start, win, loss
     * and cancel paths remove players from it.
     */
    public static boolean isBossPhase2GimmickLocked(UUID playerId) {
        return BOSS_PHASE2_GIMMICK_LOCKED_PLAYERS.contains(playerId);
    }

    /**
     * Puts active Pokemon first, then the rest of the list, keeping each BattlePokemon UUID once.
     * Each entry is rebuilt from clones of the effected and the original Pokemon, both set
     * inactive, and entries whose cloning fails are dropped. The entity callback recalls with
     * animation.
     */
    private static List<BattlePokemon> createPhase2TeamSnapshot(PlayerBattleActor playerActor, MinecraftServer server) {
        LinkedHashMap<UUID, BattlePokemon> ordered = new LinkedHashMap<>();
        for (ActiveBattlePokemon activePokemon : playerActor.getActivePokemon()) {
            if (activePokemon == null || activePokemon.getBattlePokemon() == null) {
                continue;
            }
            BattlePokemon battlePokemon = activePokemon.getBattlePokemon();
            ordered.putIfAbsent(battlePokemon.getUuid(), battlePokemon);
        }
        for (BattlePokemon battlePokemon : playerActor.getPokemonList()) {
            if (battlePokemon == null) {
                continue;
            }
            ordered.putIfAbsent(battlePokemon.getUuid(), battlePokemon);
        }

        List<BattlePokemon> snapshot = new ArrayList<BattlePokemon>();
        for (BattlePokemon battlePokemon : ordered.values()) {
            Pokemon originalSource = battlePokemon.getOriginalPokemon() != null ? battlePokemon.getOriginalPokemon() : battlePokemon.getEffectedPokemon();
            Pokemon effectedClone = clonePokemonForTransition(battlePokemon.getEffectedPokemon(), server);
            if (effectedClone == null) {
                continue;
            }
            effectedClone.setState(new InactivePokemonState());

            Pokemon originalPokemon = clonePokemonForTransition(originalSource, server);
            if (originalPokemon == null) {
                continue;
            }
            originalPokemon.setState(new InactivePokemonState());

            snapshot.add(new BattlePokemon(
                    originalPokemon,
                    effectedClone,
                    entity -> {
                        entity.recallWithAnimation();
                        return Unit.INSTANCE;
                    }
            ));
        }
        return snapshot;
    }

    /**
     * Clones each preserved entry again and heals both copies to full. The battle copy is marked
     * as battle clone and uncatchable, and both copies are set inactive. Null entries and entries
     * that fail to clone are skipped.
     */
    private static List<BattlePokemon> createRestoredPhase2BattleTeam(List<BattlePokemon> sourceTeam, MinecraftServer server) {
        List<BattlePokemon> restored = new ArrayList<BattlePokemon>();
        if (sourceTeam == null || server == null) {
            return restored;
        }

        for (BattlePokemon battlePokemon : sourceTeam) {
            if (battlePokemon == null) {
                continue;
            }

            Pokemon originalPokemon = clonePokemonForTransition(battlePokemon.getOriginalPokemon(), server);
            Pokemon effectedPokemon = clonePokemonForTransition(battlePokemon.getEffectedPokemon(), server);
            if (originalPokemon == null || effectedPokemon == null) {
                continue;
            }

            originalPokemon.heal();
            originalPokemon.setCurrentHealth(originalPokemon.getMaxHealth());
            originalPokemon.setState(new InactivePokemonState());

            effectedPokemon.heal();
            effectedPokemon.setCurrentHealth(effectedPokemon.getMaxHealth());
            // Mark the healed copies as uncatchable battle clones.
            BattleCloneProperty.INSTANCE.isBattleClone().apply(effectedPokemon);
            UncatchableProperty.INSTANCE.uncatchable().apply(effectedPokemon);
            effectedPokemon.setState(new InactivePokemonState());

            restored.add(new BattlePokemon(
                    originalPokemon,
                    effectedPokemon,
                    entity -> {
                        entity.recallWithAnimation();
                        return Unit.INSTANCE;
                    }
            ));
        }

        return restored;
    }

    /**
     * The first path uses clone(false, ...) and then clears store coordinates and tethering. If
     * that throws, an NBT save/load round trip is used with the same clearing. Returns null only
     * if both fail.
     */
    private static Pokemon clonePokemonForTransition(Pokemon pokemon, MinecraftServer server) {
        if (pokemon == null || server == null) {
            return null;
        }
        try {
            Pokemon clone = pokemon.clone(false, server.method_30611());
            clone.getStoreCoordinates().set(null);
            clone.setTetheringId(null);
            return clone;
        } catch (Exception cloneError) {
            BattleTower.LOGGER.warn("Failed to clone phase-boss transition Pokemon cleanly: {}", cloneError.getMessage());
            try {
                class_2487 nbt = pokemon.saveToNBT(server.method_30611(), new class_2487()).method_10553();
                Pokemon clone = new Pokemon().loadFromNBT(server.method_30611(), nbt);
                clone.getStoreCoordinates().set(null);
                clone.setTetheringId(null);
                return clone;
            } catch (Exception copyError) {
                BattleTower.LOGGER.error("Failed to copy phase-boss transition Pokemon fallback", copyError);
                return null;
            }
        }
    }

    /**
     * Restores levels player by player through each party store and heals every restored Pokemon.
     * Pokemon no longer in the party are skipped, and a failure for one player is logged without
     * stopping the others.
     */
    private static void restoreForcedLevelsSnapshot(Map<UUID, Map<UUID, Integer>> snapshot, MinecraftServer server) {
        if (snapshot == null || snapshot.isEmpty() || server == null) {
            return;
        }
        for (Map.Entry<UUID, Map<UUID, Integer>> entry : snapshot.entrySet()) {
            try {
                PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(entry.getKey(), server.method_30611());
                Map<UUID, Integer> levels = entry.getValue();
                for (Map.Entry<UUID, Integer> levelEntry : levels.entrySet()) {
                    Pokemon pokemon = party.get(levelEntry.getKey());
                    if (pokemon != null) {
                        pokemon.setLevel(levelEntry.getValue().intValue());
                        pokemon.heal();
                    }
                }
            } catch (Exception e) {
                BattleTower.LOGGER.error("Failed to restore forced levels for player {}", entry.getKey(), e);
            }
        }
    }

    /**
     * The snapshot is removed in finally, so restoration is tried at most once per battle, even if
     * it throws.
     */
    public static void restoreForcedLevels(UUID battleId, MinecraftServer server) {
        ForcedLevelSnapshot snapshot = forcedLevelSnapshots.get(battleId);
        if (snapshot == null) {
            return;
        }

        try {
            restoreForcedLevelsSnapshot(snapshot.originalLevelsByPlayer, server);
        } finally {
            forcedLevelSnapshots.remove(battleId);
        }
    }

    /**
     * Looks for a copy method whose first five parameters are (String, BattleType, Set, int, int)
     * and calls it with the format's own values and the level in the fifth place, then tries
     * setAdjustLevel on the copy. Without such a copy, setAdjustLevel is tried on the given format
     * itself. Any error returns the format as it was given.
     */
    private static com.cobblemon.mod.common.battles.BattleFormat copyBattleFormatWithLevel(
            com.cobblemon.mod.common.battles.BattleFormat format,
            int adjustLevel) {
        try {
            Class<?> formatClass = format.getClass();
            Method copyMethod = null;
            for (Method method : formatClass.getMethods()) {
                if (method.getName().equals("copy")) {
                    Class<?>[] params = method.getParameterTypes();
                    if (params.length >= 5 &&
                            params[0] == String.class &&
                            params[1].getSimpleName().equals("BattleType") &&
                            params[2] == Set.class &&
                            params[3] == int.class &&
                            params[4] == int.class) {
                        copyMethod = method;
                        break;
                    }
                }
            }

            if (copyMethod == null) {
                BattleTower.LOGGER.warn("Battle Tower: No compatible copy() method found");
                try {
                    Method setAdjustLevel = formatClass.getMethod("setAdjustLevel", int.class);
                    setAdjustLevel.invoke(format, adjustLevel);
                    return format;
                } catch (Exception ignored) {
                    return format;
                }
            }

            Class<?>[] params = copyMethod.getParameterTypes();
            Object[] args = new Object[params.length];

            args[0] = format.getMod();
            args[1] = format.getBattleType();
            args[2] = format.getRuleSet();
            args[3] = format.getGen();
            args[4] = adjustLevel;

            // Extra parameters get neutral values by type: a seven-parameter copy gets false or 0
            // for parameters six and seven, and any other type gets null.
            for (int i = 5; i < params.length; i++) {
                if (params[i] == boolean.class) {
                    args[i] = false;
                } else if (params[i] == int.class) {
                    args[i] = 0;
                } else {
                    args[i] = null;
                }
            }

            com.cobblemon.mod.common.battles.BattleFormat copied =
                    (com.cobblemon.mod.common.battles.BattleFormat) copyMethod.invoke(format, args);
            try {
                Method setAdjustLevel = copied.getClass().getMethod("setAdjustLevel", int.class);
                setAdjustLevel.invoke(copied, adjustLevel);
            } catch (Exception ignored) {
            }
            return copied;

        } catch (Exception e) {
            BattleTower.LOGGER.error("Battle Tower: Failed to copy BattleFormat with reflection", e);
            BattleTower.LOGGER.warn("Battle Tower: Falling back to original format without level adjustment");
            return format;
        }
    }

    // ===================== Network Packet Helpers =====================

    /**
     * Broadcast the active players list to all online players.
     */
    public static void broadcastActivePlayersToAll(MinecraftServer server) {
        // Every online player receives the active player list. An exception stops the rest of the
        // loop and is logged.
        if (server == null) return;
        try {
            for (class_3222 onlinePlayer : server.method_3760().method_14571()) {
                NetworkHelper.sendActivePlayersToClient(onlinePlayer);
            }
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to broadcast active players: {}", e.getMessage());
        }
    }

    /**
     * Close a {@link PokemonBattle} that is being replaced by a boss phase transition.
     *
     * The battle is marked as ended first, every actor's pending request and responses are
     * cleared, active Pokemon entities are detached from the battle (player Pokemon are
     * recalled), and finally the battle is closed in the registry.
     */
    static void closeBattleForPhaseTransition(PokemonBattle battle) {
        if (battle == null) {
            return;
        }

        battle.setEnded(true);

        for (BattleActor actor : battle.getActors()) {
            actor.setMustChoose(false);
            actor.setRequest(null);
            actor.getResponses().clear();
            actor.getExpectingPassActions().clear();

            for (ActiveBattlePokemon activePokemon : actor.getActivePokemon()) {
                if (activePokemon == null || activePokemon.getBattlePokemon() == null) {
                    continue;
                }

                BattlePokemon battlePokemon = activePokemon.getBattlePokemon();
                PokemonEntity entity = battlePokemon.getEffectedPokemon().getEntity();
                if (entity == null) {
                    continue;
                }

                entity.setBattleId(null);
                // Entities on the boss side only lose their battle id; only player-side Pokemon
                // are recalled.
                if (actor instanceof PlayerBattleActor) {
                    battlePokemon.getEffectedPokemon().tryRecallWithAnimation();
                }
            }
        }

        BattleRegistry.closeBattle(battle);
    }
}
