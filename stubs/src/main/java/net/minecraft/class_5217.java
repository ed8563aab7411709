// Stand-in for Minecraft 1.21.1's WorldProperties (intermediary class_5217): a world's weather state.
package net.minecraft;

public interface class_5217 {
    /** isRaining() */
    boolean method_156();

    /** setRaining(raining) */
    void method_157(boolean raining);

    /** isThundering() */
    boolean method_203();
}
