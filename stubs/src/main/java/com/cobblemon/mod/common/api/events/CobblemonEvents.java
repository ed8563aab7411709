// Stand-in for Cobblemon 1.7's CobblemonEvents: the battle events the mod subscribes to (Kotlin object, static fields).
package com.cobblemon.mod.common.api.events;

import com.cobblemon.mod.common.api.events.battles.BattleFledEvent;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.api.reactive.EventObservable;

public final class CobblemonEvents {
    public static final CobblemonEvents INSTANCE = new CobblemonEvents();
    public static final EventObservable<BattleVictoryEvent> BATTLE_VICTORY = new EventObservable<>();
    public static final EventObservable<BattleFledEvent> BATTLE_FLED = new EventObservable<>();

    private CobblemonEvents() {
    }
}
