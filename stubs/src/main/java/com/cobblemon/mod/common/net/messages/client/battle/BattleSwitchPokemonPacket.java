// Stand-in for Cobblemon 1.7's BattleSwitchPokemonPacket: tells a client which Pokémon now fills a battle slot.
package com.cobblemon.mod.common.net.messages.client.battle;

import com.cobblemon.mod.common.api.net.NetworkPacket;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

/**
 * This stub packet only holds its values; unlike Cobblemon's packets, it has no encoding for
 * sending to a client.
 */
public class BattleSwitchPokemonPacket implements NetworkPacket<BattleSwitchPokemonPacket> {
    private final String pnx;
    private final BattlePokemon newPokemon;
    private final boolean isAlly;
    private final BattlePokemon illusion;

    public BattleSwitchPokemonPacket(String pnx, BattlePokemon newPokemon, boolean isAlly, BattlePokemon illusion) {
        this.pnx = pnx;
        this.newPokemon = newPokemon;
        this.isAlly = isAlly;
        this.illusion = illusion;
    }

    public String getPnx() {
        return pnx;
    }

    public BattlePokemon getNewPokemon() {
        return newPokemon;
    }

    public boolean isAlly() {
        return isAlly;
    }

    public BattlePokemon getIllusion() {
        return illusion;
    }

    @Override
    public String toString() {
        return "BattleSwitchPokemonPacket[" + pnx + " " + newPokemon + (isAlly ? " ally" : "") + "]";
    }
}
