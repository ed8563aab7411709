// Stand-in for Minecraft 1.21.1's World (intermediary class_1937): a dimension of the server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    /** OVERWORLD */
    public static final class_5321<class_1937> field_25179 = new class_5321<>(class_2960.method_60654("dimension"), class_2960.method_60654("overworld"));

    private final class_5321<class_1937> key;

    protected class_1937(class_5321<class_1937> key) {
        this.key = key;
    }

    /** getRegistryKey() */
    public class_5321<class_1937> method_27983() {
        return key;
    }

    /** getServer() */
    public abstract MinecraftServer method_8503();
}
