/*
 * Drives floor battles through the tower screen and checks the server side of each one. The checks
 * cover which trainer and team a floor draws, where the trainer entity stands with and without an
 * arena, and the rules a battle takes from the config. They also cover what winning, losing,
 * fleeing and forfeiting do to the player's run, BP and saved data. The helpers read the opposing
 * trainer actor, the rules the battle API keeps for a battle, and the trainer entity held by the
 * player's tower session.
 */
package battle.tower.battle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import battle.tower.BattleTower;
import battle.tower.data.BattleTowerTeams;
import battle.tower.data.PlayerTowerData;
import battle.tower.entity.BattleTowerTrainerEntity;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.battle.BattleRules;
import com.gitlab.srcmc.rctapi.api.battle.TrainerBattleActor;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.StreamSupport;

import net.minecraft.class_243;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class TowerFloorBattleTest extends TowerBattleTestBase {

    /**
     * The species names keep team order, so two teams compare equal only when they have the same
     * species in the same order.
     */
    private static List<String> species(Pokemon[] team) {
        return Arrays.stream(team).map(p -> p.getSpecies().getName()).toList();
    }

    /**
     * These single-player battles have one trainer actor, taken as the first actor on side 2 and
     * cast to TrainerBattleActor.
     */
    private TrainerBattleActor trainerOf(PokemonBattle battle) {
        return (TrainerBattleActor) battle.getSide2().getActors()[0];
    }

    /**
     * The rules come from the battle API's state, looked up by this battle's id, not from the
     * Cobblemon battle object.
     */
    private BattleRules rulesOf(PokemonBattle battle) {
        return BattleTower.getRCTApi().getBattleManager().getState(battle.getBattleId()).getRules();
    }

    /**
     * The player's session holds the trainer entity; after a forfeit getSession returns null, as
     * one of the tests asserts, so call this only while a session exists.
     */
    private BattleTowerTrainerEntity trainerEntityOf(String player) {
        return BattleTowerManager.getSession(host.player(player).method_5667()).trainerEntity;
    }

    private boolean inWorld(String player, BattleTowerTrainerEntity entity) {
        // The comparison uses identity, so the test passes only if this exact entity object is
        // among the entities in the player's world.
        return StreamSupport.stream(host.player(player).method_51469().method_27909().spliterator(), false).anyMatch(e -> e == entity);
    }

    private static void assertAt(double x, double y, double z, class_243 pos) {
        // All three coordinates are compared as one list, so a failure shows the whole position;
        // the doubles must match exactly.
        assertEquals(List.of(x, y, z), List.of(pos.field_1352, pos.field_1351, pos.field_1350));
    }

    @Test
    void theBattleButtonStartsTheFloorsTrainerAtTheTerminalUnderTheFloorsRules() throws Exception {
        // There are two item-use tiers: floors 1 to 10 allow 5 uses and floors 11 and up allow 1,
        // which are checked below on floors 1 and 11.
        config("item_usage.json", "{\"itemUsageTiers\": [{\"minFloor\": 1, \"maxFloor\": 10, \"maxItemUses\": 5},"
                + " {\"minFloor\": 11, \"maxFloor\": 999, \"maxItemUses\": 1}]}");
        String ash = playerAtTower("Floor", "pikachu charizard");
        click(ash, LOCK_IN);
        click(ash, BATTLE);

        assertTrue(told(ash, "Battle Tower - Floor 1!"));
        PokemonBattle battle = battleOf(ash);
        assertNotNull(battle);
        TrainerBattleActor trainer = trainerOf(battle);
        String trainerName = trainer.getTrainer().getName().getString();
        // The trainer's name must be one of floor 1's team names, and its team must match that
        // named team's species in order.
        assertTrue(BattleTowerTeams.getTeamNamesForFloor(1).contains(trainerName), trainerName);
        assertEquals(species(BattleTowerTeams.getTeamByName(1, trainerName).team), species(trainer.getTrainer().getTeam()));
        BattleTowerTrainerEntity npc = trainerEntityOf(ash);
        assertEquals(trainerName, npc.getTrainerName());
        assertTrue(inWorld(ash, npc));
        // With no arenas configured, the trainer stands at the centre of the terminal block: block
        // 0 64 0 gives 0.5, 64, 0.5.
        assertAt(0.5, 64, 0.5, npc.method_19538());
        assertEquals(5, rulesOf(battle).getMaxItemUses());
        assertTrue(rulesOf(battle).getAdjustPlayerLevels() && rulesOf(battle).getAdjustNPCLevels());
        assertEquals(50, battle.getFormat().getAdjustLevel());
        assertEquals("singles", battle.getFormat().getBattleType().name());

        String misty = playerAtTower("Level100", "starmie psyduck");
        // One LEVEL press switches to level 100 and one FORMAT press switches to doubles, as the
        // next two assertions show.
        run(misty + " click " + LEVEL, misty + " click " + FORMAT);
        click(misty, LOCK_IN);
        click(misty, BATTLE);
        assertEquals(100, battleOf(misty).getFormat().getAdjustLevel());
        assertEquals("doubles", battleOf(misty).getFormat().getBattleType().name());

        String brock = playerAtTower("Floor11", "onix");
        // Operator rights let this player run /bt setfloor, which puts the next battle on floor
        // 11, inside the second tier's single item use.
        run("op " + brock, brock + " /bt setfloor 11");
        battle(brock);
        assertTrue(told(brock, "Battle Tower - Floor 11!"));
        assertEquals(1, rulesOf(battleOf(brock)).getMaxItemUses());
        assertTrue(BattleTowerTeams.getTeamNamesForFloor(11).contains(trainerOf(battleOf(brock)).getTrainer().getName().getString()));
    }

    @Test
    void aFreeConfiguredArenaHostsTheBattleAndTheWinnerIsSentBackAfterTheDelay() throws Exception {
        // There is one arena, east, at 100 70 0; while one battle holds it, other battles cannot
        // use it.
        config("{\"battleArenas\": [{\"id\": \"east\", \"dimension\": \"minecraft:overworld\", \"x\": 100, \"y\": 70, \"z\": 0, \"facing\": \"east\"}]}");
        String ash = playerAtTower("Arena", "pikachu");
        class_3222 player = host.player(ash);
        class_243 start = player.method_19538();
        click(ash, LOCK_IN);
        click(ash, BATTLE);
        assertTrue(told(ash, "Teleported to battle arena east."));
        // The player is moved to the arena block's centre, 100.5 70 0.5, and the trainer stands 10
        // blocks further along x, the east facing, at 110.5 70 0.5.
        assertAt(100.5, 70, 0.5, player.method_19538());
        assertAt(110.5, 70, 0.5, trainerEntityOf(ash).method_19538());

        String misty = playerAtTower("Busy", "starmie");
        click(misty, LOCK_IN);
        click(misty, BATTLE);
        // Ash's battle still holds the only arena, so Misty's battle falls back to the terminal.
        assertTrue(told(misty, "No battle arena is free, so the battle will take place at the terminal."));
        assertAt(0.5, 64, 0.5, trainerEntityOf(misty).method_19538());

        run(ash + " win");
        // Right after the win the player is still in the arena; after 3.7 seconds of real time and
        // one server tick the return has run, so the delay is timed by the clock rather than by
        // counting ticks.
        assertAt(100.5, 70, 0.5, player.method_19538());
        Thread.sleep(3700);
        host.tick(1);
        assertEquals(start, player.method_19538());

        // A new player who starts after the return gets the arena, which shows that the win
        // released it.
        String brock = playerAtTower("Freed", "onix");
        click(brock, LOCK_IN);
        click(brock, BATTLE);
        assertTrue(told(brock, "Teleported to battle arena east."), "the arena is free again after the win");
    }

    @Test
    void aWinClimbsAFloorAndALossEndsTheRunWithItsBpSaved() throws Exception {
        config("{\"battleInitiationCooldownSeconds\": 0}");
        // Every floor pays 5 BP per win, and a cooldown of 0 lets the next floor start at once.
        config("bp_rewards.json", "{\"bpTiers\": [{\"minFloor\": 1, \"maxFloor\": 999, \"bpPerWin\": 5}], \"legendaryBPPerFloor\": 1}");
        String ash = playerAtTower("Climb", "pikachu charizard");
        click(ash, LOCK_IN);
        click(ash, BATTLE);
        BattleTowerTrainerEntity firstTrainer = trainerEntityOf(ash);
        // The first win moves the player from floor 1 to floor 2 with a streak of 1, keeps the run
        // going and ends the battle.
        run(ash + " win");

        PlayerTowerData data = data(ash);
        assertTrue(told(ash, "Victory!"));
        assertTrue(told(ash, "Floor: 2 | Streak: 1"));
        assertEquals(2, data.getCurrentFloor());
        assertEquals(1, data.getCurrentStreak());
        assertTrue(data.isRunActive());
        assertNull(battleOf(ash));
        assertTrue(firstTrainer.method_31481(), "the trainer leaves after the battle");
        assertEquals(1, data.getTaskProgress().get("win_any_5").getProgress());

        battle(ash);
        assertTrue(told(ash, "Battle Tower - Floor 2!"));
        run(ash + " win");
        // Two wins at 5 BP each and then a loss on floor 3 give 10 BP earned; the message reports
        // floor 2 reached, while the highest floor is recorded as 3.
        battle(ash);
        run(ash + " lose");
        assertTrue(told(ash, "Defeat!"));
        assertTrue(told(ash, "You reached floor 2."));
        assertTrue(told(ash, "BP earned: 10"));
        assertFalse(data.isRunActive());
        assertFalse(data.isPartyLockedIn());
        assertEquals(10, data.getBpBalance());
        assertEquals(3, data.getHighestFloor());
        assertEquals(1, data.getTaskProgress().get("tower_runs_3").getProgress());

        Path file = runDir.resolve("world/cobblemon_battle_tower/playerdata/" + host.player(ash).method_5667() + ".dat");
        // The player's data file is read back through fromNbt, which shows that the BP and the
        // ended run were written to disk and not only kept in memory.
        PlayerTowerData saved = PlayerTowerData.fromNbt(host.server.method_30611(), class_2507.method_30613(file, class_2505.method_53898()));
        assertEquals(10, saved.getBpBalance());
        assertFalse(saved.isRunActive());
    }

    @Test
    void fleeingEndsTheRunAsALoss() {
        String gary = playerAtTower("Flee", "eevee");
        click(gary, LOCK_IN);
        click(gary, BATTLE);
        BattleTowerTrainerEntity trainer = trainerEntityOf(gary);
        // Fleeing on floor 1 counts as a loss with no wins, so 0 BP are earned and the trainer
        // entity is removed.
        run(gary + " flee");
        assertTrue(told(gary, "Defeat!"));
        assertTrue(told(gary, "BP earned: 0"));
        assertFalse(data(gary).isRunActive());
        assertTrue(trainer.method_31481());
    }

    @Test
    void theForfeitButtonEndsTheBattleAndTheRun() throws Exception {
        config("{\"battleInitiationCooldownSeconds\": 0}");
        String red = playerAtTower("Forfeit", "snorlax");
        click(red, LOCK_IN);
        click(red, BATTLE);
        // Default BP tiers apply here, and one win before the forfeit yields 1 BP.
        run(red + " win");
        battle(red);
        BattleTowerTrainerEntity trainer = trainerEntityOf(red);

        // The screen is reopened during the floor 2 battle to press Forfeit, which ends the
        // battle, removes the trainer and clears the session.
        run(red + " use " + TERMINAL);
        click(red, FORFEIT);
        assertTrue(told(red, "Run forfeited. You reached floor 1."));
        assertTrue(told(red, "BP earned: 1"));
        assertNull(battleOf(red));
        assertTrue(trainer.method_31481());
        assertNull(BattleTowerManager.getSession(host.player(red).method_5667()));
        assertFalse(data(red).isRunActive());
        assertEquals(1, data(red).getBpBalance());
    }

    @Test
    void aNewRunWaitsOutTheRunCooldown() {
        String blue = playerAtTower("Cooldown", "eevee");
        // An operator sets a 60-second run cooldown, and the first run still starts.
        run("op " + blue, blue + " /bt runcooldown 60");
        click(blue, LOCK_IN);
        click(blue, BATTLE);
        assertNotNull(battleOf(blue), "the cooldown counts from the end of a run");
        run(blue + " lose");

        run(blue + " use " + TERMINAL);
        click(blue, LOCK_IN);
        click(blue, BATTLE);
        // No time passes in the test after the loss, so the full 60 seconds remain, shown as 1m
        // 0s.
        assertTrue(told(blue, "You must wait 1m 0s before starting a new run."));
        assertNull(battleOf(blue));
        assertFalse(data(blue).isPartyLockedIn(), "the refused lock-in is released");
    }
}
