// Stand-in for Minecraft 1.21.1's BlockPos (intermediary class_2338): a block position.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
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
