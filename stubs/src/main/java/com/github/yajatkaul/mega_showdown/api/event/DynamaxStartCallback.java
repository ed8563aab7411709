// Stand-in for Mega Showdown's (Cobblemon 1.7, MC 1.21.1) DynamaxStartCallback: fired when a Pokémon Dynamaxes in
// battle. Mega Showdown's own listener does the change: the Pokémon is marked "is_max" in its persistent data, a
// Gigantamax one takes the gmax form aspect, and it grows by MegaShowdownConfig.dynamaxScaleFactor.
package com.github.yajatkaul.mega_showdown.api.event;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.github.yajatkaul.mega_showdown.api.codec.Effect;
import com.github.yajatkaul.mega_showdown.config.MegaShowdownConfig;
import com.github.yajatkaul.mega_showdown.gimmick.MaxGimmick;
import net.fabricmc.fabric.api.event.Event;

import java.util.List;
import java.util.Optional;

@FunctionalInterface
public interface DynamaxStartCallback {
    Event<DynamaxStartCallback> EVENT = Registration.create();

    void onDynamaxStart(PokemonBattle battle, BattlePokemon pokemon, Boolean gmax);

    final class Registration {
        private Registration() {
        }

        private static Event<DynamaxStartCallback> create() {
            Event<DynamaxStartCallback> event = new Event<>(listeners -> (battle, pokemon, gmax) -> {
                for (DynamaxStartCallback listener : listeners) {
                    listener.onDynamaxStart(battle, pokemon, gmax);
                }
            });
            event.register((battle, battlePokemon, gmax) -> {
                Pokemon pokemon = battlePokemon.getEffectedPokemon();
                pokemon.getPersistentData().method_10556("is_max", true);
                if (Boolean.TRUE.equals(gmax)) {
                    Effect.getEffect("mega_showdown:dynamax").applyEffects(pokemon, List.of("dynamax_form=gmax"), Optional.empty(), null);
                }
                MaxGimmick.startGradualScaling(pokemon, MegaShowdownConfig.dynamaxScaleFactor);
            });
            return event;
        }
    }
}
