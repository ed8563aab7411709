// Stand-in for Cobblemon 1.7's AIBattleActor: an actor whose battle AI chooses an action for each active slot
// when a request asks it to.
package com.cobblemon.mod.common.api.battles.model.actor;

import com.cobblemon.mod.common.api.battles.model.ai.BattleAI;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.ShowdownActionRequest;
import com.cobblemon.mod.common.battles.ShowdownActionResponse;
import com.cobblemon.mod.common.battles.ShowdownMoveset;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class AIBattleActor extends BattleActor {
    private final BattleAI battleAI;

    protected AIBattleActor(UUID uuid, List<BattlePokemon> pokemonList, BattleAI battleAI) {
        super(uuid, pokemonList);
        this.battleAI = battleAI;
    }

    public BattleAI getBattleAI() {
        return battleAI;
    }

    @Override
    public void onChoiceRequested() {
        ShowdownActionRequest request = getRequest();
        if (request == null || request.getWait() || getBattle().getEnded()) {
            return;
        }
        List<ShowdownActionResponse> chosen = new ArrayList<>();
        List<ActiveBattlePokemon> slots = getActivePokemon();
        for (int i = 0; i < slots.size(); i++) {
            List<ShowdownMoveset> active = request.getActive();
            ShowdownMoveset moveset = active != null && i < active.size() ? active.get(i) : null;
            List<Boolean> forced = request.getForceSwitch();
            boolean forceSwitch = forced != null && i < forced.size() && forced.get(i);
            chosen.add(battleAI.choose(slots.get(i), getBattle(), getSide(), moveset, forceSwitch));
        }
        setActionResponses(chosen);
    }
}
