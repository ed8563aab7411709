/*
 * Keeps one display entry per player in a concurrent map. updateSession replaces the player's
 * entry whole, removeSession drops it, and getAllActiveSessions copies the current values into a
 * fresh list sorted for the screen.
 */
package battle.tower.data;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Players currently on a tower run, shown to everyone on the tower screen.
 */
public class ActivePlayerTracker {
    /**
     * Keyed by player UUID, so a player has at most one session; entries are never changed in
     * place, only replaced.
     */
    private static final Map<UUID, ActiveSession> SESSIONS = new ConcurrentHashMap<>();

    public static void updateSession(UUID playerId, String playerName, int floor, String battleModeName) {
        SESSIONS.put(playerId, new ActiveSession(playerName, floor, battleModeName));
    }

    public static void removeSession(UUID playerId) {
        SESSIONS.remove(playerId);
    }

    /** Active sessions, highest floor first. */
    public static List<ActiveSession> getAllActiveSessions() {
        List<ActiveSession> sessions = new ArrayList<>(SESSIONS.values());
        // The sort works on a copy, so updates made meanwhile don't disturb the returned list;
        // players on the same floor come back in no defined order.
        sessions.sort(Comparator.comparingInt(ActiveSession::getCurrentFloor).reversed());
        return sessions;
    }

    public static class ActiveSession {
        private final String playerName;
        private final int currentFloor;
        private final String battleMode;

        public ActiveSession(String playerName, int currentFloor, String battleMode) {
            this.playerName = playerName;
            this.currentFloor = currentFloor;
            this.battleMode = battleMode;
        }

        public String getPlayerName() {
            return playerName;
        }

        public int getCurrentFloor() {
            return currentFloor;
        }

        public String getBattleMode() {
            return battleMode;
        }
    }
}
