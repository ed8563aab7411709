// Stand-in for Minecraft 1.21.1's Registry (intermediary class_2378): ids to values and back.
package net.minecraft;

import java.util.Optional;

public interface class_2378<T> {
    /** getId(value) */
    class_2960 method_10221(T value);

    /** get(id) */
    T method_10223(class_2960 id);

    /** containsId(id) */
    boolean method_10250(class_2960 id);

    /** getOrEmpty(id) */
    Optional<T> method_17966(class_2960 id);

    /** register(registry, id, value) */
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        ((class_2348<V>) registry).add(id, value);
        return value;
    }
}
