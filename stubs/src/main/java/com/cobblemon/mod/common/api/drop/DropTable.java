// Stand-in for Cobblemon 1.7's DropTable: the items a Pokémon entity drops when it dies (a new table drops nothing).
package com.cobblemon.mod.common.api.drop;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;

public class DropTable {
    private final List<class_1799> entries = new ArrayList<>();

    public DropTable() {
    }

    /** Adds an item stack to what the table drops. */
    public DropTable add(class_1799 stack) {
        entries.add(stack);
        return this;
    }

    /** The stacks one drop gives: a copy of each entry. */
    public List<class_1799> drop() {
        List<class_1799> drops = new ArrayList<>();
        for (class_1799 entry : entries) {
            drops.add(entry.method_7972());
        }
        return drops;
    }
}
