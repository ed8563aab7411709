// Stand-in for Cobblemon 1.7's Stat: one statistic of a Pokémon, named by its identifier.
package com.cobblemon.mod.common.api.pokemon.stats;

import net.minecraft.class_2960;

public interface Stat {
    /** The stat's id, e.g. cobblemon:special_attack; its path is the key used in properties (special_attack_ev=...). */
    class_2960 getIdentifier();

    /** Showdown's short name (hp, atk, def, spa, spd, spe). */
    String getShowdownId();
}
