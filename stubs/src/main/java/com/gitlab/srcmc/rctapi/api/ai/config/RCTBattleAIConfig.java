// Stand-in for Radical Cobblemon Trainers API's RCTBattleAIConfig: the RCT AI's biases (moves, status moves,
// switching, items) and its selection margin.
package com.gitlab.srcmc.rctapi.api.ai.config;

/**
 * Each value is only stored and returned as given; RCTBattleAI in these stubs never reads it,
 * unlike the library's AI, which weighs its choices by these biases.
 */
public class RCTBattleAIConfig {
    private final double moveBias;
    private final double statusMoveBias;
    private final double switchBias;
    private final double itemBias;
    private final double maxSelectMargin;

    private RCTBattleAIConfig(Builder builder) {
        this.moveBias = builder.moveBias;
        this.statusMoveBias = builder.statusMoveBias;
        this.switchBias = builder.switchBias;
        this.itemBias = builder.itemBias;
        this.maxSelectMargin = builder.maxSelectMargin;
    }

    public double getMoveBias() {
        return moveBias;
    }

    public double getStatusMoveBias() {
        return statusMoveBias;
    }

    public double getSwitchBias() {
        return switchBias;
    }

    public double getItemBias() {
        return itemBias;
    }

    public double getMaxSelectMargin() {
        return maxSelectMargin;
    }

    public static class Builder {
        private double moveBias;
        private double statusMoveBias;
        private double switchBias;
        private double itemBias;
        private double maxSelectMargin;

        public Builder withMoveBias(double moveBias) {
            this.moveBias = moveBias;
            return this;
        }

        public Builder withStatusMoveBias(double statusMoveBias) {
            this.statusMoveBias = statusMoveBias;
            return this;
        }

        public Builder withSwitchBias(double switchBias) {
            this.switchBias = switchBias;
            return this;
        }

        public Builder withItemBias(double itemBias) {
            this.itemBias = itemBias;
            return this;
        }

        public Builder withMaxSelectMargin(double maxSelectMargin) {
            this.maxSelectMargin = maxSelectMargin;
            return this;
        }

        public RCTBattleAIConfig build() {
            return new RCTBattleAIConfig(this);
        }
    }
}
