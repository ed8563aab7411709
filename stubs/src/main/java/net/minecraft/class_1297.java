// Stand-in for Minecraft 1.21.1's Entity (intermediary class_1297): an entity with a UUID, a name and a world.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.util.UUID;

public abstract class class_1297 {
    protected UUID uuid = UUID.randomUUID();
    private class_1937 world;

    protected class_1297(class_1937 world) {
        this.world = world;
    }

    /** getUuid() */
    public UUID method_5667() {
        return uuid;
    }

    /** getName() */
    public abstract class_2561 method_5477();

    /** getWorld() */
    public class_1937 method_37908() {
        return world;
    }

    /** getServer() */
    public MinecraftServer method_5682() {
        return world == null ? null : world.method_8503();
    }

    /** getCommandSource(): acting as this entity with its permission level */
    public class_2168 method_5671() {
        return new class_2168(method_5682(), this, 0, false);
    }
}
