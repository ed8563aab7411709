// Stand-in for Minecraft 1.21.1's BlockPos (intermediary class_2338): a block position.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_2338 extends class_2382 {
    /** PACKET_CODEC: x (26 bits), z (26 bits) and y (12 bits) packed in a long, as the game sends it */
    public static final class_9139<ByteBuf, class_2338> field_48404 = new class_9139<>() {
        @Override
        public class_2338 decode(ByteBuf buf) {
            long packed = buf.readLong();
            return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
        }

        @Override
        public void encode(ByteBuf buf, class_2338 pos) {
            buf.writeLong((pos.method_10263() & 0x3FFFFFFL) << 38 | (pos.method_10260() & 0x3FFFFFFL) << 12 | pos.method_10264() & 0xFFFL);
        }
    };

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    /** ofFloored(pos) */
    public static class_2338 method_49638(class_2374 pos) {
        return new class_2338((int) Math.floor(pos.method_10216()), (int) Math.floor(pos.method_10214()), (int) Math.floor(pos.method_10215()));
    }

    /** offset(direction, distance) */
    public class_2338 method_10079(class_2350 direction, int distance) {
        return new class_2338(method_10263() + direction.offsetX * distance, method_10264() + direction.offsetY * distance,
                method_10260() + direction.offsetZ * distance);
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + method_10263() + ", y=" + method_10264() + ", z=" + method_10260() + "}";
    }
}
