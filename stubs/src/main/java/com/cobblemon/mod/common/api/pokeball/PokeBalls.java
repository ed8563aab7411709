// Stand-in for Cobblemon 1.7's PokeBalls: the registry of Poké Ball kinds (Kotlin object, use INSTANCE). Cobblemon's
// ball data is not shipped: the registry holds the plain Poké Ball, which every Pokémon is caught in here.
package com.cobblemon.mod.common.api.pokeball;

import com.cobblemon.mod.common.pokeball.PokeBall;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;

public final class PokeBalls {
    public static final PokeBall POKE_BALL = new PokeBall(class_2960.method_60655("cobblemon", "poke_ball"));
    public static final PokeBalls INSTANCE = new PokeBalls();

    private final Map<class_2960, PokeBall> balls = new LinkedHashMap<>();

    private PokeBalls() {
        balls.put(POKE_BALL.getName(), POKE_BALL);
    }

    /** The ball kind with that id, or null when there is none. */
    public PokeBall getPokeBall(class_2960 id) {
        return balls.get(id);
    }
}
