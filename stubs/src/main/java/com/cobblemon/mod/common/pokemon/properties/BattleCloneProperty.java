// Stand-in for Cobblemon 1.7's BattleCloneProperty: the flag marking a Pokémon as a copy made for a battle
// (Kotlin object, use INSTANCE).
package com.cobblemon.mod.common.pokemon.properties;

public final class BattleCloneProperty {
    public static final BattleCloneProperty INSTANCE = new BattleCloneProperty();
    public static final String KEY = "battle_clone";

    private BattleCloneProperty() {
    }

    public FlagProperty isBattleClone() {
        return new FlagProperty(KEY, true);
    }
}
