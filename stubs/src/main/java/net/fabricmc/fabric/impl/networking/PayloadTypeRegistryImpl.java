// Stand-in for Fabric API's (MC 1.21.1) PayloadTypeRegistryImpl: a map from payload id to codec, per direction.
package net.fabricmc.fabric.impl.networking;

import io.netty.buffer.ByteBuf;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PayloadTypeRegistryImpl<B extends ByteBuf> implements PayloadTypeRegistry<B> {
    /**
     * Only the two play-phase registries exist in this stub, whereas Fabric API also keeps
     * registries for the configuration phase in each direction.
     */
    public static final PayloadTypeRegistryImpl<class_9129> PLAY_S2C = new PayloadTypeRegistryImpl<>("play S2C");
    public static final PayloadTypeRegistryImpl<class_9129> PLAY_C2S = new PayloadTypeRegistryImpl<>("play C2S");

    private final String name;
    private final Map<class_8710.class_9154<?>, class_9139<? super B, ? extends class_8710>> codecs = new ConcurrentHashMap<>();

    private PayloadTypeRegistryImpl(String name) {
        this.name = name;
    }

    @Override
    public <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id,
            class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id, codec) != null) {
            throw new IllegalArgumentException("Packet type " + id + " is already registered in " + name);
        }
        return new class_8710.class_9155<>(id, codec);
    }

    /** The codec registered for id; throws if there is none, as sending an unregistered payload does. */
    @SuppressWarnings("unchecked")
    public class_9139<? super B, class_8710> codec(class_8710.class_9154<?> id) {
        class_9139<? super B, ? extends class_8710> codec = codecs.get(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload " + id + " is not registered in " + name);
        }
        return (class_9139<? super B, class_8710>) codec;
    }
}
