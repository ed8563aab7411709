// Stand-in for Cobblemon 1.7's PokeBall: a kind of Poké Ball, named by its id, with its item.
package com.cobblemon.mod.common.pokeball;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class PokeBall {
    private final class_2960 name;

    public PokeBall(class_2960 name) {
        this.name = name;
    }

    public class_2960 getName() {
        return name;
    }

    /** The ball's item: the item registered under the ball's id (Cobblemon's PokeBallItem, here a plain item). */
    public class_1792 item() {
        return class_7923.field_41178.method_10223(name);
    }

    @Override
    public String toString() {
        return name.toString();
    }
}
