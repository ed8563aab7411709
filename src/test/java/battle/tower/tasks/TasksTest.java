/*
 * Runs the task system without a host. The registry writes its default tasks file, a replacement
 * file is read back in, and wins are fed to the handler to check the mode filter, completion and
 * single claims. Progress and BP are kept in the player's PlayerTowerData, which the test fetches
 * from TowerDataManager and the handler updates. lockInTeam sets the battle mode that the trigger
 * target is matched against.
 */
package battle.tower.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import battle.tower.data.BattleSettings;
import battle.tower.data.PlayerTowerData;
import battle.tower.data.TowerDataManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TasksTest {
    @TempDir
    Path runDir;

    @Test
    void tasksAreExportedReloadedAndMatchedByModeFilter() throws Exception {
        MinecraftServer server = new MinecraftServer(runDir);
        // The handler stores progress in player data, so TowerDataManager is loaded first.
        TowerDataManager.load(server);
        // The first reload writes the default tasks to the tasks file, which is then searched for
        // lock_team_first.
        BattleTowerTaskRegistry.reloadFromServer(server);
        Path tasksFile = BattleTowerTaskExporter.getTaskConfigPath(server);
        assertTrue(Files.readString(tasksFile).contains("\"lock_team_first\""));
        assertEquals(BattleTowerTaskRegistry.getDefaultTasks().size(), BattleTowerTaskRegistry.getTasks().size());

        // replace_defaults true drops the built-in tasks and leaves only these two, which spell
        // their BP reward with different keys.
        Files.writeString(tasksFile, """
                {"battle_points_rewards": true, "replace_defaults": true, "tasks": [
                  {"id": "doubles_wins", "title": "Doubles", "description": "Win 2 in doubles",
                   "trigger": {"type": "WIN_BATTLE", "target": "BATTLE_MODE:DOUBLES", "amount": 2},
                   "reward": {"battle_points": 3, "item_rewards": [{"item": "cobblemon:rare_candy", "count": 2}]}},
                  {"id": "any_win", "title": "Any", "description": "Win once",
                   "trigger": {"type": "WIN_BATTLE", "amount": 1}, "reward": {"bp": 1}}
                ]}""");
        BattleTowerTaskRegistry.reloadFromServer(server);
        assertEquals(2, BattleTowerTaskRegistry.getTasks().size());

        class_3222 player = new class_3222(server.method_30002(), UUID.randomUUID(), "Ash");
        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());
        BattleSettings singles = BattleSettings.createDefault();
        // Default settings stand for singles here, and the snapshot may be null because only the
        // mode matters.
        data.lockInTeam(null, singles);
        // One singles win completes any_win, whose trigger has no target, but leaves the
        // BATTLE_MODE:DOUBLES task at 0.
        BattleTowerTaskHandler.onBattleWon(player);
        assertEquals(0, data.getTaskProgress().get("doubles_wins").getProgress(), "a singles win does not count for doubles");
        assertTrue(data.getTaskProgress().get("any_win").isCompleted());

        BattleSettings doubles = BattleSettings.createDefault();
        doubles.setBattleMode(BattleSettings.BattleMode.DOUBLES);
        // Locking in again with doubles settings switches the mode; the task's amount of 2 needs
        // two doubles wins.
        data.lockInTeam(null, doubles);
        BattleTowerTaskHandler.onBattleWon(player);
        assertFalse(BattleTowerTaskHandler.claimReward(player, "doubles_wins"), "not finished yet");
        BattleTowerTaskHandler.onBattleWon(player);
        // The claim pays 3 BP and puts two rare candies in the player's inventory.
        assertTrue(BattleTowerTaskHandler.claimReward(player, "doubles_wins"));
        assertFalse(BattleTowerTaskHandler.claimReward(player, "doubles_wins"), "a reward is claimed once");
        assertEquals(3, data.getBpBalance());
        assertEquals(2, player.method_31548().method_18861(class_7923.field_41178.method_10223(class_2960.method_60654("cobblemon:rare_candy"))));
    }
}
