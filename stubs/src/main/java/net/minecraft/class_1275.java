// Stand-in for Minecraft 1.21.1's Nameable (intermediary class_1275): something with a display name.
package net.minecraft;

public interface class_1275 {
    /** getName() */
    class_2561 method_5477();
}
