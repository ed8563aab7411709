package battle.tower.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Builds leaderboard rankings from the stored player tower data.
 * Provides per-battle-mode leaderboard rankings.
 */
public class LeaderboardDataManager {
    
    public enum LeaderboardType {
        HIGHEST_FLOOR,
        BEST_STREAK
    }

    public record LeaderboardEntry(
        UUID playerUUID,
        String playerName,
        int value,
        int rank,
        boolean usedLegendaries) {
    }

    /**
     * Get the leaderboard for a specific battle mode and type.
     *
     * @param mode The battle mode
     * @param type The leaderboard type (highest floor, best streak)
     * @param limit Maximum number of entries to return
     * @return List of leaderboard entries sorted by value descending
     */
    public static List<LeaderboardEntry> getLeaderboard(BattleSettings.BattleMode mode, LeaderboardType type, int limit) {
        Map<UUID, PlayerTowerData> allData = TowerDataManager.getAllPlayerData();
        
        List<LeaderboardEntry> entries = new ArrayList<>();
        
        for (PlayerTowerData data : allData.values()) {
            int value;
            boolean usedLegendaries;
            
            // Any type other than HIGHEST_FLOOR is read as best streak.
            if (type == LeaderboardType.HIGHEST_FLOOR) {
                value = data.getHighestFloorForMode(mode);
                usedLegendaries = data.usedLegendariesForFloor(mode);
            } else {
                value = data.getBestStreakForMode(mode);
                usedLegendaries = data.usedLegendariesForStreak(mode);
            }
            
            // Players with no progress in this mode are left off the board, which is why an
            // unranked player is later placed at size plus one.
            if (value > 0) {
                entries.add(new LeaderboardEntry(
                    data.getPlayerUUID(),
                    data.getPlayerName(),
                    value,
                    0, // rank will be set later
                    usedLegendaries
                ));
            }
        }
        
        // Sort by value descending
        entries.sort((a, b) -> Integer.compare(b.value(), a.value()));
        
        // Assign ranks (handle ties)
        List<LeaderboardEntry> rankedEntries = new ArrayList<>();
        int rank = 1;
        // Starts at -1 because only values above zero are kept, so the first entry always opens
        // rank 1.
        int lastValue = -1;
        
        // Stops once limit entries are taken, so a limit of zero or less gives an empty list, and
        // players tied with the last kept entry may be left out.
        for (int i = 0; i < entries.size() && rankedEntries.size() < limit; i++) {
            LeaderboardEntry entry = entries.get(i);
            if (entry.value() != lastValue) {
                // Tied values share the rank of their first position and the next value skips
                // ahead, so values 50, 50, 40 get ranks 1, 1, 3.
                rank = i + 1;
                lastValue = entry.value();
            }
            
            rankedEntries.add(new LeaderboardEntry(
                entry.playerUUID(),
                entry.playerName(),
                entry.value(),
                rank,
                entry.usedLegendaries()
            ));
        }
        
        return rankedEntries;
    }

    /**
     * Get a specific player's rank on a leaderboard.
     *
     * @param playerUUID The player's UUID
     * @param mode The battle mode
     * @param type The leaderboard type
     * @return The player's entry, or an entry with value 0 ranked after all others if they have no data
     */
    public static LeaderboardEntry getPlayerRank(UUID playerUUID, BattleSettings.BattleMode mode, LeaderboardType type) {
        Map<UUID, PlayerTowerData> allData = TowerDataManager.getAllPlayerData();
        
        // Get all entries sorted
        List<LeaderboardEntry> allEntries = new ArrayList<>();
        
        for (PlayerTowerData data : allData.values()) {
            int value;
            boolean usedLegendaries;
            
            if (type == LeaderboardType.HIGHEST_FLOOR) {
                value = data.getHighestFloorForMode(mode);
                usedLegendaries = data.usedLegendariesForFloor(mode);
            } else {
                value = data.getBestStreakForMode(mode);
                usedLegendaries = data.usedLegendariesForStreak(mode);
            }
            
            if (value > 0) {
                allEntries.add(new LeaderboardEntry(
                    data.getPlayerUUID(),
                    data.getPlayerName(),
                    value,
                    0,
                    usedLegendaries
                ));
            }
        }
        
        // Sort by value descending
        allEntries.sort((a, b) -> Integer.compare(b.value(), a.value()));
        
        // Find player's rank
        int rank = 1;
        int lastValue = -1;
        
        for (int i = 0; i < allEntries.size(); i++) {
            LeaderboardEntry entry = allEntries.get(i);
            if (entry.value() != lastValue) {
                // Uses the same tie rule as getLeaderboard, so a player's rank here matches their
                // row on the board.
                rank = i + 1;
                lastValue = entry.value();
            }
            
            if (entry.playerUUID().equals(playerUUID)) {
                return new LeaderboardEntry(
                    entry.playerUUID(),
                    entry.playerName(),
                    entry.value(),
                    rank,
                    entry.usedLegendaries()
                );
            }
        }
        
        // Player has no data in this mode
        PlayerTowerData playerData = TowerDataManager.getPlayerData(playerUUID);
        // Reached only when the player has no value above zero in this mode; they get value 0, no
        // legendary flag, and the rank just after every ranked player.
        return new LeaderboardEntry(
            playerUUID,
            playerData.getPlayerName(),
            0,
            allEntries.size() + 1,
            false
        );
    }
}
