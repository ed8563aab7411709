/*
 * Builds the active list of Battle Tower task definitions from a JSON config file, with a built-in
 * list as the base and the fallback. reloadFromServer first makes sure the config file exists,
 * taking tasks from older datapack JSON sources when any are found. It then parses the file,
 * rewrites an unedited generated config to the current built-in rewards, and merges the parsed
 * entries over the built-in list using the remove, replace_defaults and battle_points_rewards
 * settings. The result replaces the volatile loadedTasks reference that getTasks returns. The
 * parser accepts a single task object, an array (nested arrays too) or a bundle object, and skips
 * malformed entries with a warning.
 */
package battle.tower.tasks;

import battle.tower.BattleTower;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Holds only static state and has a private constructor. Writers go through the synchronized
 * reloadFromServer, while readers take the volatile loadedTasks reference without locking.
 */
public final class BattleTowerTaskRegistry {
    /**
     * Built-in tasks, kept in this order. They are used when the config is missing, unreadable or
     * resolves to nothing, and they form the merge base unless replace_defaults is set. They are
     * also what an upgradable generated config is rewritten to. A null target is compared with
     * Objects.equals during upgrade matching, and every entry here has no trigger item id.
     */
    private static final List<BattleTowerTaskDefinition> DEFAULT_TASKS = List.of(
            task("lock_team_first", "Tower Registration", "Lock in a team for the Battle Tower.", BattleTowerTaskTriggerType.LOCK_IN_TEAM, null, 1,
                    reward(1, item("cobblemon:poke_ball", 4))),
            task("start_run_first", "First Ascent", "Start your first Battle Tower run.", BattleTowerTaskTriggerType.START_RUN, null, 1,
                    reward(1, item("cobblemon:exp_candy_s", 2))),
            task("win_any_5", "Warm-Up Wins", "Win 5 Battle Tower battles.", BattleTowerTaskTriggerType.WIN_BATTLE, null, 5,
                    reward(2, item("cobblemon:great_ball", 3))),
            task("win_any_15", "Tower Contender", "Win 15 Battle Tower battles.", BattleTowerTaskTriggerType.WIN_BATTLE, null, 15,
                    reward(5, item("cobblemon:exp_candy_m", 2))),
            task("win_any_30", "Tower Veteran", "Win 30 Battle Tower battles.", BattleTowerTaskTriggerType.WIN_BATTLE, null, 30,
                    reward(10, item("cobblemon:rare_candy", 2), item("cobblemon:exp_candy_l", 2))),
            task("floor_any_5", "Fifth Floor", "Reach floor 5 in the Battle Tower.", BattleTowerTaskTriggerType.REACH_FLOOR, null, 5,
                    reward(3, item("cobblemon:exp_candy_s", 4))),
            task("floor_any_10", "Double Digits", "Reach floor 10 in the Battle Tower.", BattleTowerTaskTriggerType.REACH_FLOOR, null, 10,
                    reward(5, item("cobblemon:exp_candy_m", 3))),
            task("floor_any_20", "Tower Climber", "Reach floor 20 in the Battle Tower.", BattleTowerTaskTriggerType.REACH_FLOOR, null, 20,
                    reward(7, item("cobblemon:exp_candy_l", 2))),
            task("floor_any_33", "Apex Challenger", "Reach floor 33 in the Battle Tower.", BattleTowerTaskTriggerType.REACH_FLOOR, null, 33,
                    reward(10, item("cobblemon:ability_capsule", 1), item("cobblemon:rare_candy", 4))),
            task("streak_any_5", "Win Streak", "Reach a 5-win streak in a single run.", BattleTowerTaskTriggerType.REACH_STREAK, null, 5,
                    reward(3, item("cobblemon:exp_candy_m", 2))),
            task("streak_any_10", "Unbroken Momentum", "Reach a 10-win streak in a single run.", BattleTowerTaskTriggerType.REACH_STREAK, null, 10,
                    reward(5, item("cobblemon:rare_candy", 2))),
            task("streak_any_20", "Endless Pressure", "Reach a 20-win streak in a single run.", BattleTowerTaskTriggerType.REACH_STREAK, null, 20,
                    reward(10, item("cobblemon:exp_candy_l", 4))),
            task("singles_floor_10", "Singles Specialist", "Reach floor 10 in Singles.", BattleTowerTaskTriggerType.REACH_FLOOR, "BATTLE_MODE:SINGLES", 10,
                    reward(3, item("cobblemon:pp_up", 2))),
            task("doubles_floor_10", "Doubles Specialist", "Reach floor 10 in Doubles.", BattleTowerTaskTriggerType.REACH_FLOOR, "BATTLE_MODE:DOUBLES", 10,
                    reward(5, item("cobblemon:pp_up", 3))),
            task("coop_floor_5", "Co-Op Pairing", "Reach floor 5 in Co-Op Doubles.", BattleTowerTaskTriggerType.REACH_FLOOR, "BATTLE_MODE:COOP_DOUBLES", 5,
                    reward(7, item("cobblemon:rare_candy", 2), item("cobblemon:exp_candy_l", 2))),
            task("boss_floor_5", "Boss Climber", "Reach floor 5 in Boss mode.", BattleTowerTaskTriggerType.REACH_FLOOR, "BATTLE_MODE:BOSS", 5,
                    reward(10, item("cobblemon:ability_capsule", 1), item("cobblemon:exp_candy_l", 3))),
            task("random_wins_5", "Random Resolve", "Win 5 battles using Random team mode.", BattleTowerTaskTriggerType.WIN_BATTLE, "TEAM_MODE:RANDOM", 5,
                    reward(3, item("cobblemon:quick_ball", 4))),
            task("open_level_wins_5", "Open Level Expert", "Win 5 battles in Level 100 mode.", BattleTowerTaskTriggerType.WIN_BATTLE, "LEVEL_MODE:LEVEL_100", 5,
                    reward(3, item("cobblemon:exp_candy_l", 2))),
            task("clean_rules_wins_10", "Clean Rulebook", "Win 10 battles with restricted Pokemon disabled.", BattleTowerTaskTriggerType.WIN_BATTLE, "LEGENDARIES:DISABLED", 10,
                    reward(10, item("cobblemon:pp_up", 2))),
            task("boss_queue_three_player", "Full Squad", "Start a 3-player Boss run.", BattleTowerTaskTriggerType.START_RUN, "BOSS_PLAYERS:3", 1,
                    reward(5, item("cobblemon:exp_candy_l", 2))),
            task("tower_runs_3", "Tower Habit", "Complete 3 Battle Tower runs.", BattleTowerTaskTriggerType.COMPLETE_RUN, null, 3,
                    reward(10, item("cobblemon:rare_candy", 3))),
            task("tower_runs_10", "Tower Regular", "Complete 10 Battle Tower runs.", BattleTowerTaskTriggerType.COMPLETE_RUN, null, 10,
                    reward(20, item("cobblemon:ability_capsule", 1), item("cobblemon:rare_candy", 5)))
    );

    // Task list written by older generated configs; a config matching it exactly is upgraded to the current defaults.
    private static final List<BattleTowerTaskDefinition> LEGACY_GENERATED_TASKS_V1 = List.of(
            task("lock_team_first", "Tower Registration", "Lock in a team for the Battle Tower.", BattleTowerTaskTriggerType.LOCK_IN_TEAM, null, 1,
                    reward(8, item("cobblemon:poke_ball", 8))),
            task("start_run_first", "First Ascent", "Start your first Battle Tower run.", BattleTowerTaskTriggerType.START_RUN, null, 1,
                    reward(10, item("cobblemon:exp_candy_s", 6))),
            task("win_any_5", "Warm-Up Wins", "Win 5 Battle Tower battles.", BattleTowerTaskTriggerType.WIN_BATTLE, null, 5,
                    reward(12, item("cobblemon:great_ball", 6))),
            task("win_any_15", "Tower Contender", "Win 15 Battle Tower battles.", BattleTowerTaskTriggerType.WIN_BATTLE, null, 15,
                    reward(20, item("cobblemon:exp_candy_m", 4))),
            task("win_any_30", "Tower Veteran", "Win 30 Battle Tower battles.", BattleTowerTaskTriggerType.WIN_BATTLE, null, 30,
                    reward(35, item("cobblemon:rare_candy", 2))),
            task("floor_any_5", "Fifth Floor", "Reach floor 5 in the Battle Tower.", BattleTowerTaskTriggerType.REACH_FLOOR, null, 5,
                    reward(12, item("cobblemon:exp_candy_s", 8))),
            task("floor_any_10", "Double Digits", "Reach floor 10 in the Battle Tower.", BattleTowerTaskTriggerType.REACH_FLOOR, null, 10,
                    reward(22, item("cobblemon:exp_candy_m", 6))),
            task("floor_any_20", "Tower Climber", "Reach floor 20 in the Battle Tower.", BattleTowerTaskTriggerType.REACH_FLOOR, null, 20,
                    reward(40, item("cobblemon:exp_candy_l", 4))),
            task("floor_any_33", "Apex Challenger", "Reach floor 33 in the Battle Tower.", BattleTowerTaskTriggerType.REACH_FLOOR, null, 33,
                    reward(75, item("cobblemon:ability_capsule", 1), item("cobblemon:rare_candy", 4))),
            task("streak_any_5", "Win Streak", "Reach a 5-win streak in a single run.", BattleTowerTaskTriggerType.REACH_STREAK, null, 5,
                    reward(14, item("cobblemon:exp_candy_m", 4))),
            task("streak_any_10", "Unbroken Momentum", "Reach a 10-win streak in a single run.", BattleTowerTaskTriggerType.REACH_STREAK, null, 10,
                    reward(26, item("cobblemon:rare_candy", 3))),
            task("streak_any_20", "Endless Pressure", "Reach a 20-win streak in a single run.", BattleTowerTaskTriggerType.REACH_STREAK, null, 20,
                    reward(55, item("cobblemon:exp_candy_l", 5))),
            task("singles_floor_10", "Singles Specialist", "Reach floor 10 in Singles.", BattleTowerTaskTriggerType.REACH_FLOOR, "BATTLE_MODE:SINGLES", 10,
                    reward(20, item("cobblemon:pp_up", 2))),
            task("doubles_floor_10", "Doubles Specialist", "Reach floor 10 in Doubles.", BattleTowerTaskTriggerType.REACH_FLOOR, "BATTLE_MODE:DOUBLES", 10,
                    reward(20, item("cobblemon:pp_up", 2))),
            task("coop_floor_5", "Co-Op Pairing", "Reach floor 5 in Co-Op Doubles.", BattleTowerTaskTriggerType.REACH_FLOOR, "BATTLE_MODE:COOP_DOUBLES", 5,
                    reward(18, item("cobblemon:friend_ball", 4))),
            task("boss_floor_5", "Boss Climber", "Reach floor 5 in Boss mode.", BattleTowerTaskTriggerType.REACH_FLOOR, "BATTLE_MODE:BOSS", 5,
                    reward(24, item("cobblemon:exp_candy_l", 3))),
            task("random_wins_5", "Random Resolve", "Win 5 battles using Random team mode.", BattleTowerTaskTriggerType.WIN_BATTLE, "TEAM_MODE:RANDOM", 5,
                    reward(18, item("cobblemon:quick_ball", 6))),
            task("open_level_wins_5", "Open Level Expert", "Win 5 battles in Level 100 mode.", BattleTowerTaskTriggerType.WIN_BATTLE, "LEVEL_MODE:LEVEL_100", 5,
                    reward(20, item("cobblemon:exp_candy_l", 3))),
            task("clean_rules_wins_10", "Clean Rulebook", "Win 10 battles with restricted Pokemon disabled.", BattleTowerTaskTriggerType.WIN_BATTLE, "LEGENDARIES:DISABLED", 10,
                    reward(24, item("cobblemon:luxury_ball", 6))),
            task("boss_queue_three_player", "Full Squad", "Start a 3-player Boss run.", BattleTowerTaskTriggerType.START_RUN, "BOSS_PLAYERS:3", 1,
                    reward(18, item("cobblemon:exp_candy_m", 5))),
            task("tower_runs_3", "Tower Habit", "Complete 3 Battle Tower runs.", BattleTowerTaskTriggerType.COMPLETE_RUN, null, 3,
                    reward(20, item("cobblemon:rare_candy", 2))),
            task("tower_runs_10", "Tower Regular", "Complete 10 Battle Tower runs.", BattleTowerTaskTriggerType.COMPLETE_RUN, null, 10,
                    reward(45, item("cobblemon:ability_capsule", 1), item("cobblemon:exp_candy_l", 4)))
    );

    /**
     * Every assignment swaps in a whole new list rather than changing the current one, so a reader
     * never sees a half-built merge. Starting at DEFAULT_TASKS lets getTasks return something
     * before the first reload.
     */
    private static volatile List<BattleTowerTaskDefinition> loadedTasks = DEFAULT_TASKS;

    private BattleTowerTaskRegistry() {
    }

    /**
     * Returns whichever list the last reload published. A caller that keeps the reference keeps
     * that snapshot even after a later reload replaces the field.
     */
    public static List<BattleTowerTaskDefinition> getTasks() {
        return loadedTasks;
    }

    /**
     * Ignores the config completely. This is the immutable List.of list, whatever reloadFromServer
     * later loads.
     */
    public static List<BattleTowerTaskDefinition> getDefaultTasks() {
        return DEFAULT_TASKS;
    }

    /**
     * The steps must run in this order: create the file, read it, maybe upgrade it, then apply it.
     * Applying before the upgrade would publish the stale generated rewards. Being synchronized
     * keeps two reloads from interleaving their file writes and assignments. A null server resets
     * to the built-in list.
     */
    public static synchronized void reloadFromServer(MinecraftServer server) {
        if (server == null) {
            loadedTasks = DEFAULT_TASKS;
            return;
        }

        Path configFile = BattleTowerTaskExporter.getTaskConfigPath(server);
        // When the file is missing, ensureTaskConfigExists may already publish tasks from legacy
        // sources. The file it leaves behind is still read and applied below, and that second
        // application decides the final list.
        if (!Files.isRegularFile(configFile)) {
            ensureTaskConfigExists(server, configFile);
        }

        ParsedTaskData configData = loadTaskConfig(configFile);
        // A null result means the file is still absent or threw while being read or parsed. The
        // built-in list is used as-is, because no battle_points_rewards setting could be read.
        if (configData == null) {
            loadedTasks = DEFAULT_TASKS;
            BattleTower.LOGGER.warn(
                    "BATTLE TOWER TASKS: No readable task config found at {}. Using {} built-in tasks.",
                    normalizePath(configFile),
                    DEFAULT_TASKS.size()
            );
            return;
        }

        // This may rewrite the file and return freshly re-read data, so configData must be
        // reassigned before it is applied.
        configData = maybeUpgradeGeneratedConfig(server, configFile, configData);
        applyLoadedTasks(
                configData.parsedTasks(),
                configData.removedTaskIds(),
                configData.replaceDefaults(),
                configData.battlePointRewardsEnabled(),
                configData.sourceCount()
        );
    }

    /**
     * Legacy datapack sources win over a fresh default file. They are merged into loadedTasks
     * first so the exporter receives the merged, possibly points-stripped list. When there are no
     * legacy sources, loadedTasks stays unchanged here, and reloadFromServer reads whatever file
     * results.
     */
    private static void ensureTaskConfigExists(MinecraftServer server, Path configFile) {
        ParsedTaskData legacyData = loadLegacyTaskSources(server);
        if (legacyData != null) {
            applyLoadedTasks(
                    legacyData.parsedTasks(),
                    legacyData.removedTaskIds(),
                    legacyData.replaceDefaults(),
                    legacyData.battlePointRewardsEnabled(),
                    legacyData.sourceCount()
            );
            // loadedTasks already includes the built-in tasks, unless replace_defaults was set,
            // plus any fallback applyLoadedTasks chose. The log line is written only when the
            // exporter returns true.
            if (BattleTowerTaskExporter.ensureTaskConfigExists(server, loadedTasks, legacyData.battlePointRewardsEnabled())) {
                BattleTower.LOGGER.info("BATTLE TOWER TASKS: Migrated legacy task datapack entries into {}.", normalizePath(configFile));
            }
            return;
        }

        BattleTowerTaskExporter.ensureTaskConfigExists(server);
    }

    /**
     * Merge rule, traced with the 22 built-in tasks: a config that removes win_any_5, redefines
     * win_any_15 and adds my_task gives removed=1, overridden=1 and added=1, for 22 final tasks.
     * win_any_15 keeps its original position and my_task is appended, because LinkedHashMap keeps
     * insertion order. sourceCount is used only in the log.
     */
    private static void applyLoadedTasks(
            List<BattleTowerTaskDefinition> parsedTasks,
            Set<String> removedTaskIds,
            boolean replaceDefaults,
            boolean battlePointRewardsEnabled,
            int sourceCount
    ) {
        // With no task entries and no removals, replace_defaults is not consulted. Even
        // replace_defaults=true therefore yields the built-in list here, with battle points zeroed
        // when they are disabled.
        if (parsedTasks.isEmpty() && removedTaskIds.isEmpty()) {
            loadedTasks = battlePointRewardsEnabled ? DEFAULT_TASKS : removeBattlePointRewards(DEFAULT_TASKS);
            BattleTower.LOGGER.warn(
                    "BATTLE TOWER TASKS: Task config did not define any task changes. Using {} built-in tasks.",
                    DEFAULT_TASKS.size()
            );
            return;
        }

        Map<String, BattleTowerTaskDefinition> merged = new LinkedHashMap<>();
        // With replace_defaults set, the merge starts empty, so only the config's own tasks
        // survive.
        if (!replaceDefaults) {
            for (BattleTowerTaskDefinition task : DEFAULT_TASKS) {
                merged.put(task.getId(), task);
            }
        }

        int removed = 0;
        // Removals run before additions. An id that is both removed and redefined ends up present
        // with the config's version and is counted as added. Ids that are not in the map are not
        // counted.
        for (String taskId : removedTaskIds) {
            if (merged.remove(taskId) != null) {
                removed++;
            }
        }

        int added = 0;
        int overridden = 0;
        // parsedTasks has no duplicate ids, because parseTaskElement drops repeats. overridden
        // therefore only counts collisions with the built-in tasks.
        for (BattleTowerTaskDefinition task : parsedTasks) {
            boolean existed = merged.containsKey(task.getId());
            merged.put(task.getId(), task);
            if (existed) {
                overridden++;
            } else {
                added++;
            }
        }

        List<BattleTowerTaskDefinition> finalTasks = new ArrayList<>(merged.values());
        // Stripping after the merge zeroes points on config-defined tasks as well as built-in
        // ones.
        if (!battlePointRewardsEnabled) {
            finalTasks = removeBattlePointRewards(finalTasks);
        }

        // This happens, for example, when replace_defaults is set and the config only removes ids.
        // This fallback publishes DEFAULT_TASKS with their battle points intact.
        if (finalTasks.isEmpty()) {
            loadedTasks = DEFAULT_TASKS;
            BattleTower.LOGGER.warn(
                    "BATTLE TOWER TASKS: Task config resolved to an empty task list. Using {} built-in tasks instead.",
                    DEFAULT_TASKS.size()
            );
            return;
        }

        // List.copyOf gives an unmodifiable snapshot, so later edits to finalTasks cannot reach
        // readers.
        loadedTasks = List.copyOf(finalTasks);
        BattleTower.LOGGER.info(
                "BATTLE TOWER TASKS: Loaded {} task entry(s) from {} JSON source(s) (replace_defaults={}, battle_points_rewards={}, added={}, overridden={}, removed={}, final={}).",
                parsedTasks.size(),
                sourceCount,
                replaceDefaults,
                battlePointRewardsEnabled,
                added,
                overridden,
                removed,
                loadedTasks.size()
        );
    }

    /**
     * Reads the single config file. It returns null when the file is missing or when any exception
     * occurs, so one malformed JSON document rejects the whole file. Individual bad task entries
     * inside valid JSON are only skipped. sourceCount is always 1. config_version falls back to 0
     * when the key is absent, not an int, or the root is not an object.
     */
    private static ParsedTaskData loadTaskConfig(Path configFile) {
        if (!Files.isRegularFile(configFile)) {
            return null;
        }

        int configVersion = 0;
        List<BattleTowerTaskDefinition> parsedTasks = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        Set<String> removedTaskIds = new LinkedHashSet<>();
        // Single-element arrays so parseTaskRoot can update these flags.
        boolean[] replaceDefaults = new boolean[]{false};
        // battle_points_rewards defaults to true and replace_defaults to false when the file does
        // not set them.
        boolean[] battlePointRewardsEnabled = new boolean[]{true};
        String source = "config:" + normalizePath(configFile);

        try (BufferedReader reader = Files.newBufferedReader(configFile, StandardCharsets.UTF_8)) {
            JsonElement root = JsonParser.parseReader(reader);
            if (root != null && root.isJsonObject()) {
                configVersion = readOptionalInt(root.getAsJsonObject(), "config_version", 0);
            }
            parseTaskRoot(root, source, parsedTasks, ids, removedTaskIds, replaceDefaults, battlePointRewardsEnabled);
        } catch (Exception e) {
            BattleTower.LOGGER.warn("BATTLE TOWER TASKS: Failed to load {}: {}", source, e.getMessage());
            return null;
        }

        return new ParsedTaskData(parsedTasks, removedTaskIds, replaceDefaults[0], battlePointRewardsEnabled[0], 1, configVersion);
    }

    /**
     * The file is rewritten only when three things hold: its version is older than the exporter's,
     * its content matches a known generated list, and the exporter reports a successful overwrite.
     * After rewriting, the file is parsed again. If that re-read fails, the pre-upgrade data is
     * returned instead.
     */
    private static ParsedTaskData maybeUpgradeGeneratedConfig(MinecraftServer server, Path configFile, ParsedTaskData configData) {
        if (configData.configVersion() >= BattleTowerTaskExporter.getConfigVersion()) {
            return configData;
        }

        if (!isUpgradableGeneratedDefaultTaskConfig(configData)) {
            return configData;
        }

        if (!BattleTowerTaskExporter.overwriteTaskConfig(server, DEFAULT_TASKS, true)) {
            return configData;
        }

        BattleTower.LOGGER.info(
                "BATTLE TOWER TASKS: Upgraded generated default task config at {} to the latest built-in rewards.",
                normalizePath(configFile)
        );

        ParsedTaskData upgraded = loadTaskConfig(configFile);
        return upgraded != null ? upgraded : configData;
    }

    /**
     * A file with battle points disabled or any removals counts as user-edited and is never
     * upgraded. Otherwise it must equal the V1 generated list exactly, or equal the current
     * built-in list once bottle cap items are dropped.
     */
    private static boolean isUpgradableGeneratedDefaultTaskConfig(ParsedTaskData configData) {
        if (!configData.battlePointRewardsEnabled() || !configData.removedTaskIds().isEmpty()) {
            return false;
        }

        return matchesTaskList(configData.parsedTasks(), LEGACY_GENERATED_TASKS_V1)
                || matchesTaskList(stripBottleCapRewards(configData.parsedTasks()), DEFAULT_TASKS);
    }

    /**
     * Compares by position, so the same tasks in a different order do not match and block the
     * upgrade.
     */
    private static boolean matchesTaskList(List<BattleTowerTaskDefinition> actual, List<BattleTowerTaskDefinition> expected) {
        if (actual.size() != expected.size()) {
            return false;
        }

        for (int i = 0; i < actual.size(); i++) {
            if (!matchesTask(actual.get(i), expected.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares field by field instead of relying on the definition's own equality, so only id,
     * title, description, trigger and reward matter.
     */
    private static boolean matchesTask(BattleTowerTaskDefinition actual, BattleTowerTaskDefinition expected) {
        return actual.getId().equals(expected.getId())
                && actual.getTitle().equals(expected.getTitle())
                && actual.getDescription().equals(expected.getDescription())
                && matchesTrigger(actual.getTrigger(), expected.getTrigger())
                && matchesReward(actual.getReward(), expected.getReward());
    }

    /**
     * target and itemId may be null on either side, hence Objects.equals. Type is an enum, so ==
     * is enough.
     */
    private static boolean matchesTrigger(BattleTowerTaskTrigger actual, BattleTowerTaskTrigger expected) {
        return actual.getType() == expected.getType()
                && Objects.equals(actual.getTarget(), expected.getTarget())
                && actual.getAmount() == expected.getAmount()
                && Objects.equals(actual.getItemId(), expected.getItemId());
    }

    /**
     * The built-in lists have no command rewards. Any command added by hand therefore makes the
     * config non-matching and keeps it from being overwritten.
     */
    private static boolean matchesReward(BattleTowerTaskReward actual, BattleTowerTaskReward expected) {
        return actual.getBattlePoints() == expected.getBattlePoints()
                && actual.getCommandRewards().equals(expected.getCommandRewards())
                && matchesItemRewards(actual.getItemRewards(), expected.getItemRewards());
    }

    /**
     * Item rewards must match in order, with the same id and count at each index.
     */
    private static boolean matchesItemRewards(List<BattleTowerTaskReward.ItemReward> actual, List<BattleTowerTaskReward.ItemReward> expected) {
        if (actual.size() != expected.size()) {
            return false;
        }

        for (int i = 0; i < actual.size(); i++) {
            BattleTowerTaskReward.ItemReward actualReward = actual.get(i);
            BattleTowerTaskReward.ItemReward expectedReward = expected.get(i);
            if (!actualReward.getItemId().equals(expectedReward.getItemId()) || actualReward.getCount() != expectedReward.getCount()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds new definitions with battle points set to 0, keeping triggers, items and commands.
     * The input list is left untouched, and the result is a new mutable ArrayList.
     */
    private static List<BattleTowerTaskDefinition> removeBattlePointRewards(List<BattleTowerTaskDefinition> tasks) {
        List<BattleTowerTaskDefinition> adjusted = new ArrayList<>(tasks.size());
        for (BattleTowerTaskDefinition task : tasks) {
            adjusted.add(new BattleTowerTaskDefinition(
                    task.getId(),
                    task.getTitle(),
                    task.getDescription(),
                    task.getTrigger(),
                    new BattleTowerTaskReward(
                            task.getReward().getItemRewards(),
                            task.getReward().getCommandRewards(),
                            0
                    )
            ));
        }
        return adjusted;
    }

    /**
     * Used only for matching. It drops every cobblemon:bottle_cap item reward and reuses tasks
     * that had none. Example: singles_floor_10 with 3 points and items [pp_up x2, bottle_cap x1]
     * becomes [pp_up x2], which then equals the built-in entry.
     */
    private static List<BattleTowerTaskDefinition> stripBottleCapRewards(List<BattleTowerTaskDefinition> tasks) {
        List<BattleTowerTaskDefinition> adjusted = new ArrayList<>(tasks.size());
        for (BattleTowerTaskDefinition task : tasks) {
            List<BattleTowerTaskReward.ItemReward> filteredItems = new ArrayList<>();
            boolean removedBottleCap = false;
            for (BattleTowerTaskReward.ItemReward itemReward : task.getReward().getItemRewards()) {
                if ("cobblemon:bottle_cap".equals(itemReward.getItemId())) {
                    removedBottleCap = true;
                    continue;
                }
                filteredItems.add(itemReward);
            }

            if (!removedBottleCap) {
                adjusted.add(task);
                continue;
            }

            adjusted.add(new BattleTowerTaskDefinition(
                    task.getId(),
                    task.getTitle(),
                    task.getDescription(),
                    task.getTrigger(),
                    new BattleTowerTaskReward(
                            List.copyOf(filteredItems),
                            task.getReward().getCommandRewards(),
                            task.getReward().getBattlePoints()
                    )
            ));
        }
        return adjusted;
    }

    /**
     * Collects tasks from two places: resources returned by method_14488 for the
     * cobblemon_battle_tower/tasks prefix whose method_12832 ends in .json, and JSON files under
     * world datapack folders. Returns null only when both are empty. All files share one id set
     * and one set of flags. The first file to define an id keeps it, remove lists add up,
     * replace_defaults stays on once set, and the last explicit battle_points_rewards wins.
     * sourceCount counts files found, including ones that failed to parse.
     */
    private static ParsedTaskData loadLegacyTaskSources(MinecraftServer server) {
        Map<class_2960, class_3298> resources = server.method_34864().method_14488(
                "cobblemon_battle_tower/tasks",
                id -> id.method_12832().endsWith(".json")
        );
        List<Path> worldTaskFiles = findWorldDatapackTaskJson(server);

        if (resources.isEmpty() && worldTaskFiles.isEmpty()) {
            return null;
        }

        List<BattleTowerTaskDefinition> parsedTasks = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        Set<String> removedTaskIds = new LinkedHashSet<>();
        boolean[] replaceDefaults = new boolean[]{false};
        boolean[] battlePointRewardsEnabled = new boolean[]{true};

        if (!resources.isEmpty()) {
            List<Map.Entry<class_2960, class_3298>> orderedResources = new ArrayList<>(resources.entrySet());
            // Sorting by key string gives a fixed order. This matters because the first definition
            // of an id wins.
            orderedResources.sort(Comparator.comparing(entry -> entry.getKey().toString()));

            for (Map.Entry<class_2960, class_3298> entry : orderedResources) {
                String source = entry.getKey().toString();
                // A failure in one resource is logged and skipped, so the remaining resources
                // still load.
                try (InputStreamReader reader = new InputStreamReader(entry.getValue().method_14482(), StandardCharsets.UTF_8)) {
                    JsonElement root = JsonParser.parseReader(reader);
                    parseTaskRoot(root, source, parsedTasks, ids, removedTaskIds, replaceDefaults, battlePointRewardsEnabled);
                } catch (Exception e) {
                    BattleTower.LOGGER.warn("BATTLE TOWER TASKS: Failed to load {}: {}", source, e.getMessage());
                }
            }
        }

        if (!worldTaskFiles.isEmpty()) {
            for (Path file : worldTaskFiles) {
                String source = "world_datapack:" + normalizePath(file);
                try (BufferedReader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    JsonElement root = JsonParser.parseReader(reader);
                    parseTaskRoot(root, source, parsedTasks, ids, removedTaskIds, replaceDefaults, battlePointRewardsEnabled);
                } catch (Exception e) {
                    BattleTower.LOGGER.warn("BATTLE TOWER TASKS: Failed to load {}: {}", source, e.getMessage());
                }
            }
        }

        return new ParsedTaskData(parsedTasks, removedTaskIds, replaceDefaults[0], battlePointRewardsEnabled[0], resources.size() + worldTaskFiles.size(), 0);
    }

    /**
     * Looks in each immediate subdirectory of the directory given by method_27050, in name order,
     * for data/cobblemon_battle_tower/tasks. It walks that folder recursively for .json files,
     * matched case-insensitively and added in sorted path order. Non-directory entries are
     * ignored. An I/O error stops the scan but keeps the files already collected.
     */
    private static List<Path> findWorldDatapackTaskJson(MinecraftServer server) {
        Path datapacksDir = server.method_27050(class_5218.field_24186);
        if (!Files.isDirectory(datapacksDir)) {
            return List.of();
        }

        List<Path> files = new ArrayList<>();
        try (Stream<Path> packs = Files.list(datapacksDir)) {
            List<Path> packDirectories = packs
                    .filter(Files::isDirectory)
                    .sorted(Comparator.comparing(path -> path.getFileName().toString()))
                    .toList();

            for (Path packRoot : packDirectories) {
                Path taskDir = packRoot.resolve("data").resolve("cobblemon_battle_tower").resolve("tasks");
                if (!Files.isDirectory(taskDir)) {
                    continue;
                }

                try (Stream<Path> walk = Files.walk(taskDir)) {
                    walk.filter(Files::isRegularFile)
                            .filter(path -> path.getFileName().toString().toLowerCase().endsWith(".json"))
                            .sorted()
                            .forEach(files::add);
                }
            }
        } catch (Exception e) {
            BattleTower.LOGGER.warn("BATTLE TOWER TASKS: Failed to scan world datapack tasks directory {}: {}", datapacksDir.toAbsolutePath(), e.getMessage());
        }

        return files;
    }

    /**
     * Makes an absolute, normalized path with forward slashes so log and source labels look the
     * same on every platform. For example, C:\a\..\b becomes C:/b.
     */
    private static String normalizePath(Path path) {
        return path.toAbsolutePath().normalize().toString().replace('\\', '/');
    }

    /**
     * One parse result handed from the loaders to the upgrade check and the merge. configVersion
     * is always 0 for legacy sources.
     */
    private record ParsedTaskData(
            List<BattleTowerTaskDefinition> parsedTasks,
            Set<String> removedTaskIds,
            boolean replaceDefaults,
            boolean battlePointRewardsEnabled,
            int sourceCount,
            int configVersion
    ) {
    }

    /**
     * A root object counts as a bundle if it has any of tasks, remove, replace_defaults or
     * battle_points_rewards. Otherwise it is treated as one task. So
     * {"replace_defaults":true,"tasks":[...]} is a bundle, and {"id":"x",...} is a single task.
     * Arrays go straight to parseTaskElement, and null roots are silently ignored.
     */
    private static void parseTaskRoot(
            JsonElement root,
            String source,
            List<BattleTowerTaskDefinition> out,
            Set<String> ids,
            Set<String> removedTaskIds,
            boolean[] replaceDefaults,
            boolean[] battlePointRewardsEnabled
    ) {
        if (root == null || root.isJsonNull()) {
            return;
        }

        if (root.isJsonObject()) {
            JsonObject obj = root.getAsJsonObject();
            boolean bundleFormat = obj.has("tasks")
                    || obj.has("remove")
                    || obj.has("replace_defaults")
                    || obj.has("battle_points_rewards");

            if (bundleFormat) {
                // The value is overwritten only when the key is present, so across shared legacy
                // files an earlier file's setting survives later files that leave it out.
                if (obj.has("battle_points_rewards")) {
                    battlePointRewardsEnabled[0] = readOptionalBoolean(obj, "battle_points_rewards", battlePointRewardsEnabled[0]);
                }

                // This flag can only be switched on. A false in a later file does not clear a true
                // from an earlier one.
                if (readOptionalBoolean(obj, "replace_defaults", false)) {
                    replaceDefaults[0] = true;
                }

                JsonArray remove = readOptionalArray(obj, "remove");
                if (remove != null) {
                    for (int i = 0; i < remove.size(); i++) {
                        JsonElement removeEntry = remove.get(i);
                        // Numeric primitives pass this check and are read as text, so 5 becomes
                        // the id "5". Ids are trimmed, and blank ones are dropped without a
                        // warning.
                        if (removeEntry == null || removeEntry.isJsonNull() || !removeEntry.isJsonPrimitive()) {
                            BattleTower.LOGGER.warn("BATTLE TOWER TASKS: {}.remove[{}] must be a string task id.", source, i);
                            continue;
                        }

                        String taskId = removeEntry.getAsString();
                        if (taskId != null && !taskId.isBlank()) {
                            removedTaskIds.add(taskId.trim());
                        }
                    }
                }

                // The tasks value may be a single object or a possibly nested array. The .tasks
                // suffix makes warnings point at the exact entry.
                if (obj.has("tasks") && !obj.get("tasks").isJsonNull()) {
                    parseTaskElement(obj.get("tasks"), source + ".tasks", out, ids);
                }
                return;
            }

            parseTaskElement(obj, source, out, ids);
            return;
        }

        if (root.isJsonArray()) {
            parseTaskElement(root, source, out, ids);
            return;
        }

        BattleTower.LOGGER.warn("BATTLE TOWER TASKS: {} root must be an object or array.", source);
    }

    /**
     * Recurses through arrays of any depth and labels each entry like config:/path.tasks[3][0]. A
     * task whose id is already in the shared ids set is dropped, so the first definition of an id
     * wins within one load.
     */
    private static void parseTaskElement(
            JsonElement element,
            String source,
            List<BattleTowerTaskDefinition> out,
            Set<String> ids
    ) {
        if (element == null || element.isJsonNull()) {
            return;
        }

        if (element.isJsonObject()) {
            BattleTowerTaskDefinition task = parseTask(element.getAsJsonObject(), source);
            if (task == null) {
                return;
            }

            if (!ids.add(task.getId())) {
                BattleTower.LOGGER.warn("BATTLE TOWER TASKS: Duplicate task id '{}' in {}. Skipping duplicate.", task.getId(), source);
                return;
            }

            out.add(task);
            return;
        }

        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                parseTaskElement(array.get(i), source + "[" + i + "]", out, ids);
            }
            return;
        }

        BattleTower.LOGGER.warn("BATTLE TOWER TASKS: {} is not an object or array. Skipping entry.", source);
    }

    /**
     * title falls back to the name key. All five fields are required, and the strings must not be
     * blank. Example:
     * {"id":"x","name":"X","description":"d","trigger":{"type":"win_battle"},"reward":{}} gives
     * title X, amount 1 and no rewards. An object or array where a string is expected throws from
     * getAsString, which is not caught here, so the whole source is rejected by its caller.
     */
    private static BattleTowerTaskDefinition parseTask(JsonObject json, String source) {
        String id = readRequiredString(json, "id");
        String title = readRequiredString(json, "title");
        if (title == null) {
            title = readRequiredString(json, "name");
        }
        String description = readRequiredString(json, "description");
        JsonObject triggerObj = readRequiredObject(json, "trigger");
        JsonObject rewardObj = readRequiredObject(json, "reward");

        if (id == null || title == null || description == null || triggerObj == null || rewardObj == null) {
            BattleTower.LOGGER.warn("BATTLE TOWER TASKS: Missing required fields in {}. Skipping task.", source);
            return null;
        }

        BattleTowerTaskTrigger trigger = parseTrigger(triggerObj, source + ".trigger");
        BattleTowerTaskReward reward = parseReward(rewardObj, source + ".reward");
        if (trigger == null || reward == null) {
            return null;
        }

        return new BattleTowerTaskDefinition(id, title, description, trigger, reward);
    }

    /**
     * The type is trimmed and upper-cased, so " win_battle " resolves to WIN_BATTLE. An unknown
     * name makes valueOf throw, and the task is skipped.
     */
    private static BattleTowerTaskTrigger parseTrigger(JsonObject json, String source) {
        String typeRaw = readRequiredString(json, "type");
        if (typeRaw == null) {
            BattleTower.LOGGER.warn("BATTLE TOWER TASKS: Missing trigger.type in {}.", source);
            return null;
        }

        BattleTowerTaskTriggerType type;
        try {
            type = BattleTowerTaskTriggerType.valueOf(typeRaw.trim().toUpperCase());
        } catch (Exception e) {
            BattleTower.LOGGER.warn("BATTLE TOWER TASKS: Invalid trigger.type '{}' in {}.", typeRaw, source);
            return null;
        }

        String target = readOptionalString(json, "target");
        // amount is taken first, then count, then 1, and the result is raised to at least 1. For
        // example, amount 0 gives 1, and {"amount":"x","count":4} gives 4 because the unreadable
        // amount falls back to count.
        int amount = Math.max(1, readOptionalInt(json, "amount", readOptionalInt(json, "count", 1)));
        String itemId = readOptionalString(json, "item_id");
        if (itemId == null) {
            itemId = readOptionalString(json, "itemId");
        }

        return new BattleTowerTaskTrigger(type, target, amount, itemId);
    }

    /**
     * Item rewards come from item_rewards, or from items when item_rewards is missing or not an
     * array. Each entry needs a non-blank item, and its count is raised to at least 1. Commands
     * come from command_rewards or commands, trimmed, with blanks dropped. Bad entries are skipped
     * individually, so the reward itself never fails.
     */
    private static BattleTowerTaskReward parseReward(JsonObject json, String source) {
        List<BattleTowerTaskReward.ItemReward> itemRewards = new ArrayList<>();
        JsonArray items = readOptionalArray(json, "item_rewards");
        if (items == null) {
            items = readOptionalArray(json, "items");
        }
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                JsonElement element = items.get(i);
                if (!element.isJsonObject()) {
                    BattleTower.LOGGER.warn("BATTLE TOWER TASKS: {}.item_rewards[{}] is not an object. Skipping.", source, i);
                    continue;
                }

                JsonObject itemObj = element.getAsJsonObject();
                String itemId = readRequiredString(itemObj, "item");
                int count = Math.max(1, readOptionalInt(itemObj, "count", 1));
                if (itemId == null) {
                    BattleTower.LOGGER.warn("BATTLE TOWER TASKS: {}.item_rewards[{}] missing item id. Skipping.", source, i);
                    continue;
                }

                itemRewards.add(new BattleTowerTaskReward.ItemReward(itemId, count));
            }
        }

        List<String> commandRewards = new ArrayList<>();
        JsonArray commands = readOptionalArray(json, "command_rewards");
        if (commands == null) {
            commands = readOptionalArray(json, "commands");
        }
        if (commands != null) {
            for (int i = 0; i < commands.size(); i++) {
                JsonElement commandElement = commands.get(i);
                if (commandElement == null || commandElement.isJsonNull() || !commandElement.isJsonPrimitive()) {
                    BattleTower.LOGGER.warn("BATTLE TOWER TASKS: {}.command_rewards[{}] is not a string. Skipping.", source, i);
                    continue;
                }
                String command = commandElement.getAsString();
                if (command != null && !command.isBlank()) {
                    commandRewards.add(command.trim());
                }
            }
        }

        // battle_points is preferred over bp and is clamped to at least 0. For example,
        // {"battle_points":-2} gives 0, and {"battle_points":"x","bp":4} gives 4, because getAsInt
        // throws on "x" and the bp fallback is used.
        int battlePoints = Math.max(0, readOptionalInt(json, "battle_points", readOptionalInt(json, "bp", 0)));

        return new BattleTowerTaskReward(itemRewards, commandRewards, battlePoints);
    }

    /**
     * Returns null for an absent key, a JSON null or a blank string. Otherwise the value is
     * returned untrimmed.
     */
    private static String readRequiredString(JsonObject obj, String key) {
        if (!obj.has(key) || obj.get(key).isJsonNull()) {
            return null;
        }
        String value = obj.get(key).getAsString();
        return value == null || value.isBlank() ? null : value;
    }

    /**
     * Works the same way as readRequiredString. The required-or-optional difference lies only in
     * how callers react to a null.
     */
    private static String readOptionalString(JsonObject obj, String key) {
        if (!obj.has(key) || obj.get(key).isJsonNull()) {
            return null;
        }
        String value = obj.get(key).getAsString();
        return value == null || value.isBlank() ? null : value;
    }

    /**
     * A value that is not an object is treated like a missing one, with no warning here.
     */
    private static JsonObject readRequiredObject(JsonObject obj, String key) {
        if (!obj.has(key) || obj.get(key).isJsonNull()) {
            return null;
        }
        JsonElement element = obj.get(key);
        return element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    /**
     * Returning null for a value that is not an array lets callers fall through to the alternate
     * key.
     */
    private static JsonArray readOptionalArray(JsonObject obj, String key) {
        if (!obj.has(key) || obj.get(key).isJsonNull()) {
            return null;
        }
        JsonElement element = obj.get(key);
        return element.isJsonArray() ? element.getAsJsonArray() : null;
    }

    /**
     * Any getAsInt failure, such as text like "abc" or an object value, returns the fallback.
     */
    private static int readOptionalInt(JsonObject obj, String key, int fallback) {
        if (!obj.has(key) || obj.get(key).isJsonNull()) {
            return fallback;
        }
        try {
            return obj.get(key).getAsInt();
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Through Gson's getAsBoolean, a string primitive is parsed as true only when it says true in
     * any case. So "yes" or 1 gives false rather than the fallback. Only non-primitive values
     * reach the fallback through the catch.
     */
    private static boolean readOptionalBoolean(JsonObject obj, String key, boolean fallback) {
        if (!obj.has(key) || obj.get(key).isJsonNull()) {
            return fallback;
        }
        try {
            return obj.get(key).getAsBoolean();
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Builds built-in entries. The trigger item id is always null here.
     */
    private static BattleTowerTaskDefinition task(
            String id,
            String title,
            String description,
            BattleTowerTaskTriggerType type,
            String target,
            int amount,
            BattleTowerTaskReward reward
    ) {
        return new BattleTowerTaskDefinition(
                id,
                title,
                description,
                new BattleTowerTaskTrigger(type, target, amount, null),
                reward
        );
    }

    /**
     * Built-in rewards never carry commands. List.of rejects null item entries.
     */
    private static BattleTowerTaskReward reward(int battlePoints, BattleTowerTaskReward.ItemReward... itemRewards) {
        return new BattleTowerTaskReward(List.of(itemRewards), List.of(), battlePoints);
    }

    private static BattleTowerTaskReward.ItemReward item(String itemId, int count) {
        return new BattleTowerTaskReward.ItemReward(itemId, count);
    }
}
