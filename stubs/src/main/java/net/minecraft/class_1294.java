// Stand-in for Minecraft 1.21.1's StatusEffects (intermediary class_1294): the vanilla status effects the mod uses.
package net.minecraft;

public class class_1294 {
    /** GLOWING */
    public static final class_6880<class_1291> field_5912 = register("glowing");
    /** DARKNESS */
    public static final class_6880<class_1291> field_38092 = register("darkness");

    private static class_6880<class_1291> register(String name) {
        return new class_6880.class_6883<>(new class_5321<>(class_2960.method_60654("mob_effect"), class_2960.method_60654(name)), new class_1291());
    }
}
