/*
 * Loads the four config classes against a throwaway run folder and checks that the first load
 * writes default files, that a later load reads edited files, and that a file that fails to parse
 * is left as it is while defaults are used. The last test builds the two BP reward configs
 * directly and checks their per-floor rates and run totals.
 */
package battle.tower.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigsTest {
    @TempDir
    Path runDir;

    private Path configFile(String name) {
        return runDir.resolve("config").resolve("cobblemon_battle_tower").resolve(name);
    }

    @Test
    void firstLoadWritesDefaultsAndAReloadReadsEdits() throws Exception {
        MinecraftServer server = new MinecraftServer(runDir);
        // Every load here passes true, and a later load with true sees the edited file.
        assertEquals(0, BattleTowerConfig.load(server, true).runCooldownSeconds);
        assertEquals(3, ItemUsageConfig.load(server, true).getMaxItemUsesForFloor(1));
        BPRewardsConfig.load(server, true);
        BossModeBPRewardsConfig.load(server, true);
        for (String name : new String[] {"config.json", "item_usage.json", "bp_rewards.json", "bp_boss_mode.json"}) {
            assertTrue(Files.isRegularFile(configFile(name)), name);
        }

        Files.writeString(configFile("config.json"),
                Files.readString(configFile("config.json")).replace("\"runCooldownSeconds\": 0", "\"runCooldownSeconds\": 30"));
        // The tiers are floors 1-5 with -1 uses and floors 6-9 with 0 uses.
        Files.writeString(configFile("item_usage.json"),
                "{\"itemUsageTiers\": [{\"minFloor\": 1, \"maxFloor\": 5, \"maxItemUses\": -1}, {\"minFloor\": 6, \"maxFloor\": 9, \"maxItemUses\": 0}]}");
        assertEquals(30, BattleTowerConfig.load(server, true).runCooldownSeconds);
        ItemUsageConfig items = ItemUsageConfig.load(server, true);
        // -1 is read back unchanged.
        assertEquals(-1, items.getMaxItemUsesForFloor(5));
        assertEquals(0, items.getMaxItemUsesForFloor(6));
        assertEquals(0, items.getMaxItemUsesForFloor(40), "past the last tier the last tier holds");
    }

    @Test
    void aConfigFileThatFailsToParseIsKeptAndItsDefaultsAreUsed() throws Exception {
        MinecraftServer server = new MinecraftServer(runDir);
        Files.createDirectories(configFile("config.json").getParent());
        String[] names = {"config.json", "item_usage.json", "bp_rewards.json", "bp_boss_mode.json"};
        for (String name : names) {
            // The same broken JSON, with a double comma and an unclosed array, goes into every
            // file.
            Files.writeString(configFile(name), "{\"runCooldownSeconds\": 30,, \"bpTiers\": [");
        }
        // Each loader falls back to its defaults: cooldown 0, three item uses on floor 1, and 1 BP
        // for floor 1.
        assertEquals(0, BattleTowerConfig.load(server, true).runCooldownSeconds);
        assertEquals(3, ItemUsageConfig.load(server, true).getMaxItemUsesForFloor(1));
        assertEquals(1, BPRewardsConfig.load(server, true).getBPForFloor(1, false));
        assertEquals(1, BossModeBPRewardsConfig.load(server, true).getBPForFloor(1, false));
        // The broken text is still there, so a failed parse does not overwrite the file with
        // defaults.
        for (String name : names) {
            assertEquals("{\"runCooldownSeconds\": 30,, \"bpTiers\": [", Files.readString(configFile(name)), name);
        }
    }

    @Test
    void bpPerFloorInNormalAndBossMode() {
        BPRewardsConfig normal = new BPRewardsConfig();
        // The default normal rate is 1 BP per floor up to floor 10 and 2 from floor 11.
        assertEquals(1, normal.getBPForFloor(10, false));
        assertEquals(2, normal.getBPForFloor(11, false));
        assertEquals(1, normal.getBPForFloor(25, true), "legendary runs earn the flat legendary rate");
        // Floors 1-14: ten floors at 1 BP plus four at 2 BP give 18.
        assertEquals(10 + 2 * 4, normal.calculateRunBP(14, false), "floors 1-14 cleared");

        BossModeBPRewardsConfig boss = new BossModeBPRewardsConfig();
        // The boss table pays more per floor: floor 12 gives 3.
        assertEquals(3, boss.getBPForFloor(12, false));
        // Boss floors 1-8: five floors at 1 BP plus three at 2 BP give 11.
        assertEquals(5 + 2 * 3, boss.calculateRunBP(8, false), "floors 1-8 cleared");
    }
}
