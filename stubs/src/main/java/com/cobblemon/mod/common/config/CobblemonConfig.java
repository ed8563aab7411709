// Stand-in for Cobblemon 1.7's CobblemonConfig: the settings of Cobblemon that the mod reads.
package com.cobblemon.mod.common.config;

public class CobblemonConfig {
    /** How far (blocks) a player must get from a wild Pokémon to flee its battle. */
    private float defaultFleeDistance = 16f;

    public float getDefaultFleeDistance() {
        return defaultFleeDistance;
    }

    public void setDefaultFleeDistance(float defaultFleeDistance) {
        this.defaultFleeDistance = defaultFleeDistance;
    }
}
