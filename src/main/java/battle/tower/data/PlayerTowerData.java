/*
 * Holds one player's tower progress and converts it to and from NBT. lockInTeam stores the team
 * and settings, and startRun marks the run active; both reset the floor to 1 and the streak to 0.
 * Each onWin advances the run and updates both the overall best floor and the record for the
 * current battle mode. onLoss and forfeitRun pay BP for the floors cleared and start the run
 * cooldown, while clearPendingRun drops a locked team with no payout. toNbt and fromNbt use the
 * same keys, so a field handled in one needs matching handling in the other.
 */
package battle.tower.data;

import battle.tower.config.BPRewardsConfig;
import battle.tower.config.BattleTowerConfig;
import battle.tower.config.BossModeBPRewardsConfig;
import battle.tower.tasks.BattleTowerTaskProgress;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_5455;

/**
 * One player's tower state: the current run, the BP wallet, cooldowns, per-mode records and task progress.
 */
public class PlayerTowerData {
    private final UUID playerUUID;
    private String playerName;

    /**
     * Stays at the default until lockInTeam replaces it; clearPendingRun leaves it in place, so
     * the last run's mode and legendary flag remain after the run ends.
     */
    private BattleSettings battleSettings = BattleSettings.createDefault();
    private TeamSnapshot teamSnapshot;
    /**
     * The floor being fought, starting at 1, so floors cleared is currentFloor - 1; a run with
     * three wins stands at floor 4.
     */
    private int currentFloor = 1;
    private int currentStreak;
    /**
     * Best floor reached in any mode; among these methods only resetLeaderboardData lowers it.
     */
    private int highestFloor;
    private boolean runActive;
    private boolean partyLockedIn;
    private int bpBalance;
    /**
     * Milliseconds from System.currentTimeMillis; while it is 0 the run cooldown has long expired.
     */
    private long lastRunEndTime;
    private long lastBattleInitiationTime;
    private String forcedTeamName;

    /**
     * EnumMap keeps modes in declaration order, so toNbt writes records in that order; a mode gets
     * an entry on its first win.
     */
    private final Map<BattleSettings.BattleMode, ModeRecord> modeRecords = new EnumMap<>(BattleSettings.BattleMode.class);
    /**
     * Ordered by insertion; getTaskProgress hands out this map itself, so changes made by callers
     * go straight into the saved state.
     */
    private final Map<String, BattleTowerTaskProgress> taskProgress = new LinkedHashMap<>();
    private int taskDataVersion;

    /** Best results in one battle mode, and whether legendaries were allowed when each was set. */
    private static class ModeRecord {
        int highestFloor;
        int bestStreak;
        /**
         * Copied from the settings when the record was set; a tie does not replace the record, so
         * the earlier flag stays.
         */
        boolean floorWithLegendaries;
        boolean streakWithLegendaries;
    }

    public PlayerTowerData(UUID playerUUID, String playerName) {
        this.playerUUID = playerUUID;
        this.playerName = playerName;
    }

    public UUID getPlayerUUID() { return playerUUID; }
    public String getPlayerName() { return playerName; }
    public void setPlayerName(String playerName) { this.playerName = playerName; }

    public BattleSettings getBattleSettings() { return battleSettings; }
    public TeamSnapshot getTeamSnapshot() { return teamSnapshot; }
    public int getCurrentFloor() { return currentFloor; }
    public int getCurrentStreak() { return currentStreak; }
    public int getHighestFloor() { return highestFloor; }
    public boolean isRunActive() { return runActive; }
    public boolean isPartyLockedIn() { return partyLockedIn; }
    public int getBpBalance() { return bpBalance; }

    public void addBP(int amount) {
        // Clamped at zero, so a negative amount larger than the balance empties the wallet: 5 +
        // (-8) gives 0, not -3.
        bpBalance = Math.max(0, bpBalance + amount);
    }

    public boolean spendBP(int amount) {
        // Refuses rather than going below zero, and the balance is unchanged when false is
        // returned.
        if (amount > bpBalance) {
            return false;
        }
        bpBalance -= amount;
        return true;
    }

    /**
     * Resets floor and streak but leaves runActive false; startRun sets it.
     */
    public void lockInTeam(TeamSnapshot snapshot, BattleSettings settings) {
        teamSnapshot = snapshot;
        battleSettings = settings;
        partyLockedIn = true;
        currentFloor = 1;
        currentStreak = 0;
    }

    /** Unlocks the team of a run that has not started. */
    public void clearPendingRun() {
        // battleSettings, BP and all records are kept; only the run state is reset.
        teamSnapshot = null;
        partyLockedIn = false;
        runActive = false;
        currentFloor = 1;
        currentStreak = 0;
    }

    public void startRun() {
        runActive = true;
        currentFloor = 1;
        currentStreak = 0;
    }

    public void onWin() {
        // Floor and streak move together, so within a run the streak stays at currentFloor - 1.
        currentFloor++;
        currentStreak++;
        // Counts the floor reached, not cleared: winning floor 1 records 2.
        highestFloor = Math.max(highestFloor, currentFloor);
        ModeRecord record = modeRecords.computeIfAbsent(battleSettings.getBattleMode(), mode -> new ModeRecord());
        // Strict greater-than keeps the first record set on a tie, along with its legendary flag.
        if (currentFloor > record.highestFloor) {
            record.highestFloor = currentFloor;
            record.floorWithLegendaries = battleSettings.isAllowLegendaries();
        }
        if (currentStreak > record.bestStreak) {
            record.bestStreak = currentStreak;
            record.streakWithLegendaries = battleSettings.isAllowLegendaries();
        }
    }

    /** Ends the run after a lost battle; returns the BP earned for the floors cleared. */
    public int onLoss() {
        return endRun();
    }

    /** Ends the run at the player's wish; returns the BP earned for the floors cleared. */
    public int forfeitRun() {
        return endRun();
    }

    private int endRun() {
        boolean legendaries = battleSettings.isAllowLegendaries();
        // Boss modes use their own reward table; both tables are given the floors cleared, so
        // currentFloor 4 pays for 3.
        int earned = battleSettings.getBattleMode().isBoss()
                ? BossModeBPRewardsConfig.get().calculateRunBP(currentFloor - 1, legendaries)
                : BPRewardsConfig.get().calculateRunBP(currentFloor - 1, legendaries);
        // Added directly, without the zero clamp that addBP applies.
        bpBalance += earned;
        // Must follow the reward calculation, because clearPendingRun resets currentFloor to 1 and
        // the floors cleared would then read as 0.
        clearPendingRun();
        // Starts the cooldown that getRemainingCooldown measures from.
        lastRunEndTime = System.currentTimeMillis();
        return earned;
    }

    /** Seconds left before a new run may start. */
    public int getRemainingCooldown() {
        long cooldownMillis = BattleTowerConfig.get().runCooldownSeconds * 1000L;
        long remaining = lastRunEndTime + cooldownMillis - System.currentTimeMillis();
        // Rounds partial seconds up: 1500 ms left gives (1500 + 999) / 1000 = 2, 1000 ms gives 1,
        // and anything at or below zero gives 0.
        return remaining > 0 ? (int) ((remaining + 999) / 1000) : 0;
    }

    public boolean isOnBattleInitiationCooldown() {
        long cooldownMillis = BattleTowerConfig.get().battleInitiationCooldownSeconds * 1000L;
        // Elapsed time since the last initiation against the cooldown; with the stored time still
        // 0 the elapsed time is the whole clock value, so any cooldown shorter than that reports
        // false.
        return System.currentTimeMillis() - lastBattleInitiationTime < cooldownMillis;
    }

    public void recordBattleInitiation() {
        lastBattleInitiationTime = System.currentTimeMillis();
    }

    public void setForcedTeamName(String teamName) {
        forcedTeamName = teamName;
    }

    /** The team forced by /bt setfloor for the next battle, handed out once. */
    public String consumeForcedTeamName() {
        // Reading and then nulling means a second call returns null until setForcedTeamName runs
        // again.
        String teamName = forcedTeamName;
        forcedTeamName = null;
        return teamName;
    }

    public int getHighestFloorForMode(BattleSettings.BattleMode mode) {
        // A mode with no win yet has no entry, so this and the three getters below report 0 or
        // false for it.
        ModeRecord record = modeRecords.get(mode);
        return record == null ? 0 : record.highestFloor;
    }

    public int getBestStreakForMode(BattleSettings.BattleMode mode) {
        ModeRecord record = modeRecords.get(mode);
        return record == null ? 0 : record.bestStreak;
    }

    public boolean usedLegendariesForFloor(BattleSettings.BattleMode mode) {
        ModeRecord record = modeRecords.get(mode);
        return record != null && record.floorWithLegendaries;
    }

    public boolean usedLegendariesForStreak(BattleSettings.BattleMode mode) {
        ModeRecord record = modeRecords.get(mode);
        return record != null && record.streakWithLegendaries;
    }

    /** Clears the leaderboard records; the current run is kept. */
    public void resetLeaderboardData() {
        // currentFloor and currentStreak are untouched, so the next onWin rebuilds highestFloor
        // and the current mode's record from the ongoing run.
        modeRecords.clear();
        highestFloor = 0;
    }

    public Map<String, BattleTowerTaskProgress> getTaskProgress() { return taskProgress; }
    public int getTaskDataVersion() { return taskDataVersion; }
    public void setTaskDataVersion(int taskDataVersion) { this.taskDataVersion = taskDataVersion; }

    public class_2487 toNbt(class_5455 registries) {
        // Each mode record is nested under its enum name and each task under its id; the keys used
        // here must match those read in fromNbt.
        class_2487 nbt = new class_2487();
        nbt.method_25927("uuid", playerUUID);
        nbt.method_10582("name", playerName);
        nbt.method_10566("battleSettings", battleSettings.toNbt());
        // The key is written only while a team is locked in, and fromNbt checks for it before
        // reading a snapshot.
        if (teamSnapshot != null) {
            nbt.method_10566("teamSnapshot", teamSnapshot.toNbt(registries));
        }
        nbt.method_10569("currentFloor", currentFloor);
        nbt.method_10569("currentStreak", currentStreak);
        nbt.method_10569("highestFloor", highestFloor);
        nbt.method_10556("runActive", runActive);
        nbt.method_10556("partyLockedIn", partyLockedIn);
        nbt.method_10569("bpBalance", bpBalance);
        nbt.method_10544("lastRunEndTime", lastRunEndTime);

        class_2487 records = new class_2487();
        modeRecords.forEach((mode, record) -> {
            class_2487 recordNbt = new class_2487();
            recordNbt.method_10569("highestFloor", record.highestFloor);
            recordNbt.method_10569("bestStreak", record.bestStreak);
            recordNbt.method_10556("floorWithLegendaries", record.floorWithLegendaries);
            recordNbt.method_10556("streakWithLegendaries", record.streakWithLegendaries);
            records.method_10566(mode.name(), recordNbt);
        });
        nbt.method_10566("modeRecords", records);

        class_2487 tasks = new class_2487();
        taskProgress.forEach((id, progress) -> {
            class_2487 progressNbt = new class_2487();
            progressNbt.method_10569("progress", progress.getProgress());
            progressNbt.method_10556("completed", progress.isCompleted());
            progressNbt.method_10556("rewardClaimed", progress.isRewardClaimed());
            tasks.method_10566(id, progressNbt);
        });
        nbt.method_10566("tasks", tasks);
        nbt.method_10569("taskDataVersion", taskDataVersion);
        return nbt;
    }

    public static PlayerTowerData fromNbt(class_5455 registries, class_2487 nbt) {
        PlayerTowerData data = new PlayerTowerData(nbt.method_25926("uuid"), nbt.method_10558("name"));
        // battleSettings is always read, matching toNbt, which always writes it.
        data.battleSettings = BattleSettings.fromNbt(nbt.method_10562("battleSettings"));
        if (nbt.method_10545("teamSnapshot")) {
            data.teamSnapshot = TeamSnapshot.fromNbt(registries, nbt.method_10562("teamSnapshot"));
        }
        data.currentFloor = nbt.method_10550("currentFloor");
        data.currentStreak = nbt.method_10550("currentStreak");
        data.highestFloor = nbt.method_10550("highestFloor");
        data.runActive = nbt.method_10577("runActive");
        data.partyLockedIn = nbt.method_10577("partyLockedIn");
        data.bpBalance = nbt.method_10550("bpBalance");
        data.lastRunEndTime = nbt.method_10537("lastRunEndTime");

        class_2487 records = nbt.method_10562("modeRecords");
        // Mode names go through BattleMode.valueOf, which throws IllegalArgumentException for a
        // name that is not a current constant, so renaming a mode stops saved data under the old
        // name from loading.
        for (String modeName : records.method_10541()) {
            class_2487 recordNbt = records.method_10562(modeName);
            ModeRecord record = new ModeRecord();
            record.highestFloor = recordNbt.method_10550("highestFloor");
            record.bestStreak = recordNbt.method_10550("bestStreak");
            record.floorWithLegendaries = recordNbt.method_10577("floorWithLegendaries");
            record.streakWithLegendaries = recordNbt.method_10577("streakWithLegendaries");
            data.modeRecords.put(BattleSettings.BattleMode.valueOf(modeName), record);
        }

        class_2487 tasks = nbt.method_10562("tasks");
        for (String id : tasks.method_10541()) {
            class_2487 progressNbt = tasks.method_10562(id);
            // Each task entry is rebuilt with its stored key used as both the map key and the task
            // id.
            data.taskProgress.put(id, new BattleTowerTaskProgress(id, progressNbt.method_10550("progress"),
                    progressNbt.method_10577("completed"), progressNbt.method_10577("rewardClaimed")));
        }
        // Loaded last, after the task entries, so callers comparing versions see the full progress
        // map.
        data.taskDataVersion = nbt.method_10550("taskDataVersion");
        return data;
    }
}
