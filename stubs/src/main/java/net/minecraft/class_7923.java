// Stand-in for Minecraft 1.21.1's Registries (intermediary class_7923): the built-in registries.
package net.minecraft;

import java.util.Set;

public class class_7923 {
    /** ITEM: vanilla, Cobblemon and Mega Showdown items resolve by id. */
    public static final class_2348<class_1792> field_41178 = new class_2348<>("minecraft:air",
            Set.of("minecraft", "cobblemon", "mega_showdown"), id -> new class_1792(new class_1792.class_1793()));
}
