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

    /** dropItem(stack, retainOwnership): the stack lands on the ground; the stand-in keeps it in {@link #dropped} */
    public Object method_7328(class_1799 stack, boolean retainOwnership) {
        dropped.add(stack.method_7972());
        return null;
    }
}
