// Stand-in for Cobblemon 1.7's RandomBattleAI: picks a random usable move against a random opposing slot, or a
// random healthy bench Pokémon when the slot must switch.
package com.cobblemon.mod.common.battles.ai;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.battles.model.ai.BattleAI;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.InBattleMove;
import com.cobblemon.mod.common.battles.MoveActionResponse;
import com.cobblemon.mod.common.battles.PassActionResponse;
import com.cobblemon.mod.common.battles.ShowdownActionResponse;
import com.cobblemon.mod.common.battles.ShowdownMoveset;
import com.cobblemon.mod.common.battles.SwitchActionResponse;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.List;
import java.util.Random;

public class RandomBattleAI implements BattleAI {
    private static final Random RANDOM = new Random();

    @Override
    public ShowdownActionResponse choose(ActiveBattlePokemon activeBattlePokemon, PokemonBattle battle, BattleSide aiSide,
                                         ShowdownMoveset moveset, boolean forceSwitch) {
        return pick(activeBattlePokemon, battle, aiSide, moveset, forceSwitch, null);
    }

    /** A random choice for the slot; gimmickID (e.g. "terastal") goes with the move when given. */
    public static ShowdownActionResponse pick(ActiveBattlePokemon slot, PokemonBattle battle, BattleSide aiSide,
                                              ShowdownMoveset moveset, boolean forceSwitch, String gimmickID) {
        if (forceSwitch || moveset == null) {
            BattleActor actor = slot.getActor();
            List<BattlePokemon> bench = actor.getPokemonList().stream()
                    .filter(p -> !p.getEffectedPokemon().isFainted())
                    .filter(p -> actor.getActivePokemon().stream().noneMatch(a -> a.getBattlePokemon() == p))
                    .toList();
            return bench.isEmpty() ? new PassActionResponse() : new SwitchActionResponse(bench.get(RANDOM.nextInt(bench.size())).getUuid());
        }
        List<InBattleMove> usable = moveset.getMoves().stream().filter(move -> !move.getDisabled()).toList();
        BattleSide opposing = battle.getSide1() == aiSide ? battle.getSide2() : battle.getSide1();
        List<ActiveBattlePokemon> targets = opposing.getActivePokemon().stream().filter(a -> a.getBattlePokemon() != null).toList();
        String target = targets.isEmpty() ? null : targets.get(RANDOM.nextInt(targets.size())).getPNX();
        String move = usable.isEmpty() ? "struggle" : usable.get(RANDOM.nextInt(usable.size())).getId();
        return new MoveActionResponse(move, target, gimmickID);
    }
}
