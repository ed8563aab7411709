package battle.tower;

import battle.tower.data.PlayerTowerData;
import battle.tower.data.TowerDataManager;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.BattleRegistry;

import host.Host;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Boots the mod through the host, as start.sh does, in a fresh run folder for each test; console lines are kept.
 * The mod's state is static and outlives a test, so each test gets player names of its own.
 */
public abstract class HostTestBase {
    /**
     * Static, so names stay unique across every test in the JVM, not just within one class.
     */
    private static final AtomicInteger NAMES = new AtomicInteger();

    @TempDir
    protected Path runDir;
    protected Host host;
    /**
     * Thread-safe list, because the console callback appends to it while tests stream over it.
     */
    protected final List<String> output = new CopyOnWriteArrayList<>();

    @BeforeEach
    void startServer() {
        // A fresh host per test, booted in that test's own temporary folder.
        host = new Host(runDir, output::add);
    }

    @AfterEach
    void stopServer() {
        host.stop();
    }

    /** A player name no other test uses. */
    protected static String name(String base) {
        // For example, name("Ash") gives "Ash1" and the next call "Ash2".
        return base + NAMES.incrementAndGet();
    }

    protected void run(String... lines) {
        for (String line : lines) {
            host.run(line);
        }
    }

    protected boolean printed(String text) {
        // Matches a substring of any console line printed since this test's host started.
        return output.stream().anyMatch(line -> line.contains(text));
    }

    /** Whether the player was sent a chat message containing the text. */
    protected boolean told(String player, String text) {
        return host.player(player).messages.stream().anyMatch(m -> m.getString().contains(text));
    }

    protected PlayerTowerData data(String player) {
        // Looks the player up by the UUID the host derives from the name.
        return TowerDataManager.getPlayerData(Host.uuidOf(player));
    }

    protected PokemonBattle battleOf(String player) {
        return BattleRegistry.getBattleByParticipatingPlayerId(Host.uuidOf(player));
    }

    protected Path configFile(String name) {
        return runDir.resolve("config").resolve("cobblemon_battle_tower").resolve(name);
    }
}
