// Stand-in for Cobblemon 1.7's DispatchResult: whether the battle may go on to its next dispatch now.
package com.cobblemon.mod.common.battles.dispatch;

public interface DispatchResult {
    boolean canProceed();
}
