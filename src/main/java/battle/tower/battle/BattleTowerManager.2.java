package battle.tower.battle;

import battle.tower.BattleTower;
import battle.tower.config.BattleTowerConfig;
import battle.tower.config.ItemUsageConfig;
import battle.tower.data.ActivePlayerTracker;
import battle.tower.data.BattleSettings;
import battle.tower.data.BattleTowerTeams;
import battle.tower.data.PlayerTowerData;
import battle.tower.data.TeamSnapshot;
import battle.tower.data.TowerDataManager;
import battle.tower.entity.BattleTowerTrainerEntity;
import battle.tower.platform.NetworkHelper;
import battle.tower.tasks.BattleTowerTaskHandler;
import battle.tower.util.TranslationHelper;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.battle.BattleFormat;
import com.gitlab.srcmc.rctapi.api.battle.BattleRules;
import com.gitlab.srcmc.rctapi.api.battle.BattleState;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerPlayer;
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
import net.minecraft.class_1642;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public class BattleTowerManager {
    private static final Map<UUID, BattleTowerSession> activeSessions = new HashMap<>();
    private static final Set<UUID> activeBattleIds = new HashSet<>();
    private static final Set<UUID> pendingBossArenaStartPlayers = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private static final Set<String> occupiedArenaIds = new HashSet<>();

    private record TerminalOrigin(class_5321<class_1937> dimension, class_2338 terminalPos, class_243 returnPos, float returnYaw, float returnPitch) {}
    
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
     * Start a battle for a player
     *
     * @param player The player starting the battle
     * @param blockPos The position of the battle tower terminal
     * @return The battle session if successful, null otherwise
     */
    public static BattleTowerSession startBattle(class_3222 player, class_2338 blockPos) {
        preparePlayerForBattleStart(player);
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
        
        if (data.isOnBattleInitiationCooldown()) {
            player.method_43496(TranslationHelper.translate("battle.initiation_cooldown").method_27692(class_124.field_1054));
            return null;
        }
        
        // Start run if this is the first fight
        if (!data.isRunActive()) {
            data.startRun();
            BattleTowerTaskHandler.onRunStarted(player, data.getBattleSettings());
            TowerDataManager.savePlayerData(player.method_5667());
        }
        
        // Validate party matches snapshot
        TeamSnapshot snapshot = data.getTeamSnapshot();
        if (!validatePartyMatchesSnapshot(player, snapshot)) {
            player.method_43496(TranslationHelper.translate("team.changed").method_27692(class_124.field_1061));
            player.method_43496(TranslationHelper.translate("team.restore").method_27692(class_124.field_1054));
            return null;
        }
        
        // Get battle settings and floor
        BattleSettings settings = data.getBattleSettings();
        int currentFloor = data.getCurrentFloor();
        TerminalOrigin terminalOrigin = new TerminalOrigin(
            player.method_37908().method_27983(),
            blockPos,
            player.method_19538(),
            player.method_36454(),
            player.method_36455()
        );

        if (settings.getBattleMode().isBoss()) {
            if (!BattleTower.isMegaShowdownAvailable()) {
                player.method_43496(TranslationHelper.translate("boss.requires_mega_showdown").method_27692(class_124.field_1061));
                return null;
            }

            int requiredPlayers = Math.max(1, Math.min(3, settings.getBossPlayerCount()));
            if (!validateBossPartySize(player, requiredPlayers, true)) {
                return null;
            }

            if (requiredPlayers == 1) {
                data.recordBattleInitiation();
                return startBossBattle(List.of(player), List.of(terminalOrigin), requiredPlayers);
            }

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
        return startSoloBattle(player, terminalOrigin);
    }
    
    /**
     * Start a solo battle
     */
    private static BattleTowerSession startSoloBattle(class_3222 player, TerminalOrigin terminalOrigin) {
        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());
        BattleSettings settings = data.getBattleSettings();
        int currentFloor = data.getCurrentFloor();
        class_2338 trainerSpawnPos = terminalOrigin.terminalPos();
        float trainerYaw = player.method_36454() + 180.0F;
        String selectedArenaId = null;
        boolean teleportedToArena = false;

        BattleArenaService.SelectionOutcome arenaSelection = BattleArenaService.selectArena(player.method_5682(), occupiedArenaIds);
        if (arenaSelection.hasArena()) {
            BattleArena arena = arenaSelection.arena();
            BattleArenaService.ArenaPositions positions = BattleArenaService.buildPositions(arena);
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
        RCTApi rctApi = BattleTower.getRCTApi();
        
        if (rctApi == null) {
            player.method_43496(TranslationHelper.translate("error.rct_unavailable").method_27692(class_124.field_1061));
            BattleTower.LOGGER.error("RCT API not initialized");
            return null;
        }
        
        // Generate opponent team based on mode
        BattleTowerTeams.TeamResult teamResult;
        
        // Check for forced team name
        String forcedTeamName = data.consumeForcedTeamName();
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
            return null;
        }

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

        if (!BattleTowerConfig.get().allowNpcMega) {
            stripMegaStones(opponentTeam);
        }
        
        // Create trainer and create visual entity if needed
        TrainerResult trainerResult = createTrainer(player, trainerSpawnPos, trainerYaw, currentFloor, opponentTeam, settings, trainerName);
        if (trainerResult == null || trainerResult.trainer == null) {
            player.method_43496(TranslationHelper.translate("error.failed_trainer").method_27692(class_124.field_1061));
            return null;
        }
        
        TrainerNPC trainer = trainerResult.trainer;
        BattleTowerTrainerEntity trainerEntity = trainerResult.visualEntity;
        class_1642 dummyEntity = trainerResult.dummyEntity;
        
        // Build battle rules
        BattleRules.Builder rulesBuilder = new BattleRules.Builder();
        
        // Set max item uses
        int maxItemUses = ItemUsageConfig.get().getMaxItemUsesForFloor(currentFloor);
        rulesBuilder.withMaxItemUses(maxItemUses);
        
        // Adjust levels when a forced level mode is enabled
        if (settings.getLevelMode().isForced()) {
            rulesBuilder.withAdjustPlayerLevels(true);
            rulesBuilder.withAdjustNPCLevels(true);
        }
        
        BattleRules battleRules = rulesBuilder.build();
        
        // Create battle format based on battle mode
        BattleFormat format;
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
        
        BattleFormat rctFormat = format;
        
        // Get Cobblemon BattleFormat - this will be used when creating the battle
        com.cobblemon.mod.common.battles.BattleFormat cobblemonFormat = rctFormat.getCobblemonBattleFormat();
        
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
        com.cobblemon.mod.common.battles.BattleFormat finalFormat = cobblemonFormat;
        UUID battleId = rctApi.getBattleManager().startBattle(
            java.util.List.of(playerTrainer),
            java.util.List.of(trainer),
            () -> finalFormat,
            battleRules
        );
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
            
            activeSessions.put(player.method_5667(), session);
            capturePreBattleCobbledollarsBalance(player);
            activeBattleIds.add(battleId);

            reserveArena(battleId, selectedArenaId);
            
            // Update active player tracking
            ActivePlayerTracker.updateSession(player.method_5667(), player.method_5477().getString(), 
                currentFloor, settings.getBattleMode().name());
            
            // Broadcast to ALL players - when someone starts a battle, everyone should see
            broadcastActivePlayersToAll(player.method_5682());
            
            player.method_43496(TranslationHelper.translate("battle.floor", currentFloor).method_27692(class_124.field_1065));
            return session;
        }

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
        if (participants == null || participants.isEmpty() || participantOrigins == null || participantOrigins.size() != participants.size()) {
            return null;
        }

        class_3222 host = participants.get(0);
        PlayerTowerData hostData = TowerDataManager.getPlayerData(host.method_5667());
        int currentFloor = hostData.getCurrentFloor();
        BattleSettings settings = hostData.getBattleSettings();
        int forcedLevel = settings.getLevelMode().isForced() ? settings.getLevelMode().getLevel() : 0;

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

        final List<class_3222> startupParticipants = new ArrayList<>(participants);
        final List<TerminalOrigin> startupOrigins = new ArrayList<>(participantOrigins);
        final List<class_2338> startupArenaParticipantPositions = new ArrayList<>(arenaParticipantPositions);
        final String startupArenaId = selectedArenaId;
        final class_2338 startupBossSpawnPos = bossSpawnPos;
        final class_5321<class_1937> startupArenaDimension = arenaDimension;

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
                60,
                0
            );
            return null;
        }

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
    

}
