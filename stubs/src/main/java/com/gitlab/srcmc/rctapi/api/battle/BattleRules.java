// Stand-in for Radical Cobblemon Trainers API's BattleRules: how many items NPCs may use, and whether players' and
// NPCs' Pokémon battle at the format's adjusted level.
package com.gitlab.srcmc.rctapi.api.battle;

public class BattleRules {
    private final int maxItemUses;
    private final boolean adjustPlayerLevels;
    private final boolean adjustNPCLevels;

    private BattleRules(int maxItemUses, boolean adjustPlayerLevels, boolean adjustNPCLevels) {
        this.maxItemUses = maxItemUses;
        this.adjustPlayerLevels = adjustPlayerLevels;
        this.adjustNPCLevels = adjustNPCLevels;
    }

    public int getMaxItemUses() {
        return maxItemUses;
    }

    public boolean getAdjustPlayerLevels() {
        return adjustPlayerLevels;
    }

    public boolean getAdjustNPCLevels() {
        return adjustNPCLevels;
    }

    public static class Builder {
        private int maxItemUses;
        private boolean adjustPlayerLevels;
        private boolean adjustNPCLevels;

        public Builder withMaxItemUses(int maxItemUses) {
            this.maxItemUses = maxItemUses;
            return this;
        }

        public Builder withAdjustPlayerLevels(boolean adjustPlayerLevels) {
            this.adjustPlayerLevels = adjustPlayerLevels;
            return this;
        }

        public Builder withAdjustNPCLevels(boolean adjustNPCLevels) {
            this.adjustNPCLevels = adjustNPCLevels;
            return this;
        }

        public BattleRules build() {
            return new BattleRules(maxItemUses, adjustPlayerLevels, adjustNPCLevels);
        }
    }
}
