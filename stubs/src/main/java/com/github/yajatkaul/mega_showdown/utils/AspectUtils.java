// Stand-in for Mega Showdown's (Cobblemon 1.7, MC 1.21.1) AspectUtils: re-sends a battle Pokémon's changed form to the
// battle's clients. The stand-in battles have no client-side battle view, so there is nothing to send.
package com.github.yajatkaul.mega_showdown.utils;

import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

public final class AspectUtils {
    private AspectUtils() {
    }

    public static void updatePackets(BattlePokemon battlePokemon) {
    }
}
