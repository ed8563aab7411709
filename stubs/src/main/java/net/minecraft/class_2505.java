// Stand-in for Minecraft 1.21.1's NbtSizeTracker (intermediary class_2505); the stand-in sets no limit.
package net.minecraft;

public class class_2505 {
    /** ofUnlimitedBytes() */
    public static class_2505 method_53898() {
        return new class_2505();
    }
}
