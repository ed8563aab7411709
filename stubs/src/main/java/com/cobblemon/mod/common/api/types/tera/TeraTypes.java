// Stand-in for Cobblemon 1.7's TeraTypes: one tera type per elemental type plus Stellar, looked up by id or name
// (Kotlin object, use INSTANCE).
package com.cobblemon.mod.common.api.types.tera;

import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.ElementalTypes;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_2960;

public final class TeraTypes {
    public static final TeraTypes INSTANCE = new TeraTypes();

    private final Map<class_2960, TeraType> types = new LinkedHashMap<>();

    private TeraTypes() {
        for (ElementalType type : ElementalTypes.INSTANCE.all()) {
            register(type.getName());
        }
        register("stellar");
    }

    private void register(String name) {
        class_2960 id = class_2960.method_60655("cobblemon", name);
        types.put(id, new SimpleTeraType(id));
    }

    /** The tera type with that id, or null. */
    public TeraType get(class_2960 id) {
        return types.get(id);
    }

    /** The tera type of that name ("fire" or "cobblemon:fire"), or null. */
    public TeraType get(String name) {
        String key = name.trim().toLowerCase(Locale.ROOT);
        class_2960 id = class_2960.method_12829(key.contains(":") ? key : "cobblemon:" + key);
        return id == null ? null : get(id);
    }

    private record SimpleTeraType(class_2960 id) implements TeraType {
        @Override
        public class_2960 getId() {
            return id;
        }

        @Override
        public String toString() {
            return id.toString();
        }
    }
}
