// Stand-in for Cobblemon 1.7's BattleDispatch: a piece of battle work queued to run on the battle's tick.
package com.cobblemon.mod.common.battles.dispatch;

public interface BattleDispatch {
    DispatchResult invoke();
}
