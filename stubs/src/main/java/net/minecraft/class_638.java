// Stand-in for Minecraft 1.21.1's ClientWorld (intermediary class_638): the world a client is in, with its own
// weather state; it has no server. It learns the server world's blocks and entities from the host (track).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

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

    /**
     * The host, as the server's chunk and entity trackers: this world takes the server world's blocks (making its own
     * block entities) and keeps a copy of each entity of a type it can draw, made from that type with the entity's
     * UUID, position, facing, name and tracked data; what the server world no longer has goes.
     */
    public void track(class_1937 server, Set<class_1299<?>> drawn) {
        Set<class_2338> positions = new HashSet<>(blocks().keySet());
        positions.addAll(server.blocks().keySet());
        for (class_2338 pos : positions) {
            if (method_8320(pos) != server.method_8320(pos)) {
                method_8501(pos, server.method_8320(pos));
            }
        }
        Set<UUID> tracked = new HashSet<>();
        for (class_1297 entity : server.entities()) {
            if (drawn.contains(entity.method_5864())) {
                tracked.add(entity.method_5667());
                class_1297 copy = entity(entity.method_5667());
                if (copy == null) {
                    copy = entity.method_5864().method_5883(this);
                    copy.uuid = entity.method_5667();
                    method_8649(copy);
                }
                copy.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
                copy.method_36456(entity.method_36454());
                copy.method_5665(entity.method_5797());
                copy.method_5841().copyFrom(entity.method_5841());
            }
        }
        entities().stream().filter(copy -> !tracked.contains(copy.method_5667())).forEach(this::removeEntity);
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
