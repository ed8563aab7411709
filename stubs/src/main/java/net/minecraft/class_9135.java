// Stand-in for Minecraft 1.21.1's PacketCodecs (intermediary class_9135): the basic codecs, in the game's wire forms
// (a boolean byte, big-endian int and float, a VarInt-length UTF-8 string, a VarInt-count list).
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds shared codecs for booleans, ints, floats and strings, plus a builder that turns an element
 * codec into a list codec that writes the count first and then each element in order.
 */
public interface class_9135 {
    /** BOOL */
    class_9139<ByteBuf, Boolean> field_48547 = new class_9139<>() {
        @Override
        public Boolean decode(ByteBuf buf) {
            return buf.readBoolean();
        }

        @Override
        public void encode(ByteBuf buf, Boolean value) {
            buf.writeBoolean(value);
        }
    };

    /** INTEGER */
    class_9139<ByteBuf, Integer> field_49675 = new class_9139<>() {
        @Override
        public Integer decode(ByteBuf buf) {
            return buf.readInt();
        }

        @Override
        public void encode(ByteBuf buf, Integer value) {
            buf.writeInt(value);
        }
    };

    /** FLOAT */
    class_9139<ByteBuf, Float> field_48552 = new class_9139<>() {
        @Override
        public Float decode(ByteBuf buf) {
            return buf.readFloat();
        }

        @Override
        public void encode(ByteBuf buf, Float value) {
            buf.writeFloat(value);
        }
    };

    /** STRING */
    class_9139<ByteBuf, String> field_48554 = new class_9139<>() {
        @Override
        public String decode(ByteBuf buf) {
            return class_2540.readString(buf);
        }

        @Override
        public void encode(ByteBuf buf, String value) {
            class_2540.writeString(buf, value);
        }
    };

    /** toList(): a list codec from an element codec */
    static <B extends ByteBuf, V> class_9139.class_9140<B, V, List<V>> method_56363() {
        return element -> new class_9139<>() {
            @Override
            public List<V> decode(B buf) {
                int size = class_2540.readVarInt(buf);
                List<V> list = new ArrayList<>(Math.min(size, 65536));
                for (int i = 0; i < size; i++) {
                    list.add(element.decode(buf));
                }
                return list;
            }

            @Override
            public void encode(B buf, List<V> list) {
                class_2540.writeVarInt(buf, list.size());
                for (V value : list) {
                    element.encode(buf, value);
                }
            }
        };
    }
}
