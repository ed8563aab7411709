/*
 * Drives the tower's /bt commands through the test host's console and player chat, then checks
 * printed lines, messages told to players, and the saved tower data. Each test makes its own
 * players with joined, starts runs with /bt setfloor, and presses buttons on the tower screen with
 * press. Output is cleared between phases so that printed only matches lines from the commands
 * that follow. Because the mod holds its configs statically, the AfterEach step deletes
 * config.json and reloads, so later tests start again from the defaults.
 */
package battle.tower.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import battle.tower.data.BattleSettings;
import battle.tower.data.PlayerTowerData;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.battle.TrainerBattleActor;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BattleTowerCommandsTest extends CommandTestBase {

    /** Configs are static in the mod: leave the defaults behind. */
    @AfterEach
    void defaultConfigs() throws Exception {
        // The file is deleted before the reload so the reload falls back to defaults; a reload
        // alone would keep reading values a test saved, such as the run cooldown.
        Files.deleteIfExists(configFile("config.json"));
        run("/bt reload");
    }

    @Test
    void setfloorStartsARunAtThatFloor() {
        String ash = joined("Ash", "pikachu charizard:60");
        // The arguments are player, floor, battle mode and level mode, and the confirmation names
        // both modes in display form.
        run("/bt setfloor " + ash + " 5 singles lvl50");
        assertTrue(printed("Set your floor to 5 (Singles, Level 50)"));
        PlayerTowerData data = data(ash);
        assertEquals(5, data.getCurrentFloor());
        // setfloor both locks the party in and marks the run active, so Battle can be pressed at
        // once without a separate lock-in.
        assertTrue(data.isRunActive() && data.isPartyLockedIn());
        assertEquals(BattleSettings.BattleMode.SINGLES, data.getBattleSettings().getBattleMode());
        assertEquals(BattleSettings.LevelMode.LEVEL_50, data.getBattleSettings().getLevelMode());

        // Battle opens the fight for the floor setfloor chose, and the player is told that floor
        // number.
        press(ash, BATTLE);
        assertTrue(told(ash, "Battle Tower - Floor 5!"));
    }

    @Test
    void aForcedTeamSetMeetsItsFormsAsTheirCobblemonSpeciesWithTheFormsFeature() {
        String ash = joined("Forms", "pikachu");
        // The extra argument names a team set, so the opponent lineup checked below is fixed
        // instead of drawn at random.
        run("/bt setfloor " + ash + " 30 singles lvl50 Seafaring");
        press(ash, BATTLE);
        // The opponent is the first actor on side 2, a TrainerBattleActor, whose trainer holds the
        // Pokemon objects built from the named set.
        Pokemon[] team = ((TrainerBattleActor) battleOf(ash).getSide2().getActors()[0]).getTrainer().getTeam();
        assertEquals(List.of("manaphy", "landorus", "ferrothorn", "tapukoko", "fluttermane", "okidogi"),
                Arrays.stream(team).map(p -> p.getSpecies().getName()).toList());
        // A form entry such as landorus_therian shows up as the base species landorus plus an
        // aspect, which is why the species list above says landorus and the form is checked here.
        assertTrue(team[1].getAspects().contains("mirror_forme=therian"), "landorus_therian is the Therian Forme");
    }

    @Test
    void setfloorNeedsPermissionAPlayerAPartyAndAFloorInRange() {
        String brock = joined("Brock", "onix");
        // The empty party string makes joined skip the party command, so Gary has no Pokémon.
        String gary = joined("Gary", "");
        // A non-operator's own setfloor fails while parsing, so the player sees an
        // incorrect-argument message, not a permission message.
        run(brock + " /bt setfloor 5");
        assertTrue(told(brock, "Incorrect argument for command"));
        // From the console with no player named, there is nobody for the command to apply to.
        run("/bt setfloor 5");
        assertTrue(printed("This command can only be used by a player."));
        run("/bt setfloor " + gary + " 5");
        assertTrue(printed("You need at least one Pokémon in your party."));
        assertFalse(data(gary).isRunActive());
        // The floor argument is capped at 100, so 101 is rejected by the parser and no run starts.
        run("/bt setfloor " + brock + " 101");
        assertTrue(printed("Integer must not be more than 100, found 101"));
        assertFalse(data(brock).isRunActive());

        // Once opped, Brock can leave out the target and the command applies to himself.
        run("op " + brock, brock + " /bt setfloor 7 doubles lvl100");
        assertEquals(7, data(brock).getCurrentFloor(), "an operator sets their own floor");
        assertEquals(BattleSettings.BattleMode.DOUBLES, data(brock).getBattleSettings().getBattleMode());
        assertEquals(BattleSettings.LevelMode.LEVEL_100, data(brock).getBattleSettings().getLevelMode());
    }

    @Test
    void leaderboardRanksTheWinnersAndResetsClearIt() {
        String ash = joined("Ash", "pikachu charizard:60");
        String misty = joined("Misty", "staryu starmie");
        // Ash starts at floor 5 and Misty at floor 2; one win each moves them to floors 6 and 3,
        // the values the leaderboard shows.
        run("/bt setfloor " + ash + " 5 singles lvl50", "/bt setfloor " + misty + " 2 singles lvl50");
        press(ash, BATTLE);
        run(ash + " win");
        press(misty, BATTLE);
        run(misty + " win");

        output.clear();
        run("/bt leaderboard singles top10");
        assertTrue(printed("Singles Leaderboard (Top 10)"));
        assertTrue(printed("#1 " + ash + " - Floor 6"));
        assertTrue(printed("#2 " + misty + " - Floor 3"));
        // Both players have one win, so on the wins ranking Misty shares rank 1.
        assertTrue(printed("#1 " + misty + " - Wins 1"), "equal streaks share a rank");
        output.clear();
        // /battletower works as another name for /bt.
        run("/battletower leaderboard doubles top10");
        assertTrue(printed("Doubles Leaderboard (Top 10)"));
        assertTrue(printed("No records yet."), "each mode has its own ranking");

        // Misty is not an operator, so both reset commands fail while parsing and nothing is
        // cleared.
        run(misty + " /bt reset " + ash, misty + " /bt resetleaderboard");
        assertTrue(told(misty, "Incorrect argument for command"));
        output.clear();
        // Resetting one player removes only that player's entries, so Misty moves up to #1.
        run("/bt reset " + ash, "/bt leaderboard singles top10");
        assertTrue(printed("Reset leaderboard data for " + ash + "."));
        assertTrue(printed("#1 " + misty + " - Floor 3"));
        assertFalse(printed(ash + " - Floor"));
        output.clear();
        // resetleaderboard reports how many players it cleared, two here.
        run("/bt resetleaderboard", "/bt leaderboard singles top10");
        assertTrue(printed("Reset leaderboard data for 2 players."));
        assertFalse(printed(misty + " - Floor"));
    }

    @Test
    void runcooldownIsSavedAndBothReloadsReadTheEditedConfig() throws Exception {
        // Reloading first puts the static config back to the file's state before the non-operator
        // check.
        run("/bt reload");
        String misty = joined("Misty", "");
        run(misty + " /bt runcooldown 30");
        assertTrue(told(misty, "Incorrect argument for command"));

        run("/bt runcooldown 30");
        // The value is shown in readable units and in raw seconds, and setting it also saves
        // config.json, as the file check below proves.
        assertTrue(printed("Run cooldown set to 30 seconds (30 seconds)."));
        assertTrue(Files.readString(configFile("config.json")).contains("\"runCooldownSeconds\": 30"));
        run("/bt runcooldown");
        assertTrue(printed("Run cooldown: 30 seconds (30 seconds)"));

        // Editing the saved file by hand and then reloading shows that the command reads the new
        // file contents.
        Files.writeString(configFile("config.json"), Files.readString(configFile("config.json"))
                .replace("\"runCooldownSeconds\": 30", "\"runCooldownSeconds\": 125"));
        output.clear();
        run("/bt reload", "/bt runcooldown");
        assertTrue(printed("Battle Tower config reloaded."));
        // 125 seconds is formatted as 2 minutes 5 seconds.
        assertTrue(printed("Run cooldown: 2 minutes 5 seconds (125 seconds)"));

        Files.writeString(configFile("config.json"), Files.readString(configFile("config.json"))
                .replace("\"runCooldownSeconds\": 125", "\"runCooldownSeconds\": 0"));
        output.clear();
        // /bp reload also reloads the tower config, the second reload path the test name refers
        // to.
        run("/bp reload", "/bt runcooldown");
        assertTrue(printed("Battle Tower config reloaded."));
        // A cooldown of 0 is reported as disabled.
        assertTrue(printed("Run cooldown is disabled."));
    }

    @Test
    void tasksResetGivesClaimedTasksBack() {
        String ash = joined("Ash", "pikachu");
        // Locking in completes lock_team_first, and its reward is then claimed on the Tasks tab.
        press(ash, LOCK_IN);
        run(ash + " click " + TASKS_TAB, ash + " click " + FIRST_CLAIM);
        assertTrue(data(ash).getTaskProgress().get("lock_team_first").isRewardClaimed(), "claimed on the Tasks tab");
        // A non-operator running tasks reset on themselves fails while parsing.
        run(ash + " /bt tasks reset");
        assertTrue(told(ash, "Incorrect argument for command"));

        // The console reset names the player, prints a count to the console and also tells the
        // player.
        run("/bt tasks reset " + ash);
        assertTrue(printed("Reset completed tasks for " + ash + " (1 tasks)."));
        assertTrue(told(ash, "1 of your completed tasks were reset."));
        assertFalse(data(ash).getTaskProgress().get("lock_team_first").isRewardClaimed());

        output.clear();
        // The second reset finds nothing claimed, and a console reset without a name has no player
        // to pick.
        run("/bt tasks reset " + ash, "/bt tasks reset");
        assertTrue(printed("No completed tasks to reset."));
        assertTrue(printed("Run this as a player or name a player."));
    }
}
