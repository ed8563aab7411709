// Stand-in for Cobblemon 1.7's BattleType: how many Pokémon each side has on the field (Cobblemon's BattleTypes
// constants are here as statics).
package com.cobblemon.mod.common.battles;

public record BattleType(String name, int pokemonPerSide) {
    public static final BattleType SINGLES = new BattleType("singles", 1);
    public static final BattleType DOUBLES = new BattleType("doubles", 2);
    public static final BattleType MULTI = new BattleType("multi", 2);

    public int getPokemonPerSide() {
        return pokemonPerSide;
    }
}
