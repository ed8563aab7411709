// Stand-in for Cobblemon 1.7's PokemonProperties: a Pokémon described in text ("species=pikachu level=50 shiny"),
// parsed by the companion and turned into a Pokemon by create(). Understood: species= (or a bare species name),
// level=, shiny=, uncatchable=, <stat>_iv= and <stat>_ev= (stat ids: hp, attack, defence, special_attack,
// special_defence, speed); a bare shiny/uncatchable means =true. Any other key=value (a species feature such as
// wushu_style=rapid_strike) or bare word becomes an aspect of the created Pokémon, as written.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.pokemon.properties.UncatchableProperty;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class PokemonProperties {
    public static final Companion Companion = new Companion();

    private String species;
    private Integer level;
    private Boolean shiny;
    private Boolean uncatchable;
    private final Map<Stat, Integer> ivs = new LinkedHashMap<>();
    private final Map<Stat, Integer> evs = new LinkedHashMap<>();
    private final Set<String> aspects = new LinkedHashSet<>();

    /** A new Pokémon with these properties, at full health. */
    public Pokemon create() {
        Pokemon pokemon = new Pokemon();
        apply(pokemon);
        pokemon.heal();
        return pokemon;
    }

    /** Sets every property given here on the Pokémon. */
    public void apply(Pokemon pokemon) {
        if (species != null) {
            Species resolved = PokemonSpecies.INSTANCE.getByName(species);
            if (resolved != null) {
                pokemon.setSpecies(resolved);
            }
        }
        if (level != null) {
            pokemon.setLevel(level);
        }
        if (shiny != null) {
            pokemon.setShiny(shiny);
        }
        if (uncatchable != null) {
            (uncatchable ? UncatchableProperty.INSTANCE.uncatchable() : UncatchableProperty.INSTANCE.catchable())
                    .apply(pokemon);
        }
        ivs.forEach((stat, value) -> pokemon.getIvs().set(stat, value));
        evs.forEach((stat, value) -> pokemon.getEvs().set(stat, value));
        pokemon.getAspects().addAll(aspects);
    }

    private void read(String key, String value) {
        switch (key) {
            case "species" -> species = value.toLowerCase(Locale.ROOT);
            case "level", "lvl", "l" -> level = Integer.parseInt(value);
            case "shiny" -> shiny = Boolean.parseBoolean(value) || value.equalsIgnoreCase("yes");
            case "uncatchable" -> uncatchable = Boolean.parseBoolean(value) || value.equalsIgnoreCase("yes");
            default -> {
                Stat ivStat = key.endsWith("_iv") ? Stats.Companion.getStat(key.substring(0, key.length() - 3)) : null;
                Stat evStat = key.endsWith("_ev") ? Stats.Companion.getStat(key.substring(0, key.length() - 3)) : null;
                if (ivStat != null) {
                    ivs.put(ivStat, Integer.parseInt(value));
                } else if (evStat != null) {
                    evs.put(evStat, Integer.parseInt(value));
                } else {
                    aspects.add(key + "=" + value);
                }
            }
        }
    }

    /** Kotlin companion object of PokemonProperties. */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Parses the text: parts split by delimiter, each either key{assigner}value or a bare word. The first bare
         * word other than shiny/uncatchable names the species when no species= is given. A bad number throws
         * NumberFormatException.
         */
        public PokemonProperties parse(String string, String delimiter, String assigner) {
            PokemonProperties properties = new PokemonProperties();
            List<String> bareWords = new ArrayList<>();
            for (String part : string.split(Pattern.quote(delimiter))) {
                String token = part.trim();
                int split = token.indexOf(assigner);
                if (split > 0) {
                    properties.read(token.substring(0, split).trim().toLowerCase(Locale.ROOT),
                            token.substring(split + assigner.length()).trim());
                } else if (token.equalsIgnoreCase("shiny") || token.equalsIgnoreCase("uncatchable")) {
                    properties.read(token.toLowerCase(Locale.ROOT), "true");
                } else if (!token.isEmpty()) {
                    bareWords.add(token.toLowerCase(Locale.ROOT));
                }
            }
            if (properties.species == null && !bareWords.isEmpty()) {
                properties.species = bareWords.removeFirst();
            }
            properties.aspects.addAll(bareWords);
            return properties;
        }
    }
}
