// Stand-in for Cobblemon 1.7's Move: one move in a Pokémon's moveset, made from a MoveTemplate.
package com.cobblemon.mod.common.api.moves;

public class Move {
    private final MoveTemplate template;

    public Move(MoveTemplate template) {
        this.template = template;
    }

    public MoveTemplate getTemplate() {
        return template;
    }

    public String getName() {
        return template.getName();
    }

    @Override
    public String toString() {
        return getName();
    }
}
