// Stand-in for Mega Showdown's (Cobblemon 1.7, MC 1.21.1) Effect: a form-change effect looked up by id. Its particles
// and animation are not drawn (no 3D world); applying it gives the Pokémon the effect's aspects as forced aspects
// (an aspect "name=value" replaces an earlier value of the same name).
package com.github.yajatkaul.mega_showdown.api.codec;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Effect {
    private static final Map<String, Effect> EFFECTS = new ConcurrentHashMap<>();

    private final String id;

    private Effect(String id) {
        this.id = id;
    }

    public static Effect getEffect(String id) {
        return EFFECTS.computeIfAbsent(id, Effect::new);
    }

    public String getId() {
        return id;
    }

    public void applyEffects(Pokemon pokemon, List<String> aspects, Optional<?> other, PokemonEntity entity) {
        Set<String> forced = new LinkedHashSet<>(pokemon.getForcedAspects());
        for (String aspect : aspects) {
            int eq = aspect.indexOf('=');
            if (eq > 0) {
                String prefix = aspect.substring(0, eq + 1);
                forced.removeIf(existing -> existing.startsWith(prefix));
            }
            forced.add(aspect);
        }
        pokemon.setForcedAspects(forced);
    }
}
