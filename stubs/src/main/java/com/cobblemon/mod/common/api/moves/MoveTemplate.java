// Stand-in for Cobblemon 1.7's MoveTemplate: a named move that creates Move instances for a moveset.
package com.cobblemon.mod.common.api.moves;

public class MoveTemplate {
    private final String name;

    public MoveTemplate(String name) {
        this.name = name;
    }

    /** The move's Showdown id, e.g. "earthquake". */
    public String getName() {
        return name;
    }

    public Move create() {
        return new Move(this);
    }

    @Override
    public String toString() {
        return name;
    }
}
