// Stand-in for Cobblemon 1.7's PokemonSpecies: the species registry. Cobblemon's species data is not shipped:
// every name resolves to a species of that name, made the first time it is asked for and the same object after
// (Kotlin object, use INSTANCE).
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2960;

public final class PokemonSpecies {
    public static final PokemonSpecies INSTANCE = new PokemonSpecies();

    private final Map<String, Species> species = new ConcurrentHashMap<>();

    private PokemonSpecies() {
    }

    /** The species of that name (any case; forms as e.g. "raichu_alola"), or null when it makes no valid id. */
    public Species getByName(String name) {
        String key = name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
        class_2960 id = key.isEmpty() ? null : class_2960.method_43902("cobblemon", key);
        return id == null ? null : species.computeIfAbsent(key, k -> new Species(k, id));
    }

    /** The species with that id (cobblemon namespace), or null. */
    public Species getByIdentifier(class_2960 identifier) {
        return "cobblemon".equals(identifier.method_12836()) ? getByName(identifier.method_12832()) : null;
    }
}
