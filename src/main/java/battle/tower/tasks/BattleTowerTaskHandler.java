/*
 * Tracks each player's battle tower task progress and pays out rewards. Event hooks add to
 * counters for registry tasks whose trigger type and target match the battle settings. Floor and
 * streak tasks are also recomputed from the player's current run in refreshDerivedProgress. Every
 * path first calls ensureTasksInitialized, so the progress map has an entry for each registered
 * task. claimReward grants battle points, items and commands for a completed, unclaimed task, and
 * resetCompletedTasks clears claimed tasks so they can be earned again.
 */
package battle.tower.tasks;

import battle.tower.BattleTower;
import battle.tower.data.BattleSettings;
import battle.tower.data.PlayerTowerData;
import battle.tower.data.TowerDataManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public final class BattleTowerTaskHandler {
    /**
     * Prefixes are matched case-insensitively at the start of a reward command;
     * executeRewardCommand uses them to choose the command source.
     */
    private static final String COMMAND_PREFIX_PLAYER = "[player]";
    private static final String COMMAND_PREFIX_SERVER = "[server]";
    /**
     * Stored task data with a lower version is wiped and rebuilt by ensureTasksInitialized, so
     * raising this resets every player's task progress the next time their data passes through
     * this class.
     */
    private static final int TASK_DATA_VERSION = 2;

    private BattleTowerTaskHandler() {
    }

    public static List<BattleTowerTaskDefinition> getDefinitions() {
        return BattleTowerTaskRegistry.getTasks();
    }

    /**
     * Refreshes first so floor and streak tasks are current. Booleans sort false first, so the
     * order is: unclaimed before claimed, then unfinished before completed, then by task id. For
     * example, an unclaimed completed task comes before a claimed one.
     */
    public static List<BattleTowerTaskProgress> getSortedProgress(class_3222 player) {
        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());
        refreshDerivedProgress(data);

        List<BattleTowerTaskProgress> progress = new ArrayList<>(data.getTaskProgress().values());
        progress.sort(Comparator
                .comparing(BattleTowerTaskProgress::isRewardClaimed)
                .thenComparing(BattleTowerTaskProgress::isCompleted)
                .thenComparing(BattleTowerTaskProgress::getTaskId));
        return progress;
    }

    /**
     * Each event hook ignores a null player and adds 1 to the matching tasks. Nothing in these
     * hooks saves the data.
     */
    public static void onTeamLockedIn(class_3222 player, BattleSettings settings) {
        if (player == null) {
            return;
        }
        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());
        incrementMatching(data, BattleTowerTaskTriggerType.LOCK_IN_TEAM, settings, 1);
    }

    public static void onRunStarted(class_3222 player, BattleSettings settings) {
        if (player == null) {
            return;
        }
        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());
        incrementMatching(data, BattleTowerTaskTriggerType.START_RUN, settings, 1);
    }

    /**
     * Takes the settings stored on the player data rather than a parameter. Milestones run after
     * the win counter, so floor and streak tasks see the floor and streak values held at that
     * point.
     */
    public static void onBattleWon(class_3222 player) {
        if (player == null) {
            return;
        }
        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());
        BattleSettings settings = data.getBattleSettings();
        incrementMatching(data, BattleTowerTaskTriggerType.WIN_BATTLE, settings, 1);
        updateMilestones(data, settings);
    }

    public static void onRunCompleted(class_3222 player, BattleSettings settings) {
        if (player == null) {
            return;
        }
        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());
        incrementMatching(data, BattleTowerTaskTriggerType.COMPLETE_RUN, settings, 1);
    }

    public static void onRunForfeited(class_3222 player, BattleSettings settings) {
        if (player == null) {
            return;
        }
        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());
        incrementMatching(data, BattleTowerTaskTriggerType.FORFEIT_RUN, settings, 1);
    }

    /**
     * Saves only when initialization or a progress or completion change happened, so repeated
     * calls on unchanged data do not write.
     */
    public static void refreshDerivedProgress(PlayerTowerData data) {
        boolean changed = ensureTasksInitialized(data);
        for (BattleTowerTaskDefinition definition : BattleTowerTaskRegistry.getTasks()) {
            BattleTowerTaskProgress progress = data.getTaskProgress().get(definition.getId());
            if (progress == null || progress.isCompleted()) {
                continue;
            }

            BattleTowerTaskTrigger trigger = definition.getTrigger();
            int derived;
            switch (trigger.getType()) {
                // Derived values are 0 unless a run is active and its settings match the target.
                case REACH_FLOOR -> derived = deriveFloorProgress(data, trigger.getTarget());
                case REACH_STREAK -> derived = deriveStreakProgress(data, trigger.getTarget());
                // Counter tasks keep their value, but they can still be marked completed below if
                // they have already reached the amount.
                default -> derived = progress.getProgress();
            }

            // Progress only rises here, so ending a run (derived 0) never lowers it. With an
            // amount of 10 and current floor 14, progress becomes 10 and the task completes.
            if (derived > progress.getProgress()) {
                progress.setProgress(Math.min(trigger.getAmount(), derived));
                changed = true;
            }
            if (progress.getProgress() >= trigger.getAmount()) {
                progress.markCompleted();
                changed = true;
            }
        }

        if (changed) {
            TowerDataManager.savePlayerData(data.getPlayerUUID());
        }
    }

    public static boolean claimReward(class_3222 player, String taskId) {
        if (player == null || taskId == null || taskId.isBlank()) {
            return false;
        }

        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());
        // The refresh runs first so that a floor or streak reached in the active run can be
        // claimed now.
        refreshDerivedProgress(data);

        BattleTowerTaskProgress progress = data.getTaskProgress().get(taskId);
        if (progress == null || !progress.canClaimReward()) {
            return false;
        }

        // A progress entry whose task is no longer in the registry fails here, and nothing is
        // granted.
        BattleTowerTaskDefinition definition = BattleTowerTaskRegistry.getTasks().stream()
                .filter(task -> task.getId().equals(taskId))
                .findFirst()
                .orElse(null);
        if (definition == null) {
            return false;
        }

        BattleTowerTaskReward reward = definition.getReward();
        if (reward.hasBattlePoints()) {
            data.addBP(reward.getBattlePoints());
        }
        if (reward.hasItemRewards()) {
            for (BattleTowerTaskReward.ItemReward itemReward : reward.getItemRewards()) {
                class_1792 item = resolveItem(itemReward.getItemId());
                // Items whose id does not resolve come back as the fallback class_1802.field_8162
                // and are skipped, so the other rewards are still given.
                if (item == class_1802.field_8162) {
                    continue;
                }
                giveOrDrop(player, new class_1799(item, itemReward.getCount()));
            }
        }
        if (reward.hasCommandRewards()) {
            for (String command : reward.getCommandRewards()) {
                executeRewardCommand(player, command);
            }
        }

        // The task is marked claimed only after every grant. A failed command is logged inside
        // executeRewardCommand and does not stop the claim.
        progress.markRewardClaimed();
        TowerDataManager.savePlayerData(player.method_5667());
        return true;
    }

    /**
     * Only tasks whose reward was claimed are reset; completed but unclaimed tasks keep their
     * state. Returns how many entries were reset.
     */
    public static int resetCompletedTasks(PlayerTowerData data) {
        if (data == null) {
            return 0;
        }
        ensureTasksInitialized(data);

        int resetCount = 0;
        for (var entry : data.getTaskProgress().entrySet()) {
            BattleTowerTaskProgress progress = entry.getValue();
            if (progress == null || !progress.isRewardClaimed()) {
                continue;
            }
            // The fresh entry clears progress, completion and the claimed flag, while the map
            // keeps the same key.
            entry.setValue(new BattleTowerTaskProgress(entry.getKey()));
            resetCount++;
        }

        if (resetCount > 0) {
            // Re-deriving right away means a reset floor or streak task can complete again at once
            // during an active run.
            refreshDerivedProgress(data);
            TowerDataManager.savePlayerData(data.getPlayerUUID());
        }

        return resetCount;
    }

    /**
     * Tasks that are already completed are skipped, so extra events never raise a finished task
     * past its amount. Changes stay in memory; this method does not save.
     */
    private static void incrementMatching(PlayerTowerData data, BattleTowerTaskTriggerType triggerType,
                                          BattleSettings settings, int amount) {
        ensureTasksInitialized(data);
        for (BattleTowerTaskDefinition definition : BattleTowerTaskRegistry.getTasks()) {
            BattleTowerTaskTrigger trigger = definition.getTrigger();
            if (trigger.getType() != triggerType || !matchesTarget(settings, trigger.getTarget())) {
                continue;
            }

            BattleTowerTaskProgress progress = data.getTaskProgress().get(definition.getId());
            if (progress == null || progress.isCompleted()) {
                continue;
            }

            progress.incrementProgress(amount);
            // Caps the stored value at the trigger amount. For example, amount 3 and progress 2
            // plus 1 gives 3 and completes the task.
            if (progress.getProgress() >= trigger.getAmount()) {
                progress.setProgress(trigger.getAmount());
                progress.markCompleted();
            }
        }
    }

    /**
     * Unlike the derive methods, this does not check whether a run is active. It matches against
     * the settings passed in and uses the current floor or streak.
     */
    private static void updateMilestones(PlayerTowerData data, BattleSettings settings) {
        ensureTasksInitialized(data);
        for (BattleTowerTaskDefinition definition : BattleTowerTaskRegistry.getTasks()) {
            BattleTowerTaskProgress progress = data.getTaskProgress().get(definition.getId());
            if (progress == null || progress.isCompleted()) {
                continue;
            }

            BattleTowerTaskTrigger trigger = definition.getTrigger();
            int value;
            if (trigger.getType() == BattleTowerTaskTriggerType.REACH_FLOOR) {
                if (!matchesTarget(settings, trigger.getTarget())) {
                    continue;
                }
                value = data.getCurrentFloor();
            } else if (trigger.getType() == BattleTowerTaskTriggerType.REACH_STREAK) {
                if (!matchesTarget(settings, trigger.getTarget())) {
                    continue;
                }
                value = data.getCurrentStreak();
            } else {
                continue;
            }

            // Keeps the larger of the stored progress and the current value, capped at the amount,
            // so a lower floor later never reduces progress.
            if (value > progress.getProgress()) {
                progress.setProgress(Math.min(value, trigger.getAmount()));
            }
            if (progress.getProgress() >= trigger.getAmount()) {
                progress.markCompleted();
            }
        }
    }

    /**
     * Returns 0 when no run is active or the run's settings miss the target; otherwise returns the
     * current floor.
     */
    private static int deriveFloorProgress(PlayerTowerData data, String target) {
        if (!data.isRunActive()) {
            return 0;
        }
        return matchesTarget(data.getBattleSettings(), target) ? data.getCurrentFloor() : 0;
    }

    private static int deriveStreakProgress(PlayerTowerData data, String target) {
        if (!data.isRunActive()) {
            return 0;
        }
        return matchesTarget(data.getBattleSettings(), target) ? data.getCurrentStreak() : 0;
    }

    /**
     * Returns true when it cleared old data or added an entry, which lets callers decide whether
     * to save. Entries for tasks that have left the registry are kept.
     */
    private static boolean ensureTasksInitialized(PlayerTowerData data) {
        boolean changed = false;
        var progressMap = data.getTaskProgress();
        // Older task data is discarded and rebuilt from the current registry
        if (data.getTaskDataVersion() < TASK_DATA_VERSION) {
            progressMap.clear();
            data.setTaskDataVersion(TASK_DATA_VERSION);
            changed = true;
        }
        for (BattleTowerTaskDefinition definition : BattleTowerTaskRegistry.getTasks()) {
            // Adds an entry only for a missing id, so existing progress is never overwritten.
            if (!progressMap.containsKey(definition.getId())) {
                progressMap.put(definition.getId(), new BattleTowerTaskProgress(definition.getId()));
                changed = true;
            }
        }
        return changed;
    }

    private static boolean matchesTarget(BattleSettings settings, String rawTarget) {
        // A blank or null target matches everything, even with null settings. A non-blank target
        // with null settings never matches.
        if (rawTarget == null || rawTarget.isBlank()) {
            return true;
        }
        if (settings == null) {
            return false;
        }

        String target = normalizeToken(rawTarget);
        int separator = target.indexOf(':');
        // A target without a key is matched against the battle mode
        if (separator < 0) {
            return target.equals(normalizeToken(settings.getBattleMode().name()));
        }

        // The limit of 2 keeps any further colons in the value, so "a:b:c" gives key "A" and value
        // "B:C". Unknown keys fall to false.
        String[] parts = target.split(":", 2);
        if (parts.length != 2) {
            return false;
        }

        String key = parts[0];
        String value = parts[1];
        return switch (key) {
            case "BATTLE_MODE" -> normalizeToken(settings.getBattleMode().name()).equals(value);
            case "TEAM_MODE" -> normalizeToken(settings.getTeamMode().name()).equals(value);
            case "LEVEL_MODE" -> normalizeToken(settings.getLevelMode().name()).equals(value);
            // The value must normalize to exactly ENABLED or DISABLED; any other word never
            // matches.
            case "LEGENDARIES" -> (settings.isAllowLegendaries() && value.equals("ENABLED"))
                    || (!settings.isAllowLegendaries() && value.equals("DISABLED"));
            // Compares the decimal count, so "boss players:2" matches a boss player count of 2.
            case "BOSS_PLAYERS" -> Integer.toString(settings.getBossPlayerCount()).equals(value);
            default -> false;
        };
    }

    /**
     * Turns null into an empty string, trims it, replaces spaces with underscores and upper-cases
     * it with Locale.ROOT. For example, " team mode:single battle " becomes
     * "TEAM_MODE:SINGLE_BATTLE". Spaces next to the colon also become underscores, giving a key
     * such as "TEAM_MODE_" that matches no case.
     */
    private static String normalizeToken(String input) {
        String trimmed = Objects.requireNonNullElse(input, "").trim();
        int firstColon = trimmed.indexOf(':');
        int lastColon = trimmed.lastIndexOf(':');
        if (firstColon >= 0 && firstColon == lastColon) {
            String key = trimmed.substring(0, firstColon).replace(' ', '_').toUpperCase(Locale.ROOT);
            String value = trimmed.substring(firstColon + 1).replace(' ', '_').toUpperCase(Locale.ROOT);
            return key + ":" + value;
        }
        return trimmed.replace(' ', '_').toUpperCase(Locale.ROOT);
    }

    /**
     * Both an id that method_12829 cannot parse (null) and an id missing from the registry return
     * the fallback class_1802.field_8162, which the caller checks for.
     */
    private static class_1792 resolveItem(String itemId) {
        class_2960 id = class_2960.method_12829(itemId);
        if (id == null) {
            return class_1802.field_8162;
        }
        return class_7923.field_41178.method_17966(id).orElse(class_1802.field_8162);
    }

    /**
     * Empty stacks are ignored. A copy is passed so the caller's stack is left unchanged. Whatever
     * is left in the copy after method_7394, or the whole copy if it returns false, goes to
     * method_7328.
     */
    private static void giveOrDrop(class_3222 player, class_1799 stack) {
        if (stack.method_7960()) {
            return;
        }

        class_1799 copy = stack.method_7972();
        boolean added = player.method_31548().method_7394(copy);
        if (!added || !copy.method_7960()) {
            player.method_7328(copy, false);
        }
    }

    /**
     * Quietly returns on a null player, a null server or a blank command. Any exception while
     * running the command is logged with the raw text and is not rethrown.
     */
    private static void executeRewardCommand(class_3222 player, String rawCommand) {
        if (player == null || player.method_5682() == null || rawCommand == null || rawCommand.isBlank()) {
            return;
        }

        String command = rawCommand.trim();
        // A leading slash is dropped. For example, "/ [player] say hi" becomes "[player] say hi".
        if (command.startsWith("/")) {
            command = command.substring(1).trim();
        }
        if (command.isEmpty()) {
            return;
        }

        // An optional prefix chooses whether the command runs as the player or as the server
        boolean forcePlayerContext = false;
        boolean forceServerContext = false;
        // The prefix check uses the lower-cased copy, so "[PLAYER]" also works. The prefix is then
        // cut from the original text, keeping the command's own case.
        String lowerCommand = command.toLowerCase(Locale.ROOT);

        if (lowerCommand.startsWith(COMMAND_PREFIX_PLAYER)) {
            command = command.substring(COMMAND_PREFIX_PLAYER.length()).trim();
            forcePlayerContext = true;
        } else if (lowerCommand.startsWith(COMMAND_PREFIX_SERVER)) {
            command = command.substring(COMMAND_PREFIX_SERVER.length()).trim();
            forceServerContext = true;
        }

        if (command.isEmpty()) {
            return;
        }

        // Placeholders are replaced after the prefix is removed. For example, "give {player}
        // stone" becomes "give <name> stone" with the player's name from method_5477.
        command = command.replace("{player}", player.method_5477().getString())
                .replace("{player_uuid}", player.method_5667().toString());

        try {
            // Only the [player] prefix builds the source from the player. Without a prefix, and
            // with [server], the source comes from method_3739. Both sources pass through
            // method_9206(4).
            class_2168 source = forcePlayerContext
                    ? player.method_5671().method_9206(4).method_9217()
                    : player.method_5682().method_3739().method_9206(4).method_9217();

            if (forceServerContext) {
                source = player.method_5682().method_3739().method_9206(4).method_9217();
            }

            player.method_5682().method_3734().method_44252(source, command);
        } catch (Exception e) {
            BattleTower.LOGGER.error(
                    "BATTLE TOWER TASKS: Failed to execute reward command '{}' for player {}",
                    rawCommand, player.method_5477().getString(), e
            );
        }
    }
}
