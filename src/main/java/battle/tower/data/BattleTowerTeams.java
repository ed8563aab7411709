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
 * Floors 1-14 are defined here (one team per floor of each gimmick range, so a run meets each team once),
 * floors 15-30 in {@link BattleTowerMegaTeams} and floors 30+ (legendary teams) in {@link BattleTowerLegendaryTeams}.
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

    private static final Stat[] STAT_ORDER = {
            Stats.HP, Stats.ATTACK, Stats.DEFENCE, Stats.SPECIAL_ATTACK, Stats.SPECIAL_DEFENCE, Stats.SPEED
    };
    private static final int TEAM_LEVEL = 50;
    private static final int TEAM_SIZE = 6;
    private static final String RANDOM_TEAM_NAME = "Random Team";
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

    private static final List<CompetitiveTeam> ALL_TEAMS = createTeams();

    /**
     * The opponent team built for a battle and the name its trainer goes by.
     */
    public static class TeamResult {
        public final Pokemon[] team;
        public final String trainerName;

        public TeamResult(Pokemon[] team, String trainerName) {
            this.team = team;
            this.trainerName = trainerName;
        }
    }

    private static List<CompetitiveTeam> createTeams() {
        List<CompetitiveTeam> allTeams = new ArrayList<>();
        addFloor1to14Teams(allTeams);
        BattleTowerMegaTeams.addFloor15to30Teams(allTeams);
        BattleTowerLegendaryTeams.addFloor30PlusTeams(allTeams);
        BattleTower.LOGGER.info("Loaded {} Battle Tower teams", allTeams.size());
        return List.copyOf(allTeams);
    }

    /**
     * A team for the floor that the player has not faced in this run; once every team of the floor was faced,
     * teams may repeat. Legendary teams only from the floor where legendaries are allowed.
     */
    public static TeamResult getTeamForFloor(int floor, UUID playerId) {
        boolean legendariesAllowed = GimmickRestrictions.areLegendariesAllowed(floor);
        List<CompetitiveTeam> candidates = new ArrayList<>();
        for (CompetitiveTeam team : ALL_TEAMS) {
            if (team.coversFloor(floor) && (legendariesAllowed || !team.isLegendary())) {
                candidates.add(team);
            }
        }
        if (candidates.isEmpty()) {
            BattleTower.LOGGER.warn("No Battle Tower team covers floor {}", floor);
            return new TeamResult(new Pokemon[0], "");
        }

        List<CompetitiveTeam> unused = new ArrayList<>();
        for (CompetitiveTeam team : candidates) {
            if (!TeamTracker.isTeamUsed(playerId, team.getId())) {
                unused.add(team);
            }
        }
        if (unused.isEmpty()) {
            BattleTower.LOGGER.debug("Player {} has faced every team for floor {}, allowing repeats", playerId, floor);
            unused = candidates;
        }

        CompetitiveTeam team = unused.get(RANDOM.nextInt(unused.size()));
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
        boolean legendariesAllowed = allowLegendaries || GimmickRestrictions.areLegendariesAllowed(floor);
        List<PokemonConfig> pool = new ArrayList<>();
        for (CompetitiveTeam team : ALL_TEAMS) {
            if (team.coversFloor(floor) && (legendariesAllowed || !team.isLegendary())) {
                Collections.addAll(pool, team.getPokemon());
            }
        }
        if (pool.isEmpty()) {
            BattleTower.LOGGER.warn("No Battle Tower team covers floor {}", floor);
            return new TeamResult(new Pokemon[0], "");
        }
        Collections.shuffle(pool, RANDOM);

        List<Pokemon> team = new ArrayList<>();
        Set<String> species = new HashSet<>();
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
        for (PokemonConfig config : pool) {
            if (team.size() >= TEAM_SIZE) {
                break;
            }
            if (!species.add(config.getSpecies())) {
                continue;
            }
            Pokemon pokemon = createPokemon(config);
            if (pokemon != null) {
                team.add(pokemon);
            }
        }
        BattleTower.LOGGER.debug("Built random team of {} Pokemon for player {} on floor {}", team.size(), playerId, floor);
        return new TeamResult(team.toArray(new Pokemon[0]), RANDOM_TEAM_NAME);
    }

    /**
     * The team of that name (any case) among the teams covering the floor, or null when there is none.
     */
    public static TeamResult getTeamByName(int floor, String teamName) {
        for (CompetitiveTeam team : ALL_TEAMS) {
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
        Set<String> names = new LinkedHashSet<>();
        for (CompetitiveTeam team : ALL_TEAMS) {
            if (team.coversFloor(floor)) {
                names.add(team.getName());
            }
        }
        return new ArrayList<>(names);
    }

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

    private static Pokemon createPokemon(PokemonConfig config) {
        try {
            PokemonProperties properties = PokemonProperties.Companion.parse(
                    "species=" + speciesProperties(config.getSpecies()) + " level=" + TEAM_LEVEL, " ", "=");
            Pokemon pokemon = properties.create();

            for (int i = 0; i < STAT_ORDER.length; i++) {
                pokemon.getIvs().set(STAT_ORDER[i], config.getIvs()[i]);
                pokemon.getEvs().set(STAT_ORDER[i], config.getEvs()[i]);
            }

            Nature nature = Natures.INSTANCE.getNature(config.getNature());
            if (nature != null) {
                pokemon.setNature(nature);
            } else {
                BattleTower.LOGGER.warn("[BattleTowerTeams] Unknown nature '{}' for '{}'", config.getNature(), config.getSpecies());
            }

            applyAbility(pokemon, config);
            applyMoves(pokemon, config);
            applyHeldItem(pokemon, config);

            TeraType teraType = TeraTypes.INSTANCE.get(config.getTeraType());
            if (teraType != null) {
                pokemon.setTeraType(teraType);
            } else {
                BattleTower.LOGGER.warn("[BattleTowerTeams] Unknown tera type '{}' for '{}'", config.getTeraType(), config.getSpecies());
            }

            pokemon.setGmaxFactor(config.isGmax());
            pokemon.setScaleModifier(config.getScale());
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
        int cut = name.lastIndexOf('_');
        String regional = cut < 0 ? null : REGIONAL_FEATURES.get(name.substring(cut + 1));
        if (regional != null) {
            return name.substring(0, cut) + " " + regional;
        }
        return FORM_PROPERTIES.getOrDefault(name, name.replaceAll("[^a-z0-9]", ""));
    }

    private static void applyAbility(Pokemon pokemon, PokemonConfig config) {
        try {
            pokemon.updateAbility(Abilities.getOrException(config.getAbility()).create(false, Priority.LOWEST));
        } catch (Exception e) {
            BattleTower.LOGGER.warn("[BattleTowerTeams] Unknown ability '{}' for '{}'", config.getAbility(), config.getSpecies());
        }
    }

    private static void applyMoves(Pokemon pokemon, PokemonConfig config) {
        pokemon.getMoveSet().clear();
        for (String moveName : config.getMoves()) {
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
        if (itemIdString == null || itemIdString.isBlank()) {
            return;
        }
        try {
            String[] parts = itemIdString.split(":", 2);
            class_2960 itemId = parts.length == 2
                    ? class_2960.method_60655(parts[0], parts[1])
                    : class_2960.method_60655("cobblemon", parts[0]);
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
}
