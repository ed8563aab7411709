/*
 * Supplies the boss Pokemon for each tower floor from static tables. A floor first resolves to a
 * species key: its phase config comes first, then the fixed 1–41 list, and otherwise a random
 * draw. That key either goes to a dedicated aspect-form builder or to the G-Max builder. Both
 * builders parse a level-100 uncatchable property string with an EV preset, then apply IVs, the
 * configured held item, ability and moves, a render scale, and full health. Two-phase floors
 * expose their phase-2 species, texts, music, transition item, effect and delay through lookups
 * that return defaults on other floors, and the phase-2 form can be built fresh or applied in
 * place to the phase-1 Pokemon.
 */
package battle.tower.battle;

import battle.tower.BattleTower;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.abilities.Abilities;
import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.IntFunction;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Boss Pokemon configurations for boss battles (floors 1-41).
 * <p>
 * Bosses use G-Max forms and have specific ability/moveset configurations.
 * Floor-to-boss mapping is fully configurable in {@link #FIXED_FLOOR_BOSSES}.
 * High-impact floors can use explicit {@link PhaseBossConfig} entries for phase bosses
 * (e.g. Groudon/Kyogre/Rayquaza and Palkia/Dialga/Giratina on floors 5/10/15/20/25/30).
 * If a floor is not defined in either list, the spawner falls back to {@link #RANDOM_BOSS_POOL}.
 */
public class BossBattleTeams {

    // Fixed Floor Configuration
    // Edit this static list in code to change fixed floor boss assignments (1-41).
    private static final int FIXED_FLOOR_BOSS_MAX = 41;
    /**
     * Matched against the lower-cased, namespace-qualified id built in applyHeldItem, so a config
     * entry of "leftovers" or "COBBLEMON:Leftovers" is blocked just like "cobblemon:leftovers". A
     * blocked item returns early, leaving the boss holding whatever it already had.
     */
    private static final Set<String> DISALLOWED_HEALING_HELD_ITEMS = Set.of(
            "cobblemon:leftovers",
            "cobblemon:black_sludge",
            "cobblemon:shell_bell"
    );

    /**
     * One row of the fixed schedule. buildFixedFloorBossMap rejects a second row for the same
     * floor and any floor from 1 to FIXED_FLOOR_BOSS_MAX left without a row.
     */
    private record FloorBossConfig(int floor, String species) {}

    /**
     * Shared generator used only by getBossSpeciesForFloor, for floors with neither a phase nor a
     * fixed entry. It is created without an explicit seed, so those picks differ between runs and
     * between calls.
     */
    private static final Random RANDOM = new Random();

    // EV presets by role
    private enum EvProfile {
        /**
         * Each preset is a space-separated key=value fragment appended to the species property
         * string and parsed with the same separators. Every preset spends 508 EVs; here that is
         * 252 + 252 + 4.
         */
        PHYSICAL("hp_ev=252 attack_ev=252 speed_ev=4"),
        /**
         * Same shape as PHYSICAL with special attack in place of attack: 252 + 252 + 4 = 508.
         */
        SPECIAL("hp_ev=252 special_attack_ev=252 speed_ev=4"),
        /**
         * 252 HP + 156 attack + 100 special defence = 508, trading part of the attack investment
         * for special bulk.
         */
        BULKY_PHYSICAL("hp_ev=252 attack_ev=156 special_defence_ev=100"),
        /**
         * Mirror of BULKY_PHYSICAL: 252 HP, 100 defence and 156 special attack, again 508 in
         * total.
         */
        BULKY_SPECIAL("hp_ev=252 defence_ev=100 special_attack_ev=156"),
        /**
         * No offensive EVs: 252 HP, with the remaining 256 split evenly between both defences. The
         * Snorlax fallback in createGMaxPokemon writes this same fragment out literally instead of
         * reading it from here.
         */
        TANK("hp_ev=252 defence_ev=128 special_defence_ev=128");

        /**
         * Returned verbatim by properties(). The builders concatenate it directly after
         * "uncatchable=true ", so it carries no leading space of its own.
         */
        private final String properties;
        EvProfile(String properties) { this.properties = properties; }
        public String properties() { return properties; }
    }

    // Boss config record
    private record BossConfig(String ability, String heldItem, EvProfile evProfile, String[] moves) {}

    /**
     * Per-floor description of a two-phase fight. It holds the species spawned first and the key
     * it becomes, the two chat texts, and optional music event ids for each phase. It also holds
     * an optional held item and effect id (with its aspects) for the transition, the transition
     * delay in milliseconds, and whether the entity is preserved. Null ids mean that part is
     * absent, and the getters below hand them out unchanged.
     */
    private record PhaseBossConfig(
            String phase1Species,
            String phase2Species,
            String transitionMessage,
            String phase2Announcement,
            String phase1MusicEventId,
            String phase2MusicEventId,
            String transitionHeldItemId,
            String transitionEffectId,
            List<String> transitionEffectAspects,
            long transitionDelayMs,
            boolean preserveEntityDuringTransition
    ) {}

    // Default config for bosses without explicit configuration
    private static final BossConfig DEFAULT_CONFIG = new BossConfig(
            "pressure", "cobblemon:expert_belt", EvProfile.TANK,
            new String[]{"body slam", "earthquake", "crunch", "protect"}
    );
    // Two-phase boss configurations, keyed by floor.
    private static final Map<Integer, PhaseBossConfig> PHASE_BOSS_CONFIGS = Map.of(
            5, new PhaseBossConfig(
                    "groudon",
                    "groudon_primal",
                    "Groudon's primal power awakens! Brace yourself!",
                    "Primal Groudon emerges! Survive the awakened titan!",
                    "cobblemon_battle_tower:music.groudon_kyogre_rayquaza",
                    "cobblemon_battle_tower:music.pgroudon_pkyogre_mrayquaza",
                    "mega_showdown:red_orb",
                    null,
                    List.of(),
                    5200L,
                    true
            ),
            10, new PhaseBossConfig(
                    "kyogre",
                    "kyogre_primal",
                    "Kyogre's primal power surges! Brace yourself!",
                    "Primal Kyogre rises from the depths! Hold your ground!",
                    "cobblemon_battle_tower:music.groudon_kyogre_rayquaza",
                    "cobblemon_battle_tower:music.pgroudon_pkyogre_mrayquaza",
                    "mega_showdown:blue_orb",
                    null,
                    List.of(),
                    5200L,
                    true
            ),
            15, new PhaseBossConfig(
                    "rayquaza",
                    "rayquaza_mega",
                    "Rayquaza is breaking past its limits! Brace yourself!",
                    "Mega Rayquaza descends from the heavens! Survive the storm!",
                    "cobblemon_battle_tower:music.groudon_kyogre_rayquaza",
                    "cobblemon_battle_tower:music.pgroudon_pkyogre_mrayquaza",
                    null,
                    "mega_showdown:mega_evolution",
                    List.of("mega_evolution=mega"),
                    8000L,
                    true
            ),
            20, new PhaseBossConfig(
                    "palkia",
                    "palkia_origin",
                    "Palkia is twisting space itself! Brace yourself!",
                    "Origin Palkia distorts the battlefield! Endure the pressure!",
                    "cobblemon_battle_tower:music.dialga_palkia",
                    "cobblemon_battle_tower:music.origindialga_palkia",
                    "mega_showdown:lustrous_globe",
                    null,
                    List.of(),
                    4300L,
                    true
            ),
            25, new PhaseBossConfig(
                    "dialga",
                    "dialga_origin",
                    "Dialga is warping time itself! Brace yourself!",
                    "Origin Dialga takes control of time! Fight on!",
                    "cobblemon_battle_tower:music.dialga_palkia",
                    "cobblemon_battle_tower:music.origindialga_palkia",
                    "mega_showdown:adamant_crystal",
                    null,
                    List.of(),
                    4300L,
                    true
            ),
            30, new PhaseBossConfig(
                    "giratina",
                    "giratina_origin",
                    "Giratina has changed form! Brace yourself!",
                    "Giratina's true form is unleashed! Defeat the Origin Forme!",
                    "cobblemon_battle_tower:music.giratina_altered",
                    "cobblemon_battle_tower:music.giratina_origin",
                    "mega_showdown:griseous_core",
                    null,
                    List.of(),
                    4100L,
                    true
            ),
            35, new PhaseBossConfig(
                    "kyurem_white",
                    "kyurem_black",
                    "Kyurem shifts into its other fusion! Brace yourself!",
                    "Black Kyurem crackles with power! Survive the assault!",
                    null,
                    null,
                    null,
                    null,
                    List.of(),
                    3000L,
                    true
            ),
            40, new PhaseBossConfig(
                    "necrozma",
                    "necrozma_ultra",
                    "Necrozma bursts with blinding light! Brace yourself!",
                    "Ultra Necrozma erupts in radiant fury! Stand fast!",
                    "cobblemon_battle_tower:music.necrozma",
                    "cobblemon_battle_tower:music.ultranecrozma",
                    "mega_showdown:ultranecrozium_z",
                    "mega_showdown:ultra_burst",
                    List.of("ultra-fusion"),
                    2500L,
                    true
            ),
            41, new PhaseBossConfig(
                    "eternatus",
                    "eternatus_eternamax",
                    "Eternatus is reaching its apex! Brace yourself!",
                    "Eternamax Eternatus towers above the arena! Survive the end!",
                    "cobblemon_battle_tower:music.eternatus",
                    "cobblemon_battle_tower:music.eternamax",
                    "mega_showdown:star_core",
                    null,
                    List.of(),
                    1500L,
                    true
            )
    );

    /**
     * Edit this list to change which species each floor spawns. It must cover every floor 1–41
     * exactly once, or class initialization fails in buildFixedFloorBossMap. Phase floors are
     * listed here too, but getBossSpeciesForFloor reads PHASE_BOSS_CONFIGS first, so on floors 5,
     * 10, 15, 20, 25, 30, 35, 40 and 41 the phase1Species is what spawns.
     */
    private static final List<FloorBossConfig> FIXED_FLOOR_BOSSES = List.of(
        new FloorBossConfig(1, "meowth"),
        new FloorBossConfig(2, "orbeetle"),
        new FloorBossConfig(3, "duraludon"),
        new FloorBossConfig(4, "garbodor"),
        new FloorBossConfig(5, "groudon"),
        new FloorBossConfig(6, "eevee"),
        new FloorBossConfig(7, "butterfree"),
        new FloorBossConfig(8, "kingler"),
        new FloorBossConfig(9, "snorlax"),
        new FloorBossConfig(10, "kyogre"),
        new FloorBossConfig(11, "pikachu"),
        new FloorBossConfig(12, "appletun"),
        new FloorBossConfig(13, "drednaw"),
        new FloorBossConfig(14, "venusaur"),
        new FloorBossConfig(15, "rayquaza"),
        new FloorBossConfig(16, "alcremie"),
        new FloorBossConfig(17, "copperajah"),
        new FloorBossConfig(18, "flapple"),
        new FloorBossConfig(19, "blastoise"),
        new FloorBossConfig(20, "palkia"),
        new FloorBossConfig(21, "corviknight"),
        new FloorBossConfig(22, "coalossal"),
        new FloorBossConfig(23, "hatterene"),
        new FloorBossConfig(24, "charizard"),
        new FloorBossConfig(25, "dialga"),
        new FloorBossConfig(26, "machamp"),
        new FloorBossConfig(27, "grimmsnarl"),
        new FloorBossConfig(28, "centiskorch"),
        new FloorBossConfig(29, "inteleon"),
        new FloorBossConfig(30, "giratina"),
        new FloorBossConfig(31, "lapras"),
        new FloorBossConfig(32, "sandaconda"),
        new FloorBossConfig(33, "toxtricity"),
        new FloorBossConfig(34, "cinderace"),
        new FloorBossConfig(35, "kyurem_white"), // Story boss phase 1 (phase 2: Black Kyurem)
        new FloorBossConfig(36, "gengar"),
        new FloorBossConfig(37, "rillaboom"),
        new FloorBossConfig(38, "urshifu_rapid_strike"),
        new FloorBossConfig(39, "urshifu"), // Near-final boss before Necrozma+Eternatus
        new FloorBossConfig(40, "necrozma"),
        new FloorBossConfig(41, "eternatus") // Final boss
    );

    /**
     * Static fields initialize top to bottom, so this must stay below FIXED_FLOOR_BOSSES. Moved
     * above it, buildFixedFloorBossMap would iterate a still-null list and class loading would
     * fail.
     */
    private static final Map<Integer, String> FIXED_FLOOR_BOSS_MAP = buildFixedFloorBossMap();
    /**
     * The random fallback pool is built from the map values, giving one entry per fixed floor (41
     * here, all distinct). A species listed on two floors would appear twice and be drawn twice as
     * often. Map.copyOf defines no iteration order, which only affects array positions, not which
     * species can be drawn.
     */
    private static final String[] RANDOM_BOSS_POOL = FIXED_FLOOR_BOSS_MAP.values()
            .toArray(new String[0]);

    /**
     * Builds the floor-to-species map in two passes. The first inserts each row and throws on a
     * repeated floor number; the second walks 1 to FIXED_FLOOR_BOSS_MAX and throws on the first
     * floor with no row. Rows above the maximum are accepted unchecked. Because this runs from a
     * static initializer, either exception surfaces as a class initialization error the first time
     * BossBattleTeams is used.
     */
    private static Map<Integer, String> buildFixedFloorBossMap() {
        Map<Integer, String> bossMap = new LinkedHashMap<>();

        for (FloorBossConfig config : FIXED_FLOOR_BOSSES) {
            // put returns the value previously stored for the key, so a non-null result means the
            // floor was already listed. For example, two rows for floor 7 fail on the second one.
            String previous = bossMap.put(config.floor(), config.species());
            if (previous != null) {
                throw new IllegalStateException("Duplicate fixed boss floor mapping for floor " + config.floor());
            }
        }

        // Example: deleting the floor 12 row passes the first loop, but this loop then throws
        // "Missing fixed boss floor mapping for floor 12".
        for (int floor = 1; floor <= FIXED_FLOOR_BOSS_MAX; floor++) {
            if (!bossMap.containsKey(floor)) {
                throw new IllegalStateException("Missing fixed boss floor mapping for floor " + floor);
            }
        }

        // Map.copyOf rejects null keys and values, so a row with a null species also fails class
        // initialization here. The result is unmodifiable.
        return Map.copyOf(bossMap);
    }

    // Species that do NOT get G-Max'd
    private static final Set<String> NON_GMAX_BOSSES = Set.of(
            "groudon", "kyogre", "rayquaza", "dialga", "palkia", "giratina", "necrozma", "eternatus"
    );
    /**
     * Every form-marking aspect a phase builder sets. configureAspectBossInPlace strips all of
     * these from the forced aspects before adding the new one, so after an in-place change only
     * the new form aspect from this set remains forced.
     */
    private static final Set<String> PHASE_FORM_ASPECTS = Set.of(
            "primal",
            "mega",
            "origin-forme",
            "white-fusion",
            "black-fusion",
            "ultra-fusion",
            "eternamax"
    );

    // Species with a special builder overriding createGMaxPokemon
    private static final Map<String, IntFunction<Pokemon>> SPECIAL_BOSS_BUILDERS = Map.ofEntries(
        Map.entry("kyogre_primal", BossBattleTeams::createPrimalKyogreBoss),
        Map.entry("rayquaza_mega", BossBattleTeams::createMegaRayquazaBoss),
        Map.entry("palkia_origin", BossBattleTeams::createOriginPalkiaBoss),
        Map.entry("dialga_origin", BossBattleTeams::createOriginDialgaBoss),
        Map.entry("groudon_primal", BossBattleTeams::createPrimalGroudonBoss),
        Map.entry("giratina_origin", BossBattleTeams::createGiratinaOriginBoss),
        Map.entry("kyurem_white", BossBattleTeams::createWhiteKyuremBoss),
        Map.entry("kyurem_black", BossBattleTeams::createBlackKyuremBoss),
        Map.entry("necrozma_ultra", BossBattleTeams::createUltraNecrozmaBoss),
        Map.entry("eternatus_eternamax", BossBattleTeams::createEternamaxEternatusBoss)
    );

    // Boss configurations (ability, held item, EV spread, moves)
    private static final Map<String, BossConfig> BOSS_CONFIGS = Map.ofEntries(
        // GRASS
        
        // Venusaur: thick fat, weakness policy, bulky special spread
        Map.entry("venusaur", new BossConfig(
            "thickfat", "cobblemon:weakness_policy", 
            EvProfile.BULKY_SPECIAL,
            new String[]{"btvinelash", "sleep powder", "sludge bomb", "earth power"}
        )),

        // FIRE
        
        // Charizard: drought for solar beam, heat rock, special attacker
        Map.entry("charizard", new BossConfig(
            "drought", "cobblemon:heat_rock",
            EvProfile.SPECIAL,
            new String[]{"btwildfire", "air slash", "solar beam", "focus blast"}
        )),

        // WATER
        
        // Blastoise: specially bulky, assault vest
        Map.entry("blastoise", new BossConfig(
            "megalauncher", "cobblemon:assault_vest",
            EvProfile.BULKY_SPECIAL, 
            new String[]{"btcannonade", "dark pulse", "aura sphere", "dragon pulse"}
        )),

        // BUG
        
        // Butterfree: special attacker, life orb, quiver dance setup
        Map.entry("butterfree", new BossConfig(
            "compoundeyes", "cobblemon:life_orb",
            EvProfile.SPECIAL,
            new String[]{"btbefuddle", "quiver dance", "hurricane", "bug buzz"}
        )),

        // ELECTRIC

        // Pikachu: lightning rod, light ball, physical attacker
        Map.entry("pikachu", new BossConfig(
                "lightningrod", "cobblemon:light_ball",
                EvProfile.PHYSICAL,
                new String[]{"btvoltcrash", "sweet kiss", "iron tail", "quick attack"}
        )),

        // NORMAL
        
        // Meowth: technician, normal gem, physical + thunder wave
        Map.entry("meowth", new BossConfig(
            "technician", "cobblemon:normal_gem",
            EvProfile.PHYSICAL,
            new String[]{"btgoldrush", "bite", "covet", "thunder wave"}
        )),

        // FIGHTING
        
        // Machamp: no guard, assault vest, knock off + dynamic punch
        Map.entry("machamp", new BossConfig(
            "noguard", "cobblemon:assault_vest",
            EvProfile.PHYSICAL,
            new String[]{"btchistrike", "knock off", "dynamic punch", "rock slide"}
        )),

        // GHOST

        // Gengar Boss: cursed body, life orb, special attacker
        Map.entry("gengar", new BossConfig(
                "cursedbody", "cobblemon:life_orb",
                EvProfile.SPECIAL,
                new String[]{"btterror", "sludge wave", "focus blast", "energy ball"}
        )),

        // WATER (Corrosive foam burst)
        Map.entry("kingler", new BossConfig(
                "sheerforce", "cobblemon:muscle_band",
                EvProfile.PHYSICAL,
                new String[]{"btfoamburst", "swords dance", "rock slide", "x-scissor"}
        )),

        // WATER/ICE (Sonic freezing)
        Map.entry("lapras", new BossConfig(
                "shellarmor", "cobblemon:light_clay",
                EvProfile.BULKY_SPECIAL,
                new String[]{"btresonance", "curse", "body press", "liquidation"}
        )),

        // NORMAL (Evolution burst)
        Map.entry("eevee", new BossConfig(
                "adaptability", "cobblemon:eviolite",
                EvProfile.PHYSICAL,
                new String[]{"btcuddle", "yawn", "quick attack", "bite"}
        )),

        // NORMAL (Recharge)
        Map.entry("snorlax", new BossConfig(
                "thickfat", "cobblemon:chople_berry",
                EvProfile.TANK,
                new String[]{"btreplenish", "giga impact", "heat crash", "belly drum"}
        )),

        // POISON (Malodor)
        Map.entry("garbodor", new BossConfig(
                "stench", "cobblemon:loaded_dice",
                EvProfile.BULKY_PHYSICAL,
                new String[]{"btmalodor", "rock blast", "rock polish", "bullet seed"}
        )),

        // STEEL (Steel breaker)
        Map.entry("melmetal", new BossConfig(
                "ironfist", "cobblemon:assault_vest",
                EvProfile.PHYSICAL,
                new String[]{"btmeltdown", "ice punch", "thunder punch", "fire punch"}
        )),

        // FIRE/ROCK (Coal stream)
        Map.entry("coalossal", new BossConfig(
                "flamebody", "cobblemon:power_herb",
                EvProfile.BULKY_SPECIAL,
                new String[]{"btvolcalith", "meteor beam", "burn up", "tar shot"}
        )),

        // GRASS (Sourblast)
        Map.entry("flapple", new BossConfig(
                "hustle", "cobblemon:life_orb",
                EvProfile.PHYSICAL,
                new String[]{"bttartness", "leech seed", "iron defense", "outrage"}
        )),

        // GRASS (Sweet sludge)
        Map.entry("appletun", new BossConfig(
                "thickfat", "cobblemon:expert_belt",
                EvProfile.BULKY_SPECIAL,
                new String[]{"btsweetness", "dragon pulse", "stomping tantrum", "toxic"}
        )),

        // GROUND (Sand blasting)
        Map.entry("sandaconda", new BossConfig(
                "sandspit", "cobblemon:assault_vest",
                EvProfile.BULKY_PHYSICAL,
                new String[]{"btsandblast", "rock slide", "poison tail", "iron tail"}
        )),

        // ELECTRIC/POISON (Stun shock)
        Map.entry("toxtricity", new BossConfig(
                "punkrock", "cobblemon:throat_spray",
                EvProfile.SPECIAL,
                new String[]{"btstunshock", "overdrive", "shift gear", "boomburst"}
        )),

        // FIRE/BUG (Scalding chamber)
        Map.entry("centiskorch", new BossConfig(
                "flamebody", "cobblemon:charcoal_stick",
                EvProfile.BULKY_PHYSICAL,
                new String[]{"btcentiferno", "fire lash", "coil", "lunge"}
        )),

        // FAIRY/PSYCHIC (Tactical strike)
        Map.entry("hatterene", new BossConfig(
                "magicbounce", "cobblemon:wise_glasses",
                EvProfile.BULKY_SPECIAL,
                new String[]{"btsmite", "calm mind", "mystical fire", "stored power"}
        )),

        // DARK (Overgrowth damage)
        Map.entry("grimmsnarl", new BossConfig(
                "prankster", "cobblemon:life_orb",
                EvProfile.BULKY_PHYSICAL,
                new String[]{"btsnooze", "spirit break", "flatter", "focus punch"}
        )),

        // FAIRY (Sweet finale)
        Map.entry("alcremie", new BossConfig(
                "sweetveil", "cobblemon:wise_glasses",
                EvProfile.BULKY_SPECIAL,
                new String[]{"btfinale", "mystical fire", "attract", "psychic"}
        )),

        // STEEL (Metallic surge)
        Map.entry("copperajah", new BossConfig(
                "heavymetal", "cobblemon:protective_pads",
                EvProfile.PHYSICAL,
                new String[]{"btsteelsurge", "curse", "heat crash", "play rough"}
        )),

        // DRAGON/STEEL (Alloy vortex)
        Map.entry("duraludon", new BossConfig(
                "lightmetal", "cobblemon:eviolite",
                EvProfile.SPECIAL,
                new String[]{"btdepletion", "flash cannon", "thunderbolt", "scary_face"}
        )),

        // WATER/ROCK (Wide jaw)
        Map.entry("drednaw", new BossConfig(
                "strongjaw", "cobblemon:wide_lens",
                EvProfile.PHYSICAL,
                new String[]{"btstonesurge", "shell smash", "jaw lock", "dragon tail"}
        )),

        // FLYING/STEEL (Wind armor)
        Map.entry("corviknight", new BossConfig(
                "mirrorarmor", "cobblemon:weakness_policy",
                EvProfile.BULKY_PHYSICAL,
                new String[]{"btwindrage", "iron head", "bulk up", "body press"}
        )),

        // BUG/PSYCHIC (Gravity hive)
        Map.entry("orbeetle", new BossConfig(
                "swarm", "cobblemon:psychic_seed",
                EvProfile.BULKY_SPECIAL,
                new String[]{"btgravitas", "infestation", "hidden power", "psychic terrain"}
        )),

        // WATER (Sniper snipe)
        Map.entry("inteleon", new BossConfig(
                "sniper", "cobblemon:scope_lens",
                EvProfile.SPECIAL,
                new String[]{"bthydrosnipe", "snipe shot", "air cutter", "mud shot"}
        )),

        // FIRE (Nimble inferno)
        Map.entry("cinderace", new BossConfig(
                "libero", "cobblemon:life_orb",
                EvProfile.PHYSICAL,
                new String[]{"btfireball", "double kick", "trailblaze", "electro ball"}
        )),

        // GRASS (Percussion storm)
        Map.entry("rillaboom", new BossConfig(
                "grassysurge", "cobblemon:grassy_seed",
                EvProfile.PHYSICAL,
                new String[]{"btdrumsolo", "body press", "bulk up", "knock off"}
        )),

        // FIGHTING/DARK (Self defense fist)
        Map.entry("urshifu", new BossConfig(
                "unseenfist", "cobblemon:razor_claw",
                EvProfile.PHYSICAL,
                new String[]{"btoneblow", "focus energy", "close combat", "iron head"}
        )),

        // FIGHTING/WATER (Rapid flow barrage)
        Map.entry("urshifu_rapid_strike", new BossConfig(
            "unseenfist", "cobblemon:assault_vest",
            EvProfile.PHYSICAL,
            new String[]{"btrapidflow", "surging strikes", "ice punch", "iron head"}
        )),
        
        // LEGENDARIES

        // Groudon: Drought, assault vest, tank spread
        Map.entry("groudon", new BossConfig(
            "drought", "cobblemon:assault_vest",
            EvProfile.TANK,
            new String[]{"precipice blades", "body press", "heat crash", "smack down"}
        )),
        // Primal Groudon: Desolate Land permanent sun, red orb, pure offense
        Map.entry("groudon_primal", new BossConfig(
            "desolateland", "mega_showdown:red_orb",
            EvProfile.PHYSICAL,
            new String[]{"precipice blades", "solar beam", "heat crash", "swords dance"}
        )),

        // Kyogre: Drizzle for permanent Rain, damp rock, bulky special spread
        Map.entry("kyogre", new BossConfig(
            "drizzle", "cobblemon:damp_rock",
            EvProfile.BULKY_SPECIAL,
            new String[]{"origin pulse", "thunder", "ice beam", "calm mind"}
        )),
        // Primal Kyogre: Primordial Sea, blue orb, rain sweeper
        Map.entry("kyogre_primal", new BossConfig(
            "primordialsea", "mega_showdown:blue_orb",
            EvProfile.BULKY_SPECIAL,
            new String[]{"origin pulse", "thunder", "heavy slam", "calm mind"}
        )),

        // Rayquaza: Airlock (ignore weather), Life Orb, physical attacker
        Map.entry("rayquaza", new BossConfig(
            "airlock", "cobblemon:life_orb",
            EvProfile.PHYSICAL,
            new String[]{"dragon ascent", "scale shot", "rock slide", "dragon dance"}
        )),
        // Mega Rayquaza: Delta Stream (remove Flying weaknesses), Life Orb
        Map.entry("rayquaza_mega", new BossConfig(
            "deltastream", "cobblemon:life_orb",
            EvProfile.PHYSICAL,
            new String[]{"dragon ascent", "extreme speed", "outrage", "iron head"}
        )),

        // Palkia: Pressure, razor claw, special attacker
        Map.entry("palkia", new BossConfig(
            "pressure", "cobblemon:razor_claw",
            EvProfile.SPECIAL,
            new String[]{"spacial rend", "aura sphere", "heavy slam", "whirlpool"}
        )),
        // Origin Palkia: Pressure, Lustrous Orb, max damage
        Map.entry("palkia_origin", new BossConfig(
            "pressure", "mega_showdown:lustrous_orb",
            EvProfile.SPECIAL,
            new String[]{"spacial rend", "surf", "earth power", "power gem"}
        )),

        // Dialga: Pressure, wide lens, special attacker
        Map.entry("dialga", new BossConfig(
            "pressure", "cobblemon:wide_lens",
            EvProfile.SPECIAL,
            new String[]{"roar of time", "flash cannon", "ice beam", "thunder wave"}
        )),
        // Origin Dialga: Pressure, Adamant Orb, bulky special spread
        Map.entry("dialga_origin", new BossConfig(
            "pressure", "mega_showdown:adamant_orb",
            EvProfile.BULKY_SPECIAL,
            new String[]{"roar of time", "steel beam", "earth power", "iron defense"}
        )),

        // Giratina: Pressure, Weakness Policy (hit-punishing), max bulk
        Map.entry("giratina", new BossConfig(
            "pressure", "cobblemon:weakness_policy",
            EvProfile.TANK,
            new String[]{"shadow ball", "aura sphere", "earth power", "calm mind"}
        )),
        // Origin Forme Giratina: Levitate + Ghost STAB, no healing
        Map.entry("giratina_origin", new BossConfig(
            "levitate", "mega_showdown:griseous_core",
            EvProfile.BULKY_SPECIAL,
            new String[]{"shadow force", "earthquake", "outrage", "hone claws"}
        )),

        // Kyurem Fusion Forms (story boss, floor 35)
        Map.entry("kyurem_white", new BossConfig(
            "turboblaze", "cobblemon:mirror_herb",
            EvProfile.SPECIAL,
            new String[]{"fusion flare", "ice burn", "sunny day", "flash cannon"}
        )),
        Map.entry("kyurem_black", new BossConfig(
            "teravolt", "cobblemon:mirror_herb",
            EvProfile.PHYSICAL,
            new String[]{"fusion bolt", "freeze shock", "snowscape", "zen headbutt"}
        )),

        // Necrozma / Ultra Necrozma (story boss, floor 40)
        Map.entry("necrozma", new BossConfig(
            "prismarmor", "cobblemon:ability_shield",
            EvProfile.BULKY_SPECIAL,
            new String[]{"photon geyser", "power gem", "dark pulse", "cosmic power"}
        )),
        Map.entry("necrozma_ultra", new BossConfig(
            "neuroforce", "mega_showdown:ultranecrozium_z",
            EvProfile.SPECIAL,
            new String[]{"heat wave", "light that burns the sky", "power gem", "solar beam"}
        )),

        // Eternatus / Eternamax Eternatus (final boss, floor 41)
        Map.entry("eternatus", new BossConfig(
            "pressure", "cobblemon:power_herb",
            EvProfile.SPECIAL,
            new String[]{"dynamax cannon", "sludge wave", "meteor beam", "venom drench"}
        )),
        Map.entry("eternatus_eternamax", new BossConfig(
            "pressure", "mega_showdown:star_core",
            EvProfile.TANK,
            new String[]{"eternabeam", "meteor beam", "solar beam", "cosmic power"}
        ))
    );

    /**
     * Returns what species should be used to SPAWN the boss on a given floor.
     * Two-phase fights currently start with phase 1 of the chain.
     */
    public static String getBossSpeciesForFloor(int floor) {
        // Phase floors take precedence. Floor 5 returns "groudon" from its PhaseBossConfig before
        // the fixed list is consulted.
        PhaseBossConfig phaseBoss = PHASE_BOSS_CONFIGS.get(floor);
        if (phaseBoss != null) {
            return phaseBoss.phase1Species();
        }
        // Floors 1–41 without a phase entry resolve here; for example, floor 6 gives "eevee".
        String fixedBoss = FIXED_FLOOR_BOSS_MAP.get(floor);
        if (fixedBoss != null) {
            return fixedBoss;
        }
        // Any other floor, including 0, negative floors and 42 upward, makes a fresh random draw
        // on every call, so two calls for floor 42 can disagree. A caller that needs the name and
        // the Pokemon to match must resolve the species once and reuse it, e.g. through
        // getBossForSpecies.
        return RANDOM_BOSS_POOL[RANDOM.nextInt(RANDOM_BOSS_POOL.length)];
    }

    /**
     * On random floors the species is drawn inside this call, so a separate getBossNameForFloor
     * call may name a different species.
     */
    public static Pokemon getBossForFloor(int floor) {
        String species = getBossSpeciesForFloor(floor);
        return getBossForSpecies(species, floor);
    }

    /**
     * Keys present in SPECIAL_BOSS_BUILDERS go to their aspect builder. Everything else goes to
     * createGMaxPokemon, including phase-1 legendaries such as "groudon" and "giratina". The floor
     * is passed through only for error logging.
     */
    public static Pokemon getBossForSpecies(String species, int floor) {
        IntFunction<Pokemon> specialBuilder = SPECIAL_BOSS_BUILDERS.get(species);
        if (specialBuilder != null) {
            return specialBuilder.apply(floor);
        }
        return createGMaxPokemon(species, floor);
    }

    /**
     * True only when the floor has a phase config and the species equals its phase-1 key exactly.
     * On floor 35, "kyurem_white" gives true and "kyurem_black" gives false.
     */
    public static boolean isTwoPhaseBossPhase1(int floor, String species) {
        PhaseBossConfig config = PHASE_BOSS_CONFIGS.get(floor);
        return config != null && config.phase1Species().equals(species);
    }

    /**
     * True for floors 5, 10, 15, 20, 25, 30, 35, 40 and 41, the keys of PHASE_BOSS_CONFIGS.
     */
    public static boolean isTwoPhaseBossFloor(int floor) {
        return PHASE_BOSS_CONFIGS.containsKey(floor);
    }

    /**
     * Null for floors without a phase config. createPhase2BossForFloor then returns a blank
     * Pokemon, and applyPhase2BossConfigToExistingPokemon returns false.
     */
    public static String getPhase2SpeciesForFloor(int floor) {
        PhaseBossConfig config = PHASE_BOSS_CONFIGS.get(floor);
        return config != null ? config.phase2Species() : null;
    }

    /**
     * Non-phase floors get a generic line instead of null, so callers always have text to display.
     */
    public static String getPhase2TransitionMessage(int floor) {
        PhaseBossConfig config = PHASE_BOSS_CONFIGS.get(floor);
        return config != null ? config.transitionMessage() : "The boss is changing form! Brace yourself!";
    }

    /**
     * The fallback embeds the caller's name; for example, "Snorlax" gives "Snorlax enters phase
     * 2!".
     */
    public static String getPhase2Announcement(int floor, String defaultBossName) {
        PhaseBossConfig config = PHASE_BOSS_CONFIGS.get(floor);
        return config != null ? config.phase2Announcement() : defaultBossName + " enters phase 2!";
    }

    /**
     * Null on floors 15 and 35 and on non-phase floors; floor 5 gives "mega_showdown:red_orb".
     */
    public static String getPhase2TransitionHeldItemId(int floor) {
        PhaseBossConfig config = PHASE_BOSS_CONFIGS.get(floor);
        return config != null ? config.transitionHeldItemId() : null;
    }

    /**
     * Null on floor 35, whose config has no music, and on every non-phase floor.
     */
    public static String getPhase1MusicEventId(int floor) {
        PhaseBossConfig config = PHASE_BOSS_CONFIGS.get(floor);
        return config != null ? config.phase1MusicEventId() : null;
    }

    public static String getPhase2MusicEventId(int floor) {
        PhaseBossConfig config = PHASE_BOSS_CONFIGS.get(floor);
        return config != null ? config.phase2MusicEventId() : null;
    }

    /**
     * Needs at least one non-blank id. Floor 35 has both ids null and returns false; the other
     * phase floors set both ids and return true.
     */
    public static boolean usesPhaseMusic(int floor) {
        PhaseBossConfig config = PHASE_BOSS_CONFIGS.get(floor);
        return config != null && ((config.phase1MusicEventId() != null && !config.phase1MusicEventId().isBlank())
                || (config.phase2MusicEventId() != null && !config.phase2MusicEventId().isBlank()));
    }

    /**
     * Only floors 15 and 40 define an effect id; every other floor returns null.
     */
    public static String getPhase2TransitionEffectId(int floor) {
        PhaseBossConfig config = PHASE_BOSS_CONFIGS.get(floor);
        return config != null ? config.transitionEffectId() : null;
    }

    /**
     * Returns an empty list instead of null, so callers can iterate without a check. Floor 15
     * yields ["mega_evolution=mega"] and floor 40 yields ["ultra-fusion"].
     */
    public static List<String> getPhase2TransitionEffectAspects(int floor) {
        PhaseBossConfig config = PHASE_BOSS_CONFIGS.get(floor);
        return config != null ? config.transitionEffectAspects() : List.of();
    }

    /**
     * Falls back to 3000 ms off phase floors. On phase floors the values range from 1500 (floor
     * 41) to 8000 (floor 15).
     */
    public static long getPhase2TransitionDelayMs(int floor) {
        PhaseBossConfig config = PHASE_BOSS_CONFIGS.get(floor);
        return config != null ? config.transitionDelayMs() : 3000L;
    }

    /**
     * Every phase config sets this flag to true; non-phase floors return false.
     */
    public static boolean preservesEntityDuringPhaseTransition(int floor) {
        PhaseBossConfig config = PHASE_BOSS_CONFIGS.get(floor);
        return config != null && config.preserveEntityDuringTransition();
    }

    /**
     * Checks both the spawn species and the phase-2 key, which makes floor 30 true. Beyond the
     * fixed range, the random draw in getBossSpeciesForFloor can also return "giratina", so the
     * answer there can change from call to call.
     */
    public static boolean usesGiratinaPhasePresentation(int floor) {
        String phase1Species = getBossSpeciesForFloor(floor);
        String phase2Species = getPhase2SpeciesForFloor(floor);
        return "giratina".equals(phase1Species) || "giratina_origin".equals(phase2Species);
    }

    /**
     * Decides by aspect when the phase-2 key has one. A Pokemon built by createAspectBoss (aspect
     * in getAspects) and one converted in place (aspect in the forced aspects) are both
     * recognised.
     */
    public static boolean isPokemonAlreadyInPhase2Form(int floor, Pokemon pokemon) {
        if (pokemon == null) {
            return false;
        }

        String phase2Species = getPhase2SpeciesForFloor(floor);
        if (phase2Species == null || phase2Species.isBlank()) {
            return false;
        }

        // For example, floor 30 maps "giratina_origin" to "origin-forme". Floor 35 maps
        // "kyurem_black" to "black-fusion", so a phase-1 White Kyurem carrying "white-fusion" does
        // not count as phase 2.
        String requiredAspect = getRequiredPhase2Aspect(phase2Species);
        if (requiredAspect != null) {
            return pokemon.getForcedAspects().contains(requiredAspect)
                    || pokemon.getAspects().contains(requiredAspect);
        }

        // Without a mapped aspect, the phase-2 key is compared with the name returned by
        // getSpecies().getName().
        return phase2Species.equals(pokemon.getSpecies().getName());
    }

    /**
     * A null Pokemon counts as not yet transformed, so on a phase floor this returns true for
     * null.
     */
    public static boolean shouldTransitionToPhase2(int floor, Pokemon pokemon) {
        return isTwoPhaseBossFloor(floor) && !isPokemonAlreadyInPhase2Form(floor, pokemon);
    }

    /**
     * On floors outside the fixed and phase tables this makes its own random draw, independent of
     * any Pokemon already built for that floor.
     */
    public static String getBossNameForFloor(int floor) {
        return getBossNameForSpecies(getBossSpeciesForFloor(floor));
    }

    /**
     * Returns 41, the last floor for which buildFixedFloorBossMap requires a row.
     */
    public static int getFixedBossFloorMax() {
        return FIXED_FLOOR_BOSS_MAX;
    }

    /**
     * Maps each internal boss key to the base species to render, e.g. "kyurem_black" to "kyurem".
     * Keys not listed, such as "snorlax", pass through unchanged. Pair it with getPreviewAspects
     * to get the form.
     */
    public static String getPreviewRenderSpecies(String species) {
        return switch (species) {
            case "groudon_primal" -> "groudon";
            case "kyogre_primal" -> "kyogre";
            case "rayquaza_mega" -> "rayquaza";
            case "palkia_origin" -> "palkia";
            case "dialga_origin" -> "dialga";
            case "giratina_origin" -> "giratina";
            case "kyurem_white", "kyurem_black" -> "kyurem";
            case "necrozma_ultra" -> "necrozma";
            case "eternatus_eternamax" -> "eternatus";
            case "urshifu_rapid_strike", "urshifu" -> "urshifu";
            default -> species;
        };
    }

    /**
     * Follows the aspects the builders apply. Phase-form keys get their form aspect, and the two
     * Urshifu keys get the G-Max pair plus a style aspect. The eight NON_GMAX_BOSSES species get
     * none, and every other key, including unknown ones, gets the G-Max pair.
     */
    public static Set<String> getPreviewAspects(String species) {
        Set<String> aspects = new LinkedHashSet<>();
        switch (species) {
            case "groudon_primal", "kyogre_primal" -> aspects.add("primal");
            case "rayquaza_mega" -> aspects.add("mega");
            case "palkia_origin", "dialga_origin", "giratina_origin" -> aspects.add("origin-forme");
            case "kyurem_white" -> aspects.add("white-fusion");
            case "kyurem_black" -> aspects.add("black-fusion");
            case "necrozma_ultra" -> aspects.add("ultra-fusion");
            case "eternatus_eternamax" -> aspects.add("eternamax");
            case "urshifu_rapid_strike" -> {
                aspects.add("gmax");
                aspects.add("dynamax_form=gmax");
                aspects.add("rapid_strike-style");
            }
            case "urshifu" -> {
                aspects.add("gmax");
                aspects.add("dynamax_form=gmax");
                aspects.add("single_strike-style");
            }
            // This case repeats NON_GMAX_BOSSES. A species added there also needs adding here, or
            // its preview would fall to the default branch and carry the G-Max aspects.
            case "groudon", "kyogre", "rayquaza", "palkia", "dialga", "giratina", "necrozma", "eternatus" -> {
                // Non-G-Max legendary bosses get no preview aspects.
            }
            default -> {
                aspects.add("gmax");
                aspects.add("dynamax_form=gmax");
            }
        }
        // Returns an unmodifiable copy whose iteration order is unspecified, so the insertion
        // order above is not preserved for callers.
        return Set.copyOf(aspects);
    }

    /**
     * The legendaries, phase forms and both Urshifu styles have explicit names. Any other key
     * becomes "G-Max " plus the key with its first letter upper-cased.
     */
    public static String getBossNameForSpecies(String species) {
        if ("urshifu_rapid_strike".equals(species)) return "G-Max Urshifu - Rapid Strike";
        if ("urshifu".equals(species)) return "G-Max Urshifu - Single Strike";
        if ("groudon".equals(species)) return "Groudon";
        if ("groudon_primal".equals(species)) return "Primal Groudon";
        if ("kyogre".equals(species)) return "Kyogre";
        if ("kyogre_primal".equals(species)) return "Primal Kyogre";
        if ("rayquaza".equals(species)) return "Rayquaza";
        if ("rayquaza_mega".equals(species)) return "Mega Rayquaza";
        if ("palkia".equals(species)) return "Palkia";
        if ("palkia_origin".equals(species)) return "Palkia - Origin";
        if ("dialga".equals(species)) return "Dialga";
        if ("dialga_origin".equals(species)) return "Dialga - Origin";
        if ("giratina".equals(species)) return "Giratina";
        if ("giratina_origin".equals(species)) return "Giratina - Origin";
        if ("kyurem_white".equals(species)) return "White Kyurem";
        if ("kyurem_black".equals(species)) return "Black Kyurem";
        if ("necrozma".equals(species)) return "Necrozma";
        if ("necrozma_ultra".equals(species)) return "Ultra Necrozma";
        if ("eternatus".equals(species)) return "Eternatus";
        if ("eternatus_eternamax".equals(species)) return "Eternamax Eternatus";
        // Only the first character changes, so "corviknight" becomes "G-Max Corviknight", while an
        // unlisted key keeps any underscores as written.
        return "G-Max " + capitalize(species);
    }

    // ═══════════════════════════════════════════════════════════════════
    // CUSTOM BOSS FORM CREATION
    // ═══════════════════════════════════════════════════════════════════

    private static Pokemon createAspectBoss(String baseSpecies, String configSpecies, String aspect, float scale, int floor) {
        // Looks up by the config key (e.g. "giratina_origin"), not the base species, so each form
        // gets its own loadout. A missing key falls back to DEFAULT_CONFIG.
        BossConfig config = BOSS_CONFIGS.get(configSpecies);
        if (config == null) config = DEFAULT_CONFIG;

        try {
            String propertiesString = "species=" + baseSpecies +
                    " level=100 uncatchable=true " + config.evProfile().properties();
            // For Origin Giratina's BULKY_SPECIAL profile this parses "species=giratina level=100
            // uncatchable=true hp_ev=252 defence_ev=100 special_attack_ev=156".
            PokemonProperties properties = PokemonProperties.Companion.parse(propertiesString, " ", "=");

            Pokemon pokemon = properties.create();
            // The form is expressed as an aspect on the base species rather than a separate
            // species id. It is added to getAspects(), which isPokemonAlreadyInPhase2Form also
            // checks.
            pokemon.getAspects().add(aspect);
            // Every helper below receives the config key, so per-key rules such as Orbeetle's IVs
            // and the log messages refer to the form key.
            applyBossIvs(configSpecies, pokemon);
            applyHeldItem(configSpecies, pokemon, config.heldItem());
            applyAbility(configSpecies, pokemon, config.ability());
            applyMoves(configSpecies, pokemon, config.moves());

            // The scale comes from the dedicated builder, e.g. 2.75 for Eternamax Eternatus and
            // 1.45 for the Primal forms.
            pokemon.setScaleModifier(scale);
            // Done last, after IVs and loadout are final, so the boss starts at the maximum HP its
            // final stats give.
            pokemon.setCurrentHealth(pokemon.getMaxHealth());
            return pokemon;
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to create special boss '{}' on floor {}: {}",
                    configSpecies, floor, e.getMessage());
            // The fallback rebuilds the bare form with the same species, EVs, aspect and scale. No
            // IVs, item, ability or moves are applied, so it keeps whatever the parsed properties
            // produce.
            try {
                PokemonProperties properties = PokemonProperties.Companion.parse(
                        "species=" + baseSpecies + " level=100 uncatchable=true " + config.evProfile().properties(),
                        " ", "=");
                Pokemon fallback = properties.create();
                fallback.getAspects().add(aspect);
                fallback.setScaleModifier(scale);
                fallback.setCurrentHealth(fallback.getMaxHealth());
                return fallback;
            } catch (Exception ex) {
                BattleTower.LOGGER.error("Failed to create fallback for special boss '{}' on floor {}: {}",
                        configSpecies, floor, ex.getMessage());
                // Last resort when even the fallback parse fails: the caller receives a default
                // Pokemon instead of an exception.
                return new Pokemon();
            }
        }
    }

    /**
     * Maps phase-2 keys to the aspect that marks them; null sends isPokemonAlreadyInPhase2Form to
     * a species-name comparison. These strings must match the aspects the builders add.
     */
    private static String getRequiredPhase2Aspect(String phase2Species) {
        return switch (phase2Species) {
            case "groudon_primal", "kyogre_primal" -> "primal";
            case "rayquaza_mega" -> "mega";
            case "palkia_origin", "dialga_origin", "giratina_origin" -> "origin-forme";
            case "kyurem_white" -> "white-fusion";
            case "kyurem_black" -> "black-fusion";
            case "necrozma_ultra" -> "ultra-fusion";
            case "eternatus_eternamax" -> "eternamax";
            default -> null;
        };
    }

    /**
     * Each builder fixes the base species, config key, form aspect and scale.
     * applyPhase2BossConfigToExistingPokemon repeats the same aspect and scale per key, so a
     * change here needs the matching change there.
     */
    public static Pokemon createGiratinaOriginBoss(int floor) {
        return createAspectBoss("giratina", "giratina_origin", "origin-forme", 2.0f, floor);
    }

    /**
     * Both Primal builders use scale 1.45 and the "primal" aspect, differing only in species and
     * config key.
     */
    public static Pokemon createPrimalGroudonBoss(int floor) {
        return createAspectBoss("groudon", "groudon_primal", "primal", 1.45f, floor);
    }

    public static Pokemon createPrimalKyogreBoss(int floor) {
        return createAspectBoss("kyogre", "kyogre_primal", "primal", 1.45f, floor);
    }

    public static Pokemon createMegaRayquazaBoss(int floor) {
        return createAspectBoss("rayquaza", "rayquaza_mega", "mega", 2.0f, floor);
    }

    public static Pokemon createOriginPalkiaBoss(int floor) {
        return createAspectBoss("palkia", "palkia_origin", "origin-forme", 1.55f, floor);
    }

    public static Pokemon createOriginDialgaBoss(int floor) {
        return createAspectBoss("dialga", "dialga_origin", "origin-forme", 1.55f, floor);
    }

    public static Pokemon createWhiteKyuremBoss(int floor) {
        return createAspectBoss("kyurem", "kyurem_white", "white-fusion", 1.45f, floor);
    }

    public static Pokemon createBlackKyuremBoss(int floor) {
        return createAspectBoss("kyurem", "kyurem_black", "black-fusion", 1.45f, floor);
    }

    public static Pokemon createUltraNecrozmaBoss(int floor) {
        return createAspectBoss("necrozma", "necrozma_ultra", "ultra-fusion", 1.9f, floor);
    }

    public static Pokemon createEternamaxEternatusBoss(int floor) {
        // The largest scale among the builders, 2.75 against 1.45 to 2.0 for the other forms.
        return createAspectBoss("eternatus", "eternatus_eternamax", "eternamax", 2.75f, floor);
    }

    /**
     * Builds phase 2 as a fresh Pokemon through getBossForSpecies. On floors without a phase
     * config it returns a default Pokemon rather than null.
     */
    public static Pokemon createPhase2BossForFloor(int floor) {
        String phase2Species = getPhase2SpeciesForFloor(floor);
        return phase2Species == null ? new Pokemon() : getBossForSpecies(phase2Species, floor);
    }

    /**
     * In-place alternative to createPhase2BossForFloor: the same Pokemon object keeps existing
     * while its form aspect and loadout change. Returns false for a null Pokemon, a floor without
     * phase 2, a key not in the switch, or an exception inside configureAspectBossInPlace.
     */
    public static boolean applyPhase2BossConfigToExistingPokemon(int floor, Pokemon pokemon) {
        if (pokemon == null) {
            return false;
        }

        String phase2Species = getPhase2SpeciesForFloor(floor);
        if (phase2Species == null || phase2Species.isBlank()) {
            return false;
        }

        // Each case repeats its builder's aspect and scale; for example, floor 41 applies
        // "eternamax" at 2.75.
        return switch (phase2Species) {
            case "giratina_origin" -> configureAspectBossInPlace(pokemon, "giratina_origin", "origin-forme", 2.0f);
            case "groudon_primal" -> configureAspectBossInPlace(pokemon, "groudon_primal", "primal", 1.45f);
            case "kyogre_primal" -> configureAspectBossInPlace(pokemon, "kyogre_primal", "primal", 1.45f);
            case "rayquaza_mega" -> configureAspectBossInPlace(pokemon, "rayquaza_mega", "mega", 2.0f);
            case "palkia_origin" -> configureAspectBossInPlace(pokemon, "palkia_origin", "origin-forme", 1.55f);
            case "dialga_origin" -> configureAspectBossInPlace(pokemon, "dialga_origin", "origin-forme", 1.55f);
            case "kyurem_white" -> configureAspectBossInPlace(pokemon, "kyurem_white", "white-fusion", 1.45f);
            case "kyurem_black" -> configureAspectBossInPlace(pokemon, "kyurem_black", "black-fusion", 1.45f);
            case "necrozma_ultra" -> configureAspectBossInPlace(pokemon, "necrozma_ultra", "ultra-fusion", 1.9f);
            case "eternatus_eternamax" -> configureAspectBossInPlace(pokemon, "eternatus_eternamax", "eternamax", 2.75f);
            default -> false;
        };
    }

    // ═══════════════════════════════════════════════════════════════════
    // G-MAX BOSS CREATION
    // ═══════════════════════════════════════════════════════════════════

    private static Pokemon createGMaxPokemon(String species, int floor) {
        // Keys missing from BOSS_CONFIGS get DEFAULT_CONFIG, which means Pressure, Expert Belt,
        // the TANK spread and its four moves.
        BossConfig config = BOSS_CONFIGS.getOrDefault(species, DEFAULT_CONFIG);

        try {
            // Decide if this boss should be G-Max'd
            boolean shouldGigantamax = !NON_GMAX_BOSSES.contains(species);

            // The internal key and the parsed species can differ. "urshifu_rapid_strike" is parsed
            // as species urshifu plus wushu_style=rapid_strike, while the config and IV lookups
            // still use the full key.
            String speciesProperty = species;
            String extraProperties = "";
            if ("urshifu_rapid_strike".equals(species)) {
                speciesProperty = "urshifu";
                extraProperties = " wushu_style=rapid_strike";
            } else if ("urshifu_single_strike".equals(species)) {
                speciesProperty = "urshifu";
                extraProperties = " wushu_style=single_strike";
            }

            // For "kingler" this becomes "species=kingler level=100 uncatchable=true hp_ev=252
            // attack_ev=252 speed_ev=4".
            String propertiesString = "species=" + speciesProperty + extraProperties +
                    " level=100 uncatchable=true " + config.evProfile().properties();
            PokemonProperties properties = PokemonProperties.Companion.parse(propertiesString, " ", "=");

            Pokemon pokemon = properties.create();
            // False for the eight NON_GMAX_BOSSES and true for every other species built here.
            pokemon.setGmaxFactor(shouldGigantamax);
            applyBossIvs(species, pokemon);

            applyHeldItem(species, pokemon, config.heldItem());
            applyAbility(species, pokemon, config.ability());
            applyMoves(species, pokemon, config.moves());

            // Only phase-1 Giratina (1.5) and Groudon (1.2) are enlarged here. Other species built
            // by this method stay at 1.0; phase-2 forms get their scales from the aspect builders.
            if ("giratina".equals(species)) {
                pokemon.setScaleModifier(1.5f);
            } else if ("groudon".equals(species)) {
                pokemon.setScaleModifier(1.2f);
            } else {
                pokemon.setScaleModifier(1.0f);
            }

            // As in createAspectBoss, health is filled after the loadout so the boss starts at its
            // final maximum HP.
            pokemon.setCurrentHealth(pokemon.getMaxHealth());
            return pokemon;
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to create G-Max boss for species '{}' on floor {}: {}", species, floor, e.getMessage());
            // The fallback is a G-Max Snorlax with the TANK spread but no IVs, item, ability or
            // moves, so a species that fails to build still yields a boss.
            try {
                PokemonProperties properties = PokemonProperties.Companion.parse(
                        "species=snorlax level=100 uncatchable=true hp_ev=252 defence_ev=128 special_defence_ev=128",
                        " ", "=");
                Pokemon fallback = properties.create();
                fallback.setGmaxFactor(true);
                fallback.setScaleModifier(1.0f);
                fallback.setCurrentHealth(fallback.getMaxHealth());
                return fallback;
            } catch (Exception ex) {
                return new Pokemon();
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    // BOSS CONFIGURATION HELPERS
    // ═══════════════════════════════════════════════════════════════════

    private static boolean configureAspectBossInPlace(Pokemon pokemon, String configSpecies, String aspect, float scale) {
        // A missing config key uses DEFAULT_CONFIG, as the aspect builders do.
        BossConfig config = BOSS_CONFIGS.get(configSpecies);
        if (config == null) {
            config = DEFAULT_CONFIG;
        }

        try {
            // Works on a copy of the forced aspects. Any previous phase-form aspect is dropped and
            // the new one added, while unrelated forced aspects are kept.
            Set<String> nextForcedAspects = new LinkedHashSet<>(pokemon.getForcedAspects());
            nextForcedAspects.removeAll(PHASE_FORM_ASPECTS);
            nextForcedAspects.add(aspect);
            pokemon.setForcedAspects(nextForcedAspects);
            // Phase-2 forms end with the G-Max factor off, whatever the phase-1 Pokemon had.
            pokemon.setGmaxFactor(false);
            applyBossIvs(configSpecies, pokemon);
            applyHeldItem(configSpecies, pokemon, config.heldItem());
            applyAbility(configSpecies, pokemon, config.ability());
            applyMoves(configSpecies, pokemon, config.moves());
            pokemon.setScaleModifier(scale);
            // Both heal() and setCurrentHealth(getMaxHealth()) run after the new loadout, so phase
            // 2 starts at the maximum HP of the final stats.
            pokemon.heal();
            pokemon.setCurrentHealth(pokemon.getMaxHealth());
            return true;
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to configure existing phase-2 boss '{}' in place: {}", configSpecies, e.getMessage());
            // Steps completed before an exception stay applied; the caller only sees false and a
            // logged message.
            return false;
        }
    }

    /**
     * Applies the configured item only when it is not on the blocklist, is present in the registry
     * and is not already held. Every rejection or exception is logged and leaves the current item
     * in place.
     */
    private static void applyHeldItem(String species, Pokemon pokemon, String itemIdString) {
        if (itemIdString == null || itemIdString.isBlank()) return;

        // Ids without a namespace get "cobblemon:", so "life_orb" becomes "cobblemon:life_orb".
        // This lower-cased form is used only for the blocklist check.
        String normalizedItemId = itemIdString.contains(":")
                ? itemIdString.toLowerCase(Locale.ROOT)
                : "cobblemon:" + itemIdString.toLowerCase(Locale.ROOT);
        if (DISALLOWED_HEALING_HELD_ITEMS.contains(normalizedItemId)) {
            BattleTower.LOGGER.info("[BossBattleTeams] Skipping disallowed healing held item '{}' for boss '{}'", normalizedItemId, species);
            return;
        }
        try {
            // Splits on the first colon only: "mega_showdown:red_orb" gives namespace
            // "mega_showdown" and path "red_orb", and a bare id uses the "cobblemon" namespace.
            // The parts keep their original case.
            String[] parts = itemIdString.split(":", 2);
            class_2960 itemId = parts.length == 2
                    ? class_2960.method_60655(parts[0], parts[1])
                    : class_2960.method_60655("cobblemon", parts[0]);

            // If the Pokemon already holds this exact item, nothing is swapped. For example, floor
            // 35's Kyurem keeps its Mirror Herb through an in-place change, since both fusion
            // configs list it.
            class_1799 existingItem = pokemon.heldItem();
            if (!existingItem.method_7960() && itemId.equals(class_7923.field_41178.method_10221(existingItem.method_7909()))) {
                return;
            }
            // Ids that field_41178 does not report through method_10250 are logged and skipped,
            // never swapped in.
            if (!class_7923.field_41178.method_10250(itemId)) {
                BattleTower.LOGGER.warn("[BossBattleTeams] Unknown held item '{}' for boss '{}'", itemIdString, species);
                return;
            }
            pokemon.swapHeldItem(new class_1799(class_7923.field_41178.method_10223(itemId)), false, false);
        } catch (Exception e) {
            BattleTower.LOGGER.warn("[BossBattleTeams] Failed to apply held item '{}' for boss '{}': {}",
                    itemIdString, species, e.getMessage());
        }
    }

    /**
     * Resolves the ability by its id, e.g. "thickfat". An unknown id makes getOrException throw,
     * which is logged, and the Pokemon keeps its current ability.
     */
    private static void applyAbility(String species, Pokemon pokemon, String abilityId) {
        if (abilityId == null || abilityId.isBlank()) return;
        try {
            AbilityTemplate template = Abilities.getOrException(abilityId);
            pokemon.updateAbility(template.create(false, Priority.LOWEST));
        } catch (Exception e) {
            BattleTower.LOGGER.warn("[BossBattleTeams] Unknown ability '{}' for boss '{}'", abilityId, species);
        }
    }

    /**
     * A null or empty array returns before anything changes. Otherwise the whole move set is
     * cleared and each configured name is added in order, so moves from species defaults or a
     * previous phase do not remain. Names that cannot be resolved are skipped with a warning,
     * which leaves fewer than four moves.
     */
    private static void applyMoves(String species, Pokemon pokemon, String[] moves) {
        if (moves == null || moves.length == 0) return;

        pokemon.getMoveSet().clear();
        for (String moveName : moves) {
            // Lower-cases the name and drops everything but letters and digits: "sleep powder"
            // becomes "sleeppowder", "x-scissor" becomes "xscissor", and "scary_face" becomes
            // "scaryface".
            String showdownId = moveName.toLowerCase().replaceAll("[^a-z0-9]", "");

            MoveTemplate template = Moves.getByName(showdownId);
            // Custom boss moves such as "btvinelash" may not be registered yet.
            // ensureCustomBossMoveRegistered is called only after a lookup miss, and the lookup is
            // retried only when it reports success.
            if (template == null && BattleTower.ensureCustomBossMoveRegistered(showdownId)) {
                template = Moves.getByName(showdownId);
            }
            
            if (template != null) {
                pokemon.getMoveSet().add(template.create());
            } else {
                BattleTower.LOGGER.warn("[BossBattleTeams] Unknown move '{}' (id: '{}') for boss '{}'",
                        moveName, showdownId, species);
            }
        }
    }

    /**
     * Uses the species key it is given, which is the config key, so forms such as
     * "giratina_origin" get plain maximum IVs and only the "orbeetle" key triggers the exception
     * below. A null Pokemon is ignored.
     */
    private static void applyBossIvs(String species, Pokemon pokemon) {
        if (pokemon == null) {
            return;
        }

        // Each stat in getPERMANENT() is set to 31, the highest IV value.
        for (Stat stat : Stats.Companion.getPERMANENT()) {
            pokemon.getIvs().set(stat, 31);
        }

        // Orbeetle's attack, special attack and special defence are then lowered to 30; its other
        // IVs stay at 31.
        if ("orbeetle".equals(species)) {
            pokemon.getIvs().set(Stats.ATTACK, 30);
            pokemon.getIvs().set(Stats.SPECIAL_ATTACK, 30);
            pokemon.getIvs().set(Stats.SPECIAL_DEFENCE, 30);
        }
    }

    /**
     * Upper-cases only the first character; null and empty strings come back unchanged.
     */
    private static String capitalize(String s) {
        return (s == null || s.isEmpty()) ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * Returns the maximum HP multiplier to apply during boss battles.
     */
    public static float getBossHpMultiplier(int floor) {
        // Every floor up to and including 41, zero and negative floors included, gets 15.0. Only
        // floors from 42 upward reach the final 20.0.
        if (floor <= 5) return 15.0f;
        if (floor <= 10) return 15.0f;
        if (floor <= 15) return 15.0f;
        if (floor <= 20) return 15.0f;
        if (floor <= 25) return 15.0f;
        if (floor <= 30) return 15.0f;
        if (floor <= 35) return 15.0f;
        if (floor <= 40) return 15.0f;
        if (floor <= 41) return 15.0f;
        return 20.0f;
    }
}
