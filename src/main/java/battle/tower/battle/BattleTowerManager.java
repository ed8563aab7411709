package battle.tower.battle;

import battle.tower.BattleTower;
import battle.tower.compat.CobbleDollarsCompat;
import battle.tower.config.BattleTowerConfig;
import battle.tower.data.ActivePlayerTracker;
import battle.tower.data.BattleSettings;
import battle.tower.data.PlayerTowerData;
import battle.tower.data.TeamSnapshot;
import battle.tower.data.TeamTracker;
import battle.tower.data.TowerDataManager;
import battle.tower.platform.NetworkHelper;
import battle.tower.tasks.BattleTowerTaskHandler;
import battle.tower.util.TranslationHelper;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.battle.BattleState;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class BattleTowerManager {

    private static final long BOSS_GMAX_TRANSFORM_DELAY_MS = 250L;
    private static final long BOSS_STARTUP_REPAIR_INITIAL_DELAY_MS = 650L;
    private static final long BOSS_STARTUP_INITIALIZATION_POLL_MS = 200L;
    private static final long BOSS_STARTUP_INITIALIZATION_TIMEOUT_MS = 10000L;
    private static final long BOSS_STARTUP_REPAIR_RETRY_DELAY_MS = 350L;
    private static final long BOSS_AI_CHOICE_RETRY_DELAY_MS = 50L;
    private static final long BOSS_WORLD_AURA_INTERVAL_MS = 300L;
    private static final long BOSS_ABORT_ENTITY_CLEANUP_RETRY_MS = 700L;
    private static final long BOSS_END_VERIFY_INITIAL_DELAY_MS = 100L;
    private static final long BOSS_END_VERIFY_RETRY_DELAY_MS = 200L;
    private static final long BOSS_ARENA_READY_POLL_MS = 100L;
    private static final long POST_WIN_RETURN_DELAY_MS = 3500L;
    private static final int BOSS_ARENA_READY_MAX_ATTEMPTS = 60;
    private static final int BOSS_AI_CHOICE_RETRY_MAX_ATTEMPTS = 20;
    private static final int BOSS_ARENA_READY_REQUIRED_STREAK = 5;
    private static final int BOSS_STARTUP_REPAIR_MAX_ATTEMPTS = 6;
    private static final int BOSS_END_VERIFY_MAX_ATTEMPTS = 4;
    private static final String BOSS_WORLD_AURA_ACTIVE_KEY = "battle_tower_world_aura_active";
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
    private static final Map<UUID, Set<UUID>> BOSS_PHASE2_GROUPS = new ConcurrentHashMap<>();
    // Shared opponent teams for boss battles (one instance per battle)
    private static final Map<UUID, List<BattlePokemon>> BOSS_PHASE2_TEAMS = new ConcurrentHashMap<>();
    // Shared opponent active Pokemon for boss battles
    private static final Map<UUID, UUID> BOSS_PHASE2_ACTIVE_POKEMON = new ConcurrentHashMap<>();
    // Players currently blocked from executing gimmick submissions in the active phase-2 encounter.
    private static final Set<UUID> BOSS_PHASE2_GIMMICK_LOCKED_PLAYERS = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private static final Map<UUID, ForcedLevelSnapshot> forcedLevelSnapshots = new HashMap<>();
    private static final Map<UUID, String> battleArenaByBattleId = new HashMap<>();
    private static final Set<String> occupiedArenaIds = new HashSet<>();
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

        private BossStartupRepairState nextAttempt() {
            return new BossStartupRepairState(battleId, playerId, playerName, stage, createdAtMs, attempt + 1, initializationLogged);
        }

        private BossStartupRepairState markInitializationLogged() {
            return new BossStartupRepairState(battleId, playerId, playerName, stage, createdAtMs, attempt, true);
        }
    }
    // Boss startup repair coordination.
    private static final Map<UUID, BossStartupRepairState> pendingBossStartupRepairs = new ConcurrentHashMap<>();
    private static final Set<UUID> pendingBossAiChoiceRetries = ConcurrentHashMap.newKeySet();
    private static final Map<UUID, Integer> pendingBossOpeningAiActorCounts = new ConcurrentHashMap<>();
    private static final Map<UUID, UUID> pendingBossOpeningAiActorsByBattleId = new ConcurrentHashMap<>();
    // Captured actor positions before battle forms/send-out mutate movement state.
    private static final Map<UUID, class_243> pendingBossActorInitialPositions = new ConcurrentHashMap<>();
    private static final Map<UUID, class_243> pendingBossPokemonSendOutPositions = new ConcurrentHashMap<>();

    private static final class ForcedLevelSnapshot {
        private final Map<UUID, Map<UUID, Integer>> originalLevelsByPlayer;

        private ForcedLevelSnapshot(Map<UUID, Map<UUID, Integer>> originalLevelsByPlayer) {
            this.originalLevelsByPlayer = originalLevelsByPlayer;
        }
    }

    private static boolean isPhaseBossPhase1Session(BattleTowerSession session) {
        if (session == null || !session.bossEncounter || session.opponentTeam == null || session.opponentTeam.length == 0) {
            return false;
        }
        Pokemon lead = session.opponentTeam[0];
        return lead != null
                && BossBattleTeams.isTwoPhaseBossPhase1(session.floor, lead.getSpecies().getName());
    }

    private static void capturePreBattleCobbledollarsBalance(class_3222 player) {
        if (player == null || !CobbleDollarsCompat.isAvailable()) {
            return;
        }
        BigInteger balance = CobbleDollarsCompat.getBalance(player);
        if (balance != null) {
            preBattleCobbledollarsBalances.put(player.method_5667(), balance);
        }
    }

    private static void clearPreBattleCobbledollarsBalance(UUID playerUUID) {
        if (playerUUID != null) {
            preBattleCobbledollarsBalances.remove(playerUUID);
        }
    }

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
        if (!config.enableNpcBattleCobbledollarsPayout) {
            multiplier = 0.0D;
        }
        if (Math.abs(multiplier - 1.0D) < 0.000000001D) {
            return;
        }
        BigInteger currentBalance = CobbleDollarsCompat.getBalance(player);
        if (currentBalance == null || currentBalance.compareTo(startingBalance) <= 0) {
            return;
        }
        BigInteger payoutDelta = currentBalance.subtract(startingBalance);
        BigInteger adjustedDelta = BigDecimal.valueOf(multiplier)
                .multiply(new BigDecimal(payoutDelta))
                .setScale(0, RoundingMode.FLOOR)
                .toBigInteger();
        BigInteger adjustedBalance = startingBalance.add(adjustedDelta);
        if (adjustedBalance.compareTo(currentBalance) == 0) {
            return;
        }
        CobbleDollarsCompat.setBalance(player, adjustedBalance);
    }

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
        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());

        if (settings.getBattleMode().isBoss() && !BattleTower.isMegaShowdownAvailable()) {
            player.method_43496(TranslationHelper.translate("boss.requires_mega_showdown")
                    .method_27692(class_124.field_1061));
            return false;
        }

        if (data.isRunActive()) {
            player.method_43496(TranslationHelper.translate("team.already_locked")
                .method_27692(class_124.field_1054)); // YELLOW
            return false;
        }

        // Get player's current party
        List<Pokemon> validPokemon = new ArrayList<>();
        try {
            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
            for (int i = 0; i < party.size(); i++) {
                Pokemon pokemon = party.get(i);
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

        if (validPokemon.isEmpty()) {
            return false;
        }

        int minRequired;
        int maxRequired;
        if (settings.getBattleMode().isBoss()) {
            minRequired = settings.getBossPartyPokemonCap();
            maxRequired = settings.getBossPartyPokemonCap();
        } else {
            minRequired = settings.getBattleMode().getMinPokemon();
            maxRequired = settings.getBattleMode().getMaxPokemon();
        }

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

            if (restrictedCount > 0 && maxLegendaries > 0) {
                player.method_43496(TranslationHelper.translate("team.legendary_limit_ok", restrictedCount, maxLegendaries)
                    .method_27692(class_124.field_1060)); // GREEN
            }
        }

        // Create team snapshot
        TeamSnapshot snapshot = new TeamSnapshot();
        snapshot.captureTeam(validPokemon, player.method_5667());

        // Lock in team with battle settings
        data.lockInTeam(snapshot, settings);

        // Update task progress
        BattleTowerTaskHandler.onTeamLockedIn(player, settings);

        // Save data
        TowerDataManager.savePlayerData(player.method_5667());

        player.method_43496(TranslationHelper.translate("team.locked")
            .method_27692(class_124.field_1060)); // GREEN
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
        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());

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

        CoopMatchmaking.leaveQueue(player);
        BossMatchmaking.leaveQueue(player);

        // If forfeiting during a battle, end it
        BattleTowerSession session = activeSessions.get(player.method_5667());
        if (session != null) {
            if (session.bossEncounter) {
                BossInstance instance = BossInstance.getForBattle(session.battleId);
                if (instance != null && !instance.isFinished()) {
                    instance.forfeitByPlayer(player.method_5667());
                    return;
                }

                activeSessions.remove(player.method_5667());
                unregisterBattleId(session.battleId);
                clearBossPhaseVisuals(player, session.floor, "forfeit");
            } else {
                activeSessions.remove(player.method_5667());
                unregisterBattleId(session.battleId);
            }

            // End the battle using RCT API
            try {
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
        int bpEarned = data.forfeitRun();

        // Update task progress
        BattleTowerTaskHandler.onRunCompleted(player, settings);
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
    
}
