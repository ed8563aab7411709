// Stand-in for Minecraft 1.21.1's DataTracker (intermediary class_2945): an entity's synced values, by key.
package net.minecraft;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private final Map<class_2940<?>, Object> values = Collections.synchronizedMap(new HashMap<>());

    /** set(key, value) */
    public <T> void method_12778(class_2940<T> key, T value) {
        values.put(key, value);
    }

    /** get(key): null when never set */
    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        return (T) values.get(key);
    }
}
