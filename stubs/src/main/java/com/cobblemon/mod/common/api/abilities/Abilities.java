// Stand-in for Cobblemon 1.7's Abilities: the ability registry. Cobblemon's ability data is not shipped: every
// ability name resolves to a template of that name, made the first time it is asked for (Kotlin object; the
// lookups are @JvmStatic).
package com.cobblemon.mod.common.api.abilities;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Abilities {
    public static final Abilities INSTANCE = new Abilities();

    private static final Map<String, AbilityTemplate> TEMPLATES = new ConcurrentHashMap<>();

    /** The placeholder ability of a Pokémon that has not been given one. */
    public static final AbilityTemplate DUMMY = getOrException("dummy");

    private Abilities() {
    }

    /** The template of that name, by its Showdown id ("Thick Fat" and "thickfat" are one); throws for a blank name. */
    public static AbilityTemplate getOrException(String name) {
        String id = name == null ? "" : name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        if (id.isEmpty()) {
            throw new IllegalArgumentException("No ability with the name '" + name + "'");
        }
        return TEMPLATES.computeIfAbsent(id, AbilityTemplate::new);
    }
}
