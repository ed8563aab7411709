// Stand-in for Cobblemon 1.7's Species: a species known by its Cobblemon id (e.g. tapukoko), with Cobblemon's labels
// for the legendary, mythical, ultra-beast, paradox and restricted species. Cobblemon's species data is not shipped, so
// the labels come from the plain lists below, and a species has no stats, types or abilities of its own.
package com.cobblemon.mod.common.pokemon;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;

public class Species {
    private static final String LEGENDARY = "legendary";
    private static final String MYTHICAL = "mythical";
    private static final String ULTRA_BEAST = "ultra_beast";
    private static final String PARADOX = "paradox";
    private static final String RESTRICTED = "restricted";

    private static final Set<String> LEGENDARY_SPECIES = Set.of(
            "articuno", "zapdos", "moltres", "mewtwo",
            "raikou", "entei", "suicune", "lugia", "hooh",
            "regirock", "regice", "registeel", "latias", "latios", "kyogre", "groudon", "rayquaza",
            "uxie", "mesprit", "azelf", "dialga", "palkia", "heatran", "regigigas", "giratina", "cresselia",
            "cobalion", "terrakion", "virizion", "tornadus", "thundurus", "reshiram", "zekrom", "landorus", "kyurem",
            "xerneas", "yveltal", "zygarde",
            "typenull", "silvally", "tapukoko", "tapulele", "tapubulu", "tapufini",
            "cosmog", "cosmoem", "solgaleo", "lunala", "necrozma",
            "zacian", "zamazenta", "eternatus", "kubfu", "urshifu", "regieleki", "regidrago",
            "glastrier", "spectrier", "calyrex", "enamorus",
            "wochien", "chienpao", "tinglu", "chiyu", "koraidon", "miraidon",
            "okidogi", "munkidori", "fezandipiti", "ogerpon", "terapagos");

    private static final Set<String> MYTHICAL_SPECIES = Set.of(
            "mew", "celebi", "jirachi", "deoxys", "phione", "manaphy", "darkrai", "shaymin", "arceus",
            "victini", "keldeo", "meloetta", "genesect", "diancie", "hoopa", "volcanion",
            "magearna", "marshadow", "zeraora", "meltan", "melmetal", "zarude", "pecharunt");

    private static final Set<String> ULTRA_BEAST_SPECIES = Set.of(
            "nihilego", "buzzwole", "pheromosa", "xurkitree", "celesteela", "kartana", "guzzlord",
            "poipole", "naganadel", "stakataka", "blacephalon");

    private static final Set<String> PARADOX_SPECIES = Set.of(
            "greattusk", "screamtail", "brutebonnet", "fluttermane", "slitherwing", "sandyshocks", "roaringmoon",
            "walkingwake", "gougingfire", "ragingbolt", "koraidon",
            "irontreads", "ironbundle", "ironhands", "ironjugulis", "ironmoth", "ironthorns", "ironvaliant",
            "ironleaves", "ironboulder", "ironcrown", "miraidon");

    private static final Set<String> RESTRICTED_SPECIES = Set.of(
            "mewtwo", "lugia", "hooh", "kyogre", "groudon", "rayquaza", "dialga", "palkia", "giratina",
            "reshiram", "zekrom", "kyurem", "xerneas", "yveltal", "zygarde", "cosmog", "cosmoem", "solgaleo",
            "lunala", "necrozma", "zacian", "zamazenta", "eternatus", "calyrex", "koraidon", "miraidon", "terapagos");

    private final String name;
    private final class_2960 resourceIdentifier;
    private final Set<String> labels;

    /** A species of that name (lower case) with the id cobblemon:name; PokemonSpecies makes and keeps them. */
    public Species(String name, class_2960 resourceIdentifier) {
        this.name = name;
        this.resourceIdentifier = resourceIdentifier;
        this.labels = Collections.unmodifiableSet(labelsFor(name));
    }

    private static Set<String> labelsFor(String name) {
        Set<String> labels = new LinkedHashSet<>();
        if (LEGENDARY_SPECIES.contains(name)) labels.add(LEGENDARY);
        if (MYTHICAL_SPECIES.contains(name)) labels.add(MYTHICAL);
        if (ULTRA_BEAST_SPECIES.contains(name)) labels.add(ULTRA_BEAST);
        if (PARADOX_SPECIES.contains(name)) labels.add(PARADOX);
        if (RESTRICTED_SPECIES.contains(name)) labels.add(RESTRICTED);
        return labels;
    }

    public String getName() {
        return name;
    }

    public class_2960 getResourceIdentifier() {
        return resourceIdentifier;
    }

    /** The species name as text (Cobblemon's species translations are not shipped). */
    public class_5250 getTranslatedName() {
        return class_2561.method_43470(name);
    }

    /** Cobblemon's species labels: legendary, mythical, ultra_beast, paradox, restricted (where they apply). */
    public Set<String> getLabels() {
        return labels;
    }

    @Override
    public String toString() {
        return name;
    }
}
