// Stand-in for Cobblemon 1.7's BattleFormat: the Showdown mod, battle type, rules, generation and the level the
// battle adjusts Pokémon to (-1: none). A Kotlin data class, hence copy(...) with all five properties.
package com.cobblemon.mod.common.battles;

import java.util.Set;

/**
 * Unlike a Kotlin data class, this stub keeps Object's equals and hashCode, so two formats with
 * equal properties are not equal.
 */
public class BattleFormat {
    public static final Companion Companion = new Companion();

    private final String mod;
    private final BattleType battleType;
    private Set<String> ruleSet;
    private final int gen;
    private int adjustLevel;

    public BattleFormat(String mod, BattleType battleType, Set<String> ruleSet, int gen, int adjustLevel) {
        this.mod = mod;
        this.battleType = battleType;
        this.ruleSet = ruleSet;
        this.gen = gen;
        this.adjustLevel = adjustLevel;
    }

    public BattleFormat copy(String mod, BattleType battleType, Set<String> ruleSet, int gen, int adjustLevel) {
        return new BattleFormat(mod, battleType, ruleSet, gen, adjustLevel);
    }

    public String getMod() {
        return mod;
    }

    public BattleType getBattleType() {
        return battleType;
    }

    public Set<String> getRuleSet() {
        return ruleSet;
    }

    public void setRuleSet(Set<String> ruleSet) {
        this.ruleSet = ruleSet;
    }

    public int getGen() {
        return gen;
    }

    public int getAdjustLevel() {
        return adjustLevel;
    }

    public void setAdjustLevel(int adjustLevel) {
        this.adjustLevel = adjustLevel;
    }

    @Override
    public String toString() {
        // A Kotlin data class would print each property as name=value; this stub prints its own
        // shorter form.
        return "BattleFormat(" + mod + ", " + battleType.name() + ", " + ruleSet + ", gen " + gen + ", adjustLevel " + adjustLevel + ")";
    }

    public static final class Companion {
        private final BattleFormat gen9Singles = new BattleFormat("cobblemon", BattleType.SINGLES, Set.of(), 9, -1);
        private final BattleFormat gen9Doubles = new BattleFormat("cobblemon", BattleType.DOUBLES, Set.of(), 9, -1);
        private final BattleFormat gen9Multi = new BattleFormat("cobblemon", BattleType.MULTI, Set.of(), 9, -1);

        private Companion() {
        }

        public BattleFormat getGEN_9_SINGLES() {
            return gen9Singles;
        }

        public BattleFormat getGEN_9_DOUBLES() {
            return gen9Doubles;
        }

        public BattleFormat getGEN_9_MULTI() {
            return gen9Multi;
        }
    }
}
