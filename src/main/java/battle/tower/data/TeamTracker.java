package battle.tower.data;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers which tower teams each player has faced in the current run, so a team does not come back
 * before the run ends.
 */
public class TeamTracker {
    private static final Map<UUID, Set<Integer>> USED_TEAMS = new ConcurrentHashMap<>();

    public static void markTeamUsed(UUID playerId, int teamId) {
        USED_TEAMS.computeIfAbsent(playerId, id -> ConcurrentHashMap.newKeySet()).add(teamId);
    }

    public static boolean isTeamUsed(UUID playerId, int teamId) {
        Set<Integer> used = USED_TEAMS.get(playerId);
        return used != null && used.contains(teamId);
    }

    /** Forgets the teams the player faced; called when the run ends. */
    public static void clearUsedTeams(UUID playerId) {
        USED_TEAMS.remove(playerId);
    }
}
