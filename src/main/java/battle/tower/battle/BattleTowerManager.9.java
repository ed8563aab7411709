package battle.tower.battle;

import battle.tower.BattleTower;
import battle.tower.config.BattleTowerConfig;
import battle.tower.config.ItemUsageConfig;
import battle.tower.data.ActivePlayerTracker;
import battle.tower.data.BattleSettings;
import battle.tower.data.BattleTowerTeams;
import battle.tower.data.PlayerTowerData;
import battle.tower.data.TowerDataManager;
import battle.tower.entity.BattleTowerTrainerEntity;
import battle.tower.network.BattleTowerNetwork;
import battle.tower.util.TranslationHelper;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.battle.BattleFormat;
import com.gitlab.srcmc.rctapi.api.battle.BattleRules;
import com.gitlab.srcmc.rctapi.api.battle.BattleState;
import com.gitlab.srcmc.rctapi.api.models.Gimmicks;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerPlayer;
import com.gitlab.srcmc.rctapi.api.util.Text;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1642;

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
    
    // Track active battle sessions: player UUID -> BattleTowerSession
    private static final Map<UUID, BattleTowerSession> activeSessions = new HashMap<>();

    // Track active battle instances by battle ID
    private static final Set<UUID> activeBattleIds = new HashSet<>();

    // Track arena IDs currently occupied by at least one player session
    private static final Set<String> occupiedArenaIds = new HashSet<>();

    private record TerminalOrigin(
        net.minecraft.class_5321<net.minecraft.class_1937> dimension,
        net.minecraft.class_2338 terminalPos,
        net.minecraft.class_243 returnPos,
        float returnYaw,
        float returnPitch
    ) {
    }

    /**
     * Visual glow for a boss Pokemon in the world.
     *
     * <p>Applies permanent glowing + dedicated scoreboard color so boss is instantly identifiable.</p>
     *
     * @param bossEntity active boss Pokemon entity
     */
    private static void applyBossVisualGlow(PokemonEntity bossEntity) {
        if (bossEntity == null || bossEntity.method_37908() == null) {
            return;
        }

        bossEntity.method_6092(new net.minecraft.class_1293(
            net.minecraft.class_1294.field_5912,
            Integer.MAX_VALUE,
            0,
            false,
            false
        ));

        if (!(bossEntity.method_37908() instanceof net.minecraft.class_3218 level)) {
            return;
        }

        net.minecraft.class_2995 scoreboard = level.method_14170();
        net.minecraft.class_268 team = scoreboard.method_1153("battle_tower_boss_glow");
        if (team == null) {
            team = scoreboard.method_1171("battle_tower_boss_glow");
            team.method_1141(net.minecraft.class_124.field_1061);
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
    private static void applyBossSpawnShockwave(net.minecraft.class_3218 level, net.minecraft.class_243 origin, java.util.List<net.minecraft.class_3222> players) {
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

        double radius = 8.0;
        double pushStrength = 1.35;
        int shakeDurationTicks = 28;
        float shakeYawDegrees = 2.80F;
        float shakePitchDegrees = 1.60F;
        java.util.Set<UUID> processedPlayers = new java.util.HashSet<>();

        for (net.minecraft.class_3222 player : players) {
            if (player == null || player.method_31481() || !processedPlayers.add(player.method_5667())) {
                continue;
            }

            net.minecraft.class_243 diff = player.method_19538().method_1020(origin);
            double horizontalSq = diff.field_1352 * diff.field_1352 + diff.field_1350 * diff.field_1350;
            if (horizontalSq > radius * radius) {
                continue;
            }

            net.minecraft.class_243 horizontal = new net.minecraft.class_243(diff.field_1352, 0.0, diff.field_1350);
            if (horizontal.method_1027() < 1.0E-6) {
                horizontal = new net.minecraft.class_243(1.0, 0.0, 0.0);
            }

            net.minecraft.class_243 impulse = horizontal.method_1029().method_1021(pushStrength);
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
    private static void applyBossScreenShake(java.util.List<net.minecraft.class_3222> players, int durationTicks, float yawDegrees, float pitchDegrees) {
        if (players == null || durationTicks <= 0) {
            return;
        }

        java.util.Set<UUID> processedPlayers = new java.util.HashSet<>();
        for (net.minecraft.class_3222 player : players) {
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
    private static BattleTowerSession startCoopBattle(net.minecraft.class_3222 player1, net.minecraft.class_3222 player2,
                                                      TerminalOrigin playerOneOrigin, TerminalOrigin playerTwoOrigin) {
        PlayerTowerData data1 = TowerDataManager.getPlayerData(player1.method_5667());
        TowerDataManager.getPlayerData(player2.method_5667());
        
        // Use Player 1's settings as the base for the session
        BattleSettings settings = data1.getBattleSettings();
        int currentFloor = data1.getCurrentFloor();

        // Trainer spawns at the terminal position unless an available arena is configured.
        net.minecraft.class_2338 trainerSpawnPos = playerOneOrigin.terminalPos;
        float trainerYaw = player1.method_36454() + 180.0f;

        String selectedArenaId = null;
        boolean teleportedToArena = false;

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

            if (playerOneTeleported && playerTwoTeleported) {
                trainerSpawnPos = positions.npcPos();
                trainerYaw = positions.npcYaw();
                selectedArenaId = arena.id();
                teleportedToArena = true;

                player1.method_43496(TranslationHelper.translate("arena.teleport", selectedArenaId)
                    .method_27692(net.minecraft.class_124.field_1075));
                player2.method_43496(TranslationHelper.translate("arena.teleport", selectedArenaId)
                    .method_27692(net.minecraft.class_124.field_1075));
            } else {
                if (playerOneTeleported) {
                    teleportPlayerToTerminal(player1, playerOneOrigin);
                }
                if (playerTwoTeleported) {
                    teleportPlayerToTerminal(player2, playerTwoOrigin);
                }

                player1.method_43496(TranslationHelper.translate("arena.fallback_terminal")
                    .method_27692(net.minecraft.class_124.field_1054));
                player2.method_43496(TranslationHelper.translate("arena.fallback_terminal")
                    .method_27692(net.minecraft.class_124.field_1054));
            }
        } else if (arenaSelection.failure() == BattleArenaService.SelectionFailure.NO_AVAILABLE_ARENAS) {
            player1.method_43496(TranslationHelper.translate("arena.fallback_terminal")
                .method_27692(net.minecraft.class_124.field_1054));
            player2.method_43496(TranslationHelper.translate("arena.fallback_terminal")
                .method_27692(net.minecraft.class_124.field_1054));
        }
        // If arena selection failed, keep fallback trainer placement at the terminal for both players.

        // Get RCT API
        RCTApi rctApi = BattleTower.getRCTApi();
        if (rctApi == null) {
            player1.method_43496(TranslationHelper.translate("error.rct_unavailable")
                .method_27692(net.minecraft.class_124.field_1061));
            player2.method_43496(TranslationHelper.translate("error.rct_unavailable")
                .method_27692(net.minecraft.class_124.field_1061));
            BattleTower.LOGGER.error("RCT API not initialized");
            return null;
        }

        // Get or generate the Pokemon for the trainer team
        BattleTowerTeams.TeamResult teamResult;
        if (settings.getTeamMode() == BattleSettings.TeamMode.RANDOM) {
            teamResult = BattleTowerTeams.getRandomTeamForFloor(currentFloor, player1.method_5667(), settings.isAllowLegendaries());
        } else {
            teamResult = BattleTowerTeams.getTeamForFloor(currentFloor, player1.method_5667());
        }
        Pokemon[] opponentTeam = teamResult.team;
        String trainerName = teamResult.trainerName;
        
        if (opponentTeam == null || opponentTeam.length == 0) {
            player1.method_43496(TranslationHelper.translate("error.failed_team")
                .method_27692(net.minecraft.class_124.field_1061));
            player2.method_43496(TranslationHelper.translate("error.failed_team")
                .method_27692(net.minecraft.class_124.field_1061));
            return null;
        }

        // Apply forced level to the opponent team when configured and Academy is present.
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

        // Create trainer
        TrainerResult trainerResult = createTrainer(player1, trainerSpawnPos, trainerYaw, currentFloor, opponentTeam, settings, trainerName);
        if (trainerResult == null || trainerResult.trainer == null) {
            player1.method_43496(TranslationHelper.translate("error.failed_trainer")
                .method_27692(net.minecraft.class_124.field_1061));
            player2.method_43496(TranslationHelper.translate("error.failed_trainer")
                .method_27692(net.minecraft.class_124.field_1061));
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
        com.cobblemon.mod.common.battles.BattleFormat cobblemonFormat = rctFormat.getCobblemonBattleFormat();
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
        System.arraycopy(opponentTeam, 0, team1, 0, 3);
        System.arraycopy(opponentTeam, 3, team2, 0, 3);
        
        // Create dummy entity for second trainer
        class_1642 dummyEntity2 = new class_1642(
            net.minecraft.class_1299.field_6051,
            (net.minecraft.class_3218) player1.method_37908()
        );
        {
            dummyEntity2.method_5814(
                trainerSpawnPos.method_10263() + 0.5,
                trainerSpawnPos.method_10264(),
                trainerSpawnPos.method_10260() + 0.5
            );
            dummyEntity2.method_5684(true);
            dummyEntity2.method_5977(true);
            dummyEntity2.method_5803(true);
            dummyEntity2.method_5648(true);
            dummyEntity2.method_5665(net.minecraft.class_2561.method_43470(trainerName + " (Partner)"));
            dummyEntity2.method_5880(false);
        }
        
        // Apply gimmick restrictions to both teams
        boolean teraAllowed2 = GimmickRestrictions.isGimmickAllowed(currentFloor, GimmickRestrictions.Gimmick.TERA);
        boolean dynamaxAllowed2 = GimmickRestrictions.isGimmickAllowed(currentFloor, GimmickRestrictions.Gimmick.DYNAMAX);
        
        // Trainer 1 gimmicks
        TrainerNPC.GimmicksMap gimmicksMap1 = new TrainerNPC.GimmicksMap();
        for (Pokemon pokemon : team1) {
            markNpcTeamPokemon(pokemon);
            String teraType = null;
            if (teraAllowed2 && pokemon.getTeraType() != null) {
                teraType = pokemon.getTeraType().getId().method_12832();
            }
            Gimmicks gimmicks = new Gimmicks(
                teraType,
                dynamaxAllowed2,
                GimmickRestrictions.isGimmickAllowed(currentFloor, GimmickRestrictions.Gimmick.Z_MOVE)
            );
            gimmicksMap1.to(pokemon, gimmicks);
        }

        // Trainer 2 gimmicks
        TrainerNPC.GimmicksMap gimmicksMap2 = new TrainerNPC.GimmicksMap();
        for (Pokemon pokemon : team2) {
            markNpcTeamPokemon(pokemon);
            String teraType = null;
            if (teraAllowed2 && pokemon.getTeraType() != null) {
                teraType = pokemon.getTeraType().getId().method_12832();
            }
            Gimmicks gimmicks = new Gimmicks(
                teraType,
                dynamaxAllowed2,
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
        
        com.cobblemon.mod.common.battles.BattleFormat finalFormat = cobblemonFormat;
        UUID battleId = rctApi.getBattleManager().startBattle(
            List.of(playerTrainer1, playerTrainer2),
            List.of(trainer1, trainer2),
            () -> finalFormat,
            battleRules
        );
        if (battleId == null && !forcedLevelSnapshot.isEmpty()) {
            restoreForcedLevelsSnapshot(forcedLevelSnapshot, player1.method_5682());
        }

        if (battleId != null) {
            if (!forcedLevelSnapshot.isEmpty()) {
                recordForcedLevelSnapshot(battleId, forcedLevelSnapshot);
            }

            // Register battle for tracking
            BattleTower.trackBattle(battleId);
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

            activeSessions.put(player1.method_5667(), session1);
            activeSessions.put(player2.method_5667(), session2);
            capturePreBattleCobbledollarsBalance(player1);
            capturePreBattleCobbledollarsBalance(player2);
            activeBattleIds.add(battleId);
            
            // Reserve arena for this battle session
            reserveArena(battleId, selectedArenaId);
            
            ActivePlayerTracker.updateSession(player1.method_5667(), player1.method_5477().getString(), 
                currentFloor, settings.getBattleMode().name());
            ActivePlayerTracker.updateSession(player2.method_5667(), player2.method_5477().getString(), 
                currentFloor, settings.getBattleMode().name());
            broadcastActivePlayersToAll(player1.method_5682());

            player1.method_43496(TranslationHelper.translate("battle.coop_floor", currentFloor)
                .method_27692(net.minecraft.class_124.field_1065));
            player2.method_43496(TranslationHelper.translate("battle.coop_floor", currentFloor)
                .method_27692(net.minecraft.class_124.field_1065));

            player1.method_43496(TranslationHelper.translate("battle.partner", player2.method_5477().getString())
                .method_27692(net.minecraft.class_124.field_1076));
            player2.method_43496(TranslationHelper.translate("battle.partner", player1.method_5477().getString())
                .method_27692(net.minecraft.class_124.field_1076));
            
            return session1;
        } else {
            if (teleportedToArena) {
                teleportPlayerToTerminal(player1, playerOneOrigin);
                teleportPlayerToTerminal(player2, playerTwoOrigin);
            }
            player1.method_43496(TranslationHelper.translate("error.failed_coop")
                .method_27692(net.minecraft.class_124.field_1061));
            player2.method_43496(TranslationHelper.translate("error.failed_coop")
                .method_27692(net.minecraft.class_124.field_1061));
            return null;
        }
    }

    private static class TrainerResult {
        public final TrainerNPC trainer;
        public final BattleTowerTrainerEntity visualEntity;
        public final class_1642 dummyEntity;

        public TrainerResult(TrainerNPC trainer, BattleTowerTrainerEntity visualEntity, class_1642 dummyEntity) {
            this.trainer = trainer;
            this.visualEntity = visualEntity;
            this.dummyEntity = dummyEntity;
        }
    }
}
