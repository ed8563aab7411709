/*
 * Checks how opponents are picked for tower floors: no team repeats within a run, random teams
 * whose use of restricted Pokémon depends on the floor, lookup of a named team only on the floors
 * it covers, and the reasons the legendary checker gives. Used teams are tracked per player UUID
 * and cleared with TeamTracker, and each test makes its own random UUID so no history is shared.
 */
package battle.tower.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import battle.tower.battle.LegendaryChecker;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class BattleTowerTeamsTest {
    @Test
    void aRunMeetsADifferentTeamOnEachOfTheFirstFourteenFloors() {
        UUID player = UUID.randomUUID();
        Set<String> faced = new HashSet<>();
        for (int floor = 1; floor <= 14; floor++) {
            BattleTowerTeams.TeamResult result = BattleTowerTeams.getTeamForFloor(floor, player);
            // Every team has six Pokémon; only the lead's level is checked, at 50.
            assertEquals(6, result.team.length, "floor " + floor);
            assertEquals(50, result.team[0].getLevel());
            // Set.add returns false on a repeat, so any trainer met twice in the first 14 floors
            // fails here.
            assertTrue(faced.add(result.trainerName), "team repeated on floor " + floor);
            assertTrue(BattleTowerTeams.getTeamNamesForFloor(floor).contains(result.trainerName));
        }
        TeamTracker.clearUsedTeams(player);
        // After clearing, floor 1 can again draw a team from the earlier set.
        assertTrue(faced.contains(BattleTowerTeams.getTeamForFloor(1, player).trainerName), "a new run may meet them again");
    }

    @Test
    void randomTeamsTakeRestrictedPokemonOnlyFromFloorThirty() {
        UUID player = UUID.randomUUID();
        // The third argument is false here and true on floor 35; only floor 35 is asserted to
        // bring a restricted Pokémon.
        Pokemon[] early = BattleTowerTeams.getRandomTeamForFloor(10, player, false).team;
        assertEquals(6, early.length);
        assertFalse(Arrays.stream(early).anyMatch(LegendaryChecker::isRestricted));
        // Six distinct species names means no species repeats in the random team.
        assertEquals(6, Arrays.stream(early).map(p -> p.getSpecies().getName()).distinct().count(), "no repeated species");

        BattleTowerTeams.TeamResult late = BattleTowerTeams.getRandomTeamForFloor(35, player, true);
        assertTrue(Arrays.stream(late.team).anyMatch(LegendaryChecker::isRestricted));
    }

    @Test
    void aForcedTeamIsFoundByNameOnlyOnTheFloorsItCovers() {
        String name = BattleTowerTeams.getTeamNamesForFloor(20).getFirst();
        // The upper-cased name still finds the team, so the lookup ignores case.
        BattleTowerTeams.TeamResult forced = BattleTowerTeams.getTeamByName(20, name.toUpperCase());
        assertNotNull(forced);
        assertEquals(name, forced.trainerName);
        // Floor 3 is outside the floors this team covers, so the same name gives null.
        assertNull(BattleTowerTeams.getTeamByName(3, name));
        assertNull(BattleTowerTeams.getTeamByName(20, "no such team"));
    }

    @Test
    void legendaryCheckNamesTheReason() {
        // PokemonProperties.parse with space and = separators builds a Pokémon from a species
        // string.
        Pokemon mewtwo = PokemonProperties.Companion.parse("species=mewtwo", " ", "=").create();
        Pokemon mew = PokemonProperties.Companion.parse("species=mew", " ", "=").create();
        Pokemon pikachu = PokemonProperties.Companion.parse("species=pikachu", " ", "=").create();
        // Mewtwo is reported as Legendary and Mew as Mythical; both count as restricted.
        assertEquals("Legendary", LegendaryChecker.getRestrictionReason(mewtwo));
        assertEquals("Mythical", LegendaryChecker.getRestrictionReason(mew));
        assertFalse(LegendaryChecker.isRestricted(pikachu));
        assertTrue(LegendaryChecker.isRestricted(mew));
    }
}
