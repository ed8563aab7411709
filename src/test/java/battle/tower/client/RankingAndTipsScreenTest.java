package battle.tower.client;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The leaderboard and tips screens, reached through the tabs as a player would. */
class RankingAndTipsScreenTest extends ClientTestBase {
    private static final String LEADERBOARD_TAB = " click 270 63";
    private static final String TIPS_TAB = " click 330 63";
    private static final String DOUBLES_RANKING = " click 320 88";

    /** Locks in, starts a battle from the screen and wins it. */
    private void winAFloor(String name) {
        // Each call reopens the screen, since starting a battle closes it.
        run(name + " use 0 64 0", name + " click 200 295", name + " click 265 295", name + " win");
    }

    @Test
    void theLeaderboardShowsTheServersRankingAndTheTipsScreenItsSections() throws Exception {
        String misty = name("Misty");
        String brock = name("Brock");
        joinAtTerminal(misty, "staryu");
        joinAtTerminal(brock, "onix");
        winAFloor(misty);
        winAFloor(brock);
        // The sleep is in real time because the cooldown is counted in wall-clock time, not in
        // ticks.
        Thread.sleep(1100); // the battle initiation cooldown
        winAFloor(misty);

        run(brock + " use 0 64 0", brock + LEADERBOARD_TAB);
        assertInstanceOf(LeaderboardScreen.class, host.client(brock).field_1755);
        List<String> text = screenText(brock);
        // Highest floor: Misty on 3, Brock on 2; best streak: Misty 2, Brock 1.
        int first = text.indexOf(misty);
        int second = text.indexOf(brock);
        assertTrue(first >= 0 && second > first, "Misty is ranked above Brock: " + text);
        // A rank tag comes before each name and the value after it, hence first - 1 to second + 2.
        assertTrue(text.subList(first - 1, second + 2).equals(List.of("#1", misty, "3", "#2", brock, "2")), text.toString());
        // The streak ranking is drawn after the floor ranking, so its rows are found from the last
        // match of Misty's name.
        assertTrue(text.subList(text.lastIndexOf(misty) - 1, text.lastIndexOf(misty) + 5)
                .equals(List.of("#1", misty, "2", "#2", brock, "1")), text.toString());

        run(brock + DOUBLES_RANKING); // no one has climbed in doubles
        text = screenText(brock);
        assertTrue(!text.contains(misty) && text.contains("No entries yet"), text.toString());

        run(brock + TIPS_TAB);
        assertInstanceOf(TipsScreen.class, host.client(brock).field_1755);
        text = screenText(brock);
        assertTrue(text.containsAll(List.of("Tips for climbing the tower", "Climbing Basics")), text.toString());
        assertTrue(!text.contains("No tips available."));
    }
}
