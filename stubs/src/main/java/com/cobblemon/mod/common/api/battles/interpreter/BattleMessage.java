// Stand-in for Cobblemon 1.7's BattleMessage: one line of Showdown's battle protocol ("|id|arg|arg..."), with the
// Pokémon it names ("p2a: <pokemon uuid>") looked up in a battle.
package com.cobblemon.mod.common.api.battles.interpreter;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

public class BattleMessage {
    private final String rawMessage;
    private final String id;
    private final List<String> args;

    public BattleMessage(String rawMessage) {
        this.rawMessage = rawMessage;
        String body = rawMessage.startsWith("|") ? rawMessage.substring(1) : rawMessage;
        List<String> parts = Arrays.asList(body.split("\\|", -1));
        this.id = parts.getFirst();
        this.args = parts.subList(1, parts.size());
    }

    public String getRawMessage() {
        return rawMessage;
    }

    public String getId() {
        return id;
    }

    public String argumentAt(int index) {
        return index >= 0 && index < args.size() ? args.get(index) : null;
    }

    /** The "pXy" position and the Pokémon id of the argument "pXy: id", or null when the argument is not one. */
    public Pair<String, String> pnxAndUuid(int index) {
        String argument = argumentAt(index);
        int colon = argument == null ? -1 : argument.indexOf(':');
        if (colon < 0) {
            return null;
        }
        return new Pair<>(argument.substring(0, colon).trim(), argument.substring(colon + 1).trim());
    }

    /** The battle Pokémon the argument names: by its uuid among the actor's Pokémon, else the one in that slot. */
    public BattlePokemon battlePokemon(int index, PokemonBattle battle) {
        Pair<String, String> pnxAndUuid = pnxAndUuid(index);
        if (pnxAndUuid == null) {
            return null;
        }
        Pair<BattleActor, ActiveBattlePokemon> actorAndSlot;
        try {
            actorAndSlot = battle.getActorAndActiveSlotFromPNX(pnxAndUuid.getFirst());
        } catch (IllegalArgumentException e) {
            return null;
        }
        for (BattlePokemon battlePokemon : actorAndSlot.getFirst().getPokemonList()) {
            if (battlePokemon.getUuid().toString().equals(pnxAndUuid.getSecond())) {
                return battlePokemon;
            }
        }
        return actorAndSlot.getSecond() != null ? actorAndSlot.getSecond().getBattlePokemon() : null;
    }

    @Override
    public String toString() {
        return rawMessage;
    }
}
