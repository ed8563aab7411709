/*
 * Covers starting and stopping the program. One test launches host.Host in a child JVM, writes
 * console lines to its input and checks the combined output and the default config files in a
 * fresh folder. The other stops the in-process host and builds a new Host over the same run folder
 * to prove that player data survives the restart.
 */
package battle.tower.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class StartTest extends CommandTestBase {

    /**
     * The program as start.sh runs it, in a JVM of its own (the configs are loaded once per JVM): console lines in,
     * printed results out, the default configs in the run folder.
     */
    @Test
    void theConsoleStartsTheServerWritesDefaultConfigsAndRunsCommands() throws Exception {
        Path folder = runDir.resolve("console-run");
        // The child runs on the same java binary as the tests.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        // The java agent and the Netty properties are copied from this JVM so the child process
        // starts with the same agent.
        ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
                .filter(arg -> arg.startsWith("-javaagent:") || arg.startsWith("-Dio.netty")).forEach(command::add);
        // Under Surefire the full test class path is in surefire.test.class.path; java.class.path
        // is the fallback when that property is absent.
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        command.addAll(List.of("-cp", classPath, "host.Host", folder.toString()));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // The input ends with stop and the stream is then closed, so the server reaches end of
        // input after its last command.
        process.getOutputStream().write("Ash join\nAsh party pikachu\n/bp 50 Ash\n/bt setfloor Ash 5\nstop\n"
                .getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        // All output is read before waitFor so the child cannot block on a full pipe; readAllBytes
        // returns once the child closes its output.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(120, TimeUnit.SECONDS));

        // Each assertion passes the whole console output as its message, so a failure shows the
        // log.
        assertEquals(0, process.exitValue(), out);
        assertTrue(out.contains("Server started in " + folder.toAbsolutePath().normalize()), out);
        assertTrue(out.contains("[Ash] Added 50 BP. New balance: 50 BP"), out);
        assertTrue(out.contains("[Server] Gave 50 BP to Ash"), out);
        assertTrue(out.contains("[Server] Set your floor to 5 (Singles, Level 50)"), out);
        assertTrue(out.contains("Server stopped"), out);
        for (String name : new String[] {"config.json", "item_usage.json", "bp_rewards.json", "bp_boss_mode.json",
                "bp_shop_items.json", "tasks.json"}) {
            assertTrue(Files.isRegularFile(folder.resolve("config/cobblemon_battle_tower").resolve(name)), name);
        }
    }

    @Test
    void stopSavesPlayerDataInTheWorldSave() throws Exception {
        String ash = joined("Ash", "");
        run("/bp 7 " + ash);
        // Player data is one .dat file per player UUID under the world save.
        Path file = runDir.resolve("world/cobblemon_battle_tower/playerdata/" + Host.uuidOf(ash) + ".dat");
        Files.delete(file); // the file /bp wrote at once: only the stop can write it again

        run("stop");
        assertTrue(Files.isRegularFile(file));
        // A new Host on the same folder stands for the next server start, so data reads go through
        // it.
        host = new Host(runDir, output::add);
        assertEquals(7, data(ash).getBpBalance(), "the next start reads it back");
        assertEquals(ash, data(ash).getPlayerName());
    }
}
