package battle.tower.battle;

import battle.tower.BattleTower;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.AIBattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.ShowdownActionRequest;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.actor.PokemonBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.net.messages.client.battle.BattleMakeChoicePacket;
import com.cobblemon.mod.common.net.messages.client.battle.BattleSwitchPokemonPacket;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class BattleTowerManager {

    private static final Map<UUID, BossStartupRepairState> pendingBossStartupRepairs = new ConcurrentHashMap<>();
    private static final Set<UUID> pendingBossAiChoiceRetries = ConcurrentHashMap.newKeySet();
    private static final Map<UUID, Integer> pendingBossOpeningAiActorCounts = new ConcurrentHashMap<>();
    private static final Map<UUID, UUID> pendingBossOpeningAiActorsByBattleId = new ConcurrentHashMap<>();

    private static final class BossStartupRepairState {
        private final UUID battleId;
        private final UUID playerId;
        private final String playerName;
        private final String stage;
        private final long createdAtMs;
        private final int attempt;
        private final boolean initializationLogged;

        private BossStartupRepairState(
            UUID battleId,
            UUID playerId,
            String playerName,
            String stage,
            long createdAtMs,
            int attempt,
            boolean initializationLogged
        ) {
            this.battleId = battleId;
            this.playerId = playerId;
            this.playerName = playerName;
            this.stage = stage;
            this.createdAtMs = createdAtMs;
            this.attempt = attempt;
            this.initializationLogged = initializationLogged;
        }

        private BossStartupRepairState nextAttempt() {
            return new BossStartupRepairState(
                this.battleId,
                this.playerId,
                this.playerName,
                this.stage,
                this.createdAtMs,
                this.attempt + 1,
                this.initializationLogged
            );
        }

        private BossStartupRepairState markInitializationLogged() {
            return new BossStartupRepairState(
                this.battleId,
                this.playerId,
                this.playerName,
                this.stage,
                this.createdAtMs,
                this.attempt,
                true
            );
        }
    }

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
        scheduleBossStartupRepair(server, battleId, 650L);
    }

    private static void scheduleBossStartupRepair(MinecraftServer server, UUID battleId, long delayMs) {
        if (server == null || battleId == null || delayMs < 0L) {
            return;
        }

        CompletableFuture.delayedExecutor(delayMs, TimeUnit.MILLISECONDS)
            .execute(() -> server.execute(() -> runBossStartupRepair(server, battleId)));
    }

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
                BossStartupRepairState loggedState = state.markInitializationLogged();
                if (pendingBossStartupRepairs.replace(battleId, state, loggedState)) {
                    currentState = loggedState;
                }
            }

            long elapsedMs = System.currentTimeMillis() - state.createdAtMs;
            if (elapsedMs < 10000L) {
                scheduleBossStartupRepair(server, currentState.battleId, 200L);
                return;
            }

            BattleTower.LOGGER.warn("[BossStartup] Boss battle {} stayed in initialization too long ({} ms) for player {} stage {}. Forcing recovery attempt.",
                battleId, elapsedMs, currentState.playerName, currentState.stage);
        }

        PlayerBattleActor playerActor = getPlayerBattleActor(battle, state.playerId);
        if (playerActor == null) {
            if (state.attempt >= 6) {
                pendingBossStartupRepairs.remove(battleId, state);
                BattleTower.LOGGER.warn("[BossStartup] Startup repair gave up because player actor never resolved for battle {} (player={}, stage={})",
                    battleId, state.playerName, state.stage);
                return;
            }

            BossStartupRepairState nextState = state.nextAttempt();
            if (pendingBossStartupRepairs.replace(battleId, state, nextState)) {
                scheduleBossStartupRepair(server, battleId, 350L);
            }
            return;
        }

        ShowdownActionRequest request = playerActor.getRequest();
        if (request == null) {
            if (state.attempt >= 6) {
                pendingBossStartupRepairs.remove(battleId, state);
                BattleTower.LOGGER.warn("[BossStartup] No action request arrived for battle {} after {} startup checks (player={}, stage={})",
                    battleId, state.attempt, state.playerName, state.stage);
                return;
            }

            BossStartupRepairState nextState = state.nextAttempt();
            if (pendingBossStartupRepairs.replace(battleId, state, nextState)) {
                scheduleBossStartupRepair(server, battleId, 350L);
            }
            return;
        }

        boolean bossActiveReady = ensureBossStartupBossActiveState(battle, state.playerName, "startup-" + state.stage, state.attempt);

        if (!bossActiveReady) {
            if (state.attempt >= 6) {
                pendingBossStartupRepairs.remove(battleId, state);
                BattleTower.LOGGER.warn("[BossStartup] Boss active slot never initialized for battle {} after {} startup checks (player={}, stage={})",
                    battleId, state.attempt, state.playerName, state.stage);
                return;
            }

            BossStartupRepairState nextState = state.nextAttempt();
            if (pendingBossStartupRepairs.replace(battleId, state, nextState)) {
                scheduleBossStartupRepair(server, battleId, 350L);
            }
            return;
        }

        BossInstance inst = BossInstance.getForBattle(battleId);
        if (inst != null) {
            inst.applyStartupBattleState(battle);
        }

        boolean hasResponsesReady = !playerActor.getResponses().isEmpty();
        if (hasResponsesReady) {
            pendingBossStartupRepairs.remove(battleId, state);
            return;
        }

        repairBossStartupChoiceState(battle, playerActor, state.playerName, "startup-" + state.stage, state.attempt, true);
        pendingBossStartupRepairs.remove(battleId, state);
    }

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
        if (server == null || battleId == null || actorId == null) {
            clearBossStartupRepairTracking(battleId);
            return;
        }

        CompletableFuture.delayedExecutor(50L, TimeUnit.MILLISECONDS)
            .execute(() -> server.execute(() -> runBossAiChoiceRetry(server, battleId, actorId, attempt)));
    }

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
            if (attempt >= 20) {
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

}
