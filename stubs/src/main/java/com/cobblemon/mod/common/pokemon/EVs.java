// Stand-in for Cobblemon 1.7's EVs: effort values, 0..252 per stat.
package com.cobblemon.mod.common.pokemon;

public class EVs extends PokemonStats {
    public static final int MAX_STAT_VALUE = 252;

    @Override
    protected int getMaxStatValue() {
        return MAX_STAT_VALUE;
    }
}
