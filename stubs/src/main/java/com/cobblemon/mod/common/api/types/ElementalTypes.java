// Stand-in for Cobblemon 1.7's ElementalTypes: the 18 types by name (Kotlin object, use INSTANCE).
package com.cobblemon.mod.common.api.types;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class ElementalTypes {
    public static final ElementalTypes INSTANCE = new ElementalTypes();

    private final List<ElementalType> types = new ArrayList<>();

    private ElementalTypes() {
        register("normal", 0xA8A878);
        register("fire", 0xF08030);
        register("water", 0x6890F0);
        register("grass", 0x78C850);
        register("electric", 0xF8D030);
        register("ice", 0x98D8D8);
        register("fighting", 0xC03028);
        register("poison", 0xA040A0);
        register("ground", 0xE0C068);
        register("flying", 0xA890F0);
        register("psychic", 0xF85888);
        register("bug", 0xA8B820);
        register("rock", 0xB8A038);
        register("ghost", 0x705898);
        register("dragon", 0x7038F8);
        register("dark", 0x705848);
        register("steel", 0xB8B8D0);
        register("fairy", 0xEE99AC);
    }

    private void register(String name, int hue) {
        types.add(new ElementalType(name, hue));
    }

    /** The type of that name (any case), or null. */
    public ElementalType get(String name) {
        for (ElementalType type : types) {
            if (type.getName().equals(name.trim().toLowerCase(Locale.ROOT))) {
                return type;
            }
        }
        return null;
    }

    public List<ElementalType> all() {
        return Collections.unmodifiableList(types);
    }
}
