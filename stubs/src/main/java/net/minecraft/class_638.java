// Stand-in for Minecraft 1.21.1's ClientWorld (intermediary class_638): the world a client is in, with its own
// weather state; it has no server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
    private boolean raining;
    private final class_5217 properties = new class_5217() {
        @Override
        public boolean method_156() {
            return raining;
        }

        @Override
        public void method_157(boolean value) {
            raining = value;
        }

        @Override
        public boolean method_203() {
            return false;
        }
    };

    public class_638() {
        super(class_1937.field_25179);
    }

    @Override
    public class_5217 method_8401() {
        return properties;
    }

    @Override
    public MinecraftServer method_8503() {
        return null;
    }
}
