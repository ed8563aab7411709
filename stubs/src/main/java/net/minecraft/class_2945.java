// Stand-in for Minecraft 1.21.1's DataTracker (intermediary class_2945): an entity's synced values, by key. A key is
// registered for an entity class (registerData); each entity adds its keys with their first values when it is made
// (Entity.initDataTracker), and a key it did not add is refused, as in the game.
package net.minecraft;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class class_2945 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Map<class_2940<?>, Object> values;

    private class_2945(Map<class_2940<?>, Object> values) {
        this.values = Collections.synchronizedMap(values);
    }

    /** registerData(entityClass, handler): a new key (the stand-in numbers keys in registration order) */
    public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) {
        return new class_2940<>(NEXT_ID.getAndIncrement());
    }

    /** set(key, value) */
    public <T> void method_12778(class_2940<T> key, T value) {
        values.put(known(key), value);
    }

    /** get(key) */
    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        return (T) values.get(known(key));
    }

    private class_2940<?> known(class_2940<?> key) {
        if (!values.containsKey(key)) {
            throw new NullPointerException("Accessing unknown tracked data " + key.id());
        }
        return key;
    }

    /** The host: the values the server's entity sends to its copy on a client. */
    public void copyFrom(class_2945 server) {
        synchronized (server.values) {
            values.putAll(server.values);
        }
    }

    /** DataTracker.Builder: one entity's keys with their first values */
    public static class class_9222 {
        private final Map<class_2940<?>, Object> values = new HashMap<>();

        public class_9222(class_1297 entity) {
        }

        /** add(key, value) */
        public <T> class_9222 method_56912(class_2940<T> key, T value) {
            if (values.putIfAbsent(key, value) != null) {
                throw new IllegalArgumentException("Duplicate id value for " + key.id());
            }
            return this;
        }

        /** build() */
        public class_2945 build() {
            return new class_2945(values);
        }
    }
}
