// Stand-in for Minecraft 1.21.1's RegistryKeys (intermediary class_7924): the keys of registries.
package net.minecraft;

public class class_7924 {
    /** WORLD: the dimensions, minecraft:dimension */
    public static final class_5321<class_2378<class_1937>> field_41223 = new class_5321<>(class_2960.method_60654("root"), class_2960.method_60654("dimension"));
}
