// Stand-in for Minecraft 1.21.1's NbtElement (intermediary class_2520): one NBT value, written in the NBT binary format.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Reads one tag by its type id and writes it back in NBT binary form; unlike the game, short,
 * byte-array, int-array and long-array tags are unknown here and reading one throws.
 */
public interface class_2520 {
    byte method_10711();

    void write(DataOutput out) throws IOException;

    /** copy() */
    class_2520 method_10707();

    static class_2520 read(byte type, DataInput in) throws IOException {
        return switch (type) {
            case 1 -> new Value(type, in.readByte());
            case 3 -> new Value(type, in.readInt());
            case 4 -> new Value(type, in.readLong());
            case 5 -> new Value(type, in.readFloat());
            case 6 -> new Value(type, in.readDouble());
            case 8 -> class_2519.method_23256(in.readUTF());
            case 9 -> class_2499.read(in);
            case 10 -> class_2487.read(in);
            default -> throw new IOException("Unknown NBT type " + type);
        };
    }

    /** A number tag: byte (1), int (3), long (4), float (5) or double (6). */
    record Value(byte type, Number value) implements class_2520 {
        @Override
        public byte method_10711() {
            return type;
        }

        @Override
        public void write(DataOutput out) throws IOException {
            switch (type) {
                case 1 -> out.writeByte(value.byteValue());
                case 3 -> out.writeInt(value.intValue());
                case 4 -> out.writeLong(value.longValue());
                case 5 -> out.writeFloat(value.floatValue());
                default -> out.writeDouble(value.doubleValue());
            }
        }

        @Override
        public class_2520 method_10707() {
            return this;
        }
    }
}
