// Stand-in for Cobblemon 1.7's NetworkPacket: a packet Cobblemon sends to a client (here kept by the receiving actor).
package com.cobblemon.mod.common.api.net;

public interface NetworkPacket<T extends NetworkPacket<T>> {
}
