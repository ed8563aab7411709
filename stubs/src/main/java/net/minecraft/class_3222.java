// Stand-in for Minecraft 1.21.1's ServerPlayerEntity (intermediary class_3222): a connected player. The chat
// messages it is sent are kept in order and printed by the server's console.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3222 extends class_1657 {
    private final String name;
    /** Every chat message this player was sent, oldest first. */
    public final List<class_2561> messages = new ArrayList<>();

    public class_3222(class_3218 world, UUID uuid, String name) {
        super(world);
        this.uuid = uuid;
        this.name = name;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    /** sendMessage(text) */
    public void method_43496(class_2561 text) {
        messages.add(text);
        method_5682().print("[" + name + "] " + text.getString());
    }

    @Override
    public class_2168 method_5671() {
        return new class_2168(method_5682(), this, method_5682().getPermissionLevel(uuid), false);
    }
}
