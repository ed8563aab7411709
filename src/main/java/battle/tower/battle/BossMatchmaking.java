/*
 * Holds a shared queue of players waiting to form a boss party and matches each new joiner against
 * it. joinQueue either completes a party at once, taking the partners off the queue and returning
 * the terminal and return positions saved for them, or adds the joiner and tells them they are
 * waiting. Partners must match on floor and on five settings. Entries expire only when
 * cleanupStaleEntries runs, which drops those older than five minutes or whose player is removed
 * or dead.
 */
package battle.tower.battle;

import battle.tower.data.BattleSettings;
import battle.tower.util.TranslationHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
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
 * Boss battle matchmaking queue based on matching criteria.
 */
public class BossMatchmaking {

    /**
     * Keyed by player UUID, so a player holds at most one slot. Being a ConcurrentHashMap, it lets
     * entries be removed while findMatchingPartners iterates its values without throwing.
     */
    private static final Map<UUID, BossQueueEntry> waitingPlayers = new ConcurrentHashMap<>();

    /**
     * Snapshot of a matched partner taken when they queued: the terminal they joined from, plus
     * the position and rotation saved as their return point.
     */
    public record QueuedPartner(
            class_3222 player,
            class_5321<class_1937> terminalDimension,
            class_2338 terminalPos,
            class_243 returnPos,
            float returnYaw,
            float returnPitch) {}

    /**
     * An empty list means either solo play or that the joiner is now waiting, and hasMatch also
     * treats a null list as no match.
     */
    public record BossMatchResult(List<QueuedPartner> partners) {
        public boolean hasMatch() {
            return partners != null && !partners.isEmpty();
        }
    }

    public static BossMatchResult joinQueue(class_3222 player, BattleSettings settings, int floor,
                                class_5321<class_1937> terminalDimension,
                                class_2338 terminalPos) {
        UUID playerId = player.method_5667();

        // The player count is clamped to 1..3. For example, a setting of 5 gives 3 players and so
        // 2 partners, while 0 gives 1 player and no partners.
        int requiredPlayers = Math.max(1, Math.min(3, settings.getBossPlayerCount()));
        int neededPartners = requiredPlayers - 1;

        // Solo runs queue nothing and send no message.
        if (neededPartners <= 0) {
            return new BossMatchResult(List.of());
        }

        // Only the joiner's own id is checked here, which stops a waiting player from queuing a
        // second time.
        if (waitingPlayers.containsKey(playerId)) {
            player.method_43496(TranslationHelper.translate("boss.already_queued").method_27692(class_124.field_1054));
            return new BossMatchResult(List.of());
        }

        List<BossQueueEntry> matches = findMatchingPartners(player, settings, floor, neededPartners);
        // findMatchingPartners stops once it reaches neededPartners, so the list is never larger
        // than needed.
        if (matches.size() >= neededPartners) {
            List<QueuedPartner> partners = new ArrayList<>();
            for (BossQueueEntry match : matches) {
                // Matched partners leave the queue here, and the joiner was never added, so no one
                // from the new party stays queued.
                waitingPlayers.remove(match.player.method_5667());
                partners.add(new QueuedPartner(
                        match.player,
                        match.terminalDimension,
                        match.terminalPos,
                        match.returnPos,
                        match.returnYaw,
                        match.returnPitch
                ));
            }
            return new BossMatchResult(partners);
        }

        // With too few partners, the joiner waits, and their current position and rotation are
        // saved as the return point.
        waitingPlayers.put(playerId, new BossQueueEntry(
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

        // Reaching this point requires requiredPlayers to be 2 or 3, since a value of 1 returned
        // earlier.
        String waitingKey = switch (requiredPlayers) {
            case 2 -> "boss.waiting.two";
            case 3 -> "boss.waiting.three";
            default -> "boss.waiting";
        };
        player.method_43496(TranslationHelper.translate(waitingKey).method_27692(class_124.field_1075));
        return new BossMatchResult(List.of());
    }

    /**
     * Scans waiting entries in map iteration order, which is not join order, and returns at most
     * neededPartners matches.
     */
    private static List<BossQueueEntry> findMatchingPartners(class_3222 player, BattleSettings settings,
                                                             int floor, int neededPartners) {
        List<BossQueueEntry> matches = new ArrayList<>();
        for (BossQueueEntry entry : waitingPlayers.values()) {
            if (entry.player.method_5667().equals(player.method_5667())) {
                continue;
            }

            // Entries whose player is removed or dead are pruned as they are found and are never
            // matched.
            if (entry.player.method_31481() || !entry.player.method_5805()) {
                waitingPlayers.remove(entry.player.method_5667());
                continue;
            }

            // Every criterion must be equal, including boss player count, so a 2-player request
            // and a 3-player request never meet.
            if (entry.floor != floor
                    || entry.settings.getLevelMode() != settings.getLevelMode()
                    || entry.settings.isAllowLegendaries() != settings.isAllowLegendaries()
                    || entry.settings.getTeamMode() != settings.getTeamMode()
                    || entry.settings.getBattleMode() != settings.getBattleMode()
                    || entry.settings.getBossPlayerCount() != settings.getBossPlayerCount()) {
                continue;
            }

            matches.add(entry);
            if (matches.size() >= neededPartners) {
                break;
            }
        }
        return matches;
    }

    /**
     * Removing an id that is not queued does nothing, so this can be called for players who never
     * joined.
     */
    public static void leaveQueue(UUID playerId) {
        waitingPlayers.remove(playerId);
    }
    

    public static void leaveQueue(class_3222 player) {
        leaveQueue(player.method_5667());
    }
    

    public static void cleanupStaleEntries() {
        long currentTime = System.currentTimeMillis();
        // Example: an entry that joined 301,000 ms ago is past the 300,000 ms limit and is
        // dropped.
        long maxWaitTime = 5 * 60 * 1000; // 5 minutes
        
        Iterator<Map.Entry<UUID, BossQueueEntry>> iterator = waitingPlayers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, BossQueueEntry> entry = iterator.next();
            BossQueueEntry queueEntry = entry.getValue();
            
            if (queueEntry.player.method_31481() || !queueEntry.player.method_5805() ||
                currentTime - queueEntry.joinTime > maxWaitTime) {
                // Removed players get no message, while dead or expired players still receive the
                // timeout notice.
                if (!queueEntry.player.method_31481()) {
                    queueEntry.player.method_43496(TranslationHelper.translate("boss.timeout").method_27692(class_124.field_1061));
                }
                iterator.remove();
            }
        }
    }

    public static int getQueueSize() {
        return waitingPlayers.size();
    }

    /**
     * Queue record holding the settings and floor used for matching, the terminal the player
     * joined from, their return point and their join time for expiry.
     */
    private static class BossQueueEntry {
        final class_3222 player;
        final BattleSettings settings;
        final int floor;
        final class_5321<class_1937> terminalDimension;
        final class_2338 terminalPos;
        final class_243 returnPos;
        final float returnYaw;
        final float returnPitch;
        final long joinTime;
        
        BossQueueEntry(class_3222 player, BattleSettings settings, int floor,
                       class_5321<class_1937> terminalDimension, class_2338 terminalPos,
                       class_243 returnPos, float returnYaw, float returnPitch, long joinTime) {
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
