// Stand-in for Cobblemon 1.7's Natures: the 25 natures, looked up by name or id (Kotlin object, use INSTANCE).
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Nature;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_2960;

public final class Natures {
    public static final Natures INSTANCE = new Natures();

    private final Map<class_2960, Nature> natures = new LinkedHashMap<>();

    private Natures() {
        register("hardy", null, null);
        register("lonely", Stats.ATTACK, Stats.DEFENCE);
        register("brave", Stats.ATTACK, Stats.SPEED);
        register("adamant", Stats.ATTACK, Stats.SPECIAL_ATTACK);
        register("naughty", Stats.ATTACK, Stats.SPECIAL_DEFENCE);
        register("bold", Stats.DEFENCE, Stats.ATTACK);
        register("docile", null, null);
        register("relaxed", Stats.DEFENCE, Stats.SPEED);
        register("impish", Stats.DEFENCE, Stats.SPECIAL_ATTACK);
        register("lax", Stats.DEFENCE, Stats.SPECIAL_DEFENCE);
        register("timid", Stats.SPEED, Stats.ATTACK);
        register("hasty", Stats.SPEED, Stats.DEFENCE);
        register("serious", null, null);
        register("jolly", Stats.SPEED, Stats.SPECIAL_ATTACK);
        register("naive", Stats.SPEED, Stats.SPECIAL_DEFENCE);
        register("modest", Stats.SPECIAL_ATTACK, Stats.ATTACK);
        register("mild", Stats.SPECIAL_ATTACK, Stats.DEFENCE);
        register("quiet", Stats.SPECIAL_ATTACK, Stats.SPEED);
        register("bashful", null, null);
        register("rash", Stats.SPECIAL_ATTACK, Stats.SPECIAL_DEFENCE);
        register("calm", Stats.SPECIAL_DEFENCE, Stats.ATTACK);
        register("gentle", Stats.SPECIAL_DEFENCE, Stats.DEFENCE);
        register("sassy", Stats.SPECIAL_DEFENCE, Stats.SPEED);
        register("careful", Stats.SPECIAL_DEFENCE, Stats.SPECIAL_ATTACK);
        register("quirky", null, null);
    }

    private void register(String name, Stat increased, Stat decreased) {
        class_2960 id = class_2960.method_60655("cobblemon", name);
        Nature nature = new Nature(id, "cobblemon.nature." + name, increased, decreased);
        natures.put(id, nature);
    }

    /** The nature of that name ("adamant" or "cobblemon:adamant"), or null. */
    public Nature getNature(String name) {
        String key = name.trim().toLowerCase(Locale.ROOT);
        class_2960 id = class_2960.method_12829(key.contains(":") ? key : "cobblemon:" + key);
        return id == null ? null : getNature(id);
    }

    /** The nature with that id, or null. */
    public Nature getNature(class_2960 id) {
        return natures.get(id);
    }
}
