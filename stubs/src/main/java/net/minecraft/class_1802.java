// Stand-in for Minecraft 1.21.1's Items (intermediary class_1802): the vanilla items the mod names.
package net.minecraft;

public class class_1802 {
    /** AIR, the item registry's default */
    public static final class_1792 field_8162 = class_7923.field_41178.method_10223(class_2960.method_60655("minecraft", "air"));
}
