// Stand-in for Minecraft 1.21.1's PlayerEntity (intermediary class_1657): a player with an inventory.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    /** Stacks this player dropped on the ground (a full inventory). */
    public final List<class_1799> dropped = new ArrayList<>();

    protected class_1657(class_1937 world) {
        super(world);
    }

    /** getInventory() */
    public class_1661 method_31548() {
        return inventory;
    }

    /** dropItem(stack, retainOwnership): the stack lands on the ground; an item entity in the world, also kept in {@link #dropped} */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) {
            return null;
        }
        dropped.add(stack.method_7972());
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23318(), method_23321(), stack.method_7972());
        method_37908().method_8649(item);
        return item;
    }
}
