// Stand-in for Cobblemon 1.7's PokemonSpecies: the species registry. Cobblemon's species data is not shipped: a species
// is known by its Cobblemon id alone (lowercase letters and digits, from the plain list stand-in/cobblemon-species.txt;
// a form is an aspect or feature, never part of the id), made the first time it is asked for and the same object after
// (Kotlin object, use INSTANCE). Any other name finds nothing.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2960;

public final class PokemonSpecies {
    public static final PokemonSpecies INSTANCE = new PokemonSpecies();

    private final Set<String> ids;
    private final Map<String, Species> species = new ConcurrentHashMap<>();

    private PokemonSpecies() {
        try (InputStream in = PokemonSpecies.class.getResourceAsStream("/stand-in/cobblemon-species.txt")) {
            String list = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^#.*$", "");
            ids = Set.of(list.trim().split("\\s+"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The species with that Cobblemon id (any case), or null when there is none. */
    public Species getByName(String name) {
        String key = name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
        return ids.contains(key) ? species.computeIfAbsent(key, k -> new Species(k, class_2960.method_60655("cobblemon", k))) : null;
    }

    /** The species with that id (cobblemon namespace), or null. */
    public Species getByIdentifier(class_2960 identifier) {
        return "cobblemon".equals(identifier.method_12836()) ? getByName(identifier.method_12832()) : null;
    }
}
