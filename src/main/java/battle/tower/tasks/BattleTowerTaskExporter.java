/*
 * Serialises Battle Tower task definitions to an editable tasks.json under
 * config/cobblemon_battle_tower, resolved from the server's method_3831 path. The ensure methods
 * write the file only when it is absent, while the overwrite methods always rewrite it. Both
 * funnel into writeTasksFile, which builds the whole JSON tree and writes it in one call. IO
 * errors are logged and reported as false rather than thrown.
 */
package battle.tower.tasks;

import battle.tower.BattleTower;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public final class BattleTowerTaskExporter {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_FILE_NAME = "tasks.json";
    /**
     * Stamped into every written file as config_version and exposed through getConfigVersion.
     */
    private static final int CONFIG_VERSION = 3;

    private BattleTowerTaskExporter() {
    }

    public static Path getTaskConfigPath(MinecraftServer server) {
        return server.method_3831().resolve("config").resolve("cobblemon_battle_tower").resolve(CONFIG_FILE_NAME);
    }

    public static int getConfigVersion() {
        return CONFIG_VERSION;
    }

    /**
     * Writes the registry's default tasks with battle point rewards on and replace_defaults false.
     */
    public static boolean ensureTaskConfigExists(MinecraftServer server) {
        return ensureTaskConfigExists(server, BattleTowerTaskRegistry.getDefaultTasks(), true, false);
    }

    public static boolean ensureTaskConfigExists(MinecraftServer server, List<BattleTowerTaskDefinition> tasks, boolean battlePointRewardsEnabled) {
        // Unlike the no-list overload, this one writes replace_defaults as true.
        return ensureTaskConfigExists(server, tasks, battlePointRewardsEnabled, true);
    }

    /**
     * Returns true only when a new file was written; a null server, an existing file and an
     * IOException all give false, so the result alone cannot tell these cases apart.
     */
    public static boolean ensureTaskConfigExists(MinecraftServer server, List<BattleTowerTaskDefinition> tasks, boolean battlePointRewardsEnabled, boolean replaceDefaults) {
        if (server == null) {
            return false;
        }

        try {
            Path tasksFile = getTaskConfigPath(server);
            // An existing file is never touched, which keeps any edits made to it.
            if (Files.exists(tasksFile)) {
                return false;
            }

            // The config directory may not exist yet, and writeString needs the parent directory
            // to be present.
            Files.createDirectories(tasksFile.getParent());
            writeTasksFile(tasksFile, tasks, battlePointRewardsEnabled, replaceDefaults);
            BattleTower.LOGGER.info("BATTLE TOWER TASKS: Created editable task config at {}", tasksFile.toAbsolutePath().normalize());
            return true;
        } catch (IOException e) {
            BattleTower.LOGGER.error("BATTLE TOWER TASKS: Failed to create task config", e);
            return false;
        }
    }

    public static boolean overwriteTaskConfig(MinecraftServer server, List<BattleTowerTaskDefinition> tasks, boolean battlePointRewardsEnabled) {
        // Defaults replace_defaults to false, the opposite of the list-taking
        // ensureTaskConfigExists overload.
        return overwriteTaskConfig(server, tasks, battlePointRewardsEnabled, false);
    }

    /**
     * Always rewrites the whole file, discarding manual edits; returns true on success and false
     * on a null server or an IOException.
     */
    public static boolean overwriteTaskConfig(MinecraftServer server, List<BattleTowerTaskDefinition> tasks, boolean battlePointRewardsEnabled, boolean replaceDefaults) {
        if (server == null) {
            return false;
        }

        try {
            Path tasksFile = getTaskConfigPath(server);
            Files.createDirectories(tasksFile.getParent());
            writeTasksFile(tasksFile, tasks, battlePointRewardsEnabled, replaceDefaults);
            BattleTower.LOGGER.info("BATTLE TOWER TASKS: Updated editable task config at {}", tasksFile.toAbsolutePath().normalize());
            return true;
        } catch (IOException e) {
            BattleTower.LOGGER.error("BATTLE TOWER TASKS: Failed to update task config", e);
            return false;
        }
    }

    /**
     * Optional data is omitted rather than written as null. Target and item_id appear only when
     * non-null, and each reward section appears only when its has check passes, so a task with no
     * rewards gets an empty reward object.
     */
    private static void writeTasksFile(Path tasksFile, List<BattleTowerTaskDefinition> tasks, boolean battlePointRewardsEnabled, boolean replaceDefaults) throws IOException {
        JsonArray tasksArray = new JsonArray();
        for (BattleTowerTaskDefinition task : tasks) {
            JsonObject taskObj = new JsonObject();
            taskObj.addProperty("id", task.getId());
            taskObj.addProperty("title", task.getTitle());
            taskObj.addProperty("description", task.getDescription());

            JsonObject triggerObj = new JsonObject();
            // Stored by enum constant name, so renaming a constant changes the stored value.
            triggerObj.addProperty("type", task.getTrigger().getType().name());
            if (task.getTrigger().getTarget() != null) {
                triggerObj.addProperty("target", task.getTrigger().getTarget());
            }
            // Amount is always written, even when target and item_id are left out.
            triggerObj.addProperty("amount", task.getTrigger().getAmount());
            if (task.getTrigger().getItemId() != null) {
                triggerObj.addProperty("item_id", task.getTrigger().getItemId());
            }
            taskObj.add("trigger", triggerObj);

            JsonObject rewardObj = new JsonObject();
            if (task.getReward().hasItemRewards()) {
                JsonArray itemsArray = new JsonArray();
                for (BattleTowerTaskReward.ItemReward itemReward : task.getReward().getItemRewards()) {
                    JsonObject itemObj = new JsonObject();
                    itemObj.addProperty("item", itemReward.getItemId());
                    itemObj.addProperty("count", itemReward.getCount());
                    itemsArray.add(itemObj);
                }
                rewardObj.add("item_rewards", itemsArray);
            }
            if (task.getReward().hasCommandRewards()) {
                JsonArray commandsArray = new JsonArray();
                for (String command : task.getReward().getCommandRewards()) {
                    commandsArray.add(command);
                }
                rewardObj.add("command_rewards", commandsArray);
            }
            if (task.getReward().hasBattlePoints()) {
                rewardObj.addProperty("battle_points", task.getReward().getBattlePoints());
            }
            taskObj.add("reward", rewardObj);
            tasksArray.add(taskObj);
        }

        JsonObject exportRoot = new JsonObject();
        exportRoot.addProperty("config_version", CONFIG_VERSION);
        exportRoot.addProperty("battle_points_rewards", battlePointRewardsEnabled);
        exportRoot.addProperty("replace_defaults", replaceDefaults);
        // The remove list is always written empty; this exporter never fills it.
        exportRoot.add("remove", new JsonArray());
        exportRoot.add("tasks", tasksArray);
        // Replaces any existing file in UTF-8, creating it if needed; the pretty-printing Gson
        // keeps the output readable for hand edits.
        Files.writeString(tasksFile, GSON.toJson(exportRoot), StandardCharsets.UTF_8);
    }
}
