// Stand-in for Minecraft 1.21.1's Registries (intermediary class_7923): the built-in registries.
package net.minecraft;

import java.util.Set;

public class class_7923 {
    /** ITEM: vanilla, Cobblemon and Mega Showdown items resolve by id. */
    public static final class_2348<class_1792> field_41178 = new class_2348<>("minecraft:air",
            Set.of("minecraft", "cobblemon", "mega_showdown"), id -> new class_1792(new class_1792.class_1793()));
    /** BLOCK: vanilla and Cobblemon blocks resolve by id, as plain blocks. */
    public static final class_2348<class_2248> field_41175 = new class_2348<>("minecraft:air",
            Set.of("minecraft", "cobblemon"), id -> new class_2248(class_4970.class_2251.method_9637()));
    /** ENTITY_TYPE */
    public static final class_2348<class_1299<?>> field_41177 = new class_2348<>("minecraft:pig", Set.of(), null);
    /** BLOCK_ENTITY_TYPE */
    public static final class_2378<class_2591<?>> field_41181 = new class_2348<>(null, Set.of(), null);
    /** ITEM_GROUP */
    public static final class_2378<class_1761> field_44687 = new class_2348<>(null, Set.of(), null);
}
