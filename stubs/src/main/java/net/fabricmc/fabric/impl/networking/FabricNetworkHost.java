// Stand-in for Fabric API's (MC 1.21.1) networking internals: the in-memory connection between the server and each
// player's client. The host connects a player to its client (firing ServerPlayConnectionEvents). A payload is encoded
// with its registered codec into a byte buffer, decoded on the other side and handed at once to the handler registered
// for its id (none registered: dropped, as an unknown channel is). Server to client, the handler runs as that player's
// client (class_310.runAsCurrent); client to server, the sender is the player of the current client (getInstance()).
package net.fabricmc.fabric.impl.networking;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class FabricNetworkHost {
    public static final Map<class_8710.class_9154<?>, ServerPlayNetworking.PlayPayloadHandler<?>> SERVER_RECEIVERS = new ConcurrentHashMap<>();
    public static final Map<class_8710.class_9154<?>, ClientPlayNetworking.PlayPayloadHandler<?>> CLIENT_RECEIVERS = new ConcurrentHashMap<>();

    private record Connection(class_3222 player, class_310 client) {
    }

    private record ServerContext(class_3222 player, MinecraftServer server) implements ServerPlayNetworking.Context {
    }

    private static final Map<UUID, Connection> CONNECTIONS = new ConcurrentHashMap<>();

    private FabricNetworkHost() {
    }

    /** The player's client is connected: payloads now reach it, and JOIN fires. */
    public static void connect(class_3222 player, class_310 client) {
        CONNECTIONS.put(player.method_5667(), new Connection(player, client));
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, payload -> sendToClient(player, payload), player.method_5682());
    }

    /** DISCONNECT fires, then the player's client is cut off. */
    public static void disconnect(class_3222 player) {
        if (CONNECTIONS.containsKey(player.method_5667())) {
            ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, player.method_5682());
            CONNECTIONS.remove(player.method_5667());
        }
    }

    public static class_310 clientOf(class_3222 player) {
        Connection connection = CONNECTIONS.get(player.method_5667());
        return connection == null ? null : connection.client();
    }

    public static class_3222 playerOf(class_310 client) {
        for (Connection connection : CONNECTIONS.values()) {
            if (connection.client() == client) {
                return connection.player();
            }
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sendToClient(class_3222 player, class_8710 payload) {
        class_8710 received = transfer(PayloadTypeRegistryImpl.PLAY_S2C, payload, player.method_5682());
        class_310 client = clientOf(player);
        ClientPlayNetworking.PlayPayloadHandler handler = CLIENT_RECEIVERS.get(received.method_56479());
        if (client != null && handler != null) {
            ClientPlayNetworking.Context context = () -> client;
            // Runs before sendToClient returns, on the sender's thread; Fabric API runs client
            // handlers on the client thread.
            client.runAsCurrent(() -> handler.receive(received, context));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sendToServer(class_8710 payload) {
        class_310 client = class_310.method_1551();
        class_3222 player = client == null ? null : playerOf(client);
        if (player == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        MinecraftServer server = player.method_5682();
        class_8710 received = transfer(PayloadTypeRegistryImpl.PLAY_C2S, payload, server);
        ServerPlayNetworking.PlayPayloadHandler handler = SERVER_RECEIVERS.get(received.method_56479());
        if (handler != null) {
            // Runs before sendToServer returns, on the calling client's thread; Fabric API runs it
            // later on the server thread.
            handler.receive(received, new ServerContext(player, server));
        }
    }

    /** Encodes payload with its codec into a fresh buffer and decodes it back, as the wire would. */
    private static class_8710 transfer(PayloadTypeRegistryImpl<class_9129> registry, class_8710 payload, MinecraftServer server) {
        class_9139<? super class_9129, class_8710> codec = registry.codec(payload.method_56479());
        class_9129 buf = new class_9129(Unpooled.buffer(), server.method_30611());
        try {
            codec.encode(buf, payload);
            class_8710 received = codec.decode(buf);
            if (buf.readableBytes() > 0) {
                throw new IllegalStateException("Payload " + payload.method_56479() + " was larger than its codec read: "
                        + buf.readableBytes() + " bytes extra");
            }
            return received;
        } finally {
            buf.release();
        }
    }
}
