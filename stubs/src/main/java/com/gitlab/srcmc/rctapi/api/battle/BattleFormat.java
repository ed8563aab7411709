// Stand-in for Radical Cobblemon Trainers API's BattleFormat: the formats trainers battle in, each naming its
// Cobblemon battle format.
package com.gitlab.srcmc.rctapi.api.battle;

public enum BattleFormat {
    GEN_9_SINGLES,
    GEN_9_DOUBLES,
    GEN_9_MULTI;

    public com.cobblemon.mod.common.battles.BattleFormat getCobblemonBattleFormat() {
        var formats = com.cobblemon.mod.common.battles.BattleFormat.Companion;
        return switch (this) {
            case GEN_9_SINGLES -> formats.getGEN_9_SINGLES();
            case GEN_9_DOUBLES -> formats.getGEN_9_DOUBLES();
            case GEN_9_MULTI -> formats.getGEN_9_MULTI();
        };
    }
}
