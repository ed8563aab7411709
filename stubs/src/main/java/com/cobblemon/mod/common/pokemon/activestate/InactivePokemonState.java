// Stand-in for Cobblemon 1.7's InactivePokemonState: the Pokémon is not out in the world.
package com.cobblemon.mod.common.pokemon.activestate;

public class InactivePokemonState extends PokemonState {
    public InactivePokemonState() {
    }
}
