// Stand-in for Fabric API's (MC 1.21.1) PacketSender: sends payloads down one connection.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_8710;

@FunctionalInterface
public interface PacketSender {
    void sendPacket(class_8710 payload);
}
