package battle.tower.command;

import battle.tower.HostTestBase;

/** Players, the terminal at 0 64 0 and the tower screen's buttons (GUI pixels), as a player drives them. */
abstract class CommandTestBase extends HostTestBase {
    /**
     * Block position "x y z" where the tower terminal is placed; the button values below are "x y"
     * GUI pixel positions and must match the tower screen's layout.
     */
    static final String TERMINAL = "0 64 0";
    static final String LOCK_IN = "206 295";
    static final String BATTLE = "265 295";
    static final String TASKS_TAB = "205 63";
    static final String FIRST_CLAIM = "469 91";

    /** A new player with this party (none when party is empty). */
    String joined(String base, String party) {
        String player = name(base);
        run(player + " join");
        // An empty party sends no party command at all, so the player keeps whatever joining gave
        // them.
        if (!party.isEmpty()) {
            run(player + " party " + party);
        }
        return player;
    }

    /** Places the terminal, opens the tower screen and presses a button on it. */
    void press(String player, String button) {
        // The order matters: use opens the screen only once the block is placed, and the click
        // only lands on an open screen.
        run(player + " place " + TERMINAL + " cobblemon_battle_tower:holo_battle_tower", player + " use " + TERMINAL,
                player + " click " + button);
    }

}
