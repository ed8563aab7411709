/*
 * Holds the options for one tower run (level cap, whether legendaries are allowed, battle format
 * and team mode, plus a player count for boss battles) and converts them to and from an NBT tag.
 * The constructor sets every default, and fromNbt starts from those defaults before replacing each
 * field with its stored value. If a stored enum name is unknown, only that field falls back to its
 * default. The boss player count is kept within 1..3 whenever it is written or read, and it sets
 * the per-player party cap for boss battles.
 */
package battle.tower.data;

import net.minecraft.class_2487;

/**
 * Represents the battle settings for a tower run.
 */
public class BattleSettings {

    public enum LevelMode {
        LEVEL_50("Level 50", 50),
        LEVEL_100("Level 100", 100);

        private final String displayName;
        private final int level;

        LevelMode(String displayName, int level) {
            this.displayName = displayName;
            this.level = level;
        }

        public String getDisplayName() {
            return displayName;
        }

        public int getLevel() {
            return level;
        }

        public boolean isForced() {
            return level > 0;
        }
    }

    /**
     * Each format has a Pokémon count range: singles and doubles run from 1 or 2 up to 6, while
     * co-op doubles and boss fix both ends at 3 and 2.
     */
    public enum BattleMode {
        SINGLES("Singles", 1, 6),
        DOUBLES("Doubles", 2, 6),
        COOP_DOUBLES("Co-Op Doubles", 3, 3),
        BOSS("Boss", 2, 2);

        private final String displayName;
        private final int minPokemon;
        private final int maxPokemon;

        BattleMode(String displayName, int minPokemon, int maxPokemon) {
            this.displayName = displayName;
            this.minPokemon = minPokemon;
            this.maxPokemon = maxPokemon;
        }

        public String getDisplayName() {
            return displayName;
        }

        public int getMinPokemon() {
            return minPokemon;
        }

        public int getMaxPokemon() {
            return maxPokemon;
        }

        public boolean isCoop() {
            return this == COOP_DOUBLES;
        }

        public boolean isBoss() {
            return this == BOSS;
        }
    }

    public enum TeamMode {
        NORMAL("Normal"),
        RANDOM("Random");

        private final String displayName;

        TeamMode(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    // Settings fields
    private LevelMode levelMode;
    private boolean allowLegendaries;
    private BattleMode battleMode;
    private TeamMode teamMode;
    /** Number of players in a boss battle; clamped to 1..3. */
    private int bossPlayerCount;

    /**
     * These defaults are also what createDefault returns and what fromNbt falls back to for any
     * field it cannot read.
     */
    public BattleSettings() {
        this.levelMode = LevelMode.LEVEL_50;
        this.allowLegendaries = false;
        this.battleMode = BattleMode.SINGLES;
        this.teamMode = TeamMode.NORMAL;
        this.bossPlayerCount = 2;
    }

    // Getters
    public LevelMode getLevelMode() { return levelMode; }
    
    public boolean isAllowLegendaries() { return allowLegendaries; }
    public BattleMode getBattleMode() { return battleMode; }
    public TeamMode getTeamMode() { return teamMode; }

    public int getBossPlayerCount() {
        // The value is clamped again on read, so toNbt and getBossPartyPokemonCap always receive a
        // count in 1..3.
        return Math.max(1, Math.min(3, bossPlayerCount));
    }

    /** Per-player Pokémon party cap for boss battles, based on the player count. */
    public int getBossPartyPokemonCap() {
        // This maps 1 player to 6, 2 players to 3 and 3 players to 2, which gives a combined party
        // of 6 in the first two cases. Because the count is clamped, the default branch covers
        // only 3.
        return switch (getBossPlayerCount()) {
            case 1 -> 6;
            case 2 -> 3;
            default -> 2;
        };
    }

    // Setters
    public void setLevelMode(LevelMode levelMode) { this.levelMode = levelMode; }
    
    public void setAllowLegendaries(boolean allowLegendaries) { this.allowLegendaries = allowLegendaries; }
    public void setBattleMode(BattleMode battleMode) { this.battleMode = battleMode; }
    public void setTeamMode(TeamMode teamMode) { this.teamMode = teamMode; }
    public void setBossPlayerCount(int bossPlayerCount) {
        // Out-of-range input is pulled to the nearest bound; for example, 0 becomes 1 and 5
        // becomes 3.
        this.bossPlayerCount = Math.max(1, Math.min(3, bossPlayerCount));
    }

    /**
     * Get the point multiplier: 0.25 when legendaries are allowed, 1.0 otherwise.
     */
    public float getBPMultiplier() {
        return allowLegendaries ? 0.25f : 1.0f;
    }

    // NBT serialization
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        // Enums are stored by their constant name, which fromNbt reads back with valueOf, so
        // renaming a constant makes existing saved values fall back to the default.
        nbt.method_10582("levelMode", levelMode.name());
        nbt.method_10556("allowLegendaries", allowLegendaries);
        nbt.method_10582("battleMode", battleMode.name());
        nbt.method_10582("teamMode", teamMode.name());
        // The clamped getter value is written here rather than the raw field.
        nbt.method_10569("bossPlayerCount", getBossPlayerCount());
        return nbt;
    }

    public static BattleSettings fromNbt(class_2487 nbt) {
        // Starting from a freshly constructed instance means any field not replaced below keeps
        // its constructor default.
        BattleSettings settings = new BattleSettings();
        try {
            // If the stored name matches no constant, valueOf throws IllegalArgumentException, and
            // this field alone resets to LEVEL_50.
            settings.levelMode = LevelMode.valueOf(nbt.method_10558("levelMode"));
        } catch (IllegalArgumentException e) {
            settings.levelMode = LevelMode.LEVEL_50;
        }
        settings.allowLegendaries = nbt.method_10577("allowLegendaries");
        try {
            settings.battleMode = BattleMode.valueOf(nbt.method_10558("battleMode"));
        } catch (IllegalArgumentException e) {
            settings.battleMode = BattleMode.SINGLES;
        }
        try {
            settings.teamMode = TeamMode.valueOf(nbt.method_10558("teamMode"));
        } catch (IllegalArgumentException e) {
            settings.teamMode = TeamMode.NORMAL;
        }
        // When the key is absent, the count is set to 2 to match the constructor. A stored value
        // still goes through the setter's clamp.
        if (nbt.method_10545("bossPlayerCount")) {
            settings.setBossPlayerCount(nbt.method_10550("bossPlayerCount"));
        } else {
            settings.setBossPlayerCount(2);
        }
        return settings;
    }

    /**
     * Create a default settings instance.
     */
    public static BattleSettings createDefault() {
        // This is equivalent to calling the no-argument constructor.
        return new BattleSettings();
    }
}
