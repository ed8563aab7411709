/*
 * Drives co-op doubles matchmaking through the tower screen with three players. The first player
 * waits alone, and a second player whose level setting differs keeps waiting. A third player with
 * matching settings is paired with the first. The test then checks that the shared battle has the
 * two matched players on side 1 and two trainers on side 2 that split the floor's team. It also
 * checks that a single win moves both partners to the next floor.
 */
package battle.tower.battle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.gitlab.srcmc.rctapi.api.battle.TrainerBattleActor;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class CoopBattleTest extends TowerBattleTestBase {

    /** Format pressed twice: Singles → Doubles → Co-Op Doubles. */
    private void lockInCoop(String player, String... extraClicks) {
        run(player + " click " + FORMAT, player + " click " + FORMAT);
        // Extra buttons such as LEVEL are pressed after the format presses and before Lock In, so
        // they change the settings that get locked in.
        for (String button : extraClicks) {
            click(player, button);
        }
        click(player, LOCK_IN);
        click(player, BATTLE);
    }

    @Test
    void twoPlayersWithMatchingCoopSettingsFightTwoTrainersTogether() {
        String ash = playerAtTower("CoopA", "pikachu charizard blastoise");
        lockInCoop(ash);
        assertTrue(told(ash, "Waiting for a co-op partner..."));
        assertNull(battleOf(ash));

        // This player presses LEVEL, which switches from level 50 to level 100, so their co-op
        // settings differ from the first player's and the two are not paired.
        String brock = playerAtTower("CoopLevel100", "onix geodude vulpix");
        lockInCoop(brock, LEVEL);
        assertTrue(told(brock, "Waiting for a co-op partner..."), "other settings do not match the waiting player");
        assertNull(battleOf(brock));

        String misty = playerAtTower("CoopB", "starmie psyduck goldeen");
        // Misty's settings match those of the first waiting player, so her lock-in starts a battle
        // at once instead of joining the queue.
        lockInCoop(misty);
        PokemonBattle battle = battleOf(misty);
        assertNotNull(battle);
        assertSame(battle, battleOf(ash));
        assertNull(battleOf(brock));
        assertTrue(told(ash, "Co-Op Battle - Floor 1!") && told(ash, "Your partner: " + misty));
        assertTrue(told(misty, "Your partner: " + ash));
        assertEquals(2, battle.getFormat().getBattleType().getPokemonPerSide());

        // Filtering on PlayerBattleActor keeps only player actors, so the set must hold exactly
        // the two matched players' UUIDs.
        Set<UUID> players = Arrays.stream(battle.getSide1().getActors()).filter(a -> a instanceof PlayerBattleActor)
                .map(BattleActor::getUuid).collect(Collectors.toSet());
        assertEquals(Set.of(host.player(ash).method_5667(), host.player(misty).method_5667()), players);
        // Every side-2 actor is cast to TrainerBattleActor, so any other kind of actor on that
        // side would fail the test.
        List<TrainerBattleActor> trainers = Arrays.stream(battle.getSide2().getActors()).map(a -> (TrainerBattleActor) a).toList();
        assertEquals(2, trainers.size());
        String trainerName = trainers.get(0).getTrainer().getName().getString();
        // The second trainer carries the first trainer's name with a " (Partner)" suffix.
        assertEquals(trainerName + " (Partner)", trainers.get(1).getTrainer().getName().getString());
        assertEquals(List.of(3, 3), trainers.stream().map(t -> t.getTrainer().getTeam().length).toList(), "the floor's six split in two");

        // One win ends the shared battle, and both players climb from floor 1 to floor 2.
        run(misty + " win");
        assertEquals(2, data(ash).getCurrentFloor());
        assertEquals(2, data(misty).getCurrentFloor());
        assertTrue(told(ash, "Victory!"));
    }
}
