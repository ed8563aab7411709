// Stand-in for Radical Cobblemon Trainers API's BattleManager: starts trainer battles through Cobblemon's
// BattleRegistry (one side per trainer list) and keeps their state until the battle ends.
package com.gitlab.srcmc.rctapi.api.battle;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.BattleStartResult;
import com.cobblemon.mod.common.battles.SuccessfulBattleStart;
import com.gitlab.srcmc.rctapi.api.trainer.Trainer;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public class BattleManager {
    private final Map<UUID, BattleState> states = new ConcurrentHashMap<>();

    /** Starts the battle; its id, or null when Cobblemon would not start it. */
    public UUID startBattle(List<? extends Trainer> side1, List<? extends Trainer> side2,
                            Supplier<com.cobblemon.mod.common.battles.BattleFormat> format, BattleRules rules) {
        com.cobblemon.mod.common.battles.BattleFormat battleFormat = format.get();
        BattleStartResult result = BattleRegistry.startBattle(battleFormat,
                side(side1, battleFormat, rules), side(side2, battleFormat, rules), false);
        if (!(result instanceof SuccessfulBattleStart started)) {
            return null;
        }
        states.put(started.getBattle().getBattleId(), new BattleState(started.getBattle(), rules));
        return started.getBattle().getBattleId();
    }

    /** The state of a battle this manager started, while it has not ended. */
    public BattleState getState(UUID battleId) {
        BattleState state = states.get(battleId);
        if (state != null && state.getBattle().getEnded()) {
            states.remove(battleId);
            return null;
        }
        return state;
    }

    private static BattleSide side(List<? extends Trainer> trainers, com.cobblemon.mod.common.battles.BattleFormat format, BattleRules rules) {
        return new BattleSide(trainers.stream().map(trainer -> trainer.createActor(format, rules)).toArray(BattleActor[]::new));
    }
}
