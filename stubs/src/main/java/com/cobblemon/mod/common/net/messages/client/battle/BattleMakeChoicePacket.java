// Stand-in for Cobblemon 1.7's BattleMakeChoicePacket: asks a player's client to choose its battle actions.
package com.cobblemon.mod.common.net.messages.client.battle;

import com.cobblemon.mod.common.api.net.NetworkPacket;

public class BattleMakeChoicePacket implements NetworkPacket<BattleMakeChoicePacket> {
    @Override
    public String toString() {
        return "BattleMakeChoicePacket";
    }
}
