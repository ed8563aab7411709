/*
 * Tests the /bp and /bt give commands from the console and from players: the balance change, the
 * message to the target and the console's own line. It also covers refusal for a player without
 * permission and console use without a target.
 */
package battle.tower.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BPCommandTest extends CommandTestBase {

    @Test
    void bpAndBtGiveChangeAPlayersBalanceAndTellThePlayer() {
        String ash = joined("Ash", "");
        run("/bp 50 " + ash);
        assertEquals(50, data(ash).getBpBalance());
        assertTrue(told(ash, "Added 50 BP. New balance: 50 BP"));
        assertTrue(printed("Gave 50 BP to " + ash));

        run("/bt give 10 " + ash);
        assertEquals(60, data(ash).getBpBalance());
        assertTrue(told(ash, "Added 10 BP. New balance: 60 BP"));

        // A negative amount removes BP: 60 minus 20 leaves 40, reported as "Removed".
        run("/bp -20 " + ash);
        assertEquals(40, data(ash).getBpBalance());
        assertTrue(told(ash, "Removed 20 BP. New balance: 40 BP"));
        assertTrue(printed("Took 20 BP from " + ash));
    }

    @Test
    void bpNeedsPermissionAndAPlayer() {
        String misty = joined("Misty", "");
        run(misty + " /bp 5", misty + " /bt give 5");
        assertEquals(0, data(misty).getBpBalance(), "a player without permission is refused");
        assertTrue(told(misty, "Unknown or incomplete command"));
        assertTrue(told(misty, "Incorrect argument for command"));

        // The console without a target is refused as player-only. A name made unique by appending
        // the joined player's name finds nobody.
        run("/bp 5", "/bt give 5 Nobody" + misty);
        assertTrue(printed("This command can only be used by a player."));
        assertTrue(printed("Failed to change BP: No player was found"));

        // Once an operator, a player without a target changes their own balance: 5 plus 3 gives 8,
        // with no "Gave" line.
        run("op " + misty, misty + " /bp 5", misty + " /bt give 3");
        assertEquals(8, data(misty).getBpBalance(), "an operator gives BP to themself");
        assertTrue(told(misty, "Added 3 BP. New balance: 8 BP"));
        assertFalse(told(misty, "Gave"), "no second line about themself");
    }
}
