/*
 * Tests the tower screen by clicking fixed GUI coordinates. Each test checks both the text the
 * screen draws and the server-side state: PlayerTowerData, the battle registry, BP balance and
 * inventory counts. Each test first opens the screen at the block placed at 0 64 0, then sends
 * clicks in order, so later assertions depend on earlier clicks. The four tests cover opening the
 * screen, the settings with lock-in and a run's start and forfeit, the shop's cart, and claiming
 * task rewards.
 */
package battle.tower.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import battle.tower.data.BattleSettings;
import battle.tower.data.PlayerTowerData;
import battle.tower.network.BattleTowerNetwork;

import com.cobblemon.mod.common.battles.BattleRegistry;
import host.Host;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The tower block and the tower screen, clicked as a player would (button positions from BattleTowerScreen). */
class TowerScreenTest extends ClientTestBase {
    // Tabs in the header, the settings values, the buttons under the tower, the shop and the tasks view.
    private static final String TASKS_TAB = " click 205 63";
    /**
     * Each settings click moves its value one step. One click of each, starting from a new
     * player's settings, gives Level 100, legendaries on, Doubles and Random.
     */
    private static final String LEVEL = " click 245 238";
    private static final String LEGENDS = " click 252 249";
    private static final String FORMAT = " click 250 260";
    private static final String MODE = " click 236 271";
    /**
     * LOCK toggles the lock before a run starts but does nothing while a run is active.
     */
    private static final String LOCK = " click 200 295";
    private static final String BATTLE = " click 265 295";
    private static final String FORFEIT = " click 320 295";
    /**
     * Each click adds one Rare Candy to the cart at 5 BP: two clicks total 10 BP.
     */
    private static final String RARE_CANDY = " click 400 144";
    private static final String PURCHASE = " click 388 263";
    private static final String CLEAR = " click 452 263";
    /**
     * This is the Claim button of the first row in the tasks view.
     */
    private static final String CLAIM_FIRST_TASK = " click 469 92";

    @Test
    void rightClickingTheBlockSyncsThePlayersDataAndOpensTheTowerScreen() {
        String ash = name("Opener");
        // The player gets 7 BP by command. The ":60" suffix gives Charizard level 60, while
        // Pikachu shows the Lv. 50 checked below.
        run(ash + " join", "op " + ash, "tick 1", ash + " /bt give 7", ash + " party pikachu charizard:60",
                ash + " place 0 64 0 " + TOWER, ash + " use 0 64 0");

        assertInstanceOf(BattleTowerScreen.class, host.client(ash).field_1755);
        assertTrue(screenText(ash).containsAll(List.of("Floor: 1", "Streak: 0", "Best: 0", "7 BP", "Lv. 50", "Lv. 60")));
    }

    @Test
    void settingsLockInUnlockBattleAndForfeitFromTheScreen() throws Exception {
        String ash = name("Climber");
        joinAtTerminal(ash, "pikachu charizard bulbasaur");
        PlayerTowerData data = data(ash);

        // The settings are changed before locking, because a change made after lock-in releases
        // the lock, as checked further down.
        run(ash + LEVEL, ash + LEGENDS, ash + FORMAT, ash + MODE, ash + LOCK);
        assertTrue(data.isPartyLockedIn());
        BattleSettings settings = data.getBattleSettings();
        assertEquals(BattleSettings.LevelMode.LEVEL_100, settings.getLevelMode());
        assertTrue(settings.isAllowLegendaries());
        assertEquals(BattleSettings.BattleMode.DOUBLES, settings.getBattleMode());
        assertEquals(BattleSettings.TeamMode.RANDOM, settings.getTeamMode());
        assertTrue(told(ash, "Team locked in!"));
        assertTrue(screenText(ash).containsAll(List.of("Locked", "Level 100", "On", "Doubles", "Random")));

        run(ash + LOCK); // the Locked button unlocks before the run starts
        assertFalse(data.isPartyLockedIn());
        assertTrue(told(ash, "Team unlocked."));
        assertTrue(screenText(ash).contains("Lock In"));

        run(ash + LOCK, ash + LEGENDS); // a setting changed after lock-in releases the lock
        assertFalse(data.isPartyLockedIn());

        // Pressing Battle closes the screen and registers a battle under the player's id.
        run(ash + LOCK, ash + BATTLE);
        assertNull(host.client(ash).field_1755, "the screen closes for the battle");
        assertNotNull(BattleRegistry.getBattleByParticipatingPlayerId(Host.uuidOf(ash)));
        assertTrue(data.isRunActive());

        run(ash + " win", ash + " use 0 64 0");
        // After one win, Best shows 2, the floor reached, not the streak of 1. It keeps that value
        // after the forfeit below resets the floor to 1.
        assertTrue(screenText(ash).containsAll(List.of("Floor: 2", "Streak: 1", "Best: 2", "Forfeit")));
        run(ash + LOCK); // no unlocking during a run
        assertTrue(data.isPartyLockedIn());

        Thread.sleep(1100); // the battle initiation cooldown
        // The screen closes for the battle, so it is reopened with use before Forfeit is clicked.
        run(ash + BATTLE, ash + " use 0 64 0", ash + FORFEIT);
        assertNull(BattleRegistry.getBattleByParticipatingPlayerId(Host.uuidOf(ash)), "forfeiting ends the battle");
        assertFalse(data.isRunActive());
        assertFalse(data.isPartyLockedIn());
        assertTrue(told(ash, "Run forfeited. You reached floor 1."));
        assertTrue(screenText(ash).containsAll(List.of("Floor: 1", "Streak: 0", "Best: 2", "Lock In")));
    }

    @Test
    void theShopSellsTheCartForBpAndRefusesWhatThePlayerCannotPay() {
        String ash = name("Shopper");
        // The player starts with 12 BP, enough for two candies but not three.
        run(ash + " join", "op " + ash, "tick 1", ash + " /bt give 12", ash + " place 0 64 0 " + TOWER, ash + " use 0 64 0");

        run(ash + RARE_CANDY, ash + RARE_CANDY);
        assertTrue(screenText(ash).containsAll(List.of("Cart: 2 items", "Total: 10 BP")));
        run(ash + PURCHASE);
        // 12 BP minus 10 for two candies leaves 2, and both candies reach the inventory.
        assertEquals(2, data(ash).getBpBalance());
        assertEquals(2, count(ash, "cobblemon:rare_candy"));
        assertTrue(screenText(ash).containsAll(List.of("2 BP", "Cart: 0 items")));

        run(ash + RARE_CANDY, ash + PURCHASE); // 5 BP with 2: the Purchase button stays off
        assertTrue(screenText(ash).contains("Cart: 1 item"));
        // The purchase packet is sent directly, past the disabled button, to show the server also
        // refuses 5 BP with 2 in the balance.
        host.client(ash).runAsCurrent(() -> BattleTowerNetwork.sendPurchaseRequest("rare_candy", 1)); // the server refuses too
        assertEquals(2, data(ash).getBpBalance());
        assertEquals(2, count(ash, "cobblemon:rare_candy"));

        run(ash + CLEAR);
        assertTrue(screenText(ash).contains("Cart: 0 items"));
    }

    @Test
    void theTasksTabShowsProgressAndAFinishedTasksRewardIsClaimedOnce() {
        String ash = name("Tasker");
        joinAtTerminal(ash, "pikachu");
        // Locking the team first is what completes the first task, so it shows as 1/1 with a Claim
        // button.
        run(ash + LOCK, ash + TASKS_TAB);
        List<String> text = screenText(ash);
        assertTrue(text.containsAll(List.of("Tower Registration", "1/1  BP +1", "First Ascent", "0/1  BP +1", "Claim")));

        // The claim pays 1 BP and 4 Poké Balls.
        run(ash + CLAIM_FIRST_TASK);
        assertEquals(1, data(ash).getBpBalance());
        assertEquals(4, count(ash, "cobblemon:poke_ball"));
        text = screenText(ash);
        assertTrue(text.contains("\u2714") && !text.contains("Claim"), "the task shows as claimed");

        // A second claim, by button and by a direct packet naming the task id, must change neither
        // the balance nor the ball count.
        run(ash + CLAIM_FIRST_TASK);
        host.client(ash).runAsCurrent(() -> BattleTowerNetwork.sendClaimTaskReward("lock_team_first"));
        assertEquals(1, data(ash).getBpBalance());
        assertEquals(4, count(ash, "cobblemon:poke_ball"));
    }
}
