package battle.tower.battle;

import battle.tower.data.BattleSettings;
import battle.tower.util.TranslationHelper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

/**
 * Manages coop mode matchmaking - a waiting queue where players can find partners.
 * 
 * - Players join the queue and wait
 * - Each new player checks for waiting partners with matching settings
 * - When a match is found, the waiting partner is removed from the queue and returned
 */
public class CoopMatchmaking {
    
    /**
     * Shared by every caller in the process and keyed by player UUID, so a player can hold at most
     * one entry. The concurrent map lets findMatchingPartner remove entries while it iterates
     * without throwing.
     */
    private static final Map<UUID, CoopQueueEntry> waitingPlayers = new ConcurrentHashMap<>();
    
    /**
     * Result of attempting to join the coop queue.
     * @param partner The partner found in queue, or null if no partner was found (player should wait)
     */
    public record CoopMatchResult(
        class_3222 partner,
        class_5321<class_1937> partnerTerminalDimension,
        class_2338 partnerTerminalPos,
        class_243 partnerReturnPos,
        float partnerReturnYaw,
        float partnerReturnPitch
    ) {
        public boolean hasPartner() {
            return partner != null;
        }
    }
    
    /**
     * Attempts to join the coop queue. If a matching partner is waiting, they are matched immediately.
     * 
     * @param player The player joining the queue
     * @param settings The battle settings
     * @param floor The target floor
     * @param terminalDimension The terminal's dimension
     * @param terminalPos The terminal's position
     * @return CoopMatchResult with partner info if matched, or null partner if player should wait
     */
    public static CoopMatchResult joinQueue(
        class_3222 player,
        BattleSettings settings,
        int floor,
        class_5321<class_1937> terminalDimension,
        class_2338 terminalPos
    ) {
        UUID playerId = player.method_5667();
        
        // Check if player is already in queue
        if (waitingPlayers.containsKey(playerId)) {
            // This returns the same no-partner result as a successful enqueue, so the caller
            // cannot tell "already waiting" from "now waiting".
            player.method_43496(TranslationHelper.translate("coop.already_queued")
                .method_27692(class_124.field_1054));
            return new CoopMatchResult(null, null, null, null, 0, 0);
        }
        
        // Find a waiting partner with matching settings (position is not considered)
        CoopQueueEntry partnerEntry = findMatchingPartner(player, settings, floor);
        
        // On a match the partner is taken out and the joining player is never added, so both leave
        // the queue. The terminal and return data in the result are the partner's, captured when
        // the partner joined.
        if (partnerEntry != null) {
            // Found a matching partner! Remove them from queue
            waitingPlayers.remove(partnerEntry.player.method_5667());
            
            return new CoopMatchResult(
                partnerEntry.player,
                partnerEntry.terminalDimension,
                partnerEntry.terminalPos,
                partnerEntry.returnPos,
                partnerEntry.returnYaw,
                partnerEntry.returnPitch
            );
        }
        
        // No partner found, add current player to queue
        waitingPlayers.put(playerId, new CoopQueueEntry(
            player,
            settings,
            floor,
            terminalDimension,
            terminalPos,
            player.method_19538(),
            player.method_36454(),
            player.method_36455(),
            System.currentTimeMillis()
        ));
        
        // The stored return position and rotation are the player's at this moment, not the
        // terminal's.
        player.method_43496(TranslationHelper.translate("coop.waiting")
            .method_27692(class_124.field_1075));
        
        return new CoopMatchResult(null, null, null, null, 0, 0);
    }
    
    /**
     * Removes a player from the coop queue.
     */
    public static void leaveQueue(UUID playerId) {
        waitingPlayers.remove(playerId);
    }
    
    /**
     * Removes a player from the coop queue.
     */
    public static void leaveQueue(class_3222 player) {
        leaveQueue(player.method_5667());
    }
    
    /**
     * Finds a matching partner in the queue.
     * Returns the first player found with matching settings (any position in world).
     * 
     * @param player The player looking for a match
     * @param settings The settings being matched
     * @param floor The floor being matched
     * @return A matching partner entry, or null if no partner found
     */
    private static CoopQueueEntry findMatchingPartner(
        class_3222 player,
        BattleSettings settings,
        int floor
    ) {
        // Map iteration order is unspecified, so "first" is not necessarily the longest-waiting
        // player.
        for (CoopQueueEntry entry : waitingPlayers.values()) {
            // Skip if same player
            if (entry.player.method_5667().equals(player.method_5667())) {
                continue;
            }
            
            // Check if settings match (floor and gameplay settings)
            if (entry.floor != floor ||
                entry.settings.getLevelMode() != settings.getLevelMode() ||
                entry.settings.isAllowLegendaries() != settings.isAllowLegendaries() ||
                entry.settings.getTeamMode() != settings.getTeamMode()) {
                // Only floor, level mode, legendaries and team mode must match. Other
                // BattleSettings fields and the terminal location are ignored.
                continue;
            }
            
            // A matching entry that fails these checks is dropped here. Failing entries that did
            // not match stay until cleanupStaleEntries runs.
            if (!entry.player.method_31481() && entry.player.method_5805()) {
                return entry;
            }
            
            // Partner not valid, remove them from queue and continue
            waitingPlayers.remove(entry.player.method_5667());
        }
        
        return null;
    }
    
    /**
     * Cleans up stale queue entries (removed or dead players, or entries waiting too long).
     */
    public static void cleanupStaleEntries() {
        long currentTime = System.currentTimeMillis();
        // 5 * 60 * 1000 = 300000 ms.
        long maxWaitTime = 5 * 60 * 1000; // 5 minutes
        
        // Removing through this iterator removes the entry from the map itself.
        var iterator = waitingPlayers.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next();
            CoopQueueEntry queueEntry = entry.getValue();
            
            // Check if player is still alive and connected
            if (queueEntry.player.method_31481() || !queueEntry.player.method_5805() ||
                (currentTime - queueEntry.joinTime) > maxWaitTime) {
                
                // Notify player if they're still connected
                if (!queueEntry.player.method_31481()) {
                    // The timeout message is also sent to entries dropped for failing method_5805,
                    // not only to those that waited too long.
                    queueEntry.player.method_43496(TranslationHelper.translate("coop.timeout")
                        .method_27692(class_124.field_1061));
                }
                
                iterator.remove();
            }
        }
    }
    
    /**
     * Gets the number of players currently waiting in the queue.
     */
    public static int getQueueSize() {
        // While other threads are updating the map, this count may not be exact.
        return waitingPlayers.size();
    }
    
    /**
     * Internal class representing a player waiting in the queue.
     */
    private static class CoopQueueEntry {
        /**
         * The entry holds the player object itself until it is removed, by matching, leaveQueue or
         * cleanup.
         */
        final class_3222 player;
        final BattleSettings settings;
        final int floor;
        final class_5321<class_1937> terminalDimension;
        final class_2338 terminalPos;
        final class_243 returnPos;
        final float returnYaw;
        final float returnPitch;
        /**
         * Wall-clock milliseconds, so a change to the system clock shifts the timeout.
         */
        final long joinTime;
        
        CoopQueueEntry(
            class_3222 player,
            BattleSettings settings,
            int floor,
            class_5321<class_1937> terminalDimension,
            class_2338 terminalPos,
            class_243 returnPos,
            float returnYaw,
            float returnPitch,
            long joinTime
        ) {
            this.player = player;
            this.settings = settings;
            this.floor = floor;
            this.terminalDimension = terminalDimension;
            this.terminalPos = terminalPos;
            this.returnPos = returnPos;
            this.returnYaw = returnYaw;
            this.returnPitch = returnPitch;
            this.joinTime = joinTime;
        }
    }
}
