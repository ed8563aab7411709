// Stand-in for Cobblemon 1.7's BattleHealthChangePacket: tells a client a battle Pokémon's new health (absolute for
// its own side, a fraction for the others).
package com.cobblemon.mod.common.net.messages.client.battle;

import com.cobblemon.mod.common.api.net.NetworkPacket;

public class BattleHealthChangePacket implements NetworkPacket<BattleHealthChangePacket> {
    private final String pnx;
    private final float newHealth;
    private final Float newMaxHealth;

    public BattleHealthChangePacket(String pnx, float newHealth, Float newMaxHealth) {
        this.pnx = pnx;
        this.newHealth = newHealth;
        this.newMaxHealth = newMaxHealth;
    }

    public String getPnx() {
        return pnx;
    }

    public float getNewHealth() {
        return newHealth;
    }

    public Float getNewMaxHealth() {
        return newMaxHealth;
    }

    @Override
    public String toString() {
        return "BattleHealthChangePacket[" + pnx + " " + newHealth + (newMaxHealth != null ? "/" + newMaxHealth : "") + "]";
    }
}
