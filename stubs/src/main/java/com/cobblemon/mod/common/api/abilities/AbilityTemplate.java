// Stand-in for Cobblemon 1.7's AbilityTemplate: a named ability that creates Ability instances for Pokémon.
package com.cobblemon.mod.common.api.abilities;

import com.cobblemon.mod.common.api.Priority;

public class AbilityTemplate {
    private final String name;

    public AbilityTemplate(String name) {
        this.name = name;
    }

    /** The ability's Showdown id, e.g. "intimidate". */
    public String getName() {
        return name;
    }

    /** An ability of this kind; forced means it was set on purpose rather than picked from the species. */
    public Ability create(boolean forced, Priority priority) {
        return new Ability(this, forced, priority);
    }

    @Override
    public String toString() {
        return name;
    }
}
