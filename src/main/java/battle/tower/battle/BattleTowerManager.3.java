package battle.tower.battle;

import battle.tower.BattleTower;
import battle.tower.data.ActivePlayerTracker;
import battle.tower.data.BattleSettings;
import battle.tower.network.BattleTowerNetwork;
import battle.tower.platform.NetworkHelper;
import battle.tower.util.TranslationHelper;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.drop.DropTable;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.BattleStartResult;
import com.cobblemon.mod.common.battles.SuccessfulBattleStart;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.actor.PokemonBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.battle.BattleFormat;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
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
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

/**
 * Manages Battle Tower sessions.
 */
public class BattleTowerManager {
    
    // Active Battle Tower sessions
    private static final Map<UUID, BattleTowerSession> activeSessions = new HashMap<>();
    // Track all active battle IDs
    private static final Set<UUID> activeBattleIds = new HashSet<>();
    // Players whose boss arena startup is still pending.
    private static final Set<UUID> pendingBossArenaStartPlayers = Collections.newSetFromMap(new ConcurrentHashMap<>());
    // Phase-1 boss victories roll into phase 2 after the battle ends.
    private static final Set<UUID> BOSS_PHASE2_PENDING = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private static final Map<UUID, Set<UUID>> BOSS_PHASE2_GROUPS = new ConcurrentHashMap<>();

    private record TerminalOrigin(
            class_5321<class_1937> dimension,
            class_2338 terminalPos,
            class_243 returnPos,
            float returnYaw,
            float returnPitch
    ) {
    }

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

        class_3222 host = participants.get(0);
        if (host == null || host.method_31481() || host.method_5682() == null) {
            return null;
        }

        // Get boss info
        String bossSpecies = BossBattleTeams.getBossSpeciesForFloor(currentFloor);
        String bossName = BossBattleTeams.getBossNameForSpecies(bossSpecies);

        Pokemon worldBossPokemon = BossBattleTeams.getBossForSpecies(bossSpecies, currentFloor);
        if (forcedLevel > 0 && forcedLevel <= 100) {
            worldBossPokemon.setLevel(forcedLevel);
            worldBossPokemon.heal();
        }

        // Apply the forced level to the battle format when one is set.
        com.cobblemon.mod.common.battles.BattleFormat bossBattleFormat = com.cobblemon.mod.common.battles.BattleFormat.Companion.getGEN_9_SINGLES();
        if (forcedLevel > 0 && forcedLevel <= 100) {
            bossBattleFormat = copyBattleFormatWithLevel(bossBattleFormat, forcedLevel);
        }

        // Spawn boss visual entity.
        class_3218 bossLevel = (class_3218) host.method_37908();
        PokemonEntity bossEntity = new PokemonEntity(bossLevel, worldBossPokemon, CobblemonEntities.POKEMON);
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
        applyBossSpawnShockwave(bossLevel, new class_243(bossSpawnX, bossSpawnY, bossSpawnZ), participants);
        // Start the boss at full health.
        worldBossPokemon.setCurrentHealth(worldBossPokemon.getMaxHealth());

        // Compute HP coordination values: the shared pool is the base HP scaled by the floor multiplier.
        float baseEntityHp = worldBossPokemon.getMaxHealth();
        float sharedMaxHp = baseEntityHp * BossBattleTeams.getBossHpMultiplier(currentFloor);

        // Create the shared boss instance for HP coordination.
        final BossInstance bossInstance = new BossInstance(
            currentFloor, bossName, sharedMaxHp, baseEntityHp, participants, bossEntity);

        ensureBossWorldAuraLoop(bossEntity);

        // Notify players that a boss has appeared.
        class_2561 announcement = class_2561.method_43470("A " + bossName + " appears! Defeat it together!")
                .method_27695(class_124.field_1061, class_124.field_1067);
        for (class_3222 participant : participants) {
            if (participant != null && !participant.method_31481()) {
                participant.method_43496(announcement);
            }
        }

        String finalSelectedArenaId = selectedArenaId;
        boolean finalTeleportedToArena = teleportedToArena;
        class_2338 finalBossSpawnPos = bossSpawnPos;
        List<class_2338> finalArenaParticipantPositions = new ArrayList<>(arenaParticipantPositions);
        boolean isPhaseBossPhase1 = BossBattleTeams.isTwoPhaseBossPhase1(currentFloor, bossSpecies);
        int minPerPlayer = getBossPartyMinRequired(requiredPlayers);
        int maxPerPlayer = getBossPartyCap(requiredPlayers);

        BattleTowerSession firstSession = null;
        int startedCount = 0;
        List<PokemonBattle> startedBattles = new ArrayList<>();

        for (int i = 0; i < participants.size(); i++) {
            class_3222 participant = participants.get(i);
            if (participant == null || participant.method_31481()) {
                continue;
            }
            TerminalOrigin origin = participantOrigins.get(i);
            class_243 arenaStandPos = null;
            if (finalTeleportedToArena && i < finalArenaParticipantPositions.size() && finalArenaParticipantPositions.get(i) != null) {
                class_2338 playerArenaPos = finalArenaParticipantPositions.get(i);
                arenaStandPos = new class_243(playerArenaPos.method_10263() + 0.5, playerArenaPos.method_10264(), playerArenaPos.method_10260() + 0.5);
            }

            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(participant);
            List<BattlePokemon> battleTeam = new ArrayList<>();
            for (int slot = 0; slot < party.size(); slot++) {
                Pokemon p = party.get(slot);
                if (p != null && !p.isFainted()) {
                    BattlePokemon battlePokemon = BattlePokemon.Companion.safeCopyOf(p);
                    preserveBattleCloneOwnership(p, battlePokemon);
                    if (forcedLevel > 0 && forcedLevel <= 100) {
                        battlePokemon.getEffectedPokemon().setLevel(forcedLevel);
                        battlePokemon.getEffectedPokemon().heal();
                    }
                    battleTeam.add(battlePokemon);
                }
            }

            if (battleTeam.size() < minPerPlayer || battleTeam.size() > maxPerPlayer) {
                BattleTower.LOGGER.error("Player {} does not satisfy boss party requirements: usable={} required=[{}, {}]",
                        participant.method_5477().getString(), battleTeam.size(), minPerPlayer, maxPerPlayer);
                continue;
            }

            BattlePokemon bossBattlePokemon = createBossBattlePokemon(worldBossPokemon, bossEntity, participant.method_5682(), "phase1");
            if (bossBattlePokemon == null) {
                BattleTower.LOGGER.error("Failed to create phase-1 boss battle clone for player {}", participant.method_5477().getString());
                continue;
            }

            // Seed start positions and register the boss actor for opening AI tracking before the battle starts.
            if (arenaStandPos != null && !battleTeam.isEmpty()) {
                seedPendingBossStartPositions(participant.method_5682(), participant.method_5667(), arenaStandPos, battleTeam.getFirst(), worldBossPokemon.getUuid(), bossBattlePokemon, bossSpawnPos);
            }
            PlayerBattleActor playerActor = new PlayerBattleActor(participant.method_5667(), battleTeam);
            PokemonBattleActor wildActor = new PokemonBattleActor(
                worldBossPokemon.getUuid(),
                bossBattlePokemon,
                Cobblemon.config.getDefaultFleeDistance() * 5.0f,
                createBossWildBattleAI(currentFloor)
            );
            registerPendingBossOpeningAiActor(worldBossPokemon.getUuid());

            BattleStartResult startResult;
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
                registerPendingBossOpeningAiBattle(battleId, worldBossPokemon.getUuid());
                startedBattles.add(battle);

                if (arenaStandPos != null) {
                    applyBossArenaSendOutPositions(battle, participant.method_51469(), arenaStandPos, finalBossSpawnPos);
                    scheduleBossArenaEntityStabilization(
                            participant.method_5682(),
                            battle,
                            battleTeam.getFirst().getEffectedPokemon().getUuid(),
                            arenaStandPos,
                            bossBattlePokemon.getEffectedPokemon().getUuid(),
                            worldBossPokemon.getUuid(),
                            finalBossSpawnPos
                    );
                }

                // Add this battle to the shared boss instance
                bossInstance.addBattle(battleId, battle);

                BattleTower.trackBattle(battleId);
                BattleTower.registerBattleMode(battleId, BattleSettings.BattleMode.BOSS.name());
                BattleTower.trackPokemon(worldBossPokemon.getUuid());
                BattleTower.registerBattleGimmicks(battleId, currentFloor);
                activeBattleIds.add(battleId);

                // Track clone UUIDs for cleanup
                for (BattlePokemon bp : battleTeam) {
                    BattleTower.trackPokemon(bp.getEffectedPokemon().getUuid());
                }

                BattleTowerSession session = new BattleTowerSession(
                        battleId,
                        participant.method_5667(),
                        currentFloor,
                        new Pokemon[] { worldBossPokemon },
                        null,
                        null,
                        finalSelectedArenaId,
                        origin.dimension(),
                        origin.returnPos(),
                        origin.returnYaw(),
                        origin.returnPitch(),
                        finalTeleportedToArena,
                        true
                );
                for (BattlePokemon bp : battleTeam) {
                    session.trackedPokemon.add(bp.getEffectedPokemon().getUuid());
                }
                activeSessions.put(participant.method_5667(), session);
                capturePreBattleCobbledollarsBalance(participant);

                ActivePlayerTracker.updateSession(participant.method_5667(), participant.method_5477().getString(), currentFloor, "BOSS");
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

        if (startedCount != participants.size() || firstSession == null) {
            bossInstance.abortStartup();
            for (int i = 0; i < participants.size(); i++) {
                class_3222 participant = participants.get(i);
                if (participant == null) {
                    continue;
                }
                activeSessions.remove(participant.method_5667());
                ActivePlayerTracker.removeSession(participant.method_5667());
                if (finalTeleportedToArena && !participant.method_31481()) {
                    teleportPlayerToTerminal(participant, participantOrigins.get(i));
                }
                if (!participant.method_31481()) {
                    participant.method_43496(TranslationHelper.translate("error.failed_battle").method_27692(class_124.field_1061));
                }
            }
            broadcastActivePlayersToAll(host.method_5682());
            return null;
        }

        scheduleOpeningBossGigantamax(host.method_5682(), worldBossPokemon, bossEntity, participants, startedBattles);

        // Configure the end callback for every participant; phase-1 victories move on to phase 2.
        bossInstance.setOnEnd(playersWon -> {
            if (!playersWon) {
                for (class_3222 participant : participants) {
                    if (participant != null && !participant.method_31481()) {
                        onBattleLoss(participant);
                    }
                }
                return;
            }

            if (isPhaseBossPhase1) {
                java.util.Set<UUID> phase2Group = new java.util.HashSet<>();
                for (class_3222 participant : participants) {
                    if (participant != null && !participant.method_31481()) {
                        BOSS_PHASE2_PENDING.add(participant.method_5667());
                        phase2Group.add(participant.method_5667());
                    }
                }
                if (!phase2Group.isEmpty()) {
                    java.util.Set<UUID> groupSnapshot = java.util.Set.copyOf(phase2Group);
                    for (UUID participantId : groupSnapshot) {
                        BOSS_PHASE2_GROUPS.put(participantId, groupSnapshot);
                    }
                }
                triggerBossPhase2(currentFloor, participants, participantOrigins,
                        finalSelectedArenaId, finalTeleportedToArena, finalBossSpawnPos,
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
    
    private static void preparePlayerForBattleStart(class_3222 player) {
        if (player == null || player.method_5682() == null) {
            return;
        }
        cleanupStaleBattleState(player);
    }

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

        if (session != null && (registryBattle == null || registryBattle.getEnded() || !session.battleId.equals(registryBattle.getBattleId()))) {
            BattleTower.LOGGER.warn("Cleaning stale Battle Tower session for {} battle {}", player.method_5477().getString(), session.battleId);
            cleanupDetachedSession(player, session);
            session = activeSessions.get(playerId);
            registryBattle = BattleRegistry.getBattleByParticipatingPlayerId(playerId);
        }

        if (registryBattle == null) {
            return;
        }

        boolean trackedSessionMatches = session != null && registryBattle.getBattleId().equals(session.battleId);
        if (trackedSessionMatches) {
            return;
        }

        BattleTower.LOGGER.warn("Force-closing untracked Battle Tower battle {} for {}", registryBattle.getBattleId(), player.method_5477().getString());
        stopPokemonBattleSafely(registryBattle, "stale pre-start cleanup");
        BattleTower.cleanupBattle(registryBattle.getBattleId());
        unregisterBattleId(registryBattle.getBattleId());
        restoreForcedLevels(registryBattle.getBattleId(), player.method_5682());
        NetworkHelper.sendDataToClient(player);
    }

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

}
