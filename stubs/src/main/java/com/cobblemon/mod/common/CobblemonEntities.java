// Stand-in for Cobblemon 1.7's CobblemonEntities: Cobblemon's entity types, registered as cobblemon:ID
// (Kotlin object; POKEMON is static from Java).
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class CobblemonEntities {
    /** A Pokémon out in a world; one made by the type alone holds a new Pokémon. */
    public static final class_1299<PokemonEntity> POKEMON = class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60655("cobblemon", "pokemon"),
            class_1299.class_1300.<PokemonEntity>method_5903((type, world) -> new PokemonEntity(world, new Pokemon(), type),
                    class_1311.field_17715).method_17687(1.0F, 1.0F).method_5905("pokemon"));

    private CobblemonEntities() {
    }
}
