// Stand-in for Fabric API's (MC 1.21.1) ServerPlayNetworking: server-side payload handlers, and sending a payload
// to one player's client (delivered at once through FabricNetworkHost, encoded and decoded by its registered codec).
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.impl.networking.FabricNetworkHost;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    /** Returns false if id already has a handler (the old one stays). */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return FabricNetworkHost.SERVER_RECEIVERS.putIfAbsent(id, handler) == null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        FabricNetworkHost.sendToClient(player, payload);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_3222 player();

        MinecraftServer server();
    }
}
