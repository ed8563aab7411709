// Stand-in for Minecraft 1.21.1's ParticleTypes (intermediary class_2398): the vanilla particles the mod uses.
package net.minecraft;

public class class_2398 {
    /** EXPLOSION */
    public static final class_2400 field_11236 = new class_2400();
}
