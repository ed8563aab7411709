// Stand-in for Cobblemon 1.7's IVs: individual values, 0..31 per stat (a new Pokémon starts at 0; the game rolls them).
package com.cobblemon.mod.common.pokemon;

public class IVs extends PokemonStats {
    public static final int MAX_VALUE = 31;

    @Override
    protected int getMaxStatValue() {
        return MAX_VALUE;
    }
}
