// Stand-in for Cobblemon 1.7's IllusionEffect: the disguise (Illusion ability) a sent-out Pokémon may wear.
package com.cobblemon.mod.common.entity.pokemon.effects;

public class IllusionEffect {
}
