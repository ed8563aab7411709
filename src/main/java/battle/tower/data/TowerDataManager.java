/*
 * Holds every player's tower data in one concurrent map keyed by UUID, backed by a directory in
 * the world save with one uuid.dat file per player. load must run first: it stores the server that
 * the other methods use for paths, registries and name lookup, clears the map and reads every
 * file. getPlayerData creates entries on demand, and savePlayerData, saveAll and
 * resetAllLeaderboardData write them back. Nothing here removes an entry, so the map keeps every
 * player seen since load.
 */
package battle.tower.data;

import battle.tower.BattleTower;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Loads and saves every player's {@link PlayerTowerData}, one NBT file per player in the world save.
 */
public class TowerDataManager {
    private static final Map<UUID, PlayerTowerData> PLAYER_DATA = new ConcurrentHashMap<>();
    /**
     * Set by load. Until then getPlayerData names new entries by UUID and savePlayerData writes
     * nothing.
     */
    private static MinecraftServer server;

    /** Loads every player's data from the world save, offline players included. */
    public static void load(MinecraftServer minecraftServer) {
        server = minecraftServer;
        PLAYER_DATA.clear();
        Path dir = getDataDirectory();
        // A world with no saved data has no directory yet; the map then stays empty and the loaded
        // count is not logged.
        if (!Files.isDirectory(dir)) {
            return;
        }
        try (Stream<Path> files = Files.list(dir)) {
            // Only .dat files are read, each in its own try, so one unreadable file is logged and
            // skipped while the others still load.
            for (Path file : files.filter(f -> f.toString().endsWith(".dat")).toList()) {
                try {
                    PlayerTowerData data = PlayerTowerData.fromNbt(server.method_30611(), class_2507.method_30613(file, class_2505.method_53898()));
                    // Keyed by the UUID stored inside the file, not by the file name.
                    PLAYER_DATA.put(data.getPlayerUUID(), data);
                } catch (Exception e) {
                    BattleTower.LOGGER.error("Failed to load Battle Tower data from {}", file, e);
                }
            }
        } catch (IOException e) {
            BattleTower.LOGGER.error("Failed to list Battle Tower player data", e);
        }
        BattleTower.LOGGER.info("Loaded Battle Tower data for {} player(s)", PLAYER_DATA.size());
    }

    /** Saves every player's data; called when the server stops. */
    public static void saveAll() {
        // Each player is saved separately; a failure is logged inside savePlayerData and the
        // remaining players are still written.
        PLAYER_DATA.keySet().forEach(TowerDataManager::savePlayerData);
    }

    private static Path getDataDirectory() {
        return server.method_27050(class_5218.field_24188).resolve("cobblemon_battle_tower").resolve("playerdata");
    }

    /** A player's data, created on first use under the player's name when online. */
    public static PlayerTowerData getPlayerData(UUID playerId) {
        return PLAYER_DATA.computeIfAbsent(playerId, id -> {
            class_3222 player = server == null ? null : server.method_3760().method_14602(id);
            // An offline player, or one looked up before load, gets the UUID string as name;
            // updatePlayerName can set the real name later.
            return new PlayerTowerData(id, player != null ? player.method_5477().getString() : id.toString());
        });
    }

    public static void savePlayerData(UUID playerId) {
        PlayerTowerData data = PLAYER_DATA.get(playerId);
        if (data == null || server == null) {
            return;
        }
        try {
            Path dir = getDataDirectory();
            Files.createDirectories(dir);
            // The file is named uuid.dat, the pattern load reads back.
            class_2507.method_30614(data.toNbt(server.method_30611()), dir.resolve(playerId + ".dat"));
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to save Battle Tower data for {}", playerId, e);
        }
    }

    public static Map<UUID, PlayerTowerData> getAllPlayerData() {
        // The live map, not a copy: callers see later changes and can alter its contents.
        return PLAYER_DATA;
    }

    /** Clears every player's leaderboard records; returns how many players were reset. */
    public static int resetAllLeaderboardData() {
        for (PlayerTowerData data : PLAYER_DATA.values()) {
            data.resetLeaderboardData();
            savePlayerData(data.getPlayerUUID());
        }
        // Counts every entry, offline players included, even if some of the saves above failed.
        return PLAYER_DATA.size();
    }

    public static void updatePlayerName(UUID playerId, String playerName) {
        getPlayerData(playerId).setPlayerName(playerName);
    }
}
