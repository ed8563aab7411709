// Stand-in for Mega Showdown's (Cobblemon 1.7, MC 1.21.1) MaxGimmick: Dynamax growth. There is no world to animate,
// so the growth reaches its end at once: the Pokémon's scale becomes the factor.
package com.github.yajatkaul.mega_showdown.gimmick;

import com.cobblemon.mod.common.pokemon.Pokemon;

public final class MaxGimmick {
    private MaxGimmick() {
    }

    public static void startGradualScaling(Pokemon pokemon, float scaleFactor) {
        pokemon.setScaleModifier(scaleFactor);
    }
}
