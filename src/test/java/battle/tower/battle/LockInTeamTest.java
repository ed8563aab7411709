/*
 * Covers the lock-in step that comes before a tower run: the screen's button, the packet a client
 * can send with any settings, and the server's refusals. One test checks that the party snapshot
 * is kept in party order and that the data file is written. Others check the party size each mode
 * needs and the duplicate-species, duplicate-item, ban and legendary limits. The last two check
 * that the lock cannot change during a run and that a party edited after locking in cannot start a
 * battle.
 */
package battle.tower.battle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import battle.tower.data.BattleSettings;
import battle.tower.data.PlayerTowerData;
import battle.tower.network.BattleTowerNetwork;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class LockInTeamTest extends TowerBattleTestBase {

    /** What the screen's Lock In button sends, as a client could send it with any settings. */
    private void sendLockIn(String player, String battleMode, boolean legends, int bossPlayers) {
        // The packet is sent from the player's own client, so the server treats it as coming from
        // that player; the first and fourth arguments stay fixed at "LEVEL_50" and "NORMAL", and
        // only the mode, the legends flag and the boss player count vary.
        host.client(player).runAsCurrent(() -> BattleTowerNetwork.sendLockInTeam("LEVEL_50", legends, battleMode, "NORMAL", bossPlayers));
    }

    private void holding(String player, int slot, String itemId) {
        // The slot index counts from 0, and the item is looked up by its id in the item registry
        // before it is swapped onto that Pokémon.
        Pokemon pokemon = Cobblemon.INSTANCE.getStorage().getParty(host.player(player)).get(slot);
        pokemon.swapHeldItem(new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(itemId))), false, false);
    }

    @Test
    void theLockInButtonSnapshotsThePartyAndTheLockedButtonReleasesIt() {
        String ash = playerAtTower("Lock", "pikachu charizard:60 blastoise");
        click(ash, LOCK_IN);

        PlayerTowerData data = data(ash);
        assertTrue(data.isPartyLockedIn());
        assertTrue(told(ash, "Team locked in!"));
        assertTrue(told(ash, "Mode: Level 50 | Singles | Normal"));
        // The snapshot keeps the party's order, so the species come back in the order they were
        // given to the party command.
        List<String> snapshot = data.getTeamSnapshot().getOriginalTeam().stream().map(p -> p.getSpecies().getName()).toList();
        assertEquals(List.of("pikachu", "charizard", "blastoise"), snapshot);
        assertEquals(BattleSettings.BattleMode.SINGLES, data.getBattleSettings().getBattleMode());
        assertTrue(data.getTaskProgress().get("lock_team_first").isCompleted());
        // Locking in writes the player's data to disk at once, in a file named after the player's
        // UUID under the world folder.
        assertTrue(Files.isRegularFile(runDir.resolve("world/cobblemon_battle_tower/playerdata/" + host.player(ash).method_5667() + ".dat")));

        click(ash, LOCK_IN); // now the "Locked" button: unlocks before a run
        assertTrue(told(ash, "Team unlocked."));
        assertFalse(data.isPartyLockedIn());
    }

    @Test
    void eachModeTakesItsOwnPartySize() {
        String misty = playerAtTower("Sizes", "starmie");
        run(misty + " click " + FORMAT, misty + " click " + LOCK_IN);
        assertFalse(data(misty).isPartyLockedIn(), "the screen keeps Lock In off for one Pokémon in Doubles");

        // Sending the packet directly skips the screen's check, so these messages come from the
        // server: one Pokémon is below the Doubles minimum of 2.
        sendLockIn(misty, "DOUBLES", false, 2);
        assertTrue(told(misty, "You need at least 2 Pokémon for Doubles."));
        run(misty + " party starmie psyduck goldeen staryu");
        // Four Pokémon are more than the Co-Op Doubles cap of 3.
        sendLockIn(misty, "COOP_DOUBLES", false, 2);
        assertTrue(told(misty, "You can use at most 3 Pokémon in Co-Op Doubles."));
        // In boss mode the required party size depends on the player count: 2 players need exactly
        // 3 Pokémon and 3 players need exactly 2, so a party of four fits neither.
        sendLockIn(misty, "BOSS", false, 2);
        assertTrue(told(misty, "2-player boss mode requires exactly 3 Pokémon in your party."));
        sendLockIn(misty, "BOSS", false, 3);
        assertTrue(told(misty, "3-player boss mode requires exactly 2 Pokémon in your party."));
        assertFalse(data(misty).isPartyLockedIn());

        // Four Pokémon meet the Doubles minimum, so this lock-in is accepted.
        sendLockIn(misty, "DOUBLES", false, 2);
        assertTrue(data(misty).isPartyLockedIn());
        assertEquals(BattleSettings.BattleMode.DOUBLES, data(misty).getBattleSettings().getBattleMode());
        run(misty + " party starmie psyduck goldeen");
        // Before any run has started, locking in again with three Pokémon and 2-player boss mode
        // switches the pending mode from DOUBLES to BOSS.
        sendLockIn(misty, "BOSS", false, 2);
        assertEquals(BattleSettings.BattleMode.BOSS, data(misty).getBattleSettings().getBattleMode(), "a new lock-in replaces a pending one");
    }

    @Test
    void duplicatesBannedSpeciesAndTooManyLegendariesAreRefused() throws Exception {
        // Two Onix are refused as a duplicate species.
        String brock = playerAtTower("Rules", "onix onix");
        sendLockIn(brock, "SINGLES", false, 2);
        assertTrue(told(brock, "Duplicate species: onix"));

        run(brock + " party onix geodude");
        // Two different species that each hold Leftovers are refused because the item is shared.
        holding(brock, 0, "cobblemon:leftovers");
        holding(brock, 1, "cobblemon:leftovers");
        sendLockIn(brock, "SINGLES", false, 2);
        assertTrue(told(brock, "Your team can't hold duplicate items!"));

        // The ban entry is written as "Geodude", yet it still refuses the party's geodude.
        config("{\"bannedPokemon\": [\"Geodude\"], \"maxLegendaries\": 1}");
        run(brock + " party onix geodude");
        sendLockIn(brock, "SINGLES", false, 2);
        assertTrue(told(brock, "geodude is banned from the Battle Tower."));

        // Mewtwo and Lugia count as two restricted Pokémon against a limit of 1, so the lock-in is
        // refused and nothing is locked.
        run(brock + " party onix mewtwo lugia");
        sendLockIn(brock, "SINGLES", false, 2);
        assertTrue(told(brock, "Too many restricted Pokémon: 2 (limit 1)."));
        assertFalse(data(brock).isPartyLockedIn());

        // A single restricted Pokémon fills the limit exactly, and the reply reports the count
        // used.
        run(brock + " party onix mewtwo");
        sendLockIn(brock, "SINGLES", false, 2);
        assertTrue(told(brock, "Restricted Pokémon: 1 of 1 allowed."));
        assertTrue(data(brock).isPartyLockedIn());

        // With the limit lowered to 0, locking in the same party again is refused, and the reply
        // names Mewtwo as a Legendary.
        config("{\"maxLegendaries\": 0}");
        sendLockIn(brock, "SINGLES", false, 2);
        assertTrue(told(brock, "mewtwo is restricted (Legendary)."));
        run(brock + " party onix mewtwo lugia geodude");
        // Turning the legends flag on admits a party with two restricted species even though
        // maxLegendaries is 0.
        sendLockIn(brock, "SINGLES", true, 2);
        assertTrue(data(brock).getBattleSettings().isAllowLegendaries(), "with Legends on, restricted Pokémon are welcome");
    }

    @Test
    void duringARunTheTeamCanNeitherBeUnlockedNorLockedAgain() {
        String gary = playerAtTower("Run", "eevee");
        click(gary, LOCK_IN);
        // Pressing Battle after locking in starts the run, which freezes the lock.
        click(gary, BATTLE);
        assertTrue(data(gary).isRunActive());

        // Both the unlock packet and a new Doubles lock-in are refused, so the Singles settings
        // from the first lock-in remain.
        host.client(gary).runAsCurrent(BattleTowerNetwork::sendUnlockTeam);
        assertTrue(told(gary, "You can't unlock your team during an active run."));
        sendLockIn(gary, "DOUBLES", false, 2);
        assertTrue(told(gary, "You can't change your team while a run is active."));
        assertTrue(data(gary).isPartyLockedIn());
        assertEquals(BattleSettings.BattleMode.SINGLES, data(gary).getBattleSettings().getBattleMode());
    }

    @Test
    void aPartyChangedAfterLockingInIsNotLetIntoBattle() {
        String red = playerAtTower("Snapshot", "pikachu snorlax");
        click(red, LOCK_IN);
        // The party is replaced after the snapshot is taken, so Battle detects the mismatch and
        // starts no battle.
        run(red + " party pikachu lapras");
        click(red, BATTLE);
        assertTrue(told(red, "Your party has changed since you locked it in!"));
        assertEquals(null, battleOf(red));
        assertFalse(data(red).isRunActive(), "the run has not started, so the team can still be unlocked");
    }
}
