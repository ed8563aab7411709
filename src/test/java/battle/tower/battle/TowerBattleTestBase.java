package battle.tower.battle;

import battle.tower.HostTestBase;

import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * A terminal at 0 64 0 and the tower screen's buttons (GUI pixels): the battle jobs are driven as a player drives them.
 * Configs are static in the mod, so each test starts from and leaves behind the default configs.
 */
abstract class TowerBattleTestBase extends HostTestBase {
    /**
     * Block position where each test places the terminal and stands to use it.
     */
    static final String TERMINAL = "0 64 0";
    /**
     * Button positions in GUI pixels; after a lock-in, the LOCK_IN spot becomes the unlock button.
     */
    static final String LOCK_IN = "206 295";
    static final String BATTLE = "265 295";
    static final String FORFEIT = "324 295";
    static final String LEVEL = "260 238";
    /**
     * Each press moves one step: Singles, Doubles, Co-Op Doubles.
     */
    static final String FORMAT = "263 260";

    @BeforeEach
    void defaultConfigs() {
        // Reloads so this test runs under defaults, whatever a previous test left in the static
        // configs.
        run("/bt reload");
    }

    @AfterEach
    void restoreDefaultConfigs() throws Exception {
        // Deleting the files and reloading restores defaults for whichever test runs next.
        for (String name : new String[] {"config.json", "item_usage.json", "bp_rewards.json"}) {
            Files.deleteIfExists(configFile(name));
        }
        run("/bt reload");
    }

    /** Writes config.json (unnamed keys keep their defaults) and reloads it as an operator would. */
    void config(String json) throws Exception {
        config("config.json", json);
    }

    void config(String file, String json) throws Exception {
        Files.writeString(configFile(file), json);
        run("/bt reload");
    }

    /** A new player with this party, the terminal placed, the tower screen open. */
    String playerAtTower(String base, String party) {
        String player = name(base);
        // Joins, sets the party, places the terminal, then uses it to open the tower screen.
        run(player + " join", player + " party " + party, player + " place " + TERMINAL + " cobblemon_battle_tower:holo_battle_tower",
                player + " use " + TERMINAL);
        return player;
    }

    void click(String player, String button) {
        run(player + " click " + button);
    }

    /** Opens the screen again and presses Battle. */
    void battle(String player) {
        // Reopens the screen before pressing Battle.
        run(player + " use " + TERMINAL);
        click(player, BATTLE);
    }

}
