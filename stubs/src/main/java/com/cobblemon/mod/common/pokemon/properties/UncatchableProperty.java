// Stand-in for Cobblemon 1.7's UncatchableProperty: the "uncatchable" flag (Kotlin object, use INSTANCE).
package com.cobblemon.mod.common.pokemon.properties;

public final class UncatchableProperty {
    public static final UncatchableProperty INSTANCE = new UncatchableProperty();
    public static final String KEY = "uncatchable";

    private UncatchableProperty() {
    }

    public FlagProperty uncatchable() {
        return new FlagProperty(KEY, true);
    }

    public FlagProperty catchable() {
        return new FlagProperty(KEY, false);
    }
}
