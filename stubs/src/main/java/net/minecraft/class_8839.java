// Stand-in for Minecraft 1.21.1's AbstractServerCommandSource (intermediary class_8839): a source with a permission level.
package net.minecraft;

public interface class_8839<S extends class_8839<S>> extends class_2172 {
    /** hasPermissionLevel(level) */
    boolean method_9259(int level);
}
