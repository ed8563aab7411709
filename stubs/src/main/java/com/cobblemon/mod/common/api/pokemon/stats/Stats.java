// Stand-in for Cobblemon 1.7's Stats: the built-in stats (Kotlin enum with a companion holding the stat groups).
package com.cobblemon.mod.common.api.pokemon.stats;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import net.minecraft.class_2960;

public enum Stats implements Stat {
    HP("hp", "hp"),
    ATTACK("attack", "atk"),
    DEFENCE("defence", "def"),
    SPECIAL_ATTACK("special_attack", "spa"),
    SPECIAL_DEFENCE("special_defence", "spd"),
    SPEED("speed", "spe"),
    ACCURACY("accuracy", "accuracy"),
    EVASION("evasion", "evasion");

    public static final Companion Companion = new Companion();

    private final class_2960 identifier;
    private final String showdownId;

    Stats(String path, String showdownId) {
        this.identifier = class_2960.method_60655("cobblemon", path);
        this.showdownId = showdownId;
    }

    @Override
    public class_2960 getIdentifier() {
        return identifier;
    }

    @Override
    public String getShowdownId() {
        return showdownId;
    }

    /** Kotlin companion object of Stats. */
    public static final class Companion {
        private final Set<Stat> permanent = Collections.unmodifiableSet(
                EnumSet.of(HP, ATTACK, DEFENCE, SPECIAL_ATTACK, SPECIAL_DEFENCE, SPEED));

        private Companion() {
        }

        /** The six stats a Pokémon keeps outside battle, in order HP, Atk, Def, SpA, SpD, Spe. */
        public Set<Stat> getPERMANENT() {
            return permanent;
        }

        /** The permanent stat whose identifier path is the given name (hp, attack, ...), or null. */
        public Stat getStat(String name) {
            for (Stat stat : permanent) {
                if (stat.getIdentifier().method_12832().equalsIgnoreCase(name)) {
                    return stat;
                }
            }
            return null;
        }
    }
}
