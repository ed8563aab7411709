package battle.tower.battle;

import battle.tower.BattleTower;
import battle.tower.data.ActivePlayerTracker;
import battle.tower.data.BattleSettings;
import battle.tower.data.PlayerTowerData;
import battle.tower.data.TowerDataManager;
import battle.tower.network.BattleTowerNetwork;
import battle.tower.util.TranslationHelper;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.api.drop.DropTable;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.BattleStartResult;
import com.cobblemon.mod.common.battles.SuccessfulBattleStart;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_124;
import net.minecraft.class_1294;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5268;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public class BattleTowerManager {
    private static final Map<UUID, BattleTowerSession> activeSessions = new HashMap<>();
    private static final Set<UUID> activeBattleIds = new HashSet<>();
    private static final Set<UUID> BOSS_PHASE2_PENDING = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private static final Map<UUID, Set<UUID>> BOSS_PHASE2_GROUPS = new ConcurrentHashMap<>();
    private static final Map<UUID, List<BattlePokemon>> BOSS_PHASE2_TEAMS = new ConcurrentHashMap<>();
    private static final Map<UUID, UUID> BOSS_PHASE2_ACTIVE_POKEMON = new ConcurrentHashMap<>();
    private static final Set<UUID> BOSS_PHASE2_GIMMICK_LOCKED_PLAYERS = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private record TerminalOrigin(class_5321<class_1937> dimension, class_2338 terminalPos, class_243 returnPos, float returnYaw, float returnPitch) {}

private static void startBossPhase2Battle(
            int floor,
            List<class_3222> participants,
            List<TerminalOrigin> participantOrigins,
            String arenaId,
            boolean teleportedToArena,
            class_2338 bossSpawnPos,
            MinecraftServer server,
            BossInstance phase1BossInstance) {
        String phase2Species = BossBattleTeams.getPhase2SpeciesForFloor(floor);
        if (phase2Species == null || phase2Species.isBlank()) {
            cancelPendingPhaseBossTransition(getPhase2ParticipantIds(participants), null, server);
            return;
        }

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

        boolean reuseExistingBossEntity = BossBattleTeams.preservesEntityDuringPhaseTransition(floor)
                && phase1BossInstance != null
                && phase1BossInstance.getBossEntity() != null
                && !phase1BossInstance.getBossEntity().method_31481()
                && phase1BossInstance.getBossEntity().getPokemon() != null;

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

            if (!BossBattleTeams.applyPhase2BossConfigToExistingPokemon(floor, phase2Pokemon)) {
                cancelPendingPhaseBossTransition(getPhase2ParticipantIds(participants), null, server);
                return;
            }
        } else {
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

        if (forcedLevel > 0 && forcedLevel <= 100) {
            phase2Pokemon.setLevel(forcedLevel);
        }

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

        if (!reuseExistingBossEntity) {
            bossLevel.method_8649(bossEntity);
        }
        applyBossVisualGlow(bossEntity);
        orientBossTowardPlayers(bossEntity, liveParticipants);
        if (!reuseExistingBossEntity) {
            applyBossSpawnShockwave(bossLevel, new class_243(bossSpawnX, bossSpawnY, bossSpawnZ), liveParticipants);
        }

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

        String finalArenaId = arenaId;
        BattleTowerSession firstSession = null;
        int startedCount = 0;
        List<com.cobblemon.mod.common.api.battles.model.PokemonBattle> startedBattles = new ArrayList<>();
        getBossPartyMinRequired(liveParticipants.size());
        int maxPerPlayer = getBossPartyCap(liveParticipants.size());

        for (int i = 0; i < liveParticipants.size(); i++) {
            class_3222 participant = liveParticipants.get(i);
            TerminalOrigin origin = liveOrigins.get(i);
            // Build this player's Phase 2 team from the team preserved at the end of Phase 1
            java.util.List<BattlePokemon> battleTeam = new java.util.ArrayList<>();

            java.util.List<BattlePokemon> transitionTeam = BOSS_PHASE2_TEAMS.remove(participant.method_5667());
            UUID activeTransitionPokemonUuid = BOSS_PHASE2_ACTIVE_POKEMON.remove(participant.method_5667());
            if (transitionTeam != null && !transitionTeam.isEmpty()) {
                // Keep the Pokemon that was active at the end of Phase 1 leading Phase 2.
                if (activeTransitionPokemonUuid != null) {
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
            com.cobblemon.mod.common.battles.actor.PlayerBattleActor playerActor =
                    new com.cobblemon.mod.common.battles.actor.PlayerBattleActor(participant.method_5667(), battleTeam);
            com.cobblemon.mod.common.battles.actor.PokemonBattleActor wildActor =
                    new com.cobblemon.mod.common.battles.actor.PokemonBattleActor(
                            phase2Pokemon.getUuid(),
                            bossBattlePokemon,
                            Cobblemon.config.getDefaultFleeDistance() * 5f,
                            BattleTowerManager.createBossWildBattleAI(floor));
            registerPendingBossOpeningAiActor(phase2Pokemon.getUuid());

            BattleStartResult startResult;
            try {
                java.lang.reflect.Method startBattleMethod = com.cobblemon.mod.common.battles.BattleRegistry.class
                        .getMethod("startBattle", com.cobblemon.mod.common.battles.BattleFormat.class, BattleSide.class, BattleSide.class, boolean.class);
                Object receiver = java.lang.reflect.Modifier.isStatic(startBattleMethod.getModifiers())
                        ? null
                        : com.cobblemon.mod.common.battles.BattleRegistry.INSTANCE;
                startResult = (BattleStartResult) startBattleMethod.invoke(
                        receiver,
                        bossBattleFormat,
                        new com.cobblemon.mod.common.battles.BattleSide(playerActor),
                        new com.cobblemon.mod.common.battles.BattleSide(wildActor),
                        true
                );
            } catch (Exception e) {
                clearPendingBossOpeningAiTracking(null, phase2Pokemon.getUuid());
                BattleTower.LOGGER.error("Failed to start phase-2 battle for player {}", participant.method_5477().getString(), e);
                continue;
            }

            if (startResult instanceof SuccessfulBattleStart successResult) {
                UUID battleId = successResult.getBattle().getBattleId();
                com.cobblemon.mod.common.api.battles.model.PokemonBattle battle = successResult.getBattle();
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
                        finalArenaId,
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
            reserveArena(firstSession.battleId, arenaId);
            broadcastActivePlayersToAll(server);
            return;
        }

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
}
