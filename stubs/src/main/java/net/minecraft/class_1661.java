// Stand-in for Minecraft 1.21.1's PlayerInventory (intermediary class_1661): 36 slots of stacks of up to 64.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1661 {
    private static final int SIZE = 36;
    private static final int MAX_STACK = 64;
    private final List<class_1799> slots = new ArrayList<>();

    /** insertStack(stack): merges into matching stacks, then free slots; the stack keeps what did not fit */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        int before = stack.method_7947();
        for (class_1799 slot : slots) {
            if (slot.method_7909() == stack.method_7909() && slot.method_7947() < MAX_STACK) {
                int moved = Math.min(MAX_STACK - slot.method_7947(), stack.method_7947());
                slot.method_7939(slot.method_7947() + moved);
                stack.method_7939(stack.method_7947() - moved);
            }
        }
        while (!stack.method_7960() && slots.size() < SIZE) {
            int moved = Math.min(MAX_STACK, stack.method_7947());
            slots.add(new class_1799(stack.method_7909(), moved));
            stack.method_7939(stack.method_7947() - moved);
        }
        return stack.method_7947() < before;
    }

    /** count(item) */
    public int method_18861(class_1792 item) {
        return slots.stream().filter(s -> s.method_7909() == item).mapToInt(class_1799::method_7947).sum();
    }
}
