// Stand-in for Minecraft 1.21.1's SimpleDefaultedRegistry (intermediary class_2348): a registry with a default value
// (with a null default id it is a plain registry: unknown ids and values give null).
// The game's and the other mods' content is not listed here: an id in one of the content namespaces is created
// by the factory the first time it is looked up, so every item id that a config names resolves.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

public class class_2348<T> implements class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();
    private final class_2960 defaultId;
    private final Set<String> contentNamespaces;
    private final Function<class_2960, T> factory;

    public class_2348(String defaultId, Set<String> contentNamespaces, Function<class_2960, T> factory) {
        this.defaultId = defaultId == null ? null : class_2960.method_60654(defaultId);
        this.contentNamespaces = contentNamespaces;
        this.factory = factory;
    }

    synchronized void add(class_2960 id, T value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
        byId.put(id, value);
        ids.put(value, id);
    }

    private synchronized T lookup(class_2960 id) {
        if (id == null) {
            return null;
        }
        T value = byId.get(id);
        if (value == null && factory != null && contentNamespaces.contains(id.method_12836())) {
            value = factory.apply(id);
            add(id, value);
        }
        return value;
    }

    @Override
    public synchronized class_2960 method_10221(T value) {
        return ids.getOrDefault(value, defaultId);
    }

    @Override
    public T method_10223(class_2960 id) {
        T value = lookup(id);
        return value != null ? value : lookup(defaultId);
    }

    @Override
    public boolean method_10250(class_2960 id) {
        return lookup(id) != null;
    }

    @Override
    public Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(lookup(id));
    }
}
