/*
 * Tracks one boss encounter whose shared health pool is drained by one or more concurrent
 * Cobblemon battles, and keeps static registries that map battle ids and entity ids to live
 * instances. Battles join through addBattle. Showdown HP reports go through computeAndTrackDamage
 * or computeFaintedDamage to become boss damage, and syncHealth subtracts that damage and
 * broadcasts the new value to every registered battle. The encounter resolves through endBoss
 * (empty pool, all participants defeated, forfeits, watchdog limits) or through abortStartup and
 * the two force-cleanup paths. Each of these sets finished, stops the battles, clears per-battle
 * state and discards lingering entities, and the Pokemon and entity ids marked no-drop while the
 * instance lives are unmarked at the end, immediately or after a delay.
 */
package battle.tower.battle;

import battle.tower.BattleTower;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.PlatformType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.net.messages.client.battle.BattleHealthChangePacket;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Manages an active boss battle iteration.
 *
 * Tracks boss health that can be reduced across multiple battles
 * before the encounter ends.
 */
public class BossInstance {

    /**
     * After endBoss, the boss entity discard (when requested), the no-drop unmarking and the
     * BOSS_BATTLE_IDS removal wait this long, 10 seconds.
     */
    private static final long NO_DROP_CLEAR_DELAY_MS = 10_000L;
    /**
     * tickWatchdog does nothing if fewer than 2 seconds have passed since its last sweep; the
     * throttle is shared by all instances.
     */
    private static final long WATCHDOG_SWEEP_INTERVAL_MS = 2_000L;
    /**
     * An instance with no registered battles whose last touchActivity is more than 15 seconds old
     * is ended by the watchdog.
     */
    private static final long WATCHDOG_BATTLELESS_TIMEOUT_MS = 15_000L;
    /**
     * Lifetime cap measured from construction, 30 × 60,000 = 1,800,000 ms; activity does not
     * extend it, and exceeding it ends the run as a defeat.
     */
    private static final long WATCHDOG_STALE_INSTANCE_TIMEOUT_MS = 30 * 60_000L;
    /**
     * Static and volatile, so one timestamp throttles the sweep for every instance and is read
     * fresh on each server tick.
     */
    private static volatile long lastWatchdogSweepAt = 0L;

    /** Tracks all active boss instances by ID. */
    private static final Map<UUID, BossInstance> ACTIVE_INSTANCES = new ConcurrentHashMap<>();

    /** Tracks which battles are for which boss instance. */
    private static final Map<UUID, BossInstance> BATTLE_TO_INSTANCE = new ConcurrentHashMap<>();

    /** Visual boss entity IDs that must be cleared when BattleTower checks Pokemon entities. */
    private static final Set<UUID> ACTIVE_BOSS_ENTITY_IDS = ConcurrentHashMap.newKeySet();

    /** Boss battle IDs used by boss-specific entity cleanup paths. */
    private static final Set<UUID> BOSS_BATTLE_IDS = ConcurrentHashMap.newKeySet();

    /**
     * Random per instance; it is the key into ACTIVE_INSTANCES.
     */
    private final UUID instanceId;
    private final int floor;
    private final String bossName;
    /**
     * Only read by runWatchdogCheck for the lifetime cap.
     */
    private final long createdAtMs;

    /**
     * Denominator for the ratio that sendHealthPacket sends to non-owning clients; a value of 0 or
     * less makes that ratio 0.
     */
    private float maxHealth;
    /**
     * Starts at maxHealth and is clamped at 0 by syncHealth; reaching 0 there ends the encounter
     * as a victory.
     */
    private float currentHealth;
    /**
     * Volatile because the watchdog compares it with the current time to detect an idle,
     * battleless instance.
     */
    private volatile long lastActivityMs;

    /**
     * The effective HP value that corresponds to the entity's full health bar.
     * The fraction of Showdown HP lost in a battle is multiplied by this value to get entity damage.
     */
    private final float baseEntityHp;

    /**
     * A copy of the caller's list, so later changes to that list do not affect this instance; its
     * size is the number of defeats needed to end the run as a loss.
     */
    private final List<class_3222> players;
    /**
     * May be null; every use in this class checks for null first.
     */
    private final PokemonEntity bossEntity;
    /**
     * Ids this instance has passed to BattleTower.markPokemonNoDrops; being a set, each id is
     * marked once and later unmarked once.
     */
    private final Set<UUID> noDropIds = ConcurrentHashMap.newKeySet();

    /**
     * Live battles keyed by battle id; entries are removed as battles end, and the first key in
     * iteration order is the battle the boss entity is linked to.
     */
    private final Map<UUID, PokemonBattle> battles = new ConcurrentHashMap<>();
    /**
     * Battle id last pushed to the boss entity, cached so setBattleId is only called when the link
     * actually changes.
     */
    private UUID visualBattleId;

    /**
     * Tracks the last known Showdown HP for each battle (0.0 to showdownMaxHp).
     * Treated as showdownMaxHp (full) until the first update for a battle.
     */
    private final Map<UUID, Float> battleShowdownHp = new ConcurrentHashMap<>();

    /**
     * Stores the Showdown max HP for each battle.
     * Set when the damage is first calculated.
     */
    private final Map<UUID, Float> battleShowdownMaxHp = new ConcurrentHashMap<>();
    /**
     * Battles that already received the bossbattle volatile, which makes applyStartupBattleState
     * run once per battle.
     */
    private final Set<UUID> startupStateAppliedBattleIds = ConcurrentHashMap.newKeySet();

    /**
     * A set, so repeated loss reports for the same player count once toward the all-defeated
     * check.
     */
    private final Set<UUID> defeatedPlayerIds = ConcurrentHashMap.newKeySet();

    /**
     * Guards every end path so teardown and the onEnd callback run once; once true, syncHealth
     * ignores further damage.
     */
    private boolean finished = false;

    /** Optional callback invoked when this boss iteration resolves. */
    private Consumer<Boolean> onEnd;

    /**
     * Registers the instance in ACTIVE_INSTANCES right away, so the watchdog and orphan sweeps can
     * see it before any battle is added; a null boss entity, or one for which method_31481 returns
     * true, skips all entity setup.
     */
    public BossInstance(int floor, String bossName,
                        float maxHealth, float baseEntityHp,
                        List<class_3222> players, PokemonEntity bossEntity) {
        long now = System.currentTimeMillis();
        this.instanceId = UUID.randomUUID();
        this.floor = floor;
        this.bossName = bossName;
        this.createdAtMs = now;
        this.lastActivityMs = now;
        this.maxHealth = maxHealth;
        this.baseEntityHp = baseEntityHp;
        this.currentHealth = maxHealth;
        this.players = new ArrayList<>(players);
        this.bossEntity = bossEntity;
        // The entity and its Pokemon uuid are both marked no-drop so that either identity is
        // matched later by discardBattlePokemonEntities.
        if (this.bossEntity != null && !this.bossEntity.method_31481()) {
            ACTIVE_BOSS_ENTITY_IDS.add(this.bossEntity.method_5667());
            markNoDropId(this.bossEntity.method_5667());
            if (this.bossEntity.getPokemon() != null) {
                markNoDropId(this.bossEntity.getPokemon().getUuid());
            }
            // The same three calls are repeated by endBoss when the entity is kept for a phase
            // transition, and syncHealth reapplies method_5684(true) on every damage update.
            this.bossEntity.method_5684(true);
            this.bossEntity.method_5977(true);
            this.bossEntity.method_5971();
        }
        ACTIVE_INSTANCES.put(instanceId, this);
    }

    /**
     * The callback receives playersWon and is invoked from endBoss only; abortStartup and the
     * force-cleanup paths end the instance without calling it.
     */
    public void setOnEnd(Consumer<Boolean> callback) {
        this.onEnd = callback;
    }

    /**
     * Registers a new boss battle with this instance.
     */
    public void addBattle(UUID battleId, PokemonBattle battle) {
        // Refreshes the idle timer, then registers the battle in the reverse lookup, the local map
        // and the boss-battle id set before relinking the entity, so a first battle becomes the
        // entity's linked battle.
        touchActivity();
        BATTLE_TO_INSTANCE.put(battleId, this);
        battles.put(battleId, battle);
        BOSS_BATTLE_IDS.add(battleId);
        syncVisualBossBattleLink();
        // Every Pokemon of every actor, on both sides, is marked no-drop by Pokemon uuid and, when
        // it has one, by entity uuid; entries without an effected Pokemon are skipped.
        for (BattleActor actor : battle.getActors()) {
            for (BattlePokemon battlePokemon : actor.getPokemonList()) {
                Pokemon effected = battlePokemon.getEffectedPokemon();
                if (effected == null) {
                    continue;
                }
                markNoDropId(effected.getUuid());
                PokemonEntity entity = effected.getEntity();
                if (entity != null) {
                    markNoDropId(entity.method_5667());
                }
            }
        }
    }

    /**
     * Computes the entity damage that one battle should apply.
     *
     * <p>Formula: {@code damage = (lostShowdownFraction) × baseEntityHp}
     *
     * <p>The {@code battleShowdownHp} tracking keeps per-battle progress so that
     * each update only applies the HP lost since the previous one.
     */
    public synchronized float computeAndTrackDamage(UUID battleId, float newShowdownHp, float showdownMaxHp) {
        // A non-positive max would divide by zero, so nothing is recorded and no damage is
        // returned.
        if (showdownMaxHp <= 0) return 0.0f;
        battleShowdownMaxHp.put(battleId, showdownMaxHp);
        // Without an earlier report the battle counts as being at full Showdown HP. Example with
        // baseEntityHp 1000 and max 300: a first report of 240 loses 60, 60/300 = 0.2, damage 200;
        // a following report of 150 loses 90, giving 300.
        float prevShowdownHp = battleShowdownHp.getOrDefault(battleId, showdownMaxHp);
        // A rise in HP gives 0 rather than negative damage, but the higher value is still stored
        // below, so later loss is measured from it: 150 healed to 210 deals 0, then 180 deals
        // 30/300 × 1000 = 100.
        float lostShowdown = Math.max(0.0f, prevShowdownHp - newShowdownHp);
        float damageFraction = lostShowdown / showdownMaxHp;
        float damage = damageFraction * baseEntityHp;
        battleShowdownHp.put(battleId, newShowdownHp);
        return damage;
    }

    /**
     * Marks the battle's Showdown HP as fully depleted (0) and returns the
     * damage for the HP that was still remaining (0 if HP was already at 0).
     */
    public synchronized float computeFaintedDamage(UUID battleId) {
        // With no recorded max the fallback is baseEntityHp, and with no recorded HP the previous
        // value defaults to that max, so a battle never reported deals the full baseEntityHp.
        // Example: max 300, last HP 45, baseEntityHp 1000 gives 45/300 × 1000 = 150.
        float showdownMaxHp = battleShowdownMaxHp.getOrDefault(battleId, baseEntityHp);
        float prevShowdownHp = battleShowdownHp.getOrDefault(battleId, showdownMaxHp);
        float lostShowdown = Math.max(0.0f, prevShowdownHp);
        // Math.max(1, max) keeps the divisor at least 1, so a tiny or zero max cannot blow up the
        // fraction.
        float damageFraction = lostShowdown / Math.max(1.0f, showdownMaxHp);
        float damage = damageFraction * baseEntityHp;
        // Storing 0 makes a repeated faint report for the same battle return 0, so the remaining
        // HP is not counted twice.
        battleShowdownHp.put(battleId, 0.0f);
        return damage;
    }

    /**
     * Applies damage to the shared boss health.
     * Broadcasts the health update to all associated battles.
     */
    public synchronized void syncHealth(PokemonBattle sourceBattle, float damage) {
        // The idle timer is refreshed even when the instance has already finished.
        touchActivity();
        if (finished) return;

        // Reapplies method_5684(true) only when both method_31481 and method_5655 return false for
        // the boss entity.
        if (bossEntity != null && !bossEntity.method_31481() && !bossEntity.method_5655()) {
            bossEntity.method_5684(true);
        }

        // Overkill stops at zero: 150 remaining and 200 damage leaves 0, which triggers the
        // victory below.
        currentHealth = Math.max(0, currentHealth - damage);

        // Send updated health to all associated battles
        for (PokemonBattle battle : battles.values()) {
            sendHealthPacket(battle);
        }

        if (currentHealth <= 0) {
            // sourceBattle is dereferenced here, so a lethal update must come with a non-null
            // battle.
            endBoss(true, sourceBattle.getBattleId());
        }
    }

    /**
     * Sends the current boss health to the clients of the given battle,
     * targeting the first active Pokemon on side 2.
     */
    private void sendHealthPacket(PokemonBattle battle) {
        // Exceptions are logged and swallowed so that one failing battle does not stop the
        // broadcast loop in syncHealth.
        try {
            List<ActiveBattlePokemon> activePokemon = battle.getSide2().getActivePokemon();
            // With no active Pokemon on side 2 there is no slot to address, so nothing is sent.
            if (activePokemon.isEmpty()) {
                BattleTower.LOGGER.warn("[BossInstance] sendHealthPacket: no active pokemon on side2 for battleId={}",
                        battle.getBattleId());
                return;
            }
            // Only the first active slot of side 2 is updated. Its PNX identifies both the target
            // slot and, on the next line, the actor that owns it.
            String pnx = activePokemon.getFirst().getPNX();
            BattleActor actor = battle.getActorAndActiveSlotFromPNX(pnx).getFirst();
            // Example: 250 of 1000 remaining sends 250 to the owning actor and 0.25 to everyone
            // else.
            float ratio = maxHealth > 0 ? currentHealth / maxHealth : 0.0f;
            // The owning actor gets the absolute health, everyone else the ratio.
            battle.sendSidedUpdate(actor,
                    new BattleHealthChangePacket(pnx, currentHealth, null),
                    new BattleHealthChangePacket(pnx, ratio, null),
                    false);
        } catch (Exception e) {
            BattleTower.LOGGER.error("Error sending boss health packet to battle", e);
        }
    }

    /**
     * Re-sends the current boss health packet to a specific battle client.
     * Used as a repair path when the first snapshot may have been missed during battle startup.
     */
    public void resendBattleHealthPacket(PokemonBattle battle) {
        // A null battle is ignored; otherwise this is the same send that syncHealth performs, for
        // one battle.
        if (battle == null) {
            return;
        }
        sendHealthPacket(battle);
    }

    /**
     * Runs once per battle id: a duplicate call returns at the set check, and a null battle or
     * battle id is ignored.
     */
    public void applyStartupBattleState(PokemonBattle battle) {
        if (battle == null || battle.getBattleId() == null) {
            return;
        }

        UUID battleId = battle.getBattleId();
        // Claiming the id before writing makes concurrent or repeated calls skip the injection.
        if (!startupStateAppliedBattleIds.add(battleId)) {
            return;
        }
        touchActivity();

        try {
            // Adds the bossbattle volatile to the first Pokemon of side index 1 inside Showdown;
            // the script catches its own errors, so only a failure of writeShowdownAction itself
            // reaches the catch below.
            battle.writeShowdownAction(">eval try { battle.sides[1].pokemon[0].addVolatile('bossbattle'); } catch(e) {}");
        } catch (Exception e) {
            // Releasing the claim lets a later call retry the injection.
            startupStateAppliedBattleIds.remove(battleId);
            BattleTower.LOGGER.warn("[BossStartup] Failed to apply startup bossbattle state for battle {}: {}", battleId, e.getMessage());
            return;
        }

        // The health packet follows the injection, so the client also receives the current pool.
        sendHealthPacket(battle);
    }

    /**
     * Called when a player's boss battle ends.
     * If all players are defeated, boss encounter ends.
     */
    public void onPlayerBattleEnd(UUID battleId, UUID playerUUID, boolean playerWon) {
        // The ended battle is read before its records are removed below, because the phase-1 team
        // capture on two-phase floors needs it after a loss with health still left.
        touchActivity();
        PokemonBattle endedBattle = battles.get(battleId);
        if (!playerWon && endedBattle != null && currentHealth > 0 && BossBattleTeams.isTwoPhaseBossFloor(floor)) {
            BattleTowerManager.capturePhase1TeamForPlayer(endedBattle, playerUUID, resolveServer());
        }

        // Removes every per-battle entry except BOSS_BATTLE_IDS, which stays until cleanupBattle,
        // a teardown path or the delayed no-drop cleanup removes it; the entity is then relinked
        // to another remaining battle or to none.
        battles.remove(battleId);
        BATTLE_TO_INSTANCE.remove(battleId);
        battleShowdownHp.remove(battleId);
        battleShowdownMaxHp.remove(battleId);
        startupStateAppliedBattleIds.remove(battleId);
        syncVisualBossBattleLink();

        // After the instance has finished, only the bookkeeping above runs.
        if (finished) {
            return;
        }

        if (!playerWon) {
            defeatedPlayerIds.add(playerUUID);

            // In co-op, only end the boss run once all participants have fallen.
            // If at least one participant is still battling, the remaining player may continue the iteration.
            if (defeatedPlayerIds.size() < players.size() && currentHealth > 0) {
                for (class_3222 player : players) {
                    if (player != null && !player.method_31481() && player.method_5667().equals(playerUUID)) {
                        player.method_43496(class_2561.method_43470("You're knocked out. Waiting for your partner to finish the boss...")
                                .method_27692(class_124.field_1054));
                        break;
                    }
                }
            }
        }

        // Example with two participants: the first loss gives 1 < 2 and only a waiting message,
        // the second gives 2 >= 2 and ends as a defeat; a solo run ends on its first loss. A win
        // needs both no remaining battles and an empty pool; winners who leave health in the pool
        // end nothing here, and the watchdog later ends such a battleless instance as a defeat.
        if (defeatedPlayerIds.size() >= players.size()) {
            endBoss(false, null);
        } else if (battles.isEmpty() && currentHealth <= 0) {
            endBoss(true, null);
        }
    }

    /**
     * Aborts boss startup before any participant battle is considered live.
     * Startup failures must leave no entity and no battle residue.
     */
    public synchronized void abortStartup() {
        // Unlike endBoss, this sends no messages, skips onEnd, discards the boss entity at once
        // and unmarks no-drop ids immediately instead of after the delay.
        if (finished) {
            return;
        }
        finished = true;
        // The ids are copied before the map is cleared so discardBattlePokemonEntities can still
        // match entities by battle id.
        Set<UUID> endingBattleIds = new HashSet<>(battles.keySet());

        // Removed first so that sweeps iterating ACTIVE_INSTANCES no longer pick this instance up.
        ACTIVE_INSTANCES.remove(instanceId);

        for (Map.Entry<UUID, PokemonBattle> entry : battles.entrySet()) {
            UUID battleId = entry.getKey();
            PokemonBattle battle = entry.getValue();
            startupStateAppliedBattleIds.remove(battleId);
            try {
                stopBattleSafely(battle, "boss startup abort");
            } catch (Exception e) {
                BattleTower.LOGGER.error("[BossInstance] Error ending startup-aborted battle {}", battleId, e);
            }
            BATTLE_TO_INSTANCE.remove(battleId);
            // Boss battle ids are dropped immediately here, whereas endBoss leaves them for the
            // delayed cleanup.
            BOSS_BATTLE_IDS.remove(battleId);
        }
        battles.clear();
        battleShowdownHp.clear();
        battleShowdownMaxHp.clear();
        startupStateAppliedBattleIds.clear();
        syncVisualBossBattleLink();
        // Must run before clearNoDropIds, because the entity scan also matches by the ids still in
        // noDropIds.
        discardBattlePokemonEntities(resolveServer(), endingBattleIds);

        if (bossEntity != null && !bossEntity.method_31481()) {
            ACTIVE_BOSS_ENTITY_IDS.remove(bossEntity.method_5667());
            bossEntity.method_31472();
        }
        clearNoDropIds();
    }

    /**
     * Forfeits the current boss run when one co-op participant disconnects.
     * Remaining participants receive a forfeit message and all boss battles are stopped.
     */
    public synchronized void forfeitOnDisconnect(UUID disconnectedPlayerId) {
        // Every other online participant is notified, then the run ends as a defeat through
        // endBoss, so onEnd receives false.
        touchActivity();
        if (finished) {
            return;
        }

        BattleTower.LOGGER.info("[BossInstance] Forfeiting instance {} due to disconnect of player {}",
                instanceId, disconnectedPlayerId);

        for (class_3222 player : players) {
            if (player == null || player.method_31481()) {
                continue;
            }
            if (player.method_5667().equals(disconnectedPlayerId)) {
                continue;
            }
            player.method_43496(
                    class_2561.method_43470("Your partner disconnected. Boss run forfeited.")
                            .method_27692(class_124.field_1061)
            );
        }

        endBoss(false, null);
    }

    /**
     * Forfeits the current boss run when a player explicitly gives up.
     * Both participants receive a clear forfeit message before battles are ended.
     */
    public synchronized void forfeitByPlayer(UUID forfeitingPlayerId) {
        // The forfeiting participant and the partner get different texts; the run then ends as a
        // defeat through endBoss.
        touchActivity();
        if (finished) {
            return;
        }

        BattleTower.LOGGER.info("[BossInstance] Forfeiting instance {} due to player forfeit {}", instanceId, forfeitingPlayerId);

        for (class_3222 player : players) {
            if (player == null || player.method_31481()) {
                continue;
            }

            if (player.method_5667().equals(forfeitingPlayerId)) {
                player.method_43496(
                    class_2561.method_43470("You forfeited the boss run.")
                        .method_27692(class_124.field_1061)
                );
            } else {
                player.method_43496(
                    class_2561.method_43470("Your partner forfeited. Boss run forfeited.")
                        .method_27692(class_124.field_1061)
                );
            }
        }

        endBoss(false, null);
    }

    /**
     * Cleans up boss instances whose participants are all offline so no-drop entries do not persist.
     */
    public static void cleanupOrphanedInstances(MinecraftServer server) {
        // Iterates a copy because each cleanup removes its instance from ACTIVE_INSTANCES.
        if (server == null) {
            return;
        }

        for (BossInstance instance : new ArrayList<>(ACTIVE_INSTANCES.values())) {
            instance.cleanupIfNoOnlineParticipants(server);
        }
    }

    /**
     * Force-cleans all tracked boss instances during server stop, independent of participant online state.
     */
    public static void cleanupAllInstancesOnServerStop(MinecraftServer server) {
        // After each instance tears itself down, all static registries are cleared, including
        // battle ids still waiting for a delayed cleanup.
        for (BossInstance instance : new ArrayList<>(ACTIVE_INSTANCES.values())) {
            instance.forceCleanupOnServerStop(server);
        }

        ACTIVE_INSTANCES.clear();
        BATTLE_TO_INSTANCE.clear();
        BOSS_BATTLE_IDS.clear();
        ACTIVE_BOSS_ENTITY_IDS.clear();
    }

    /**
     * Finished instances are skipped; an instance with any participant found online is left alone.
     */
    private synchronized void cleanupIfNoOnlineParticipants(MinecraftServer server) {
        if (finished) {
            return;
        }

        if (hasOnlineParticipant(server)) {
            return;
        }

        BattleTower.LOGGER.info("[BossInstance] Cleaning up orphaned boss instance {} because all participants disconnected",
                instanceId);
        forceCleanupNoParticipants();
    }

    /**
     * Looks each participant up by UUID through the server instead of relying on the stored
     * object; returns true on the first match, and an empty or all-null list yields false, so such
     * an instance counts as orphaned.
     */
    private boolean hasOnlineParticipant(MinecraftServer server) {
        for (class_3222 participant : players) {
            if (participant == null) {
                continue;
            }
            UUID participantId = participant.method_5667();
            if (server.method_3760().method_14602(participantId) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Expects its callers to have checked finished; both callers are synchronized on this
     * instance. Like abortStartup, it skips onEnd and messages and unmarks no-drop ids
     * immediately.
     */
    private void forceCleanupNoParticipants() {
        finished = true;
        Set<UUID> endingBattleIds = new HashSet<>(battles.keySet());

        ACTIVE_INSTANCES.remove(instanceId);

        for (Map.Entry<UUID, PokemonBattle> entry : battles.entrySet()) {
            UUID battleId = entry.getKey();
            PokemonBattle battle = entry.getValue();
            startupStateAppliedBattleIds.remove(battleId);
            try {
                stopBattleSafely(battle, "boss orphan cleanup");
            } catch (Exception e) {
                BattleTower.LOGGER.warn("[BossInstance] Failed to stop orphaned boss battle {} cleanly", battleId, e);
            }
            BATTLE_TO_INSTANCE.remove(battleId);
            BOSS_BATTLE_IDS.remove(battleId);
        }
        battles.clear();
        battleShowdownHp.clear();
        battleShowdownMaxHp.clear();

        startupStateAppliedBattleIds.clear();
        syncVisualBossBattleLink();
        discardBattlePokemonEntities(resolveServer(), endingBattleIds);

        if (bossEntity != null && !bossEntity.method_31481()) {
            ACTIVE_BOSS_ENTITY_IDS.remove(bossEntity.method_5667());
            bossEntity.method_31472();
        }
        clearNoDropIds();
    }

    /**
     * No finished check is needed here: finished instances have already left ACTIVE_INSTANCES,
     * which is the only source of calls.
     */
    private synchronized void forceCleanupOnServerStop(MinecraftServer server) {
        Set<UUID> endingBattleIds = new HashSet<>(battles.keySet());
        finished = true;

        ACTIVE_INSTANCES.remove(instanceId);

        for (Map.Entry<UUID, PokemonBattle> entry : battles.entrySet()) {
            UUID battleId = entry.getKey();
            PokemonBattle battle = entry.getValue();
            startupStateAppliedBattleIds.remove(battleId);
            try {
                stopBattleSafely(battle, "boss server stop cleanup");
            } catch (Exception e) {
                BattleTower.LOGGER.warn("[BossInstance] Failed to stop boss battle {} during server stop cleanup", battleId, e);
            }
            BATTLE_TO_INSTANCE.remove(battleId);
            BOSS_BATTLE_IDS.remove(battleId);
        }

        battles.clear();
        battleShowdownHp.clear();
        battleShowdownMaxHp.clear();

        startupStateAppliedBattleIds.clear();
        // The cache is reset directly, so setBattleId is not called on the boss entity during
        // shutdown.
        visualBattleId = null;
        // Prefers the server passed in and falls back to one resolved from participants or the
        // entity.
        discardBattlePokemonEntities(server != null ? server : resolveServer(), endingBattleIds);

        // The entity id is deregistered even if method_31481 already returns true for the entity,
        // while the discard only happens when it does not.
        if (bossEntity != null) {
            ACTIVE_BOSS_ENTITY_IDS.remove(bossEntity.method_5667());
            if (!bossEntity.method_31481()) {
                bossEntity.method_31472();
            }
        }
        clearNoDropIds();
    }

    /**
     * Ends the boss encounter.
     */
    private void endBoss(boolean playersWon, UUID sourceBattleId) {
        touchActivity();
        if (finished) {
            return;
        }
        // Set before any teardown so re-entrant calls, such as from battle-end events fired while
        // stopping battles, return early.
        finished = true;
        Set<UUID> endingBattleIds = new HashSet<>(battles.keySet());
        Pokemon phaseBossPokemon = bossEntity != null ? bossEntity.getPokemon() : null;
        // Phase 2 requires a victory plus BossBattleTeams agreeing for this floor and boss
        // Pokemon; a defeat never transitions.
        boolean transitioningToPhase2 = playersWon
                && BossBattleTeams.shouldTransitionToPhase2(floor, phaseBossPokemon);
        boolean preserveVisualEntityForTransition = transitioningToPhase2
                && BossBattleTeams.preservesEntityDuringPhaseTransition(floor);

        if (transitioningToPhase2) {
            BattleTowerManager.markPhase2Pending(players);
        }

        // Every participant's party Pokemon and their entities are marked no-drop before battles
        // stop, so the entity scan and the delayed unmarking cover them.
        markParticipantPartyNoDrops();
        // The preserved entity is prepared before its battles close; a failure is logged and the
        // teardown continues.
        if (preserveVisualEntityForTransition && bossEntity != null && !bossEntity.method_31481()) {
            try {
                bossEntity.setPlatform(PlatformType.NONE);
                bossEntity.setBeamMode(0);
                bossEntity.setPhasingTargetId(-1);
                bossEntity.method_5875(false);
            } catch (Exception e) {
                BattleTower.LOGGER.warn("[BossInstance] Failed to prepare preserved phase-transition entity: {}", e.getMessage());
            }
        }

        ACTIVE_INSTANCES.remove(instanceId);

        for (Map.Entry<UUID, PokemonBattle> entry : battles.entrySet()) {
            UUID battleId = entry.getKey();
            PokemonBattle battle = entry.getValue();
            BATTLE_TO_INSTANCE.remove(battleId);
            // Per-battle startup repair tracking is cleared together with the reverse lookup.
            BattleTowerManager.clearBossStartupRepairTracking(battleId);
            startupStateAppliedBattleIds.remove(battleId);
            if (transitioningToPhase2) {
                // Teams are captured from each battle before it is closed for the transition.
                BattleTowerManager.capturePhase1Teams(battle, resolveServer());
            }
            try {
                if (transitioningToPhase2) {
                    BattleTowerManager.closeBattleForPhaseTransition(battle);
                } else {
                    stopBattleSafely(battle, playersWon ? "boss victory cleanup" : "boss defeat cleanup");
                }
            } catch (Exception e) {
                BattleTower.LOGGER.error("[BossInstance] Error ending battle {}", battleId, e);
            }
        }

        battles.clear();
        battleShowdownHp.clear();
        battleShowdownMaxHp.clear();

        startupStateAppliedBattleIds.clear();
        syncVisualBossBattleLink();
        // Runs while noDropIds is still populated; scheduleNoDropCleanup below empties it.
        discardBattlePokemonEntities(resolveServer(), endingBattleIds);

        // A preserved entity gets the constructor's setup again and stays in
        // ACTIVE_BOSS_ENTITY_IDS; it survives the delayed cleanup and can later be removed by
        // discardBossEntityForPhaseTransition.
        if (preserveVisualEntityForTransition) {
            if (bossEntity != null && !bossEntity.method_31481()) {
                bossEntity.method_5684(true);
                bossEntity.method_5977(true);
                bossEntity.method_5971();
            }
        } else if (playersWon) {
            playBossFaintAnimation();
        } else if (bossEntity != null && !bossEntity.method_31481()) {
            ACTIVE_BOSS_ENTITY_IDS.remove(bossEntity.method_5667());
            bossEntity.method_31472();
        } else if (bossEntity != null) {
            ACTIVE_BOSS_ENTITY_IDS.remove(bossEntity.method_5667());
        }
        // The boss entity is discarded by the delayed task unless it was preserved for the
        // transition.
        scheduleNoDropCleanup(resolveServer(), endingBattleIds, !preserveVisualEntityForTransition);

        // No final message during a phase transition, since the encounter continues.
        if (!transitioningToPhase2) {
            class_2561 msg = playersWon
                    ? class_2561.method_43470("The " + bossName + " has been defeated! Great work!").method_27692(class_124.field_1065)
                    : class_2561.method_43470("The boss was too powerful... better luck next time.").method_27692(class_124.field_1061);

            for (class_3222 player : players) {
                if (player != null && !player.method_31481()) {
                    player.method_43496(msg);
                }
            }
        }

        BattleTower.LOGGER.info("Boss instance {} ended. Players won: {}", instanceId, playersWon);

        // Notify the owner of this instance about the result
        if (onEnd != null) {
            // Exceptions from the callback are logged so the end-verification scheduling below
            // still runs.
            try {
                onEnd.accept(playersWon);
            } catch (Exception e) {
                BattleTower.LOGGER.error("Error in BossInstance onEnd callback", e);
            }
        }

        // Verification is skipped for a phase transition because its battles were closed for the
        // transition rather than stopped.
        if (!transitioningToPhase2) {
            BattleTowerManager.scheduleBossBattleEndVerification(
                    resolveServer(),
                    players,
                    endingBattleIds,
                    playersWon ? "boss victory cleanup" : "boss defeat cleanup"
            );
        }
    }

    /**
     * Delegates to BattleTowerManager.stopPokemonBattleSafely; the context string labels the
     * reason.
     */
    private void stopBattleSafely(PokemonBattle battle, String context) {
        BattleTowerManager.stopPokemonBattleSafely(battle, context);
    }

    /**
     * Does nothing when the entity is null or method_31481 returns true for it.
     */
    private void playBossFaintAnimation() {
        if (bossEntity == null || bossEntity.method_31481()) {
            return;
        }

        try {
            // Drop invulnerability so the lethal hit can play the faint animation.
            bossEntity.method_5684(false);
            // A Float.MAX_VALUE hit, using the damage source obtained from the entity's world.
            bossEntity.method_5643(
                    bossEntity.method_37908().method_48963().method_51847(),
                    Float.MAX_VALUE
            );
            // If method_29504 still returns false after the hit, method_5768 is called as a second
            // attempt.
            if (!bossEntity.method_29504()) {
                bossEntity.method_5768();
            }
        } catch (Exception e) {
            // On any failure the entity is deregistered and discarded so it does not linger.
            BattleTower.LOGGER.warn("[BossInstance] Failed to play boss faint animation, discarding entity", e);
            ACTIVE_BOSS_ENTITY_IDS.remove(bossEntity.method_5667());
            bossEntity.method_31472();
        }
    }

    /**
     * The ids are snapshotted and noDropIds is emptied right away, so the instance holds none
     * afterward while the real unmarking waits for the delay.
     */
    private void scheduleNoDropCleanup(MinecraftServer server, Set<UUID> battleIdsToClear, boolean discardBossEntity) {
        Set<UUID> idsToClear = new HashSet<>(noDropIds);
        noDropIds.clear();

        // A null battle id set is treated as empty.
        Set<UUID> battlesToClear = battleIdsToClear == null ? Collections.emptySet() : new HashSet<>(battleIdsToClear);

        // The delayed executor fires on a background thread after 10 seconds; the work is handed
        // to server.execute when a server is known, and otherwise runs inline on that thread.
        CompletableFuture.delayedExecutor(NO_DROP_CLEAR_DELAY_MS, TimeUnit.MILLISECONDS).execute(() -> {
            Runnable cleanup = () -> {
                if (discardBossEntity && bossEntity != null) {
                    ACTIVE_BOSS_ENTITY_IDS.remove(bossEntity.method_5667());
                    if (!bossEntity.method_31481()) {
                        bossEntity.method_31472();
                    }
                }

                for (UUID id : idsToClear) {
                    BattleTower.unmarkPokemonNoDrops(id);
                }
                // Until this runs, isBossBattle still returns true for the ended battles.
                for (UUID battleId : battlesToClear) {
                    BOSS_BATTLE_IDS.remove(battleId);
                }
            };

            if (server != null) {
                server.execute(cleanup);
            } else {
                cleanup.run();
            }
        });
    }

    /**
     * Each participant is handled in its own try, so one failing party does not stop the others;
     * empty slots are skipped and participants for which method_31481 returns true are left out.
     */
    private void markParticipantPartyNoDrops() {
        for (class_3222 player : players) {
            if (player == null || player.method_31481()) {
                continue;
            }

            try {
                PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
                for (int slot = 0; slot < party.size(); slot++) {
                    Pokemon pokemon = party.get(slot);
                    if (pokemon == null) {
                        continue;
                    }

                    markNoDropId(pokemon.getUuid());
                    PokemonEntity entity = pokemon.getEntity();
                    if (entity != null) {
                        markNoDropId(entity.method_5667());
                    }
                }
            } catch (Exception e) {
                BattleTower.LOGGER.warn("[BossInstance] Failed to mark participant party no-drop for {}: {}", player.method_5667(), e.getMessage());
            }
        }
    }

    /**
     * Returns the server of the first participant that has one, else the server from the boss
     * entity's world, else null; callers with null skip the entity scan or run the delayed cleanup
     * inline.
     */
    private MinecraftServer resolveServer() {
        for (class_3222 player : players) {
            if (player != null && player.method_5682() != null) {
                return player.method_5682();
            }
        }
        if (bossEntity != null && bossEntity.method_37908() != null) {
            return bossEntity.method_37908().method_8503();
        }
        return null;
    }

    /**
     * Resets the clock the watchdog uses for its battleless timeout.
     */
    private void touchActivity() {
        lastActivityMs = System.currentTimeMillis();
    }

    /**
     * With no usable entity, only the cache is cleared; otherwise the entity is linked to the
     * first battle in map iteration order, or to null when none remain.
     */
    private void syncVisualBossBattleLink() {
        if (bossEntity == null || bossEntity.method_31481()) {
            visualBattleId = null;
            return;
        }

        UUID nextBattleId = null;
        for (UUID id : battles.keySet()) {
            nextBattleId = id;
            break;
        }

        if (Objects.equals(visualBattleId, nextBattleId)) {
            return;
        }

        visualBattleId = nextBattleId;
        bossEntity.setBattleId(nextBattleId);
    }

    /**
     * Example: a sweep at 10,000 ms and a call at 11,500 ms gives 1,500 < 2,000 and is skipped; a
     * call at 12,000 ms runs. Instances are iterated from a copy because checks may remove them.
     */
    public static void tickWatchdog(MinecraftServer server) {
        if (server == null) {
            return;
        }

        long now = System.currentTimeMillis();
        if (now - lastWatchdogSweepAt < WATCHDOG_SWEEP_INTERVAL_MS) {
            return;
        }
        lastWatchdogSweepAt = now;

        for (BossInstance instance : new ArrayList<>(ACTIVE_INSTANCES.values())) {
            instance.runWatchdogCheck(server, now);
        }
    }

    /**
     * Checks run in order: no online participant forces a cleanup without onEnd, then the lifetime
     * cap ends as a defeat, then the battleless timeout.
     */
    private synchronized void runWatchdogCheck(MinecraftServer server, long now) {
        if (finished) {
            return;
        }

        if (!hasOnlineParticipant(server)) {
            BattleTower.LOGGER.warn("[BossWatchdog] Instance {} has no online participants; forcing cleanup", instanceId);
            forceCleanupNoParticipants();
            return;
        }

        if (now - createdAtMs > WATCHDOG_STALE_INSTANCE_TIMEOUT_MS) {
            BattleTower.LOGGER.warn("[BossWatchdog] Instance {} exceeded max lifetime ({} ms); ending as defeat",
                    instanceId, WATCHDOG_STALE_INSTANCE_TIMEOUT_MS);
            endBoss(false, null);
            return;
        }

        // Example: the last activity at 0 and now at 15,001 with no battles ends the run, as a win
        // only if the pool is already at 0.
        if (battles.isEmpty() && (now - lastActivityMs) > WATCHDOG_BATTLELESS_TIMEOUT_MS) {
            boolean playersWon = currentHealth <= 0;
            BattleTower.LOGGER.warn("[BossWatchdog] Instance {} had no active battles for {} ms; ending encounter (playersWon={})",
                    instanceId, (now - lastActivityMs), playersWon);
            endBoss(playersWon, null);
        }
    }

    /**
     * Null ids are ignored, and the set's add result ensures BattleTower.markPokemonNoDrops is
     * called once per id for this instance.
     */
    private void markNoDropId(UUID id) {
        if (id == null) {
            return;
        }

        if (noDropIds.add(id)) {
            BattleTower.markPokemonNoDrops(id);
        }
    }

    private void clearNoDropIds() {
        for (UUID id : noDropIds) {
            BattleTower.unmarkPokemonNoDrops(id);
        }
        noDropIds.clear();
    }

    /**
     * Scans every world from the server; matching entities are collected first and discarded after
     * each world's scan, so the entity iteration is not changed mid-loop.
     */
    private void discardBattlePokemonEntities(MinecraftServer server, Set<UUID> battleIds) {
        if (server == null || battleIds == null || battleIds.isEmpty()) {
            return;
        }

        int removedCount = 0;
        try {
            for (class_3218 world : server.method_3738()) {
                List<PokemonEntity> pokemonToRemove = new ArrayList<>();
                for (class_1297 entity : world.method_27909()) {
                    if (!(entity instanceof PokemonEntity pokemonEntity)) {
                        continue;
                    }

                    UUID entityBattleId = pokemonEntity.getBattleId();
                    UUID entityUuid = pokemonEntity.method_5667();
                    // The boss entity is skipped even if it is linked to an ending battle; its
                    // removal is handled by the caller.
                    if (bossEntity != null && entityUuid.equals(bossEntity.method_5667())) {
                        continue;
                    }

                    UUID pokemonUuid = pokemonEntity.getPokemon() != null
                            ? pokemonEntity.getPokemon().getUuid()
                            : null;
                    // Match by battle id, or by marked no-drop identity for entities
                    // that are no longer linked to one of the ending battles.
                    boolean staleBossPokemon = (entityBattleId != null && battleIds.contains(entityBattleId))
                            || noDropIds.contains(entityUuid)
                            || (pokemonUuid != null && noDropIds.contains(pokemonUuid));
                    if (staleBossPokemon) {
                        pokemonToRemove.add(pokemonEntity);
                    }
                }

                for (PokemonEntity pokemonEntity : pokemonToRemove) {
                    pokemonEntity.method_31472();
                    removedCount++;
                }
            }
        } catch (Exception e) {
            // An exception stops the whole sweep; entities already discarded stay discarded, and
            // the count is not logged.
            BattleTower.LOGGER.error("[BossInstance] Failed to discard lingering boss battle Pokemon entities", e);
            return;
        }

        if (removedCount > 0) {
            BattleTower.LOGGER.info("[BossInstance] Discarded {} lingering boss battle Pokemon entities", removedCount);
        }
    }

    public boolean isFinished() { return finished; }
    public float getCurrentHealth() { return currentHealth; }
    public float getMaxHealth() { return maxHealth; }
    public float getBaseEntityHp() { return baseEntityHp; }
    public int getFloor() { return floor; }
    /**
     * A read-only view of the internal copy.
     */
    public List<class_3222> getPlayers() { return Collections.unmodifiableList(players); }
    public UUID getInstanceId() { return instanceId; }
    public PokemonEntity getBossEntity() { return bossEntity; }

    /**
     * Deregisters the id even if method_31481 already returns true for the entity, and discards
     * the entity only when it does not.
     */
    public void discardBossEntityForPhaseTransition() {
        if (bossEntity == null) {
            return;
        }

        ACTIVE_BOSS_ENTITY_IDS.remove(bossEntity.method_5667());
        if (!bossEntity.method_31481()) {
            bossEntity.method_31472();
        }
    }

    /**
     * Returns null once the battle has ended or the instance has been torn down.
     */
    public static BossInstance getForBattle(UUID battleId) {
        return BATTLE_TO_INSTANCE.get(battleId);
    }

    /**
     * Returns the live values view of the concurrent map, so callers see instances disappear as
     * they end.
     */
    public static Collection<BossInstance> getAll() {
        return ACTIVE_INSTANCES.values();
    }

    /**
     * Null-safe; battles ended through endBoss still count until the delayed cleanup runs.
     */
    public static boolean isBossBattle(UUID battleId) {
        return battleId != null && BOSS_BATTLE_IDS.contains(battleId);
    }

    public static boolean isActiveBossEntity(UUID entityId) {
        return entityId != null && ACTIVE_BOSS_ENTITY_IDS.contains(entityId);
    }

    /** Returns the Showdown max HP for a tracked battle, or baseEntityHp if none is tracked. */
    public float getBattleShowdownMaxHp(UUID battleId) {
        return battleShowdownMaxHp.getOrDefault(battleId, baseEntityHp);
    }

    /**
     * Sets the tracked Showdown HP for a specific battle to the given value.
     */
    public void resetBattleShowdownHp(UUID battleId, float hp) {
        // The next computeAndTrackDamage call measures loss from this value; setting it to the
        // battle's Showdown max makes the next report count from full.
        battleShowdownHp.put(battleId, hp);
    }

    /**
     * Only the boss-battle id set is touched; the instance maps and per-battle HP tracking are
     * left as they are.
     */
    public static void cleanupBattle(UUID battleId) {
        BOSS_BATTLE_IDS.remove(battleId);
    }
}
