// Stand-in for Minecraft 1.21.1's ServerCommandSource (intermediary class_2168): who runs a command, with what
// permission level; feedback goes to the player's chat, or to the console for the server itself.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.util.function.Supplier;

public class class_2168 implements class_8839<class_2168> {
    private final MinecraftServer server;
    private final class_1297 entity;
    private final int level;
    private final boolean silent;

    public class_2168(MinecraftServer server, class_1297 entity, int level, boolean silent) {
        this.server = server;
        this.entity = entity;
        this.level = level;
        this.silent = silent;
    }

    /** withLevel(level) */
    public class_2168 method_9206(int level) {
        return new class_2168(server, entity, level, silent);
    }

    /** withSilent() */
    public class_2168 method_9217() {
        return new class_2168(server, entity, level, true);
    }

    /** hasPermissionLevel(level) */
    @Override
    public boolean method_9259(int required) {
        return level >= required;
    }

    /** getServer() */
    public MinecraftServer method_9211() {
        return server;
    }

    /** getEntity() */
    public class_1297 method_9228() {
        return entity;
    }

    /** getPlayer(): null when the source is not a player */
    public class_3222 method_44023() {
        return entity instanceof class_3222 player ? player : null;
    }

    /** sendFeedback(text, broadcastToOps) */
    public void method_9226(Supplier<class_2561> text, boolean broadcastToOps) {
        if (!silent) {
            send(text.get());
        }
    }

    /** sendError(text) */
    public void method_9213(class_2561 text) {
        if (!silent) {
            send(class_2561.method_43470("").method_10852(text).method_27692(class_124.field_1061));
        }
    }

    private void send(class_2561 text) {
        if (entity instanceof class_3222 player) {
            player.method_43496(text);
        } else {
            server.print("[Server] " + text.getString());
        }
    }
}
