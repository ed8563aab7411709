// Stand-in for Cobblemon 1.7's PokemonStats: a value per permanent stat, kept within the limits of its kind (IVs or EVs).
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2487;

public abstract class PokemonStats implements Iterable<Map.Entry<Stat, Integer>> {
    private final Map<Stat, Integer> values = new LinkedHashMap<>();

    protected PokemonStats() {
        for (Stat stat : Stats.Companion.getPERMANENT()) {
            values.put(stat, 0);
        }
    }

    /** The highest value one stat may hold. */
    protected abstract int getMaxStatValue();

    /** The value of the stat (0 when never set), or null for a stat a Pokémon does not keep (accuracy, evasion). */
    public Integer get(Stat key) {
        return values.get(key);
    }

    /** Sets the stat, clamped to 0..max. */
    public void set(Stat key, int value) {
        values.put(key, Math.max(0, Math.min(getMaxStatValue(), value)));
    }

    @Override
    public Iterator<Map.Entry<Stat, Integer>> iterator() {
        return Collections.unmodifiableMap(values).entrySet().iterator();
    }

    /** Writes the values keyed by stat id path (hp, attack, ...). */
    public class_2487 saveToNBT(class_2487 nbt) {
        for (Map.Entry<Stat, Integer> entry : values.entrySet()) {
            nbt.method_10569(entry.getKey().getIdentifier().method_12832(), entry.getValue());
        }
        return nbt;
    }

    public PokemonStats loadFromNBT(class_2487 nbt) {
        for (Stat stat : Stats.Companion.getPERMANENT()) {
            set(stat, nbt.method_10550(stat.getIdentifier().method_12832()));
        }
        return this;
    }
}
