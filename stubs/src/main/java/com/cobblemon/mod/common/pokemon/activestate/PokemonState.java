// Stand-in for Cobblemon 1.7's PokemonState: whether a Pokémon is out in the world (as an entity) or not.
package com.cobblemon.mod.common.pokemon.activestate;

public abstract class PokemonState {
}
