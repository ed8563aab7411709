// Stand-in for Minecraft 1.21.1's DamageTypes (intermediary class_8111): the damage type keys the mod uses.
package net.minecraft;

public interface class_8111 {
    /** GENERIC_KILL */
    class_5321<class_8110> field_44869 = new class_5321<>(class_2960.method_60654("damage_type"), class_2960.method_60654("generic_kill"));
}
