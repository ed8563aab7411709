// Stand-in for Cobblemon 1.7's Nature: a named nature raising one stat and lowering another (neither for a neutral one).
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;

import net.minecraft.class_2960;

public class Nature {
    private final class_2960 name;
    private final String displayName;
    private final Stat increasedStat;
    private final Stat decreasedStat;

    public Nature(class_2960 name, String displayName, Stat increasedStat, Stat decreasedStat) {
        this.name = name;
        this.displayName = displayName;
        this.increasedStat = increasedStat;
        this.decreasedStat = decreasedStat;
    }

    /** The nature's id, e.g. cobblemon:adamant. */
    public class_2960 getName() {
        return name;
    }

    /** The translation key of the nature's name. */
    public String getDisplayName() {
        return displayName;
    }

    public Stat getIncreasedStat() {
        return increasedStat;
    }

    public Stat getDecreasedStat() {
        return decreasedStat;
    }

    @Override
    public String toString() {
        return name.toString();
    }
}
