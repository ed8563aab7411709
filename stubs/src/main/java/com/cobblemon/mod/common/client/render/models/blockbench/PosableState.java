// Stand-in for Cobblemon 1.7's PosableState: the state a posed Pokémon model is drawn with (its aspects).
package com.cobblemon.mod.common.client.render.models.blockbench;

import java.util.Set;

public abstract class PosableState {
    private Set<String> currentAspects = Set.of();

    public Set<String> getCurrentAspects() {
        return currentAspects;
    }

    public void setCurrentAspects(Set<String> currentAspects) {
        this.currentAspects = currentAspects;
    }
}
