// Stand-in for Cobblemon 1.7's FlagProperty: a yes/no property (uncatchable, battle clone, ...) that a Pokémon keeps
// in its persistent data under the property's key.
package com.cobblemon.mod.common.pokemon.properties;

import com.cobblemon.mod.common.pokemon.Pokemon;

public class FlagProperty {
    private final String key;
    private final boolean value;

    public FlagProperty(String key, boolean value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean getValue() {
        return value;
    }

    /** Sets the flag on the Pokémon. */
    public void apply(Pokemon pokemon) {
        pokemon.getPersistentData().method_10556(key, value);
    }

    /** Whether the Pokémon has the flag set to this property's value (an unset flag counts as false). */
    public boolean matches(Pokemon pokemon) {
        return pokemon.getPersistentData().method_10577(key) == value;
    }
}
