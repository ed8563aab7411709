package battle.tower.battle;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Set;

/**
 * Tells which Pokémon count as restricted when legendaries are off: legendary, mythical, Ultra Beast and
 * Paradox species, by Cobblemon's species labels.
 */
public class LegendaryChecker {

    public static boolean isRestricted(Pokemon pokemon) {
        return getRestrictionReason(pokemon) != null;
    }

    /**
     * @return why the Pokémon is restricted ("Legendary", "Mythical", "Ultra Beast" or "Paradox"), or null when it is not
     */
    public static String getRestrictionReason(Pokemon pokemon) {
        Set<String> labels = pokemon.getSpecies().getLabels();
        if (labels.contains("legendary")) {
            return "Legendary";
        }
        if (labels.contains("mythical")) {
            return "Mythical";
        }
        if (labels.contains("ultra_beast")) {
            return "Ultra Beast";
        }
        if (labels.contains("paradox")) {
            return "Paradox";
        }
        return null;
    }
}
