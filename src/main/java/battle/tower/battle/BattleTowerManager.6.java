package battle.tower.battle;

import battle.tower.BattleTower;
import battle.tower.data.ActivePlayerTracker;
import battle.tower.data.PlayerTowerData;
import battle.tower.data.TeamTracker;
import battle.tower.data.TowerDataManager;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.ai.RandomBattleAI;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.activestate.InactivePokemonState;
import com.cobblemon.mod.common.pokemon.activestate.SentOutState;
import com.cobblemon.mod.common.pokemon.properties.BattleCloneProperty;
import com.cobblemon.mod.common.pokemon.properties.UncatchableProperty;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class BattleTowerManager {

    private static final Map<UUID, BattleTowerSession> activeSessions = new HashMap<>();
    
    // Phase-boss rendezvous state. Keyed by participant player UUID.
    private static final Set<UUID> BOSS_PHASE2_PENDING = java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<>());
    private static final Map<UUID, Set<UUID>> BOSS_PHASE2_GROUPS = new java.util.concurrent.ConcurrentHashMap<>();
    private static final Map<UUID, List<BattlePokemon>> BOSS_PHASE2_TEAMS = new java.util.concurrent.ConcurrentHashMap<>();
    private static final Map<UUID, UUID> BOSS_PHASE2_ACTIVE_POKEMON = new java.util.concurrent.ConcurrentHashMap<>();
    private static final Set<UUID> BOSS_PHASE2_GIMMICK_LOCKED_PLAYERS = java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<>());
    private static final Map<UUID, class_243> pendingBossActorInitialPositions = new java.util.concurrent.ConcurrentHashMap<>();
    private static final Map<UUID, class_243> pendingBossPokemonSendOutPositions = new java.util.concurrent.ConcurrentHashMap<>();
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
                playerActive.get(0).setPosition(new kotlin.Pair<>(level, playerSendOutPos));
            }

            List<ActiveBattlePokemon> bossActive = battle.getSide2().getActivePokemon();
            if (bossActive != null && !bossActive.isEmpty()) {
                bossActive.get(0).setPosition(new kotlin.Pair<>(level, bossSendOutPos));
            }

            java.util.concurrent.CompletableFuture.delayedExecutor(2L, java.util.concurrent.TimeUnit.SECONDS)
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

    private static BattlePokemon createBossBattlePokemon(Pokemon originalPokemon,
                                                         com.cobblemon.mod.common.entity.pokemon.PokemonEntity visualBossEntity,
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
            return new BattlePokemon(originalPokemon, clone, entity -> _lambda$createBossBattlePokemon$11(entity));
        } catch (Exception e) {
            BattleTower.LOGGER.error("[BossBattle] Failed to create {} boss battle clone for pokemon {}",
                    context, originalPokemon.getDisplayName(true).getString(), e);
            return null;
        }
    }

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

        java.util.concurrent.CompletableFuture.delayedExecutor(150L, java.util.concurrent.TimeUnit.MILLISECONDS)
                .execute(() -> server.execute(() -> {
                    boolean playerStable = stabilizeBossArenaEntity(server, battle, playerPokemonUuid, playerPokemonUuid, playerSendOutPos);
                    boolean bossStable = stabilizeBossArenaEntity(server, battle, bossBattlePokemonUuid, bossPokemonUuid, bossSendOutPos);
                    if (playerStable && bossStable) {
                        return;
                    }
                    scheduleBossArenaEntityStabilizationAttempt(server, battle, playerPokemonUuid, playerSendOutPos,
                            bossBattlePokemonUuid, bossPokemonUuid, bossSendOutPos, remainingAttempts - 1);
                }));
    }

    private static boolean stabilizeBossArenaEntity(MinecraftServer server,
                                                    PokemonBattle battle,
                                                    UUID battlePokemonUuid,
                                                    UUID lookupPokemonUuid,
                                                    class_243 targetPos) {
        if (server == null || battle == null || battlePokemonUuid == null
                || lookupPokemonUuid == null || targetPos == null) {
            return true;
        }

        com.cobblemon.mod.common.entity.pokemon.PokemonEntity entity =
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

    private static com.cobblemon.mod.common.entity.pokemon.PokemonEntity findPokemonEntityByPokemonUuid(MinecraftServer server,
                                                                                                         UUID pokemonUuid) {
        if (server == null || pokemonUuid == null) {
            return null;
        }

        for (class_3218 serverLevel : server.method_3738()) {
            for (class_1297 entity : serverLevel.method_27909()) {
                if (!(entity instanceof com.cobblemon.mod.common.entity.pokemon.PokemonEntity pokemonEntity)) {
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

    private static void syncBattlePokemonEntityReference(PokemonBattle battle, UUID pokemonUuid,
                                                         com.cobblemon.mod.common.entity.pokemon.PokemonEntity entity) {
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
                                                               com.cobblemon.mod.common.entity.pokemon.PokemonEntity entity) {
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
            active.setPosition(new kotlin.Pair<>((class_3218) entity.method_37908(), entity.method_19538()));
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

        double availableDistance = Math.max(1.5D, flatDelta.method_1033() - 1.5D);
        double distance = Math.min(preferredDistance, availableDistance);
        class_243 offset = flatDelta.method_1029().method_1021(distance);
        return new class_243(actorStandPos.field_1352 + offset.field_1352, actorStandPos.field_1351,
                actorStandPos.field_1350 + offset.field_1350);
    }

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

        java.util.concurrent.CompletableFuture.delayedExecutor(15L, java.util.concurrent.TimeUnit.SECONDS)
                .execute(() -> server.execute(() -> {
                    pendingBossActorInitialPositions.remove(participantId);
                    pendingBossActorInitialPositions.remove(bossActorId);
                    pendingBossPokemonSendOutPositions.remove(leadPokemon.getEffectedPokemon().getUuid());
                    pendingBossPokemonSendOutPositions.remove(bossBattlePokemon.getEffectedPokemon().getUuid());
                }));
    }

    private static void correctBossArenaEntityPositions(PokemonBattle battle, class_243 playerSendOutPos, class_243 bossSendOutPos) {
        if (battle == null) {
            return;
        }

        try {
            List<ActiveBattlePokemon> playerActive = battle.getSide1().getActivePokemon();
            if (playerActive != null && !playerActive.isEmpty()) {
                ActiveBattlePokemon active = playerActive.get(0);
                BattlePokemon battlePokemon = active == null ? null : active.getBattlePokemon();
                com.cobblemon.mod.common.entity.pokemon.PokemonEntity entity = battlePokemon == null ? null : battlePokemon.getEntity();
                if (entity != null && !entity.method_31481()) {
                    com.cobblemon.mod.common.util.EntityExtensionsKt.setPositionSafely(entity, playerSendOutPos);
                    active.setPosition(new kotlin.Pair<>((class_3218) entity.method_37908(), entity.method_19538()));
                }
            }

            List<ActiveBattlePokemon> bossActive = battle.getSide2().getActivePokemon();
            if (bossActive != null && !bossActive.isEmpty()) {
                ActiveBattlePokemon active = bossActive.get(0);
                BattlePokemon battlePokemon = active == null ? null : active.getBattlePokemon();
                com.cobblemon.mod.common.entity.pokemon.PokemonEntity entity = battlePokemon == null ? null : battlePokemon.getEntity();
                if (entity != null && !entity.method_31481()) {
                    com.cobblemon.mod.common.util.EntityExtensionsKt.setPositionSafely(entity, bossSendOutPos);
                    active.setPosition(new kotlin.Pair<>((class_3218) entity.method_37908(), entity.method_19538()));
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

    private static int getBossPartyCap(int requiredPlayers) {
        return switch (Math.max(1, Math.min(3, requiredPlayers))) {
            case 1 -> 6;
            case 2 -> 3;
            default -> 2;
        };
    }
}
