package battle.tower.battle;

import battle.tower.BattleTower;
import battle.tower.data.ActivePlayerTracker;
import battle.tower.platform.NetworkHelper;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class BattleTowerManager {
    private static final Map<UUID, BattleTowerSession> activeSessions = new HashMap<>();
    private static final Set<UUID> activeBattleIds = new HashSet<>();
    private static final Map<UUID, ForcedLevelSnapshot> forcedLevelSnapshots = new HashMap<>();
    private static final Map<UUID, String> battleArenaByBattleId = new HashMap<>();
    private static final Set<String> occupiedArenaIds = new HashSet<>();
    private static final Map<UUID, class_243> pendingBossActorInitialPositions = new ConcurrentHashMap<>();
    private static final Map<UUID, class_243> pendingBossPokemonSendOutPositions = new ConcurrentHashMap<>();

    private static final class ForcedLevelSnapshot {
        private final Map<UUID, Map<UUID, Integer>> originalLevelsByPlayer;

        private ForcedLevelSnapshot(Map<UUID, Map<UUID, Integer>> originalLevelsByPlayer) {
            this.originalLevelsByPlayer = originalLevelsByPlayer;
        }
    }

    private record TerminalOrigin(class_5321<class_1937> dimension, class_2338 terminalPos, class_243 returnPos, float returnYaw, float returnPitch) {
    }
    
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

    private static boolean teleportPlayerToBattlePosition(class_3222 player, class_5321<class_1937> dimension, class_2338 returnPos, float returnYaw) {
        class_3218 targetLevel = player.method_5682().method_3847(dimension);
        if (targetLevel == null) return false;

        ensureChunkLoaded(targetLevel, returnPos);
        player.method_14251(
            targetLevel,
            (double)returnPos.method_10263() + 0.5,
            (double)returnPos.method_10264(),
            (double)returnPos.method_10260() + 0.5,
            returnYaw,
            player.method_36455()
        );
        ensureChunkLoaded(targetLevel, returnPos);
        return true;
    }

    private static void teleportPlayerToTerminal(class_3222 player, TerminalOrigin terminalOrigin) {
        teleportPlayerToExactPosition(player, terminalOrigin.dimension(), terminalOrigin.returnPos(), terminalOrigin.returnYaw(), terminalOrigin.returnPitch());
    }

    private static void returnPlayerToTerminalIfNeeded(class_3222 player, BattleTowerSession session) {
        if (!session.teleportedToArena || session.returnPos == null) return;
        teleportPlayerToExactPosition(player, session.returnDimension, session.returnPos, session.returnYaw, session.returnPitch);
    }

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

    private static void ensureChunkLoaded(class_3218 level, class_2338 pos) {
        int chunkX = pos.method_10263() >> 4;
        int chunkZ = pos.method_10260() >> 4;
        level.method_8497(chunkX, chunkZ);
    }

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
    
    public static void removeSession(UUID playerUUID) {
        BattleTowerSession removed = activeSessions.remove(playerUUID);
        clearPreBattleCobbledollarsBalance(playerUUID);
        if (removed != null) {
            unregisterBattleId(removed.battleId);
        }
    }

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

    private static void scheduleAbortInitializingBattleEntityCleanup(UUID battleId, Set<UUID> cleanupPokemonIds, MinecraftServer server) {
        if (battleId == null || cleanupPokemonIds == null || cleanupPokemonIds.isEmpty() || server == null) {
            return;
        }

        cleanupTrackedPokemon(battleId, cleanupPokemonIds, server);
        CompletableFuture.delayedExecutor(700L, TimeUnit.MILLISECONDS).execute(() ->
            server.execute(() -> cleanupTrackedPokemon(battleId, cleanupPokemonIds, server))
        );
    }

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

        CompletableFuture.delayedExecutor(100L, TimeUnit.MILLISECONDS).execute(() ->
            runBossBattleEndVerification(server, battleIds, playerIds, context, 1)
        );
    }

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
                    context, attempt, 4, lingeringBattleIds);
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

            if (needsRetry && attempt < 4) {
                CompletableFuture.delayedExecutor(200L, TimeUnit.MILLISECONDS).execute(() ->
                    runBossBattleEndVerification(server, endedBattleIds, playerIds, context, attempt + 1)
                );
            }
        });
    }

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

    private static void unregisterBattleId(UUID battleId) {
        boolean stillActive = activeSessions.values().stream().anyMatch(s -> s.battleId.equals(battleId));
        if (!stillActive) {
            activeBattleIds.remove(battleId);
            releaseArenaReservation(battleId);
        }
    }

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

    public static void clearArenaReservations() {
        battleArenaByBattleId.clear();
        occupiedArenaIds.clear();
    }

    private static boolean isAcademyPresent() {
        try {
            for (java.lang.reflect.Method m : com.cobblemon.mod.common.battles.BattleFormat.class.getMethods()) {
                if (m.getName().equals("copy") && m.getParameterTypes().length > 5) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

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

}
