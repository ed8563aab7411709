// Stand-in for Minecraft 1.21.1's DamageSources (intermediary class_8109): the damage sources of a world.
package net.minecraft;

public class class_8109 {
    private final class_1282 genericKill = new class_1282(class_8111.field_44869);

    /** genericKill() */
    public class_1282 method_51847() {
        return genericKill;
    }
}
