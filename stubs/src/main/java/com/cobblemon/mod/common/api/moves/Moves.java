// Stand-in for Cobblemon 1.7's Moves: the move registry. Cobblemon's move data is not shipped: every move name
// resolves to a template of that name, made the first time it is asked for (Kotlin object; getByName is @JvmStatic).
package com.cobblemon.mod.common.api.moves;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Moves {
    public static final Moves INSTANCE = new Moves();

    private static final Map<String, MoveTemplate> TEMPLATES = new ConcurrentHashMap<>();

    private Moves() {
    }

    /** The template of that name, by its Showdown id ("Earth Power" and "earthpower" are one); null for a blank name. */
    public static MoveTemplate getByName(String name) {
        String id = name == null ? "" : name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        return id.isEmpty() ? null : TEMPLATES.computeIfAbsent(id, MoveTemplate::new);
    }
}
