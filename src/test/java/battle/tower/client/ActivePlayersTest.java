package battle.tower.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The list of players in a run, drawn as a tooltip on their floor of every open tower screen. */
class ActivePlayersTest extends ClientTestBase {
    /** The mouse over floor 1, the bottom floor of the tower drawing. */
    private boolean showsOnFloorOne(String viewer, String climber) {
        // A tooltip line ends with a space and the climber's name. (265, 223) lies over floor 1.
        return screenText(viewer, 265, 223).stream().anyMatch(line -> line.endsWith(" " + climber));
    }

    @Test
    void everyOpenTowerScreenSeesARunStartAndEnd() {
        String red = name("Red");
        String blue = name("Blue");
        joinAtTerminal(red, "pikachu");
        joinAtTerminal(blue, "eevee");
        assertFalse(showsOnFloorOne(blue, red));

        // Lock In, then Battle. Blue's screen stays open and still learns of the run.
        run(red + " click 200 295", red + " click 265 295");
        assertTrue(showsOnFloorOne(blue, red), "Blue's open screen learns that Red started on floor 1");

        // Starting the battle closed Red's screen, so it is opened again.
        run(red + " use 0 64 0");
        assertTrue(showsOnFloorOne(red, red));
        run(red + " lose");
        assertFalse(showsOnFloorOne(blue, red), "the run's end reaches Blue's screen");
        assertFalse(showsOnFloorOne(red, red), "and Red's");
    }
}
