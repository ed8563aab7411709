// Stand-in for Cobblemon 1.7's ErroredBattleStart: the battle could not start, with the reasons why.
package com.cobblemon.mod.common.battles;

import java.util.List;

public class ErroredBattleStart extends BattleStartResult {
    private final List<String> errors;

    public ErroredBattleStart(List<String> errors) {
        this.errors = List.copyOf(errors);
    }

    public List<String> getErrors() {
        return errors;
    }

    @Override
    public String toString() {
        return "ErroredBattleStart" + errors;
    }
}
