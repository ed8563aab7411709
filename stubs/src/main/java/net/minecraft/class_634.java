// Stand-in for Minecraft 1.21.1's ClientPlayNetworkHandler (intermediary class_634): a client's side of its connection.
// Its player list is the server's players online, as the game keeps it with player list packets.
package net.minecraft;

import java.util.UUID;

public class class_634 {
    private final class_3324 players;

    public class_634(class_3324 players) {
        this.players = players;
    }

    /** getPlayerListEntry(uuid): null for a player not online */
    public class_640 method_2871(UUID uuid) {
        return players.method_14602(uuid) == null ? null : new class_640(uuid);
    }
}
