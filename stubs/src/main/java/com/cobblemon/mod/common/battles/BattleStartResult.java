// Stand-in for Cobblemon 1.7's BattleStartResult: what BattleRegistry.startBattle gives back.
package com.cobblemon.mod.common.battles;

public abstract class BattleStartResult {
}
