// Stand-in for Minecraft 1.21.1's ItemEntity (intermediary class_1542): a stack lying in the world.
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world);
        this.stack = stack;
        method_5814(x, y, z);
    }

    /** initDataTracker(builder): the stand-in keeps the stack in a plain field */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    /** readCustomDataFromNbt(nbt): the stand-in saves no item entities */
    @Override
    public void method_5749(class_2487 nbt) {
    }

    /** writeCustomDataToNbt(nbt) */
    @Override
    public void method_5652(class_2487 nbt) {
    }

    /** getStack() */
    public class_1799 method_6983() {
        return stack;
    }
}
