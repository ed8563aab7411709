// Stand-in for Cobblemon 1.7's TeraType: the type a Pokémon takes when it terastallizes, named by an id.
package com.cobblemon.mod.common.api.types.tera;

import net.minecraft.class_2960;

public interface TeraType {
    /** The tera type's id, e.g. cobblemon:fire; its path is the name Showdown is given. */
    class_2960 getId();
}
