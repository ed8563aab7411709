/*
 * Holds a fixed list of opponent teams, each a set of Pokemon configs covering a floor range, and
 * turns chosen configs into level-50 Cobblemon Pokemon for tower battles. The list is built once
 * at class load and is never changed after that. getTeamForFloor filters it by floor and legendary
 * permission, prefers teams TeamTracker has not recorded for the player, picks one at random and
 * records it. getRandomTeamForFloor instead pools and shuffles the configs of all covering teams
 * and takes six distinct species. Every path goes through createPokemon, which drops a Pokemon
 * that fails to build rather than the whole team.
 */
package battle.tower.data;

import battle.tower.BattleTower;
import battle.tower.battle.GimmickRestrictions;
import battle.tower.battle.LegendaryChecker;
import battle.tower.data.CompetitiveTeam.PokemonConfig;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.abilities.Abilities;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.types.tera.TeraType;
import com.cobblemon.mod.common.api.types.tera.TeraTypes;
import com.cobblemon.mod.common.pokemon.Nature;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Battle Tower trainer teams and their selection.
 * <p>
 * Floors 1-14 (one team per floor of each gimmick range, so a run meets each team once) and floors 30+ (legendary
 * teams) are defined here, floors 15-30 in {@link BattleTowerMegaTeams}.
 * Normal mode picks a team covering the floor that the player has not faced in this run (see {@link TeamTracker});
 * random mode samples six Pokemon from every team covering the floor.
 */
public class BattleTowerTeams {
    // IV spreads in Cobblemon stat order: HP, Atk, Def, SpA, SpD, Spe
    public static final int[] PERFECT_IVS = {31, 31, 31, 31, 31, 31};
    /** Physical attackers: no Special Attack. */
    public static final int[] PHYSICAL_IVS = {31, 31, 31, 0, 31, 31};
    /** Special attackers: no Attack. */
    public static final int[] SPECIAL_IVS = {31, 0, 31, 31, 31, 31};
    /** Trick Room Pokemon: no Speed. */
    public static final int[] TRICK_ROOM_IVS = {31, 31, 31, 31, 31, 0};

    /**
     * Index i of every IV and EV array in a config is written to STAT_ORDER[i]. For example, the
     * EV array {0, 0, 0, 252, 4, 252} gives 252 Special Attack, 4 Special Defence and 252 Speed.
     */
    private static final Stat[] STAT_ORDER = {
            Stats.HP, Stats.ATTACK, Stats.DEFENCE, Stats.SPECIAL_ATTACK, Stats.SPECIAL_DEFENCE, Stats.SPEED
    };
    /**
     * Every team Pokemon, normal or random, is made at this level through the property string
     * built in createPokemon.
     */
    private static final int TEAM_LEVEL = 50;
    /**
     * Caps random teams only; buildTeam keeps as many Pokemon as a team's configs yield.
     */
    private static final int TEAM_SIZE = 6;
    /**
     * Trainer name given to every random team, since no single team is drawn for it.
     */
    private static final String RANDOM_TEAM_NAME = "Random Team";
    /**
     * One shared generator, without an explicit seed, used both to pick a team and to shuffle the
     * random-mode pool.
     */
    private static final Random RANDOM = new Random();
    /** Team-set names of forms: Cobblemon's species id and the form's feature (its species data), regional ones apart. */
    private static final Map<String, String> FORM_PROPERTIES = Map.ofEntries(
            Map.entry("calyrex_ice", "calyrex king_steed=ice"), Map.entry("calyrex_shadow", "calyrex king_steed=shadow"),
            Map.entry("hoopa_unbound", "hoopa djinn_state=unbound"), Map.entry("kyurem_black", "kyurem absofusion=black"),
            Map.entry("kyurem_white", "kyurem absofusion=white"), Map.entry("landorus_therian", "landorus mirror_forme=therian"),
            Map.entry("mega_rayquaza", "rayquaza mega_evolution=mega"),
            Map.entry("necrozma_dawn_wings", "necrozma prism_fusion=dawn"), Map.entry("necrozma_dusk_mane", "necrozma prism_fusion=dusk"),
            Map.entry("necrozma_ultra", "necrozma prism_fusion=ultra"), Map.entry("ogerpon_cornerstone", "ogerpon ogre_mask=cornerstone"),
            Map.entry("ogerpon_hearthflame", "ogerpon ogre_mask=hearthflame"), Map.entry("ogerpon_wellspring", "ogerpon ogre_mask=wellspring"),
            Map.entry("rotom_fan", "rotom appliance=fan"), Map.entry("rotom_frost", "rotom appliance=frost"),
            Map.entry("rotom_heat", "rotom appliance=heat"), Map.entry("rotom_mow", "rotom appliance=mow"),
            Map.entry("rotom_wash", "rotom appliance=wash"), Map.entry("shaymin_sky", "shaymin gracidea_forme=sky"),
            Map.entry("ursaluna_bloodmoon", "ursaluna bloodmoon"), Map.entry("urshifu_rapid_strike", "urshifu wushu_style=rapid_strike"),
            Map.entry("zacian_crowned", "zacian behemoth_warrior=crowned"), Map.entry("zamazenta_crowned", "zamazenta behemoth_warrior=crowned"));
    /** The flag feature of a regional form, by the team-set name's suffix (raichu_alola is raichu, alolan). */
    private static final Map<String, String> REGIONAL_FEATURES = Map.of("alola", "alolan", "galar", "galarian", "hisui", "hisuian");

    /**
     * Created once when the class loads and then unmodifiable. Its order is the teams of floors
     * 1-14, then whatever the mega list adds, then the floor 30+ teams. getTeamByName searches in
     * this order and getTeamNamesForFloor lists in it.
     */
    private static final List<CompetitiveTeam> ALL_TEAMS = createTeams();

    /**
     * The opponent team built for a battle and the name its trainer goes by.
     */
    public static class TeamResult {
        /**
         * Holds only the Pokemon that were created; failed configs are left out, so the array can
         * be shorter than the team or even empty.
         */
        public final Pokemon[] team;
        /**
         * The chosen team's name, RANDOM_TEAM_NAME for random teams, or an empty string when no
         * team covered the floor.
         */
        public final String trainerName;

        public TeamResult(Pokemon[] team, String trainerName) {
            this.team = team;
            this.trainerName = trainerName;
        }
    }

    /**
     * Only configs are stored here. Pokemon are created on each request, so every battle gets new
     * Pokemon objects. A Pokemon that fails to build therefore never makes this list fail to load.
     */
    private static List<CompetitiveTeam> createTeams() {
        List<CompetitiveTeam> allTeams = new ArrayList<>();
        addFloor1to14Teams(allTeams);
        BattleTowerMegaTeams.addFloor15to30Teams(allTeams);
        addFloor30PlusTeams(allTeams);
        BattleTower.LOGGER.info("Loaded {} Battle Tower teams", allTeams.size());
        return List.copyOf(allTeams);
    }

    /**
     * A team for the floor that the player has not faced in this run; once every team of the floor was faced,
     * teams may repeat. Legendary teams only from the floor where legendaries are allowed.
     */
    public static TeamResult getTeamForFloor(int floor, UUID playerId) {
        // Only the floor decides here; the player's own legendary setting counts only in random
        // mode.
        boolean legendariesAllowed = GimmickRestrictions.areLegendariesAllowed(floor);
        List<CompetitiveTeam> candidates = new ArrayList<>();
        for (CompetitiveTeam team : ALL_TEAMS) {
            if (team.coversFloor(floor) && (legendariesAllowed || !team.isLegendary())) {
                candidates.add(team);
            }
        }
        // Returns an empty team with an empty name and records nothing in TeamTracker.
        if (candidates.isEmpty()) {
            BattleTower.LOGGER.warn("No Battle Tower team covers floor {}", floor);
            return new TeamResult(new Pokemon[0], "");
        }

        // Floors 1-4 are covered by the four teams with ids 1-4. A player who met ids 1, 2 and 3
        // can only get id 4 next, and a further call on those floors falls back to all four.
        List<CompetitiveTeam> unused = new ArrayList<>();
        for (CompetitiveTeam team : candidates) {
            if (!TeamTracker.isTeamUsed(playerId, team.getId())) {
                unused.add(team);
            }
        }
        // The fallback to every candidate keeps a battle possible when the tracker already holds
        // all of them.
        if (unused.isEmpty()) {
            BattleTower.LOGGER.debug("Player {} has faced every team for floor {}, allowing repeats", playerId, floor);
            unused = candidates;
        }

        // Uniform pick among the remaining candidates.
        CompetitiveTeam team = unused.get(RANDOM.nextInt(unused.size()));
        // Recorded before the Pokemon are built, so the team counts as faced even if some of its
        // Pokemon fail to build.
        TeamTracker.markTeamUsed(playerId, team.getId());
        BattleTower.LOGGER.debug("Selected team '{}' (id {}) for floor {}", team.getName(), team.getId(), floor);
        return buildTeam(team);
    }

    /**
     * Six Pokemon sampled from all teams covering the floor (legendary teams when allowed by the player's
     * setting or the floor). From the floor where legendaries are allowed, the sample includes a restricted
     * Pokemon when the pool has one. Random teams are not remembered by {@link TeamTracker}.
     */
    public static TeamResult getRandomTeamForFloor(int floor, UUID playerId, boolean allowLegendaries) {
        // Legendary teams join the pool when either the player's setting or the floor allows them.
        boolean legendariesAllowed = allowLegendaries || GimmickRestrictions.areLegendariesAllowed(floor);
        List<PokemonConfig> pool = new ArrayList<>();
        for (CompetitiveTeam team : ALL_TEAMS) {
            if (team.coversFloor(floor) && (legendariesAllowed || !team.isLegendary())) {
                // The pool holds configs, not species, so a species found on several covering
                // teams has several entries with different sets.
                Collections.addAll(pool, team.getPokemon());
            }
        }
        if (pool.isEmpty()) {
            BattleTower.LOGGER.warn("No Battle Tower team covers floor {}", floor);
            return new TeamResult(new Pokemon[0], "");
        }
        // Shuffling first makes both passes below random, since each takes configs in the shuffled
        // order.
        Collections.shuffle(pool, RANDOM);

        List<Pokemon> team = new ArrayList<>();
        Set<String> species = new HashSet<>();
        // Runs only when the floor itself allows legendaries, not for the player's setting alone.
        // It creates Pokemon from configs in order and keeps the first that LegendaryChecker
        // restricts; the other Pokemon it creates are thrown away. When no config yields a
        // restricted Pokemon, nothing is added and the second pass fills all six slots.
        if (GimmickRestrictions.areLegendariesAllowed(floor)) {
            for (PokemonConfig config : pool) {
                Pokemon pokemon = createPokemon(config);
                if (pokemon != null && LegendaryChecker.isRestricted(pokemon)) {
                    team.add(pokemon);
                    species.add(config.getSpecies());
                    break;
                }
            }
        }
        // Takes the first config of each species not yet taken, until six Pokemon are in the team.
        for (PokemonConfig config : pool) {
            if (team.size() >= TEAM_SIZE) {
                break;
            }
            // The restricted Pokemon's species is already in the set, so it is not added twice. A
            // species is recorded even when its creation fails, so no other config of that species
            // is tried. Species are compared by team-set name, so ogerpon and ogerpon_wellspring
            // count as different.
            if (!species.add(config.getSpecies())) {
                continue;
            }
            Pokemon pokemon = createPokemon(config);
            if (pokemon != null) {
                team.add(pokemon);
            }
        }
        // The result can be smaller than six when the pool has fewer distinct species or some
        // Pokemon fail to build.
        BattleTower.LOGGER.debug("Built random team of {} Pokemon for player {} on floor {}", team.size(), playerId, floor);
        return new TeamResult(team.toArray(new Pokemon[0]), RANDOM_TEAM_NAME);
    }

    /**
     * The team of that name (any case) among the teams covering the floor, or null when there is none.
     */
    public static TeamResult getTeamByName(int floor, String teamName) {
        for (CompetitiveTeam team : ALL_TEAMS) {
            // Only the argument is trimmed, and case is ignored; a null name throws. Ids 115 and
            // 121 are both named Wushu Master, and the one earlier in ALL_TEAMS, id 115, is the
            // one returned.
            if (team.coversFloor(floor) && team.getName().equalsIgnoreCase(teamName.trim())) {
                return buildTeam(team);
            }
        }
        return null;
    }

    /**
     * Names of the teams covering the floor, in list order (for command suggestions).
     */
    public static List<String> getTeamNamesForFloor(int floor) {
        // The linked set keeps list order and lists a shared name such as Wushu Master only once.
        Set<String> names = new LinkedHashSet<>();
        for (CompetitiveTeam team : ALL_TEAMS) {
            if (team.coversFloor(floor)) {
                names.add(team.getName());
            }
        }
        return new ArrayList<>(names);
    }

    /**
     * Builds each config in order and skips those for which createPokemon returns null, keeping
     * the team's own name.
     */
    private static TeamResult buildTeam(CompetitiveTeam team) {
        List<Pokemon> pokemon = new ArrayList<>();
        for (PokemonConfig config : team.getPokemon()) {
            Pokemon created = createPokemon(config);
            if (created != null) {
                pokemon.add(created);
            }
        }
        return new TeamResult(pokemon.toArray(new Pokemon[0]), team.getName());
    }

    /**
     * Example: species landorus_therian becomes the string species=landorus mirror_forme=therian
     * level=50, parsed with spaces between entries and = between key and value. create() makes the
     * Pokemon, and the steps below then overwrite its stats, nature, ability, moves, item and Tera
     * type.
     */
    private static Pokemon createPokemon(PokemonConfig config) {
        try {
            PokemonProperties properties = PokemonProperties.Companion.parse(
                    "species=" + speciesProperties(config.getSpecies()) + " level=" + TEAM_LEVEL, " ", "=");
            Pokemon pokemon = properties.create();

            // Writes the six IVs and EVs by STAT_ORDER index. An array shorter than six throws,
            // and the catch below drops the whole Pokemon.
            for (int i = 0; i < STAT_ORDER.length; i++) {
                pokemon.getIvs().set(STAT_ORDER[i], config.getIvs()[i]);
                pokemon.getEvs().set(STAT_ORDER[i], config.getEvs()[i]);
            }

            // An unknown nature name only logs a warning and leaves the nature the Pokemon was
            // created with.
            Nature nature = Natures.INSTANCE.getNature(config.getNature());
            if (nature != null) {
                pokemon.setNature(nature);
            } else {
                BattleTower.LOGGER.warn("[BattleTowerTeams] Unknown nature '{}' for '{}'", config.getNature(), config.getSpecies());
            }

            // Each of these handles its own failures, so a bad ability, move or item leaves the
            // rest of the Pokemon as set.
            applyAbility(pokemon, config);
            applyMoves(pokemon, config);
            applyHeldItem(pokemon, config);

            // An unknown Tera type name keeps the one from create() and only logs a warning.
            TeraType teraType = TeraTypes.INSTANCE.get(config.getTeraType());
            if (teraType != null) {
                pokemon.setTeraType(teraType);
            } else {
                BattleTower.LOGGER.warn("[BattleTowerTeams] Unknown tera type '{}' for '{}'", config.getTeraType(), config.getSpecies());
            }

            pokemon.setGmaxFactor(config.isGmax());
            pokemon.setScaleModifier(config.getScale());
            // Comes last, so the Pokemon starts at full health for the stats set above.
            pokemon.heal();
            return pokemon;
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to create team Pokemon '{}': {}", config.getSpecies(), e.getMessage());
            return null;
        }
    }

    /**
     * The Cobblemon species id of a team-set name (letters and digits only: tapu_koko is tapukoko) and the feature of
     * its form, if it names one.
     */
    private static String speciesProperties(String name) {
        // moltres_galar splits at its last underscore into moltres and galar, which gives moltres
        // galarian. urshifu_rapid_strike ends in strike, which is not regional, so FORM_PROPERTIES
        // supplies urshifu wushu_style=rapid_strike. tapu_koko is in neither table, so the
        // fallback returns tapukoko.
        int cut = name.lastIndexOf('_');
        // Regional suffixes are checked before FORM_PROPERTIES, so a map key ending in alola,
        // galar or hisui would never be reached.
        String regional = cut < 0 ? null : REGIONAL_FEATURES.get(name.substring(cut + 1));
        if (regional != null) {
            return name.substring(0, cut) + " " + regional;
        }
        // The fallback only deletes characters other than lowercase letters and digits; it does
        // not lowercase, so a capital letter is dropped, not converted. ho_oh becomes hooh this
        // way.
        return FORM_PROPERTIES.getOrDefault(name, name.replaceAll("[^a-z0-9]", ""));
    }

    private static void applyAbility(Pokemon pokemon, PokemonConfig config) {
        try {
            // getOrException throws for an unknown ability name, and the catch keeps whatever
            // ability create() gave.
            pokemon.updateAbility(Abilities.getOrException(config.getAbility()).create(false, Priority.LOWEST));
        } catch (Exception e) {
            BattleTower.LOGGER.warn("[BattleTowerTeams] Unknown ability '{}' for '{}'", config.getAbility(), config.getSpecies());
        }
    }

    private static void applyMoves(Pokemon pokemon, PokemonConfig config) {
        // Clearing first removes the moves create() gave, so the Pokemon ends with only the
        // configured moves that resolved. Any that fail to resolve leave it with fewer than four.
        pokemon.getMoveSet().clear();
        for (String moveName : config.getMoves()) {
            // Names become Showdown-style ids by lowercasing and removing all but letters and
            // digits, so glaive rush and glaiveru sh in teams 82 and 86 both become glaiverush.
            String showdownId = moveName.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
            MoveTemplate template = Moves.getByName(showdownId);
            if (template != null) {
                pokemon.getMoveSet().add(template.create());
            } else {
                BattleTower.LOGGER.warn("[BattleTowerTeams] Unknown move '{}' for '{}'", moveName, config.getSpecies());
            }
        }
    }

    private static void applyHeldItem(Pokemon pokemon, PokemonConfig config) {
        String itemIdString = config.getHeldItem();
        // A null or blank id leaves the Pokemon with no held item from this step.
        if (itemIdString == null || itemIdString.isBlank()) {
            return;
        }
        try {
            // An id without a namespace is taken as cobblemon's, so leftovers becomes
            // cobblemon:leftovers. Splitting at most in two keeps any later colon in the path.
            String[] parts = itemIdString.split(":", 2);
            class_2960 itemId = parts.length == 2
                    ? class_2960.method_60655(parts[0], parts[1])
                    : class_2960.method_60655("cobblemon", parts[0]);
            // Ids in other namespaces, used by many teams from id 76 on, are only applied when the
            // registry has them. Otherwise the Pokemon holds nothing from this config and a
            // warning is logged.
            if (!class_7923.field_41178.method_10250(itemId)) {
                BattleTower.LOGGER.warn("[BattleTowerTeams] Unknown held item '{}' for '{}'", itemIdString, config.getSpecies());
                return;
            }
            pokemon.swapHeldItem(new class_1799(class_7923.field_41178.method_10223(itemId)), false, false);
        } catch (Exception e) {
            BattleTower.LOGGER.warn("[BattleTowerTeams] Failed to apply held item '{}' for '{}': {}",
                    itemIdString, config.getSpecies(), e.getMessage());
        }
    }

    /**
     * Fourteen non-legendary teams, ids 1-14, in bands of four, five and five teams over four,
     * five and five floors. As each band has as many teams as floors, getTeamForFloor gives a
     * player every team of a band once before any repeats.
     */
    private static void addFloor1to14Teams(List<CompetitiveTeam> allTeams) {
        // Floors 1-4: no gimmicks, one team per floor of the range
        allTeams.add(new CompetitiveTeam(1, "Kanto Classics", 1, 4, new PokemonConfig[]{
            new PokemonConfig("pikachu", "timid", "static", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"thunderbolt", "grassknot", "voltswitch", "surf"}, "cobblemon:light_ball", "electric"),
            new PokemonConfig("arcanine", "adamant", "intimidate", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"flareblitz", "extremespeed", "wildcharge", "closecombat"}, "cobblemon:charcoal_stick", "fire"),
            new PokemonConfig("vaporeon", "bold", "waterabsorb", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"scald", "wish", "protect", "icebeam"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("butterfree", "timid", "compoundeyes", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"sleeppowder", "bugbuzz", "airslash", "quiverdance"}, "cobblemon:wide_lens", "bug"),
            new PokemonConfig("sandslash", "jolly", "sandrush", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "knockoff", "rapidspin", "swordsdance"}, "cobblemon:soft_sand", "ground"),
            new PokemonConfig("pidgeot", "jolly", "bigpecks", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"bravebird", "uturn", "quickattack", "roost"}, "cobblemon:sharp_beak", "normal")
        }, false));

        // Id 2, one of the four floor 1-4 teams. Special sets use SPECIAL_IVS, with an Attack IV
        // of 0, and physical ones PHYSICAL_IVS, with a Special Attack IV of 0. Typhlosion's EV
        // array {0, 0, 0, 252, 4, 252} puts 252 into Special Attack and Speed.
        allTeams.add(new CompetitiveTeam(2, "Johto Journey", 1, 4, new PokemonConfig[]{
            new PokemonConfig("typhlosion", "timid", "flashfire", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"eruption", "fireblast", "focusblast", "extrasensory"}, "cobblemon:choice_scarf", "fire"),
            new PokemonConfig("feraligatr", "adamant", "sheerforce", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"liquidation", "icepunch", "crunch", "dragondance"}, "cobblemon:life_orb", "water"),
            new PokemonConfig("meganium", "bold", "overgrow", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"gigadrain", "leechseed", "reflect", "synthesis"}, "cobblemon:light_clay", "grass"),
            new PokemonConfig("ampharos", "modest", "static", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"thunderbolt", "dragonpulse", "focusblast", "voltswitch"}, "cobblemon:magnet", "electric"),
            new PokemonConfig("heracross", "jolly", "guts", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"closecombat", "megahorn", "knockoff", "stoneedge"}, "cobblemon:flame_orb", "fighting"),
            new PokemonConfig("umbreon", "calm", "synchronize", SPECIAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"foulplay", "wish", "protect", "yawn"}, "cobblemon:leftovers", "dark")
        }, false));

        // Swampert's EV array {252, 0, 252, 0, 4, 0} goes to HP, Defence and 4 Special Defence,
        // while its PHYSICAL_IVS zero out Special Attack. Every item here is written with the
        // cobblemon namespace, so applyHeldItem takes it exactly as written.
        allTeams.add(new CompetitiveTeam(3, "Hoenn Heatwave", 1, 4, new PokemonConfig[]{
            new PokemonConfig("blaziken", "adamant", "speedboost", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"flareblitz", "closecombat", "protect", "swordsdance"}, "cobblemon:life_orb", "fire"),
            new PokemonConfig("swampert", "impish", "torrent", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"earthquake", "waterfall", "stealthrock", "flipturn"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("sceptile", "timid", "overgrow", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"leafstorm", "focusblast", "gigadrain", "dragonpulse"}, "cobblemon:miracle_seed", "grass"),
            new PokemonConfig("manectric", "timid", "lightningrod", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"thunderbolt", "flamethrower", "voltswitch", "snarl"}, "cobblemon:magnet", "electric"),
            new PokemonConfig("altaria", "bold", "naturalcure", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"dragonpulse", "flamethrower", "roost", "cottonguard"}, "cobblemon:leftovers", "dragon"),
            new PokemonConfig("breloom", "jolly", "technician", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"machpunch", "bulletseed", "rocktomb", "spore"}, "cobblemon:focus_sash", "grass")
        }, false));

        // The fourth and last floor 1-4 team. A player who met ids 1-3 on floors 1-3 is left with
        // only this one for floor 4 before repeats are allowed.
        allTeams.add(new CompetitiveTeam(4, "Sinnoh Summit", 1, 4, new PokemonConfig[]{
            new PokemonConfig("infernape", "jolly", "ironfist", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"closecombat", "machpunch", "firepunch", "uturn"}, "cobblemon:expert_belt", "fire"),
            new PokemonConfig("empoleon", "modest", "torrent", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"hydropump", "flashcannon", "icebeam", "grassknot"}, "cobblemon:mystic_water", "water"),
            new PokemonConfig("torterra", "adamant", "overgrow", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"woodhammer", "earthquake", "stoneedge", "rockpolish"}, "cobblemon:miracle_seed", "grass"),
            new PokemonConfig("luxray", "adamant", "intimidate", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"wildcharge", "crunch", "icefang", "voltswitch"}, "cobblemon:choice_band", "electric"),
            new PokemonConfig("staraptor", "jolly", "reckless", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"bravebird", "closecombat", "doubleedge", "uturn"}, "cobblemon:choice_scarf", "flying"),
            new PokemonConfig("lucario", "timid", "innerfocus", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"aurasphere", "flashcannon", "vacuumwave", "nastyplot"}, "cobblemon:life_orb", "fighting")
        }, false));

        // Floors 5-9: Terastallization unlocks
        allTeams.add(new CompetitiveTeam(5, "Rain Dance", 5, 9, new PokemonConfig[]{
            new PokemonConfig("pelipper", "bold", "drizzle", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"scald", "hurricane", "uturn", "roost"}, "cobblemon:damp_rock", "water"),
            new PokemonConfig("kingdra", "modest", "swiftswim", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"hydropump", "dracometeor", "hurricane", "icebeam"}, "cobblemon:choice_specs", "water"),
            new PokemonConfig("ludicolo", "modest", "swiftswim", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"hydropump", "gigadrain", "icebeam", "fakeout"}, "cobblemon:life_orb", "water"),
            new PokemonConfig("seismitoad", "modest", "swiftswim", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"hydropump", "earthpower", "sludgewave", "stealthrock"}, "cobblemon:expert_belt", "water"),
            new PokemonConfig("lanturn", "calm", "voltabsorb", SPECIAL_IVS,
                new int[]{252, 0, 0, 4, 252, 0}, new String[]{"thunder", "scald", "voltswitch", "icebeam"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("barraskewda", "adamant", "swiftswim", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"liquidation", "closecombat", "psychicfangs", "flipturn"}, "cobblemon:choice_band", "water")
        }, false));

        // Id 6 of floors 5-9. The final string of each set is looked up in TeraTypes, and a name
        // it does not know only logs a warning, leaving the created type.
        allTeams.add(new CompetitiveTeam(6, "Harsh Sunlight", 5, 9, new PokemonConfig[]{
            new PokemonConfig("ninetales", "timid", "drought", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"fireblast", "solarbeam", "nastyplot", "willowisp"}, "cobblemon:heat_rock", "fire"),
            new PokemonConfig("venusaur", "modest", "chlorophyll", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"gigadrain", "sludgebomb", "weatherball", "sleeppowder"}, "cobblemon:life_orb", "grass"),
            new PokemonConfig("exeggutor", "modest", "chlorophyll", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"leafstorm", "psychic", "sludgebomb", "protect"}, "cobblemon:miracle_seed", "grass"),
            new PokemonConfig("houndoom", "timid", "flashfire", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"fireblast", "darkpulse", "sludgebomb", "nastyplot"}, "cobblemon:black_glasses", "fire"),
            new PokemonConfig("lilligant", "timid", "chlorophyll", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"quiverdance", "gigadrain", "sleeppowder", "healingwish"}, "cobblemon:focus_sash", "grass"),
            new PokemonConfig("charizard", "timid", "solarpower", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"fireblast", "solarbeam", "airslash", "focusblast"}, "cobblemon:choice_specs", "fire")
        }, false));

        // Hippowdon, Skarmory and Gliscor share the EV array {252, 0, 252, 0, 4, 0}, which by
        // STAT_ORDER is HP 252, Defence 252 and Special Defence 4.
        allTeams.add(new CompetitiveTeam(7, "Desert Storm", 5, 9, new PokemonConfig[]{
            new PokemonConfig("tyranitar", "adamant", "sandstream", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"stoneedge", "crunch", "earthquake", "icepunch"}, "cobblemon:smooth_rock", "rock"),
            new PokemonConfig("excadrill", "jolly", "sandrush", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "ironhead", "rockslide", "swordsdance"}, "cobblemon:life_orb", "ground"),
            new PokemonConfig("garchomp", "jolly", "roughskin", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "dragonclaw", "stoneedge", "swordsdance"}, "cobblemon:soft_sand", "ground"),
            new PokemonConfig("hippowdon", "impish", "sandstream", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"earthquake", "slackoff", "stealthrock", "whirlwind"}, "cobblemon:leftovers", "ground"),
            new PokemonConfig("skarmory", "impish", "sturdy", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"bravebird", "roost", "spikes", "whirlwind"}, "cobblemon:rocky_helmet", "steel"),
            new PokemonConfig("gliscor", "impish", "poisonheal", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"earthquake", "knockoff", "toxic", "protect"}, "cobblemon:toxic_orb", "ground")
        }, false));

        // Item ids such as cobblemon:never_melt_ice are split at the colon into namespace and path
        // before the registry is checked.
        allTeams.add(new CompetitiveTeam(8, "Snowbound", 5, 9, new PokemonConfig[]{
            new PokemonConfig("abomasnow", "modest", "snowwarning", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"blizzard", "gigadrain", "earthpower", "auroraveil"}, "cobblemon:light_clay", "ice"),
            new PokemonConfig("weavile", "jolly", "pressure", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"tripleaxel", "knockoff", "iceshard", "swordsdance"}, "cobblemon:life_orb", "ice"),
            new PokemonConfig("lapras", "modest", "waterabsorb", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"freezedry", "surf", "thunderbolt", "icebeam"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("mamoswine", "adamant", "thickfat", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "iciclecrash", "iceshard", "stealthrock"}, "cobblemon:never_melt_ice", "ground"),
            new PokemonConfig("froslass", "timid", "cursedbody", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"shadowball", "icebeam", "spikes", "willowisp"}, "cobblemon:focus_sash", "ghost"),
            new PokemonConfig("cloyster", "adamant", "skilllink", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"iciclespear", "rockblast", "shellsmash", "iceshard"}, "cobblemon:white_herb", "water")
        }, false));

        // The last floor 5-9 team. Togekiss's EV array {252, 0, 0, 4, 0, 252} gives HP 252,
        // Special Attack 4 and Speed 252.
        allTeams.add(new CompetitiveTeam(9, "Mystic Court", 5, 9, new PokemonConfig[]{
            new PokemonConfig("gardevoir", "timid", "trace", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"moonblast", "psychic", "mysticalfire", "calmmind"}, "cobblemon:wise_glasses", "fairy"),
            new PokemonConfig("alakazam", "timid", "magicguard", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"psychic", "focusblast", "shadowball", "nastyplot"}, "cobblemon:life_orb", "psychic"),
            new PokemonConfig("clefable", "bold", "magicguard", SPECIAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"moonblast", "softboiled", "calmmind", "flamethrower"}, "cobblemon:leftovers", "fairy"),
            new PokemonConfig("espeon", "timid", "magicbounce", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"psychic", "dazzlinggleam", "shadowball", "calmmind"}, "cobblemon:twisted_spoon", "psychic"),
            new PokemonConfig("togekiss", "timid", "serenegrace", SPECIAL_IVS,
                new int[]{252, 0, 0, 4, 0, 252}, new String[]{"airslash", "dazzlinggleam", "roost", "thunderwave"}, "cobblemon:sitrus_berry", "fairy"),
            new PokemonConfig("mimikyu", "jolly", "disguise", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"playrough", "shadowclaw", "shadowsneak", "swordsdance"}, "cobblemon:life_orb", "ghost")
        }, false));

        // Floors 10-14: Dynamax unlocks (G-Max factor on one Pokemon per team)
        allTeams.add(new CompetitiveTeam(10, "Galar Giants", 10, 14, new PokemonConfig[]{
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"bravebird", "roost", "defog", "uturn"}, "cobblemon:rocky_helmet", "flying", true),
            new PokemonConfig("rillaboom", "adamant", "grassysurge", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"grassyglide", "woodhammer", "knockoff", "uturn"}, "cobblemon:choice_band", "grass"),
            new PokemonConfig("cinderace", "jolly", "libero", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"pyroball", "highjumpkick", "uturn", "suckerpunch"}, "cobblemon:life_orb", "fire"),
            new PokemonConfig("inteleon", "timid", "sniper", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"hydropump", "icebeam", "darkpulse", "uturn"}, "cobblemon:scope_lens", "water"),
            new PokemonConfig("toxtricity", "modest", "punkrock", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"overdrive", "boomburst", "sludgewave", "voltswitch"}, "cobblemon:throat_spray", "electric"),
            new PokemonConfig("grimmsnarl", "careful", "prankster", PHYSICAL_IVS,
                new int[]{252, 0, 4, 0, 252, 0}, new String[]{"spiritbreak", "lightscreen", "reflect", "thunderwave"}, "cobblemon:light_clay", "fairy")
        }, false));

        // Ferrothorn takes TRICK_ROOM_IVS, so its Speed IV is 0. Copperajah, the set with the
        // trailing true, is this team's one G-Max Pokemon.
        allTeams.add(new CompetitiveTeam(11, "Iron Fortress", 10, 14, new PokemonConfig[]{
            new PokemonConfig("copperajah", "adamant", "sheerforce", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"ironhead", "playrough", "superpower", "stealthrock"}, "cobblemon:life_orb", "steel", true),
            new PokemonConfig("metagross", "jolly", "clearbody", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"meteormash", "zenheadbutt", "earthquake", "bulletpunch"}, "cobblemon:choice_band", "steel"),
            new PokemonConfig("scizor", "adamant", "technician", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"bulletpunch", "uturn", "knockoff", "swordsdance"}, "cobblemon:metal_coat", "steel"),
            new PokemonConfig("magnezone", "modest", "magnetpull", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"thunderbolt", "flashcannon", "voltswitch", "triattack"}, "cobblemon:choice_specs", "electric"),
            new PokemonConfig("ferrothorn", "relaxed", "ironbarbs", TRICK_ROOM_IVS,
                new int[]{252, 0, 252, 0, 4, 0}, new String[]{"powerwhip", "gyroball", "stealthrock", "leechseed"}, "cobblemon:leftovers", "grass"),
            new PokemonConfig("aggron", "adamant", "rockhead", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"headsmash", "heavyslam", "earthquake", "rockpolish"}, "cobblemon:hard_stone", "rock")
        }, false));

        // Flapple, fourth in the list, is the G-Max set here. The other four teams of floors 10-14
        // flag their first Pokemon instead.
        allTeams.add(new CompetitiveTeam(12, "Dragon's Den", 10, 14, new PokemonConfig[]{
            new PokemonConfig("dragonite", "adamant", "multiscale", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"dragondance", "extremespeed", "earthquake", "firepunch"}, "cobblemon:lum_berry", "normal"),
            new PokemonConfig("hydreigon", "modest", "levitate", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"dracometeor", "darkpulse", "flamethrower", "uturn"}, "cobblemon:choice_specs", "dark"),
            new PokemonConfig("goodra", "modest", "sapsipper", SPECIAL_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"dracometeor", "sludgebomb", "fireblast", "thunderbolt"}, "cobblemon:assault_vest", "dragon"),
            new PokemonConfig("flapple", "adamant", "hustle", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"gravapple", "outrage", "uturn", "dragondance"}, "cobblemon:life_orb", "grass", true),
            new PokemonConfig("haxorus", "jolly", "moldbreaker", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"outrage", "earthquake", "closecombat", "poisonjab"}, "cobblemon:choice_scarf", "dragon"),
            new PokemonConfig("dragapult", "jolly", "clearbody", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"dragondarts", "phantomforce", "uturn", "suckerpunch"}, "cobblemon:choice_band", "ghost")
        }, false));

        // Machamp carries the G-Max flag. Move names such as dynamicpunch are already in id form,
        // so the clean-up in applyMoves leaves them as they are.
        allTeams.add(new CompetitiveTeam(13, "Heavy Hitters", 10, 14, new PokemonConfig[]{
            new PokemonConfig("machamp", "adamant", "noguard", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"dynamicpunch", "knockoff", "stoneedge", "bulletpunch"}, "cobblemon:expert_belt", "fighting", true),
            new PokemonConfig("conkeldurr", "adamant", "guts", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"drainpunch", "machpunch", "knockoff", "icepunch"}, "cobblemon:flame_orb", "fighting"),
            new PokemonConfig("hawlucha", "jolly", "unburden", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"closecombat", "acrobatics", "swordsdance", "roost"}, "cobblemon:sitrus_berry", "flying"),
            new PokemonConfig("gallade", "adamant", "sharpness", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"sacredsword", "psychocut", "leafblade", "swordsdance"}, "cobblemon:life_orb", "psychic"),
            new PokemonConfig("toxicroak", "adamant", "dryskin", PHYSICAL_IVS,
                new int[]{252, 252, 0, 0, 4, 0}, new String[]{"drainpunch", "gunkshot", "suckerpunch", "swordsdance"}, "cobblemon:black_sludge", "poison"),
            new PokemonConfig("medicham", "jolly", "purepower", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"highjumpkick", "zenheadbutt", "bulletpunch", "icepunch"}, "cobblemon:choice_band", "fighting")
        }, false));

        // Aegislash is the only floor 1-14 set with PERFECT_IVS, keeping all six IVs at 31. Gengar
        // is the G-Max Pokemon.
        allTeams.add(new CompetitiveTeam(14, "Midnight Haunt", 10, 14, new PokemonConfig[]{
            new PokemonConfig("gengar", "timid", "cursedbody", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"shadowball", "sludgewave", "focusblast", "nastyplot"}, "cobblemon:life_orb", "ghost", true),
            new PokemonConfig("chandelure", "modest", "flashfire", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"shadowball", "fireblast", "energyball", "trick"}, "cobblemon:choice_specs", "fire"),
            new PokemonConfig("aegislash", "quiet", "stancechange", PERFECT_IVS,
                new int[]{252, 0, 0, 252, 4, 0}, new String[]{"shadowball", "flashcannon", "kingsshield", "shadowsneak"}, "cobblemon:leftovers", "steel"),
            new PokemonConfig("honchkrow", "adamant", "moxie", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"bravebird", "suckerpunch", "superpower", "roost"}, "cobblemon:life_orb", "dark"),
            new PokemonConfig("mismagius", "timid", "levitate", SPECIAL_IVS,
                new int[]{0, 0, 0, 252, 4, 252}, new String[]{"shadowball", "dazzlinggleam", "mysticalfire", "nastyplot"}, "cobblemon:wise_glasses", "ghost"),
            new PokemonConfig("krookodile", "jolly", "intimidate", PHYSICAL_IVS,
                new int[]{0, 252, 0, 0, 4, 252}, new String[]{"earthquake", "knockoff", "stoneedge", "gunkshot"}, "cobblemon:choice_scarf", "ground")
        }, false));
    }

    /**
     * Fifty teams, ids 76-125, each covering floors 30-100 and marked legendary. getTeamForFloor
     * offers them only where GimmickRestrictions allows legendaries, and random mode also offers
     * them when the player allows them. No team here covers a floor above 100. With fewer teams
     * than floors in the band, a long run uses them all up and falls back to repeats.
     */
    private static void addFloor30PlusTeams(List<CompetitiveTeam> allTeams) {
        // Floor 30 teams
        allTeams.add(new CompetitiveTeam(76, "Sky Dragon", 30, 100, new PokemonConfig[]{
            new PokemonConfig("rayquaza", "jolly", "airlock", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"dragonascent","extremespeed","earthquake","swordsdance"}, "cobblemon:sharp_beak", "dragon"),
            new PokemonConfig("landorus_therian", "jolly", "intimidate", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"earthquake","stoneedge","uturn","stealthrock"}, "cobblemon:focus_sash", "ground"),
            new PokemonConfig("tapu_bulu", "adamant", "grassysurge", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"hornleech","closecombat","stoneedge","swordsdance"}, "cobblemon:expert_belt", "grass"),
            new PokemonConfig("zeraora", "jolly", "voltabsorb", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"plasmafists","closecombat","knockoff","voltswitch"}, "cobblemon:punching_glove", "electric"),
            new PokemonConfig("fluttermane", "timid", "protosynthesis", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"shadowball","moonblast","mysticalfire","thunderbolt"}, "mega_showdown:booster_energy", "ghost"),
            new PokemonConfig("spectrier", "timid", "grimneigh", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"shadowball","drainingkiss","darkpulse","nastyplot"}, "cobblemon:wise_glasses", "ghost")
        }, true));
        
        // Two sets here, Venusaur and Charizard, carry the G-Max flag, unlike the one-per-team
        // rule of floors 10-14. Torkoal uses TRICK_ROOM_IVS, so its Speed IV is 0. Groudon's and
        // Walking Wake's items lie outside the cobblemon namespace and are given only when
        // registered.
        allTeams.add(new CompetitiveTeam(77, "Primal Earth", 30, 100, new PokemonConfig[]{
            new PokemonConfig("groudon", "adamant", "desolateland", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"precipiceblades","stoneedge","firepunch","stealthrock"}, "mega_showdown:red_orb", "ground"),
            new PokemonConfig("walkingwake", "timid", "protosynthesis", SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"hydropump","dracometeor","flamethrower","dragonpulse"}, "mega_showdown:booster_energy", "water"),
            new PokemonConfig("nihilego", "timid", "beastboost", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"powergem","sludgewave","grassknot","stealthrock"}, "cobblemon:power_herb", "rock"),
            new PokemonConfig("torkoal", "quiet", "drought", TRICK_ROOM_IVS, new int[]{0,0,0,252,4,252}, new String[]{"eruption","earthpower","solarbeam","stealthrock"}, "cobblemon:heat_rock", "fire"),
            new PokemonConfig("venusaur", "modest", "chlorophyll", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"gigadrain","sludgebomb","earthpower","weatherball"}, "cobblemon:life_orb", "grass", true),
            new PokemonConfig("charizard", "timid", "solarpower", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"fireblast","solarbeam","airslash","roost"}, "cobblemon:white_herb", "fire", true)
        }, true));
        
        // ogerpon_wellspring resolves through FORM_PROPERTIES to ogerpon ogre_mask=wellspring. In
        // random mode its species name differs from plain ogerpon, so both can land on one team.
        // Kingdra repeats the floor 5-9 set, with its EVs now in Special Attack and Speed.
        allTeams.add(new CompetitiveTeam(78, "Primal Sea", 30, 100, new PokemonConfig[]{
            new PokemonConfig("kyogre", "modest", "primordialsea", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"originpulse","thunder","icebeam","calmmind"}, "mega_showdown:blue_orb", "water"),
            new PokemonConfig("lugia", "bold", "multiscale", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"aeroblast","roost","toxic","whirlwind"}, "cobblemon:heavy_duty_boots", "psychic"),
            new PokemonConfig("pelipper", "bold", "drizzle", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"hurricane","scald","uturn","roost"}, "cobblemon:damp_rock", "water"),
            new PokemonConfig("buzzwole", "adamant", "beastboost", PHYSICAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"closecombat","leechlife","earthquake","roost"}, "cobblemon:protective_pads", "bug"),
            new PokemonConfig("ogerpon_wellspring", "jolly", "waterabsorb", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"ivycudgel","hornleech","uturn","swordsdance"}, "mega_showdown:wellspring_mask", "water", true),
            new PokemonConfig("kingdra", "modest", "swiftswim", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"hydropump","dracometeor","hurricane","icebeam"}, "cobblemon:choice_specs", "water")
        }, true));
        
        // Corviknight's trailing true makes it the G-Max Pokemon. Heatran's item sits outside the
        // cobblemon namespace; when the registry lacks it, Heatran holds nothing and a warning is
        // logged.
        allTeams.add(new CompetitiveTeam(79, "Time Lord", 30, 100, new PokemonConfig[]{
            new PokemonConfig("dialga", "modest", "pressure", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"dracometeor","flashcannon","fireblast","stealthrock"}, "mega_showdown:adamant_crystal", "steel"),
            new PokemonConfig("pheromosa", "jolly", "beastboost", PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"closecombat","uturn","throatchop","poisonjab"}, "cobblemon:fighting_gem", "bug"),
            new PokemonConfig("primarina", "modest", "torrent", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"sparklingaria","moonblast","psychic","energyball"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"bravebird","roost","defog","uturn"}, "cobblemon:rocky_helmet", "flying", true),
            new PokemonConfig("heatran", "timid", "flashfire", SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"magmastorm","earthpower","flashcannon","stealthrock"}, "zamega:heatranite", "fire"),
            new PokemonConfig("ironvaliant", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"closecombat","spiritbreak","knockoff","swordsdance"}, "mega_showdown:booster_energy", "fairy")
        }, true));
        
        // raichu has no underscore, so speciesProperties returns it unchanged as the base species.
        // Its item, like Palkia's and Iron Leaves', is outside the cobblemon namespace and depends
        // on being registered.
        allTeams.add(new CompetitiveTeam(80, "Space Lord", 30, 100, new PokemonConfig[]{
            new PokemonConfig("palkia", "timid", "pressure", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"spacialrend","hydropump","thunder","fireblast"}, "mega_showdown:lustrous_globe", "water"),
            new PokemonConfig("raichu", "timid", "static", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"thunderbolt","voltswitch","focusblast","nastyplot"}, "zamega:raichunitey", "electric"),
            new PokemonConfig("palafin", "jolly", "zerotohero", PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"jetpunch","drainpunch","icepunch","bulkup"}, "cobblemon:sitrus_berry", "water"),
            new PokemonConfig("ironleaves", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"psyblade","leafblade","closecombat","swordsdance"}, "mega_showdown:booster_energy", "grass"),
            new PokemonConfig("volcanion", "modest", "waterabsorb", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"steameruption","flamethrower","earthpower","sludgebomb"}, "cobblemon:assault_vest", "fire"),
            new PokemonConfig("zekrom", "jolly", "teravolt", PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"boltstrike","dragonclaw","stoneedge","dragondance"}, "cobblemon:wide_lens", "dragon")
        }, true));
        
        // moltres_galar ends in galar, so it becomes moltres galarian through REGIONAL_FEATURES
        // before FORM_PROPERTIES is consulted. Corviknight is the G-Max Pokemon.
        allTeams.add(new CompetitiveTeam(81, "Renegade", 30, 100, new PokemonConfig[]{
            new PokemonConfig("giratina", "impish", "levitate", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"dragontail","willowisp","rest","sleeptalk"}, "mega_showdown:griseous_core", "ghost"),
            new PokemonConfig("terrakion", "jolly", "justified", PHYSICAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"closecombat","stoneedge","earthquake","quickattack"}, "cobblemon:salac_berry", "rock"),
            new PokemonConfig("moltres_galar", "timid", "berserk", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"fierywrath","hurricane","nastyplot","agility"}, "cobblemon:weakness_policy", "dark"),
            new PokemonConfig("clefable", "bold", "magicguard", SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"moonblast","softboiled","stealthrock","thunderwave"}, "cobblemon:leftovers", "fairy"),
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS, new int[]{252,0,4,0,252,0}, new String[]{"bravebird","roost","defog","uturn"}, "cobblemon:rocky_helmet", "flying", true),
            new PokemonConfig("kingambit", "adamant", "supremeoverlord", PHYSICAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"suckerpunch","ironhead","kowtowcleave","swordsdance"}, "cobblemon:expert_belt", "dark")
        }, true));
        
        // Baxcalibur's move glaive rush loses its space in applyMoves and is looked up as
        // glaiverush. Flutter Mane also appears in ids 76, 95, 106 and 118; in random mode only
        // its first config in shuffled order is used.
        allTeams.add(new CompetitiveTeam(82, "Genetic Power", 30, 100, new PokemonConfig[]{
            new PokemonConfig("mewtwo", "timid", "pressure", SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"psystrike","icebeam","fireblast","recover"}, "mega_showdown:mewtwonite_y", "psychic"),
            new PokemonConfig("celesteela", "careful", "beastboost", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"heavyslam","flamethrower","leechseed","protect"}, "cobblemon:leftovers", "steel"),
            new PokemonConfig("ferrothorn", "relaxed", "ironbarbs", TRICK_ROOM_IVS, new int[]{252,0,252,0,4,0}, new String[]{"powerwhip","gyroball","stealthrock","leechseed"}, "cobblemon:rocky_helmet", "steel"),
            new PokemonConfig("victini", "jolly", "victorystar", PHYSICAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"vcreate","boltstrike","uturn","zenheadbutt"}, "cobblemon:choice_band", "psychic"),
            new PokemonConfig("baxcalibur", "jolly", "thermalexchange", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"iciclecrash","glaive rush","earthquake","dragondance"}, "cobblemon:loaded_dice", "dragon"),
            new PokemonConfig("fluttermane", "timid", "protosynthesis", SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"shadowball","moonblast","mysticalfire","thunderbolt"}, "mega_showdown:booster_energy", "ghost")
        }, true));
        
        // Corviknight again carries the G-Max flag and repeats the set from ids 79 and 81. floette
        // and kartana pass through the fallback unchanged as base species.
        allTeams.add(new CompetitiveTeam(83, "Guardian", 30, 100, new PokemonConfig[]{
            new PokemonConfig("lugia", "bold", "multiscale", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"aeroblast","roost","toxic","whirlwind"}, "cobblemon:heavy_duty_boots", "psychic"),
            new PokemonConfig("kartana", "jolly", "beastboost", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"leafblade","smartstrike","sacredsword","swordsdance"}, "cobblemon:focus_sash", "grass"),
            new PokemonConfig("toxapex", "bold", "regenerator", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"scald","recover","haze","toxicspikes"}, "cobblemon:black_sludge", "poison"),
            new PokemonConfig("ironmoth", "timid", "quarkdrive", SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"fierydance","sludgewave","energyball","morningsun"}, "mega_showdown:booster_energy", "fire"),
            new PokemonConfig("floette", "timid", "flowerveil", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"moonblast","mysticalfire","calmmind","synthesis"}, "zamega:floettite", "fairy"),
            new PokemonConfig("corviknight", "impish", "pressure", PHYSICAL_IVS, new int[]{252,0,4,0,252,0}, new String[]{"bravebird","roost","defog","uturn"}, "cobblemon:rocky_helmet", "flying", true)
        }, true));
        
        // ho_oh is in neither table, so the fallback strips its underscore to hooh. Guzzlord's set
        // ends in 0.05f, the float argument that the sets with the trailing true do not take.
        allTeams.add(new CompetitiveTeam(84, "Rainbow Wing", 30, 100, new PokemonConfig[]{
            new PokemonConfig("ho_oh", "adamant", "regenerator", PHYSICAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"bravebird","sacredfire","earthquake","roost"}, "cobblemon:heavy_duty_boots", "fire"),
            new PokemonConfig("guzzlord", "careful", "beastboost", PHYSICAL_IVS, new int[]{252,0,4,0,252,0}, new String[]{"knockoff","earthquake","dragontail","heavyslam"}, "cobblemon:assault_vest", "dark", 0.05f),
            new PokemonConfig("tapu_fini", "calm", "mistysurge", SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"scald","moonblast","defog","taunt"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("skeledirge", "modest", "unaware", SPECIAL_IVS, new int[]{252,0,4,252,0,0}, new String[]{"torchsong","shadowball","slackoff","willowisp"}, "cobblemon:throat_spray", "fire"),
            new PokemonConfig("ironvaliant", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"closecombat","spiritbreak","knockoff","swordsdance"}, "mega_showdown:booster_energy", "fairy"),
            new PokemonConfig("gougingfire", "jolly", "protosynthesis", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"flareblitz","breakingswipe","morningsun","dragondance"}, "cobblemon:loaded_dice", "fire")
        }, true));
        
        // tapu_bulu ends in bulu, which is not regional and not in FORM_PROPERTIES, so it becomes
        // tapubulu. Zekrom's item is cobblemon:lum_berry, written out in full.
        allTeams.add(new CompetitiveTeam(85, "Ideal Dragon", 30, 100, new PokemonConfig[]{
            new PokemonConfig("zekrom", "jolly", "teravolt", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"boltstrike","outrage","stoneedge","dragondance"}, "cobblemon:lum_berry", "dragon"),
            new PokemonConfig("naganadel", "timid", "beastboost", SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"sludgewave","dracometeor","fireblast","nastyplot"}, "cobblemon:white_herb", "poison"),
            new PokemonConfig("tapu_bulu", "adamant", "grassysurge", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"hornleech","closecombat","stoneedge","bulkup"}, "cobblemon:magnet", "grass"),
            new PokemonConfig("regieleki", "timid", "transistor", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"thunderbolt","voltswitch","thundercage","electroball"}, "cobblemon:choice_specs", "electric"),
            new PokemonConfig("ragingbolt", "modest", "protosynthesis", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"thunderclap","dracometeor","thunderbolt","dragonpulse"}, "mega_showdown:booster_energy", "electric"),
            new PokemonConfig("dragapult", "jolly", "infiltrator", PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"dragondarts","phantomforce","uturn","suckerpunch"}, "cobblemon:choice_band", "dragon")
        }, true));
        
        // ogerpon_hearthflame maps to ogerpon ogre_mask=hearthflame and is the G-Max set.
        // Baxcalibur's move glaiveru sh also becomes glaiverush once spaces are removed.
        allTeams.add(new CompetitiveTeam(86, "Truth Dragon", 30, 100, new PokemonConfig[]{
            new PokemonConfig("reshiram", "timid", "turboblaze", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"blueflare","dracometeor","earthpower","roost"}, "cobblemon:charcoal_stick", "dragon"),
            new PokemonConfig("lucario", "jolly", "steadfast", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"closecombat","bulletpunch","extremespeed","swordsdance"}, "zamega:lucarionitez", "fighting"),
            new PokemonConfig("ogerpon_hearthflame", "jolly", "moldbreaker", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"ivycudgel","hornleech","uturn","swordsdance"}, "mega_showdown:hearthflame_mask", "fire", true),
            new PokemonConfig("roaringmoon", "jolly", "protosynthesis", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"knockoff","earthquake","acrobatics","dragondance"}, "mega_showdown:booster_energy", "dragon"),
            new PokemonConfig("kyurem", "timid", "pressure", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"freezedry","dracometeor","earthpower","icebeam"}, "cobblemon:heavy_duty_boots", "dragon"),
            new PokemonConfig("baxcalibur", "jolly", "thermalexchange", PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"iciclecrash","glaiveru sh","earthquake","dragondance"}, "cobblemon:loaded_dice", "dragon")
        }, true));
        
        // kyurem_black is found in FORM_PROPERTIES as kyurem absofusion=black, since its suffix
        // black is not regional. Dragonite's item is outside the cobblemon namespace.
        allTeams.add(new CompetitiveTeam(87, "Ice Dragon", 30, 100, new PokemonConfig[]{
            new PokemonConfig("kyurem_black", "jolly", "teravolt", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"iciclespear","fusionbolt","outrage","dragondance"}, "cobblemon:loaded_dice", "dragon"),
            new PokemonConfig("blacephalon", "timid", "beastboost", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"shadowball","fireblast","psyshock","trick"}, "cobblemon:choice_scarf", "fire"),
            new PokemonConfig("tapu_bulu", "adamant", "grassysurge", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"hornleech","closecombat","zenheadbutt","swordsdance"}, "cobblemon:expert_belt", "grass"),
            new PokemonConfig("hydrapple", "modest", "regenerator", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"gigadrain","dracometeor","earthpower","dragonpulse"}, "cobblemon:assault_vest", "grass"),
            new PokemonConfig("tyrantrum", "jolly", "rockhead", PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"headsmash","earthquake","outrage","dragondance"}, "cobblemon:focus_sash", "rock"),
            new PokemonConfig("dragonite", "jolly", "innerfocus", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"outrage","earthquake","extremespeed","dragondance"}, "zamega:dragoninite", "dragon")
        }, true));
        
        // goodra_hisui ends in hisui, so it becomes goodra hisuian. kyurem_white goes through
        // FORM_PROPERTIES to kyurem absofusion=white.
        allTeams.add(new CompetitiveTeam(88, "Frost Dragon", 30, 100, new PokemonConfig[]{
            new PokemonConfig("kyurem_white", "timid", "turboblaze", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"icebeam","fusionflare","dracometeor","earthpower"}, "cobblemon:never_melt_ice", "dragon"),
            new PokemonConfig("nihilego", "timid", "beastboost", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"powergem","sludgewave","grassknot","stealthrock"}, "cobblemon:power_herb", "rock"),
            new PokemonConfig("tapu_fini", "calm", "mistysurge", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"scald","moonblast","defog","taunt"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("irontreads", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"earthquake","ironhead","rapidspin","stealthrock"}, "mega_showdown:booster_energy", "ground"),
            new PokemonConfig("dragapult", "jolly", "infiltrator", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"dragondarts","phantomforce","uturn","suckerpunch"}, "cobblemon:choice_band", "dragon"),
            new PokemonConfig("goodra_hisui", "modest", "shellarmor", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"dracometeor","flashcannon","thunderbolt","acidspray"}, "cobblemon:assault_vest", "steel")
        }, true));
        
        // tapu_lele becomes tapulele by the fallback. Magearna's EV array {252, 0, 4, 0, 252, 0}
        // is HP 252, Defence 4 and Special Defence 252.
        allTeams.add(new CompetitiveTeam(89, "Life Deer", 30, 100, new PokemonConfig[]{
            new PokemonConfig("xerneas", "timid", "fairyaura", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"moonblast","focusblast","thunderbolt","geomancy"}, "cobblemon:power_herb", "fairy"),
            new PokemonConfig("buzzwole", "adamant", "beastboost", PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"closecombat","leechlife","earthquake","roost"}, "cobblemon:leftovers", "bug"),
            new PokemonConfig("grimmsnarl", "careful", "prankster", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"spiritbreak","darkestlariat","reflect","lightscreen"}, "cobblemon:light_clay", "dark"),
            new PokemonConfig("magearna", "modest", "soulheart", SPECIAL_IVS, new int[]{252,0,4,0,252,0}, new String[]{"fleurcannon","flashcannon","voltswitch","aurasphere"}, "zamega:magearnite", "steel"),
            new PokemonConfig("tapu_lele", "timid", "psychicsurge", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"psychic","moonblast","focusblast","psyshock"}, "cobblemon:choice_scarf", "psychic"),
            new PokemonConfig("florges", "calm", "flowerveil", SPECIAL_IVS, new int[]{252,0,4,0,252,0}, new String[]{"moonblast","wish","protect","calmmind"}, "cobblemon:big_root", "fairy")
        }, true));
        
        // Yveltal's EV array {252, 0, 4, 0, 252, 0} puts 252 into HP and Special Defence.
        // Darkrai's item is outside the cobblemon namespace and may be left off.
        allTeams.add(new CompetitiveTeam(90, "Death Bird", 30, 100, new PokemonConfig[]{
            new PokemonConfig("yveltal", "timid", "darkaura", SPECIAL_IVS, new int[]{252,0,4,0,252,0}, new String[]{"oblivionwing","darkpulse","heatwave","uturn"}, "cobblemon:sharp_beak", "dark"),
            new PokemonConfig("pheromosa", "jolly", "beastboost", PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"closecombat","uturn","throatchop","poisonjab"}, "cobblemon:white_herb", "bug"),
            new PokemonConfig("ironleaves", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"psyblade","leafblade","closecombat","swordsdance"}, "mega_showdown:booster_energy", "grass"),
            new PokemonConfig("darkrai", "timid", "baddreams", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"darkpulse","sludgebomb","focusblast","icebeam"}, "zamega:darkranite", "dark"),
            new PokemonConfig("ironjugulis", "timid", "quarkdrive", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"darkpulse","hurricane","fireblast","uturn"}, "cobblemon:choice_band", "dark"),
            new PokemonConfig("okidogi", "jolly", "toxicchain", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"poisonjab","drainpunch","knockoff","bulkup"}, "cobblemon:sitrus_berry", "poison")
        }, true));
        
        // Steelix carries the G-Max flag. zygarde has no underscore, so it is created as the plain
        // species with no form feature.
        allTeams.add(new CompetitiveTeam(91, "Order Dragon", 30, 100, new PokemonConfig[]{
            new PokemonConfig("zygarde", "adamant", "powerconstruct", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"thousandarrows","extremespeed","dragondance","substitute"}, "zamega:zygardite", "dragon"),
            new PokemonConfig("cobalion", "jolly", "justified", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"closecombat","ironhead","stoneedge","voltswitch"}, "cobblemon:shuca_berry", "steel"),
            new PokemonConfig("tinglu", "careful", "vesselofruin", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"earthquake","heavyslam","stealthrock","whirlwind"}, "cobblemon:rocky_helmet", "dark"),
            new PokemonConfig("ironbundle", "timid", "quarkdrive", SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"hydropump","freezedry","icebeam","uturn"}, "mega_showdown:booster_energy", "ice"),
            new PokemonConfig("steelix", "adamant", "sturdy", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"earthquake","ironhead","stoneedge","stealthrock"}, "cobblemon:custap_berry", "steel", true),
            new PokemonConfig("dragapult", "jolly", "infiltrator", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"dragondarts","phantomforce","uturn","suckerpunch"}, "cobblemon:choice_band", "dragon")
        }, true));
        
        // Stakataka uses TRICK_ROOM_IVS, so its Speed IV is 0, and its EV array {252, 252, 4, 0,
        // 0, 0} goes to HP, Attack and 4 Defence.
        allTeams.add(new CompetitiveTeam(92, "Sun Lion", 30, 100, new PokemonConfig[]{
            new PokemonConfig("solgaleo", "jolly", "fullmetalbody", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"sunsteelstrike","zenheadbutt","earthquake","morningsun"}, "cobblemon:weakness_policy", "psychic"),
            new PokemonConfig("xurkitree", "modest", "beastboost", SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"thunderbolt","energyball","dazzlinggleam","tailglow"}, "cobblemon:wise_glasses", "electric"),
            new PokemonConfig("tapu_lele", "timid", "psychicsurge", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"psychic","moonblast","focusblast","psyshock"}, "cobblemon:choice_scarf", "psychic"),
            new PokemonConfig("stakataka", "brave", "beastboost", TRICK_ROOM_IVS, new int[]{252,252,4,0,0,0}, new String[]{"gyroball","stoneedge","earthquake","trickroom"}, "cobblemon:leftovers", "steel"),
            new PokemonConfig("ironmoth", "timid", "quarkdrive", SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"fierydance","sludgewave","energyball","morningsun"}, "mega_showdown:booster_energy", "fire"),
            new PokemonConfig("garchomp", "jolly", "roughskin", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"earthquake","outrage","stoneedge","swordsdance"}, "zamega:garchompitez", "dragon")
        }, true));
        
        // Salamence is the G-Max Pokemon. Tapu Lele's EV array {252, 0, 252, 0, 4, 0} differs from
        // its sets in ids 89 and 92, and random mode picks whichever comes first after the
        // shuffle.
        allTeams.add(new CompetitiveTeam(93, "Moon Bat", 30, 100, new PokemonConfig[]{
            new PokemonConfig("lunala", "timid", "shadowshield", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"moongeistbeam","psyshock","focusblast","roost"}, "cobblemon:power_herb", "psychic"),
            new PokemonConfig("celesteela", "careful", "beastboost", PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"heavyslam","flamethrower","leechseed","protect"}, "cobblemon:leftovers", "steel"),
            new PokemonConfig("tapu_lele", "timid", "psychicsurge", SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"psychic","moonblast","focusblast","psyshock"}, "cobblemon:choice_scarf", "psychic"),
            new PokemonConfig("tyrantrum", "jolly", "rockhead", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"headsmash","earthquake","outrage","dragondance"}, "cobblemon:hard_stone", "rock"),
            new PokemonConfig("salamence", "jolly", "intimidate", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"outrage","earthquake","dualwingbeat","dragonclaw"}, "cobblemon:choice_band", "dragon", true),
            new PokemonConfig("ironboulder", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"mightycleave","zenheadbutt","earthquake","swordsdance"}, "mega_showdown:booster_energy", "rock")
        }, true));
        
        // necrozma_dusk_mane ends in mane, which is not regional, so FORM_PROPERTIES gives
        // necrozma prism_fusion=dusk. Skarmory's item is outside the cobblemon namespace.
        allTeams.add(new CompetitiveTeam(94, "Dusk Prism", 30, 100, new PokemonConfig[]{
            new PokemonConfig("necrozma_dusk_mane", "adamant", "prismarmor", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"sunsteelstrike","photongeyser","earthquake","swordsdance"}, "cobblemon:weakness_policy", "psychic"),
            new PokemonConfig("kartana", "jolly", "beastboost", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"leafblade","smartstrike","sacredsword","swordsdance"}, "cobblemon:focus_sash", "grass"),
            new PokemonConfig("walkingwake", "timid", "protosynthesis", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"hydropump","dracometeor","flamethrower","dragonpulse"}, "mega_showdown:booster_energy", "water"),
            new PokemonConfig("skarmory", "impish", "keeneye", PHYSICAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"bravebird","roost","spikes","whirlwind"}, "zamega:skarmorite", "steel"),
            new PokemonConfig("tinglu", "careful", "vesselofruin", PHYSICAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"earthquake","heavyslam","stealthrock","whirlwind"}, "cobblemon:chesto_berry", "dark"),
            new PokemonConfig("ferrothorn", "relaxed", "ironbarbs", TRICK_ROOM_IVS, new int[]{252,0,252,0,4,0}, new String[]{"powerwhip","gyroball","stealthrock","leechseed"}, "cobblemon:rocky_helmet", "steel")
        }, true));
        
        // necrozma_dawn_wings becomes necrozma prism_fusion=dawn. Guzzlord again takes the 0.05f
        // float argument, and Chandelure's item depends on being registered.
        allTeams.add(new CompetitiveTeam(95, "Dawn Prism", 30, 100, new PokemonConfig[]{
            new PokemonConfig("necrozma_dawn_wings", "timid", "prismarmor", SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"moongeistbeam","photongeyser","heatwave","calmmind"}, "cobblemon:power_herb", "psychic"),
            new PokemonConfig("guzzlord", "careful", "beastboost", PHYSICAL_IVS, new int[]{252,0,4,0,252,0}, new String[]{"knockoff","earthquake","dragontail","heavyslam"}, "cobblemon:assault_vest", "dark", 0.05f),
            new PokemonConfig("glimmora", "timid", "toxicdebris", SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"powergem","sludgewave","earthpower","stealthrock"}, "cobblemon:focus_sash", "rock"),
            new PokemonConfig("fluttermane", "timid", "protosynthesis", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"shadowball","moonblast","mysticalfire","thunderbolt"}, "mega_showdown:booster_energy", "ghost"),
            new PokemonConfig("kleavor", "jolly", "sharpness", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"stoneaxe","xscissor","closecombat","uturn"}, "cobblemon:choice_band", "bug"),
            new PokemonConfig("chandelure", "modest", "flashfire", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"shadowball","fireblast","energyball","calmmind"}, "zamega:chandelurite", "ghost")
        }, true));
        
        // zacian_crowned becomes zacian behemoth_warrior=crowned. Diancie uses PERFECT_IVS, so
        // every IV is 31. Zacian's item is outside the cobblemon namespace.
        allTeams.add(new CompetitiveTeam(96, "Sword King", 30, 100, new PokemonConfig[]{
            new PokemonConfig("zacian_crowned", "jolly", "intrepidsword", PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"behemothblade","closecombat","playrough","swordsdance"}, "mega_showdown:rusted_sword", "fairy"),
            new PokemonConfig("landorus_therian", "jolly", "intimidate", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"earthquake","stoneedge","uturn","stealthrock"}, "cobblemon:focus_sash", "ground"),
            new PokemonConfig("tapu_fini", "calm", "mistysurge", SPECIAL_IVS, new int[]{252,0,0,4,252,0}, new String[]{"scald","moonblast","defog","taunt"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("ironvaliant", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"closecombat","spiritbreak","knockoff","swordsdance"}, "mega_showdown:booster_energy", "fairy"),
            new PokemonConfig("archaludon", "modest", "stamina", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"flashcannon","dracometeor","electrify","bodypress"}, "cobblemon:assault_vest", "steel"),
            new PokemonConfig("diancie", "naive", "clearbody", PERFECT_IVS, new int[]{252,0,0,252,4,0}, new String[]{"diamondstorm","moonblast","earthpower","stealthrock"}, "cobblemon:normal_gem", "rock")
        }, true));
        
        // zamazenta_crowned becomes zamazenta behemoth_warrior=crowned through FORM_PROPERTIES.
        // Absol's item is outside the cobblemon namespace and applied only when registered.
        allTeams.add(new CompetitiveTeam(97, "Shield King", 30, 100, new PokemonConfig[]{
            new PokemonConfig("zamazenta_crowned", "jolly", "dauntlessshield", PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"behemothbash","closecombat","crunch","ironhead"}, "mega_showdown:rusted_shield", "fighting"),
            new PokemonConfig("naganadel", "timid", "beastboost", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"sludgewave","dracometeor","fireblast","nastyplot"}, "cobblemon:life_orb", "poison"),
            new PokemonConfig("tapu_bulu", "adamant", "grassysurge", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"hornleech","closecombat","darkestlariat","bulkup"}, "cobblemon:expert_belt", "grass"),
            new PokemonConfig("enamorus", "timid", "contrary", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"springtidestorm","moonblast","earthpower","calmmind"}, "cobblemon:wise_glasses", "fairy"),
            new PokemonConfig("roaringmoon", "jolly", "protosynthesis", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"knockoff","earthquake","acrobatics","dragondance"}, "mega_showdown:booster_energy", "dragon"),
            new PokemonConfig("absol", "jolly", "pressure", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"knockoff","suckerpunch","closecombat","swordsdance"}, "zamega:absolitez", "dark")
        }, true));
        
        // dynamaxcannon, like every move name, must resolve in Moves under its id, or Eternatus
        // keeps only the moves that did. Its item is outside the cobblemon namespace.
        allTeams.add(new CompetitiveTeam(98, "Infinity", 30, 100, new PokemonConfig[]{
            new PokemonConfig("eternatus", "timid", "pressure", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"dynamaxcannon","sludgebomb","flamethrower","recover"}, "mega_showdown:star_core", "poison"),
            new PokemonConfig("blacephalon", "timid", "beastboost", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"shadowball","fireblast","psyshock","trick"}, "cobblemon:choice_scarf", "fire"),
            new PokemonConfig("tapu_fini", "calm", "mistysurge", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"scald","moonblast","defog","taunt"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("irontreads", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"earthquake","ironhead","rapidspin","stealthrock"}, "mega_showdown:booster_energy", "ground"),
            new PokemonConfig("fezandipiti", "timid", "toxicchain", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"moonblast","sludgebomb","uturn","roost"}, "cobblemon:black_sludge", "poison"),
            new PokemonConfig("pecharunt", "bold", "poisonpuppeteer", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"malignantchain","shadowball","recover","partingshot"}, "cobblemon:heavy_duty_boots", "poison")
        }, true));
        
        // calyrex_ice becomes calyrex king_steed=ice. Plain zacian stays the base species.
        // Ferrothorn and Hatterene use TRICK_ROOM_IVS, so their Speed IVs are 0.
        allTeams.add(new CompetitiveTeam(99, "Ice King", 30, 100, new PokemonConfig[]{
            new PokemonConfig("calyrex_ice", "adamant", "asoneglastrier", PHYSICAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"glaciallance","closecombat","swordsdance","substitute"}, "cobblemon:weakness_policy", "psychic"),
            new PokemonConfig("nihilego", "timid", "beastboost", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"powergem","sludgewave","grassknot","stealthrock"}, "cobblemon:power_herb", "rock"),
            new PokemonConfig("zacian", "jolly", "intrepidsword", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"playrough","closecombat","crunch","swordsdance"}, "cobblemon:leftovers", "fairy"),
            new PokemonConfig("ferrothorn", "relaxed", "ironbarbs", TRICK_ROOM_IVS, new int[]{0,252,0,0,4,252}, new String[]{"powerwhip","gyroball","stealthrock","leechseed"}, "cobblemon:rocky_helmet", "steel"),
            new PokemonConfig("hatterene", "quiet", "magicbounce", TRICK_ROOM_IVS, new int[]{252,0,252,0,4,0}, new String[]{"psychic","dazzlinggleam","mysticalfire","trickroom"}, "cobblemon:life_orb", "psychic"),
            new PokemonConfig("froslass", "timid", "snowcloak", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"icebeam","shadowball","spikes","destinybond"}, "zamega:froslassite", "ice")
        }, true));
        
        // calyrex_shadow becomes calyrex king_steed=shadow. Genesect uses PERFECT_IVS, and its EV
        // array {0, 252, 0, 4, 0, 252} is Attack 252, Special Attack 4 and Speed 252.
        allTeams.add(new CompetitiveTeam(100, "Shadow King", 30, 100, new PokemonConfig[]{
            new PokemonConfig("calyrex_shadow", "timid", "asonespectrier", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"astralbarrage","psyshock","drainingkiss","nastyplot"}, "cobblemon:life_orb", "psychic"),
            new PokemonConfig("gholdengo", "timid", "goodasgold", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"makeitrain","shadowball","focusblast","nastyplot"}, "cobblemon:air_balloon", "steel"),
            new PokemonConfig("tapu_lele", "timid", "psychicsurge", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"psychic","moonblast","focusblast","psyshock"}, "cobblemon:choice_scarf", "psychic"),
            new PokemonConfig("genesect", "naive", "download", PERFECT_IVS, new int[]{0,252,0,4,0,252}, new String[]{"uturn","icebeam","flamethrower","extremespeed"}, "cobblemon:choice_band", "bug"),
            new PokemonConfig("greattusk", "jolly", "protosynthesis", PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"headlongrush","closecombat","knockoff","rapidspin"}, "mega_showdown:booster_energy", "ground"),
            new PokemonConfig("marshadow", "jolly", "technician", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"spectralthief","closecombat","shadowsneak","rocktomb"}, "cobblemon:focus_sash", "fighting")
        }, true));
        
        // ogerpon_cornerstone maps to ogerpon ogre_mask=cornerstone and is the G-Max set.
        // Koraidon's item is outside the cobblemon namespace.
        allTeams.add(new CompetitiveTeam(101, "Scarlet Paradox", 30, 100, new PokemonConfig[]{
            new PokemonConfig("koraidon", "jolly", "orichalcumpulse", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"collisioncourse","flareblitz","uturn","dragondance"}, "mega_showdown:booster_energy", "fighting"),
            new PokemonConfig("greattusk", "jolly", "protosynthesis", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"headlongrush","closecombat","rapidspin","iceshard"}, "cobblemon:life_orb", "ground"),
            new PokemonConfig("roaringmoon", "jolly", "protosynthesis", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"knockoff","acrobatics","earthquake","dragondance"}, "cobblemon:white_herb", "dragon"),
            new PokemonConfig("ironbundle", "timid", "quarkdrive", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"hydropump","freezedry","icebeam","uturn"}, "cobblemon:focus_sash", "ice"),
            new PokemonConfig("ogerpon_cornerstone", "jolly", "sturdy", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"ivycudgel","hornleech","uturn","swordsdance"}, "mega_showdown:cornerstone_mask", "rock", true),
            new PokemonConfig("gougingfire", "jolly", "protosynthesis", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"flareblitz","breakingswipe","outrage","earthquake"}, "cobblemon:choice_band", "fire")
        }, true));
        
        // hoopa_unbound becomes hoopa djinn_state=unbound. Iron Valiant's set here uses
        // PERFECT_IVS, unlike its PHYSICAL_IVS sets in other teams.
        allTeams.add(new CompetitiveTeam(102, "Violet Paradox", 30, 100, new PokemonConfig[]{
            new PokemonConfig("miraidon", "timid", "hadronengine", SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"electrodrift","dracometeor","voltswitch","overheat"}, "mega_showdown:booster_energy", "electric"),
            new PokemonConfig("ironvaliant", "jolly", "quarkdrive", PERFECT_IVS, new int[]{0,0,0,252,4,252}, new String[]{"closecombat","knockoff","zenheadbutt","swordsdance"}, "cobblemon:life_orb", "fairy"),
            new PokemonConfig("irontreads", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"earthquake","ironhead","rapidspin","stealthrock"}, "cobblemon:protective_pads", "ground"),
            new PokemonConfig("ironcrown", "timid", "quarkdrive", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"tachyoncutter","psychic","focusblast","calmmind"}, "cobblemon:throat_spray", "steel"),
            new PokemonConfig("pheromosa", "jolly", "beastboost", PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"closecombat","uturn","throatchop","poisonjab"}, "cobblemon:focus_sash", "bug"),
            new PokemonConfig("hoopa_unbound", "adamant", "magician", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"hyperspacefury","drainpunch","zenheadbutt","gunkshot"}, "cobblemon:choice_band", "psychic")
        }, true));
        
        // Scizor is the G-Max Pokemon. Arceus's tera type normal, like all tera names, goes
        // through TeraTypes.INSTANCE.get, and an unknown one only logs a warning.
        allTeams.add(new CompetitiveTeam(103, "God", 30, 100, new PokemonConfig[]{
            new PokemonConfig("arceus", "jolly", "multitype", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"extremespeed","shadowclaw","earthquake","swordsdance"}, "cobblemon:silk_scarf", "normal"),
            new PokemonConfig("xurkitree", "modest", "beastboost", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"thunderbolt","energyball","dazzlinggleam","tailglow"}, "cobblemon:magnet", "electric"),
            new PokemonConfig("espathra", "timid", "speedboost", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"luminarcrash","dazzlinggleam","shadowball","calmmind"}, "cobblemon:life_orb", "psychic"),
            new PokemonConfig("scizor", "adamant", "technician", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"bulletpunch","uturn","swordsdance","roost"}, "cobblemon:leftovers", "bug", true),
            new PokemonConfig("ironmoth", "timid", "quarkdrive", SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"fierydance","sludgewave","energyball","morningsun"}, "mega_showdown:booster_energy", "fire"),
            new PokemonConfig("sandyshocks", "timid", "protosynthesis", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"thunderbolt","earthpower","voltswitch","stealthrock"}, "cobblemon:focus_sash", "electric")
        }, true));
        
        // tapu_koko becomes tapukoko. Brute Bonnet's EV array {252, 252, 4, 0, 0, 0} gives HP 252,
        // Attack 252 and Defence 4.
        allTeams.add(new CompetitiveTeam(104, "Nightmare", 30, 100, new PokemonConfig[]{
            new PokemonConfig("darkrai", "timid", "baddreams", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"darkpulse","sludgebomb","focusblast","nastyplot"}, "zamega:darkranite", "dark"),
            new PokemonConfig("celesteela", "careful", "beastboost", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"heavyslam","flamethrower","leechseed","protect"}, "cobblemon:leftovers", "steel"),
            new PokemonConfig("tapu_koko", "timid", "electricsurge", SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"thunderbolt","dazzlinggleam","voltswitch","uturn"}, "cobblemon:choice_specs", "electric"),
            new PokemonConfig("brutebonnet", "adamant", "protosynthesis", PHYSICAL_IVS, new int[]{252,252,4,0,0,0}, new String[]{"closecombat","seedbomb","suckerpunch","spore"}, "cobblemon:focus_sash", "grass"),
            new PokemonConfig("ironhands", "adamant", "quarkdrive", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"drainpunch","thunderpunch","icepunch","earthquake"}, "cobblemon:assault_vest", "fighting"),
            new PokemonConfig("dragapult", "jolly", "infiltrator", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"dragondarts","phantomforce","uturn","suckerpunch"}, "cobblemon:life_orb", "dragon")
        }, true));
        
        // shaymin_sky becomes shaymin gracidea_forme=sky. chienpao has no underscore and passes
        // through unchanged.
        allTeams.add(new CompetitiveTeam(105, "Gratitude", 30, 100, new PokemonConfig[]{
            new PokemonConfig("shaymin_sky", "timid", "serenegrace", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"seedflare","airslash","earthpower","substitute"}, "cobblemon:kings_rock", "grass"),
            new PokemonConfig("kartana", "jolly", "beastboost", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"leafblade","smartstrike","sacredsword","swordsdance"}, "cobblemon:scope_lens", "grass"),
            new PokemonConfig("ferrothorn", "relaxed", "ironbarbs", TRICK_ROOM_IVS, new int[]{0,252,0,0,4,252}, new String[]{"powerwhip","gyroball","stealthrock","leechseed"}, "cobblemon:leftovers", "steel"),
            new PokemonConfig("tapu_fini", "calm", "mistysurge", SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"scald","moonblast","defog","taunt"}, "cobblemon:rocky_helmet", "water"),
            new PokemonConfig("tyrantrum", "jolly", "rockhead", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"headsmash","earthquake","dragonclaw","dragondance"}, "cobblemon:life_orb", "rock"),
            new PokemonConfig("chienpao", "jolly", "swordofruin", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"iciclecrash","sacredsword","throatchop","swordsdance"}, "cobblemon:focus_sash", "dark")
        }, true));
        
        // landorus_therian maps to landorus mirror_forme=therian, as in ids 76, 96 and 116.
        // Ferrothorn takes TRICK_ROOM_IVS with a Speed IV of 0.
        allTeams.add(new CompetitiveTeam(106, "Seafaring", 30, 100, new PokemonConfig[]{
            new PokemonConfig("manaphy", "timid", "hydration", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"surf","icebeam","energyball","tailglow"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("landorus_therian", "jolly", "intimidate", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"earthquake","stoneedge","uturn","knockoff"}, "cobblemon:focus_sash", "ground"),
            new PokemonConfig("ferrothorn", "relaxed", "ironbarbs", TRICK_ROOM_IVS, new int[]{252,0,252,0,4,0}, new String[]{"powerwhip","gyroball","stealthrock","leechseed"}, "cobblemon:rocky_helmet", "steel"),
            new PokemonConfig("tapu_koko", "timid", "electricsurge", SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"thunderbolt","dazzlinggleam","voltswitch","uturn"}, "cobblemon:life_orb", "electric"),
            new PokemonConfig("fluttermane", "timid", "protosynthesis", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"shadowball","moonblast","mysticalfire","thunderbolt"}, "mega_showdown:booster_energy", "ghost"),
            new PokemonConfig("okidogi", "jolly", "toxicchain", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"poisonjab","drainpunch","knockoff","icepunch"}, "cobblemon:black_sludge", "poison")
        }, true));
        
        // Plain ogerpon is the G-Max set here and gets no mask feature. Guzzlord again ends in
        // 0.05f. Zacian is the base species, not the crowned form.
        allTeams.add(new CompetitiveTeam(107, "Victory Star", 30, 100, new PokemonConfig[]{
            new PokemonConfig("victini", "jolly", "victorystar", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"vcreate","boltstrike","uturn","zenheadbutt"}, "cobblemon:choice_scarf", "psychic"),
            new PokemonConfig("guzzlord", "careful", "beastboost", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"knockoff","earthquake","dragontail","heavyslam"}, "cobblemon:assault_vest", "dark", 0.05f),
            new PokemonConfig("zacian", "jolly", "intrepidsword", PHYSICAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"playrough","closecombat","crunch","swordsdance"}, "cobblemon:leftovers", "fairy"),
            new PokemonConfig("ogerpon", "jolly", "defiant", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"ivycudgel","hornleech","uturn","swordsdance"}, "cobblemon:focus_sash", "grass", true),
            new PokemonConfig("ironvaliant", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"closecombat","spiritbreak","knockoff","swordsdance"}, "mega_showdown:booster_energy", "fairy"),
            new PokemonConfig("ursaluna", "adamant", "guts", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"facade","earthquake","headlongrush","protect"}, "cobblemon:flame_orb", "ground")
        }, true));
        
        // Feraligatr's item is outside the cobblemon namespace and is applied only when the
        // registry has it. keldeo has no underscore and stays unchanged.
        allTeams.add(new CompetitiveTeam(108, "Resolute", 30, 100, new PokemonConfig[]{
            new PokemonConfig("keldeo", "timid", "justified", SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"secretsword","hydropump","icywind","calmmind"}, "cobblemon:mystic_water", "water"),
            new PokemonConfig("naganadel", "timid", "beastboost", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"sludgewave","dracometeor","fireblast","nastyplot"}, "cobblemon:poison_barb", "poison"),
            new PokemonConfig("tapu_bulu", "adamant", "grassysurge", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"hornleech","closecombat","stoneedge","swordsdance"}, "cobblemon:life_orb", "grass"),
            new PokemonConfig("golisopod", "adamant", "emergencyexit", PHYSICAL_IVS, new int[]{252,252,4,0,0,0}, new String[]{"firstimpression","liquidation","leechlife","aquajet"}, "cobblemon:leftovers", "bug"),
            new PokemonConfig("dragapult", "jolly", "infiltrator", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"dragondarts","phantomforce","uturn","suckerpunch"}, "cobblemon:choice_band", "dragon"),
            new PokemonConfig("feraligatr", "adamant", "torrent", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"waterfall","crunch","icepunch","dragondance"}, "zamega:feraligite", "water")
        }, true));
        
        // Genesect uses PERFECT_IVS, and its EV array {252, 0, 252, 0, 4, 0} goes to HP, Defence
        // and 4 Special Defence. Roaring Moon's item is outside the cobblemon namespace.
        allTeams.add(new CompetitiveTeam(109, "Paleozoic", 30, 100, new PokemonConfig[]{
            new PokemonConfig("genesect", "naive", "download", PERFECT_IVS, new int[]{252,0,252,0,4,0}, new String[]{"uturn","icebeam","flamethrower","extremespeed"}, "cobblemon:normal_gem", "bug"),
            new PokemonConfig("blacephalon", "timid", "beastboost", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"shadowball","fireblast","psyshock","trick"}, "cobblemon:colbur_berry", "fire"),
            new PokemonConfig("munkidori", "timid", "toxicchain", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"psychic","sludgewave","focusblast","nastyplot"}, "cobblemon:twisted_spoon", "poison"),
            new PokemonConfig("roaringmoon", "jolly", "protosynthesis", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"knockoff","earthquake","acrobatics","dragondance"}, "mega_showdown:booster_energy", "dragon"),
            new PokemonConfig("terrakion", "jolly", "justified", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"closecombat","stoneedge","earthquake","quickattack"}, "cobblemon:shuca_berry", "rock"),
            new PokemonConfig("pecharunt", "bold", "poisonpuppeteer", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"malignantchain","shadowball","recover","partingshot"}, "cobblemon:leftovers", "poison")
        }, true));
        
        // zapdos_galar ends in galar, so it becomes zapdos galarian. Munkidori, Fezandipiti and
        // Pecharunt appear on several legendary teams and are deduplicated by name in random mode.
        allTeams.add(new CompetitiveTeam(110, "Steam Eruption", 30, 100, new PokemonConfig[]{
            new PokemonConfig("volcanion", "modest", "waterabsorb", SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"steameruption","flamethrower","earthpower","sludgebomb"}, "cobblemon:assault_vest", "fire"),
            new PokemonConfig("nihilego", "timid", "beastboost", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"powergem","sludgewave","grassknot","stealthrock"}, "cobblemon:power_herb", "rock"),
            new PokemonConfig("munkidori", "timid", "toxicchain", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"psychic","sludgewave","focusblast","uturn"}, "cobblemon:choice_scarf", "poison"),
            new PokemonConfig("zapdos_galar", "jolly", "defiant", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"closecombat","bravebird","throatchop","bulkup"}, "cobblemon:leftovers", "fighting"),
            new PokemonConfig("fezandipiti", "timid", "toxicchain", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"moonblast","sludgebomb","uturn","roost"}, "cobblemon:life_orb", "poison"),
            new PokemonConfig("pecharunt", "bold", "poisonpuppeteer", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"malignantchain","shadowball","recover","partingshot"}, "cobblemon:black_sludge", "poison")
        }, true));
        
        // Magearna's item is outside the cobblemon namespace. Iron Crown's set here is physical
        // with PHYSICAL_IVS, unlike its special set in id 102.
        allTeams.add(new CompetitiveTeam(111, "Artificial", 30, 100, new PokemonConfig[]{
            new PokemonConfig("magearna", "modest", "soulheart", SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"fleurcannon","flashcannon","voltswitch","aurasphere"}, "zamega:magearnite", "steel"),
            new PokemonConfig("sneasler", "jolly", "poisontouch", PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"closecombat","direclaw","uturn","fakeout"}, "cobblemon:choice_scarf", "fighting"),
            new PokemonConfig("tapu_lele", "timid", "psychicsurge", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"psychic","moonblast","focusblast","calmmind"}, "cobblemon:twisted_spoon", "psychic"),
            new PokemonConfig("irontreads", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"earthquake","ironhead","rapidspin","stealthrock"}, "mega_showdown:booster_energy", "ground"),
            new PokemonConfig("ironcrown", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"psyblade","ironhead","zenheadbutt","voltswitch"}, "cobblemon:punching_glove", "steel"),
            new PokemonConfig("archaludon", "modest", "stamina", SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"flashcannon","dracometeor","thunderbolt","bodypress"}, "cobblemon:metal_coat", "steel")
        }, true));
        
        // Lucario's item is outside the cobblemon namespace, as in id 86. Ferrothorn's EV array
        // {252, 0, 0, 252, 4, 0} is HP 252 and Special Attack 252.
        allTeams.add(new CompetitiveTeam(112, "Shadow Boxer", 30, 100, new PokemonConfig[]{
            new PokemonConfig("marshadow", "jolly", "technician", PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"spectralthief","closecombat","shadowsneak","bulkup"}, "cobblemon:life_orb", "fighting"),
            new PokemonConfig("buzzwole", "adamant", "beastboost", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"closecombat","leechlife","earthquake","roost"}, "cobblemon:coba_berry", "bug"),
            new PokemonConfig("munkidori", "timid", "toxicchain", SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"psychic","sludgewave","focusblast","uturn"}, "cobblemon:choice_scarf", "poison"),
            new PokemonConfig("lucario", "jolly", "steadfast", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"closecombat","bulletpunch","extremespeed","swordsdance"}, "zamega:lucarionitez", "fighting"),
            new PokemonConfig("ferrothorn", "relaxed", "ironbarbs", TRICK_ROOM_IVS, new int[]{252,0,0,252,4,0}, new String[]{"powerwhip","gyroball","stealthrock","leechseed"}, "cobblemon:rocky_helmet", "steel"),
            new PokemonConfig("okidogi", "jolly", "toxicchain", PHYSICAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"poisonjab","drainpunch","knockoff","bulkup"}, "cobblemon:black_sludge", "poison")
        }, true));
        
        // zapdos_galar resolves to zapdos galarian here too. Zeraora's item is outside the
        // cobblemon namespace and applied only when registered.
        allTeams.add(new CompetitiveTeam(113, "Thunderclap", 30, 100, new PokemonConfig[]{
            new PokemonConfig("zeraora", "jolly", "voltabsorb", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"plasmafists","closecombat","knockoff","bulkup"}, "zamega:zeraorite", "electric"),
            new PokemonConfig("pheromosa", "jolly", "beastboost", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"closecombat","uturn","throatchop","poisonjab"}, "cobblemon:normal_gem", "bug"),
            new PokemonConfig("tapu_koko", "timid", "electricsurge", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"thunderbolt","dazzlinggleam","voltswitch","uturn"}, "cobblemon:magnet", "electric"),
            new PokemonConfig("zapdos_galar", "jolly", "defiant", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"closecombat","bravebird","throatchop","uturn"}, "cobblemon:choice_band", "fighting"),
            new PokemonConfig("greattusk", "jolly", "protosynthesis", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"headlongrush","closecombat","knockoff","rapidspin"}, "mega_showdown:booster_energy", "ground"),
            new PokemonConfig("garchomp", "jolly", "roughskin", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"earthquake","outrage","stoneedge","swordsdance"}, "cobblemon:life_orb", "dragon")
        }, true));
        
        // Steelix carries the G-Max flag, as in id 91. melmetal has no underscore and is used as
        // the plain species.
        allTeams.add(new CompetitiveTeam(114, "Hex Nut", 30, 100, new PokemonConfig[]{
            new PokemonConfig("melmetal", "adamant", "ironfist", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"doubleironbash","earthquake","thunderpunch","protect"}, "cobblemon:chople_berry", "steel"),
            new PokemonConfig("xurkitree", "modest", "beastboost", SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"thunderbolt","energyball","dazzlinggleam","tailglow"}, "cobblemon:wise_glasses", "electric"),
            new PokemonConfig("tapu_bulu", "adamant", "grassysurge", PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"hornleech","closecombat","megahorn","swordsdance"}, "cobblemon:miracle_seed", "grass"),
            new PokemonConfig("ironbundle", "timid", "quarkdrive", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"hydropump","freezedry","icebeam","uturn"}, "mega_showdown:booster_energy", "ice"),
            new PokemonConfig("steelix", "adamant", "sturdy", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"earthquake","ironhead","stoneedge","stealthrock"}, "cobblemon:life_orb", "steel", true),
            new PokemonConfig("sneasler", "jolly", "poisontouch", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"closecombat","direclaw","uturn","swordsdance"}, "cobblemon:scope_lens", "fighting")
        }, true));
        
        // Id 115, one of two teams named Wushu Master; getTeamByName returns this one, the earlier
        // in the list. urshifu_rapid_strike becomes urshifu wushu_style=rapid_strike. Both Urshifu
        // and Swampert carry the G-Max flag.
        allTeams.add(new CompetitiveTeam(115, "Wushu Master", 30, 100, new PokemonConfig[]{
            new PokemonConfig("urshifu_rapid_strike", "jolly", "unseenfist", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"surgingstrikes","closecombat","aquajet","uturn"}, "cobblemon:punching_glove", "fighting", true),
            new PokemonConfig("celesteela", "careful", "beastboost", PHYSICAL_IVS, new int[]{252,0,4,0,252,0}, new String[]{"heavyslam","flamethrower","leechseed","protect"}, "cobblemon:sitrus_berry", "steel"),
            new PokemonConfig("ragingbolt", "modest", "protosynthesis", SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"thunderclap","dracometeor","thunderbolt","dragonpulse"}, "cobblemon:dragon_fang", "electric"),
            new PokemonConfig("archaludon", "modest", "stamina", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"flashcannon","dracometeor","electrify","bodypress"}, "cobblemon:covert_cloak", "steel"),
            new PokemonConfig("ironmoth", "timid", "quarkdrive", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"fierydance","sludgewave","energyball","morningsun"}, "mega_showdown:booster_energy", "fire"),
            new PokemonConfig("swampert", "adamant", "torrent", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"earthquake","liquidation","icepunch","stealthrock"}, "cobblemon:rindo_berry", "water", true)
        }, true));
        
        // Plain urshifu is the G-Max set with no style feature. Terapagos's tera type stellar is
        // looked up in TeraTypes like any other, and an unknown name only logs a warning.
        allTeams.add(new CompetitiveTeam(116, "Kung Fu Master", 30, 100, new PokemonConfig[]{
            new PokemonConfig("urshifu", "jolly", "unseenfist", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"wickedblow","closecombat","suckerpunch","uturn"}, "cobblemon:choice_band", "fighting", true),
            new PokemonConfig("landorus_therian", "jolly", "intimidate", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"earthquake","stoneedge","uturn","stealthrock"}, "cobblemon:focus_sash", "ground"),
            new PokemonConfig("terapagos", "modest", "terashift", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"terablast","earthpower","rapidspin","calmmind"}, "cobblemon:leftovers", "stellar"),
            new PokemonConfig("ironboulder", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"mightycleave","zenheadbutt","earthquake","swordsdance"}, "cobblemon:life_orb", "rock"),
            new PokemonConfig("ironhands", "adamant", "quarkdrive", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"drainpunch","thunderpunch","icepunch","earthquake"}, "cobblemon:assault_vest", "fighting"),
            new PokemonConfig("ursaluna", "adamant", "guts", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"facade","earthquake","closecombat","bulkup"}, "cobblemon:flame_orb", "ground")
        }, true));
        
        // Heatran's item is outside the cobblemon namespace, as in id 79. Clodsire's EV array {0,
        // 252, 0, 0, 4, 252} goes to Attack and Speed.
        allTeams.add(new CompetitiveTeam(117, "Lightning Golem", 30, 100, new PokemonConfig[]{
            new PokemonConfig("regieleki", "timid", "transistor", SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"thunderbolt","voltswitch","electroball","thundercage"}, "cobblemon:choice_specs", "electric"),
            new PokemonConfig("kartana", "jolly", "beastboost", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"leafblade","smartstrike","sacredsword","swordsdance"}, "cobblemon:focus_sash", "grass"),
            new PokemonConfig("clodsire", "careful", "waterabsorb", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"earthquake","recover","toxic","stealthrock"}, "cobblemon:leftovers", "poison"),
            new PokemonConfig("gholdengo", "timid", "goodasgold", SPECIAL_IVS, new int[]{252,0,4,0,252,0}, new String[]{"makeitrain","shadowball","thunderbolt","nastyplot"}, "cobblemon:life_orb", "steel"),
            new PokemonConfig("heatran", "timid", "flashfire", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"magmastorm","earthpower","flashcannon","stealthrock"}, "zamega:heatranite", "fire"),
            new PokemonConfig("pecharunt", "bold", "poisonpuppeteer", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"malignantchain","shadowball","recover","nastyplot"}, "cobblemon:heavy_duty_boots", "poison")
        }, true));
        
        // Guzzlord's set ends in 0.05f, its fourth appearance with that float argument. Flutter
        // Mane's item is outside the cobblemon namespace.
        allTeams.add(new CompetitiveTeam(118, "Dragon Orb", 30, 100, new PokemonConfig[]{
            new PokemonConfig("regidrago", "jolly", "dragonsmaw", PHYSICAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"dragonenergy","outrage","earthquake","dragonclaw"}, "cobblemon:dragon_fang", "dragon"),
            new PokemonConfig("guzzlord", "careful", "beastboost", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"knockoff","earthquake","dragontail","heavyslam"}, "cobblemon:assault_vest", "dark", 0.05f),
            new PokemonConfig("okidogi", "jolly", "toxicchain", PHYSICAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"poisonjab","drainpunch","knockoff","bulkup"}, "cobblemon:lum_berry", "poison"),
            new PokemonConfig("fluttermane", "timid", "protosynthesis", SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"shadowball","moonblast","mysticalfire","thunderbolt"}, "mega_showdown:booster_energy", "ghost"),
            new PokemonConfig("fezandipiti", "timid", "toxicchain", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"moonblast","sludgebomb","uturn","roost"}, "cobblemon:leftovers", "poison"),
            new PokemonConfig("pecharunt", "bold", "poisonpuppeteer", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"malignantchain","shadowball","recover","partingshot"}, "cobblemon:rocky_helmet", "poison")
        }, true));
        
        // spectrier and ceruledge pass through the fallback unchanged. Every item here is written
        // with the cobblemon namespace.
        allTeams.add(new CompetitiveTeam(119, "Shadow Steed", 30, 100, new PokemonConfig[]{
            new PokemonConfig("spectrier", "timid", "grimneigh", SPECIAL_IVS, new int[]{252,0,252,0,4,0}, new String[]{"shadowball","drainingkiss","nastyplot","substitute"}, "cobblemon:spell_tag", "ghost"),
            new PokemonConfig("naganadel", "timid", "beastboost", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"sludgewave","dracometeor","fireblast","uturn"}, "cobblemon:focus_sash", "poison"),
            new PokemonConfig("tapu_lele", "timid", "psychicsurge", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"psychic","moonblast","focusblast","psyshock"}, "cobblemon:choice_scarf", "psychic"),
            new PokemonConfig("kingambit", "adamant", "supremeoverlord", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"suckerpunch","ironhead","kowtowcleave","swordsdance"}, "cobblemon:chople_berry", "dark"),
            new PokemonConfig("ceruledge", "jolly", "flashfire", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"bitterblade","poltergeist","closecombat","swordsdance"}, "cobblemon:clear_amulet", "fire"),
            new PokemonConfig("clodsire", "careful", "waterabsorb", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"earthquake","recover","toxic","curse"}, "cobblemon:leftovers", "poison")
        }, true));
        
        // ursaluna_bloodmoon ends in bloodmoon, which is not a regional suffix, so FORM_PROPERTIES
        // gives ursaluna bloodmoon. Froslass's item is outside the cobblemon namespace.
        allTeams.add(new CompetitiveTeam(120, "Ice Steed", 30, 100, new PokemonConfig[]{
            new PokemonConfig("glastrier", "adamant", "chillingneigh", PHYSICAL_IVS, new int[]{252,0,4,0,252,0}, new String[]{"iciclecrash","closecombat","highhorsepower","swordsdance"}, "cobblemon:weakness_policy", "ice"),
            new PokemonConfig("blacephalon", "timid", "beastboost", SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"shadowball","fireblast","psyshock","trick"}, "cobblemon:choice_scarf", "fire"),
            new PokemonConfig("tapu_fini", "calm", "mistysurge", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"scald","moonblast","defog","taunt"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("roaringmoon", "jolly", "protosynthesis", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"knockoff","earthquake","acrobatics","dragondance"}, "mega_showdown:booster_energy", "dragon"),
            new PokemonConfig("ursaluna_bloodmoon", "modest", "mindseye", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"bloodmoon","earthpower","hypervoice","vacuumwave"}, "cobblemon:quick_claw", "ground"),
            new PokemonConfig("froslass", "timid", "snowcloak", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"icebeam","shadowball","spikes","destinybond"}, "zamega:froslassite", "ice")
        }, true));
        
        // Id 121 shares the name Wushu Master with id 115, so getTeamByName never returns it and
        // the name list shows that name once. getTeamForFloor still treats it as its own candidate
        // by id. Urshifu is the G-Max set.
        allTeams.add(new CompetitiveTeam(121, "Wushu Master", 30, 100, new PokemonConfig[]{
            new PokemonConfig("urshifu_rapid_strike", "jolly", "unseenfist", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"surgingstrikes","closecombat","aquajet","uturn"}, "cobblemon:choice_band", "fighting", true),
            new PokemonConfig("virizion", "jolly", "justified", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"closecombat","leafblade","stoneedge","calmmind"}, "cobblemon:life_orb", "grass"),
            new PokemonConfig("gholdengo", "timid", "goodasgold", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"makeitrain","shadowball","focusblast","trick"}, "cobblemon:choice_scarf", "steel"),
            new PokemonConfig("kingambit", "adamant", "supremeoverlord", PHYSICAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"suckerpunch","ironhead","kowtowcleave","swordsdance"}, "cobblemon:leftovers", "dark"),
            new PokemonConfig("irontreads", "jolly", "quarkdrive", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"earthquake","ironhead","rapidspin","stealthrock"}, "mega_showdown:booster_energy", "ground"),
            new PokemonConfig("espathra", "timid", "speedboost", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"luminarcrash","dazzlinggleam","shadowball","calmmind"}, "cobblemon:focus_sash", "psychic")
        }, true));
        
        // ogerpon_hearthflame again maps to its mask form and carries the G-Max flag. Heatran's
        // item is outside the cobblemon namespace.
        allTeams.add(new CompetitiveTeam(122, "Rogue Monkey", 30, 100, new PokemonConfig[]{
            new PokemonConfig("zarude", "jolly", "leafguard", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"powerwhip","closecombat","knockoff","uturn"}, "cobblemon:choice_scarf", "dark"),
            new PokemonConfig("nihilego", "timid", "beastboost", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"powergem","sludgewave","grassknot","stealthrock"}, "cobblemon:power_herb", "rock"),
            new PokemonConfig("ogerpon_hearthflame", "jolly", "moldbreaker", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"ivycudgel","hornleech","uturn","swordsdance"}, "mega_showdown:hearthflame_mask", "fire", true),
            new PokemonConfig("heatran", "timid", "flashfire", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"magmastorm","earthpower","flashcannon","stealthrock"}, "zamega:heatranite", "fire"),
            new PokemonConfig("ursaluna_bloodmoon", "modest", "mindseye", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"bloodmoon","earthpower","moonblast","calmmind"}, "cobblemon:life_orb", "ground"),
            new PokemonConfig("munkidori", "timid", "toxicchain", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"psychic","sludgewave","focusblast","trick"}, "cobblemon:choice_specs", "poison")
        }, true));
        
        // weezing_galar ends in galar, so it becomes weezing galarian. Garchomp's item is outside
        // the cobblemon namespace and may be left off.
        allTeams.add(new CompetitiveTeam(123, "Colossal", 30, 100, new PokemonConfig[]{
            new PokemonConfig("regigigas", "adamant", "slowstart", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"return","knockoff","earthquake","thunderwave"}, "cobblemon:chesto_berry", "normal"),
            new PokemonConfig("weezing_galar", "bold", "neutralizinggas", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"strangesteam","willowisp","painsplit","defog"}, "cobblemon:black_sludge", "poison"),
            new PokemonConfig("buzzwole", "adamant", "beastboost", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"closecombat","leechlife","earthquake","roost"}, "cobblemon:coba_berry", "bug"),
            new PokemonConfig("tapu_fini", "calm", "mistysurge", SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"scald","moonblast","defog","taunt"}, "cobblemon:leftovers", "water"),
            new PokemonConfig("greattusk", "jolly", "protosynthesis", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"headlongrush","closecombat","knockoff","rapidspin"}, "mega_showdown:booster_energy", "ground"),
            new PokemonConfig("garchomp", "jolly", "roughskin", PHYSICAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"earthquake","outrage","stoneedge","swordsdance"}, "zamega:garchompitez", "dragon")
        }, true));
        
        // Garchomp's ability here is sandveil, looked up with getOrException; an unknown name
        // would keep the ability create() gave. Heatran's item is cobblemon:air_balloon.
        allTeams.add(new CompetitiveTeam(124, "Lava Dome", 30, 100, new PokemonConfig[]{
            new PokemonConfig("ironbundle", "timid", "quarkdrive", SPECIAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"hydropump","freezedry","icebeam","uturn"}, "mega_showdown:booster_energy", "ice"),
            new PokemonConfig("armarouge", "modest", "flashfire", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"armorcannon","psyshock","energyball","expandingforce"}, "cobblemon:life_orb", "fire"),
            new PokemonConfig("glimmora", "timid", "toxicdebris", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"powergem","sludgewave","earthpower","mortalspin"}, "cobblemon:focus_sash", "rock"),
            new PokemonConfig("garchomp", "jolly", "sandveil", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"earthquake","stoneedge","swordsdance","firefang"}, "zamega:garchompitez", "ground"),
            new PokemonConfig("okidogi", "jolly", "toxicchain", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"poisonjab","drainpunch","knockoff","icepunch"}, "cobblemon:black_sludge", "poison"),
            new PokemonConfig("heatran", "timid", "flashfire", SPECIAL_IVS, new int[]{252,252,0,0,4,0}, new String[]{"magmastorm","earthpower","flashcannon","stealthrock"}, "cobblemon:air_balloon", "fire")
        }, true));
        
        // The last team in ALL_TEAMS. mega_rayquaza splits at its last underscore into rayquaza,
        // not a regional suffix, so FORM_PROPERTIES gives rayquaza mega_evolution=mega.
        // necrozma_ultra becomes necrozma prism_fusion=ultra.
        allTeams.add(new CompetitiveTeam(125, "Ultimate Champion", 30, 100, new PokemonConfig[]{
            new PokemonConfig("arceus", "timid", "multitype", SPECIAL_IVS, new int[]{252,0,0,252,4,0}, new String[]{"judgment","icebeam","earthpower","powergem"}, "cobblemon:choice_scarf", "dragon"),
            new PokemonConfig("mega_rayquaza", "jolly", "deltastream", PHYSICAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"dragonascent","extremespeed","vcreate","swordsdance"}, "cobblemon:dragon_fang", "dragon"),
            new PokemonConfig("zacian_crowned", "jolly", "intrepidsword", PHYSICAL_IVS, new int[]{0,252,0,0,4,252}, new String[]{"behemothblade","closecombat","playrough","swordsdance"}, "mega_showdown:rusted_sword", "fairy"),
            new PokemonConfig("calyrex_shadow", "timid", "asonespectrier", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"astralbarrage","psyshock","drainingkiss","nastyplot"}, "cobblemon:spell_tag", "psychic"),
            new PokemonConfig("eternatus", "timid", "pressure", SPECIAL_IVS, new int[]{0,0,0,252,4,252}, new String[]{"dynamaxcannon","sludgebomb","flamethrower","recover"}, "mega_showdown:star_core", "poison"),
            new PokemonConfig("necrozma_ultra", "jolly", "neuroforce", PERFECT_IVS, new int[]{0,0,0,252,4,252}, new String[]{"photongeyser","earthquake","dragondance","stoneedge"}, "mega_showdown:ultranecrozium_z", "psychic")
        }, true));
    }
}
