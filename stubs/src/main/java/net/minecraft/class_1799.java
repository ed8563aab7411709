// Stand-in for Minecraft 1.21.1's ItemStack (intermediary class_1799): an item with a count.
package net.minecraft;

/**
 * Holds only an item and a count, with no data components; copying an empty stack keeps its own
 * values, where the game returns its shared empty stack.
 */
public final class class_1799 {
    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? class_1802.field_8162 : item.method_8389();
        this.count = count;
    }

    /** getItem() */
    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    /** isEmpty() */
    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    /** getCount() */
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /** setCount(count) */
    public void method_7939(int count) {
        this.count = count;
    }

    /** getName(): the item's translated name */
    public class_2561 method_7964() {
        class_2960 id = class_7923.field_41178.method_10221(item);
        return class_2561.method_43471("item." + id.method_12836() + "." + id.method_12832());
    }

    /** copy() */
    public class_1799 method_7972() {
        return new class_1799(item, count);
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
