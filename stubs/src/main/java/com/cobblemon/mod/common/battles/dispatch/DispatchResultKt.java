// Stand-in for Cobblemon 1.7's DispatchResult.kt top-level values: GO, go on at once.
package com.cobblemon.mod.common.battles.dispatch;

public final class DispatchResultKt {
    private static final DispatchResult GO = () -> true;

    private DispatchResultKt() {
    }

    public static DispatchResult getGO() {
        return GO;
    }
}
