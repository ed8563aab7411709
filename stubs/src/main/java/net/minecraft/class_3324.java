// Stand-in for Minecraft 1.21.1's PlayerManager (intermediary class_3324): the players online.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class class_3324 {
    private final Map<UUID, class_3222> players = new ConcurrentHashMap<>();

    public void add(class_3222 player) {
        players.put(player.method_5667(), player);
    }

    public void remove(class_3222 player) {
        players.remove(player.method_5667());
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
        return players.values().stream().filter(p -> p.method_5477().getString().equals(name)).findFirst().orElse(null);
    }
}
