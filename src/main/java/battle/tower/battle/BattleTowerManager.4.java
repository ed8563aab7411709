package battle.tower.battle;

import battle.tower.BattleTower;
import battle.tower.network.BattleTowerNetwork;
import battle.tower.util.TranslationHelper;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5268;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public class BattleTowerManager {
    private static final double ARENA_TELEPORT_ARRIVAL_DISTANCE_SQ = 9.0D;
    private static final int ARENA_READY_CONFIRMATION_TICKS = 5;
    private static final Set<UUID> pendingBossArenaStartPlayers = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * Where a participant is sent back to after a battle.
     */
    private record TerminalOrigin(class_5321<class_1937> dimension, class_2338 terminalPos, class_243 returnPos, float returnYaw, float returnPitch) {}

    private static void scheduleBossArenaStartupWhenReady(MinecraftServer server, List<class_3222> participants,
                                                          List<TerminalOrigin> participantOrigins, int requiredPlayers,
                                                          int currentFloor, int forcedLevel, String selectedArenaSchemId,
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

        if (nextReadyStreak >= ARENA_READY_CONFIRMATION_TICKS) {
            try {
                completeBossBattleStartup(participants, participantOrigins, requiredPlayers, currentFloor, forcedLevel, selectedArenaSchemId,
                        true, bossSpawnPos, arenaParticipantPositions);
            } finally {
                clearPendingBossArenaStarts(participants);
            }
            return;
        }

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
        CompletableFuture.delayedExecutor(100L, TimeUnit.MILLISECONDS)
                .execute(() -> server.execute(() -> scheduleBossArenaStartupWhenReady(server, participants, participantOrigins,
                        requiredPlayers, currentFloor, forcedLevel, selectedArenaSchemId, arenaDimension, bossSpawnPos,
                        arenaParticipantPositions, remainingTicks - 1, nextReadyStreak)));
    }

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

    private static void triggerBossPhase2(int floor, List<class_3222> participants, List<TerminalOrigin> participantOrigins,
                                          String selectedArenaSchemId, boolean teleportedToArena, class_2338 bossSpawnPos,
                                          MinecraftServer server, BossInstance phase1BossInstance) {
        long transitionDelayMs = BossBattleTeams.getPhase2TransitionDelayMs(floor);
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
        applyBossScreenShake(participants, 46, 1.7f, 0.95f);
        class_2561 transitionMsg = class_2561.method_43470("★ " + BossBattleTeams.getPhase2TransitionMessage(floor) + " ★")
                .method_27695(BossBattleTeams.usesGiratinaPhasePresentation(floor) ? class_124.field_1064 : class_124.field_1079, class_124.field_1067);
        for (class_3222 p : participants) if (p != null && !p.method_31481()) p.method_43496(transitionMsg);
        CompletableFuture.delayedExecutor(transitionDelayMs, TimeUnit.MILLISECONDS)
                .execute(() -> server.execute(() -> startBossPhase2Battle(
                        floor, participants, participantOrigins, selectedArenaSchemId, teleportedToArena, bossSpawnPos, server, phase1BossInstance)));
    }
}
