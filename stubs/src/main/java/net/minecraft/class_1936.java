// Stand-in for Minecraft 1.21.1's WorldAccess (intermediary class_1936).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1936 extends class_1945 {
    /** getLevelProperties() */
    class_5217 method_8401();

    /** getServer() */
    MinecraftServer method_8503();
}
