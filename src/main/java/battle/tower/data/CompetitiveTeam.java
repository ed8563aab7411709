/*
 * Describes one trainer team and its Pokémon sets as final fields filled by the constructors.
 * coversFloor tests a floor against the team's inclusive floor band. The nested PokemonConfig
 * offers three public constructors that all lead to one private constructor, which stores every
 * field.
 */
package battle.tower.data;

/**
 * A trainer team of the tower: six Pokémon sets faced on the floors minFloor..maxFloor.
 */
public class CompetitiveTeam {
    private final int id;
    private final String name;
    private final int minFloor;
    private final int maxFloor;
    /**
     * Returned by getPokemon without a copy, so a change a caller makes to the array shows in the
     * team.
     */
    private final PokemonConfig[] pokemon;
    private final boolean legendary;

    /**
     * @param legendary true when the team holds restricted Pokémon, so it is only faced where legendaries are allowed
     */
    public CompetitiveTeam(int id, String name, int minFloor, int maxFloor, PokemonConfig[] pokemon, boolean legendary) {
        this.id = id;
        this.name = name;
        this.minFloor = minFloor;
        this.maxFloor = maxFloor;
        this.pokemon = pokemon;
        this.legendary = legendary;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMinFloor() {
        return minFloor;
    }

    public int getMaxFloor() {
        return maxFloor;
    }

    public PokemonConfig[] getPokemon() {
        return pokemon;
    }

    public boolean isLegendary() {
        return legendary;
    }

    /**
     * Both bounds are inclusive: a team with minFloor 6 and maxFloor 10 covers floors 6 through 10
     * but not 5 or 11, and a team whose minFloor exceeds its maxFloor covers no floor.
     */
    public boolean coversFloor(int floor) {
        return floor >= minFloor && floor <= maxFloor;
    }

    /**
     * One Pokémon set: species (a form as e.g. "raichu_alola"), nature, ability, IVs and EVs (HP, Atk, Def, SpA, SpD,
     * Spe), four moves (Showdown ids), held item id, tera type, the G-Max factor and the scale it is shown at.
     */
    public static class PokemonConfig {
        private final String species;
        private final String nature;
        private final String ability;
        /**
         * Nothing here checks the length of the IV or EV arrays; they are stored and returned as
         * given.
         */
        private final int[] ivs;
        private final int[] evs;
        private final String[] moves;
        private final String heldItem;
        private final String teraType;
        private final boolean gmax;
        /**
         * Display scale, 1.0 unless the float constructor supplies another.
         */
        private final float scale;

        /**
         * The public constructors differ only in their last argument. With none, G-Max is false
         * and scale is 1.0; a boolean sets G-Max at scale 1.0; a float sets the scale with G-Max
         * off. No public constructor sets both.
         */
        public PokemonConfig(String species, String nature, String ability, int[] ivs, int[] evs, String[] moves,
                             String heldItem, String teraType) {
            this(species, nature, ability, ivs, evs, moves, heldItem, teraType, false, 1.0f);
        }

        public PokemonConfig(String species, String nature, String ability, int[] ivs, int[] evs, String[] moves,
                             String heldItem, String teraType, boolean gmax) {
            this(species, nature, ability, ivs, evs, moves, heldItem, teraType, gmax, 1.0f);
        }

        public PokemonConfig(String species, String nature, String ability, int[] ivs, int[] evs, String[] moves,
                             String heldItem, String teraType, float scale) {
            this(species, nature, ability, ivs, evs, moves, heldItem, teraType, false, scale);
        }

        /**
         * Private, so sets are built only through the overloads above; every argument is stored
         * unchanged, nulls included.
         */
        private PokemonConfig(String species, String nature, String ability, int[] ivs, int[] evs, String[] moves,
                              String heldItem, String teraType, boolean gmax, float scale) {
            this.species = species;
            this.nature = nature;
            this.ability = ability;
            this.ivs = ivs;
            this.evs = evs;
            this.moves = moves;
            this.heldItem = heldItem;
            this.teraType = teraType;
            this.gmax = gmax;
            this.scale = scale;
        }

        public String getSpecies() {
            return species;
        }

        public String getNature() {
            return nature;
        }

        public String getAbility() {
            return ability;
        }

        public int[] getIvs() {
            return ivs;
        }

        public int[] getEvs() {
            return evs;
        }

        public String[] getMoves() {
            return moves;
        }

        public String getHeldItem() {
            return heldItem;
        }

        public String getTeraType() {
            return teraType;
        }

        public boolean isGmax() {
            return gmax;
        }

        public float getScale() {
            return scale;
        }
    }
}
