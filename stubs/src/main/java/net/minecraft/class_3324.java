// Stand-in for Minecraft 1.21.1's PlayerManager (intermediary class_3324): the players online. A player who joins is
// put into its world; one who leaves is removed from it (isRemoved() turns true).
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class class_3324 {
    private final Map<UUID, class_3222> players = new ConcurrentHashMap<>();

    public void add(class_3222 player) {
        players.put(player.method_5667(), player);
        player.method_37908().method_8649(player);
    }

    public void remove(class_3222 player) {
        players.remove(player.method_5667(), player);
        player.disconnect();
    }

    /** getPlayerList() */
    public List<class_3222> method_14571() {
        return List.copyOf(players.values());
    }

    /** getPlayer(uuid) */
    public class_3222 method_14602(UUID uuid) {
        return players.get(uuid);
    }

    /** getPlayer(name) */
    public class_3222 method_14566(String name) {
        return players.values().stream().filter(p -> p.method_5820().equals(name)).findFirst().orElse(null);
    }
}
