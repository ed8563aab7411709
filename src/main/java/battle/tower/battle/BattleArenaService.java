/*
 * Turns configured arena entries into validated BattleArena values, picks a free one for a new
 * battle and works out where the players and the NPC stand. selectArena re-reads and re-validates
 * the config on every call. It then scans from a random start to spread battles across arenas, and
 * the caller supplies the occupied ids. buildPositions does not use the config and needs only an
 * arena's anchor and facing.
 */
package battle.tower.battle;

import battle.tower.BattleTower;
import battle.tower.config.BattleTowerConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public final class BattleArenaService {

    private BattleArenaService() {
    }

    /**
     * NONE goes with a non-null arena. The other two values tell an empty config apart from one
     * where every entry is invalid or occupied.
     */
    public enum SelectionFailure {
        NONE,
        NO_CONFIGURED_ARENAS,
        NO_AVAILABLE_ARENAS
    }

    /**
     * hasArena is true exactly when arena is set, and that happens only together with NONE.
     */
    public record SelectionOutcome(@Nullable BattleArena arena, SelectionFailure failure) {
        public boolean hasArena() {
            return arena != null;
        }
    }

    /**
     * Absolute positions and yaws computed by buildPositions, with the dimension copied from the
     * arena.
     */
    public record ArenaPositions(
            class_5321<class_1937> dimension,
            class_2338 soloPlayerPos,
            class_2338 coopPlayerOnePos,
            class_2338 coopPlayerTwoPos,
            class_2338 npcPos,
            float playerYaw,
            float npcYaw
    ) {
    }

    public static SelectionOutcome selectArena(MinecraftServer server, Set<String> occupiedArenaIds) {
        BattleTowerConfig config = BattleTowerConfig.get();
        List<BattleTowerConfig.BattleArenaConfig> configured = config.getBattleArenas();
        if (configured.isEmpty()) {
            return new SelectionOutcome(null, SelectionFailure.NO_CONFIGURED_ARENAS);
        }

        List<BattleArena> validArenas = getValidArenas(server, configured);
        if (validArenas.isEmpty()) {
            return new SelectionOutcome(null, SelectionFailure.NO_AVAILABLE_ARENAS);
        }

        // Example: with 3 valid arenas and startIndex 2, the order tried is 2, 0, 1. Each arena is
        // checked once and the first free one wins.
        int startIndex = ThreadLocalRandom.current().nextInt(validArenas.size());
        for (int i = 0; i < validArenas.size(); i++) {
            BattleArena arena = validArenas.get((startIndex + i) % validArenas.size());
            if (!occupiedArenaIds.contains(arena.id())) {
                return new SelectionOutcome(arena, SelectionFailure.NONE);
            }
        }

        // Reached when every valid arena id is in occupiedArenaIds.
        return new SelectionOutcome(null, SelectionFailure.NO_AVAILABLE_ARENAS);
    }

    public static ArenaPositions buildPositions(BattleArena arena) {
        class_2350 forward = arena.facing();
        class_2350 left = forward.method_10160();
        class_2350 right = forward.method_10170();
        class_2338 anchor = arena.anchor();

        class_2338 soloPlayerPos = anchor;
        // The co-op spots are the anchor offset by 2 toward left and toward right, and the NPC
        // spot is the anchor offset by 10 toward forward.
        class_2338 coopPlayerOnePos = anchor.method_10079(left, 2);
        class_2338 coopPlayerTwoPos = anchor.method_10079(right, 2);
        class_2338 npcPos = anchor.method_10079(forward, 10);

        float playerYaw = forward.method_10144();
        float npcYaw = forward.method_10153().method_10144();

        return new ArenaPositions(arena.dimension(), soloPlayerPos, coopPlayerOnePos, coopPlayerTwoPos, npcPos, playerYaw,
                npcYaw);
    }

    /**
     * Checks entries in config order, logging and skipping each bad one instead of failing. The
     * result keeps config order, which selectArena then rotates from its random start.
     */
    private static List<BattleArena> getValidArenas(MinecraftServer server,
                                                    List<BattleTowerConfig.BattleArenaConfig> configured) {
        List<BattleArena> arenas = new ArrayList<>();
        Set<String> seenIds = new HashSet<>();

        for (BattleTowerConfig.BattleArenaConfig entry : configured) {
            if (entry == null) {
                continue;
            }

            // A null, empty or whitespace-only id counts as missing. Because ids are trimmed, " a
            // " and "a" are the same id.
            String id = entry.id == null ? "" : entry.id.trim();
            if (id.isEmpty()) {
                logInvalid("missing id", entry);
                continue;
            }

            // HashSet.add returns false on a repeat, so the first entry with an id wins and later
            // ones are dropped.
            if (!seenIds.add(id)) {
                logInvalid("duplicate id '" + id + "'", entry);
                continue;
            }

            class_2960 dimensionId;
            try {
                // A null dimension defaults to minecraft:overworld. A string that fails to parse
                // throws, and that entry is skipped.
                String rawDimension = entry.dimension == null ? "minecraft:overworld" : entry.dimension.trim();
                dimensionId = class_2960.method_60654(rawDimension);
            } catch (Exception e) {
                logInvalid("invalid dimension", entry);
                continue;
            }

            class_5321<class_1937> dimensionKey = class_5321.method_29179(class_7924.field_41223, dimensionId);
            // Checked against the live server on every call, so an entry is skipped while
            // server.method_3847 returns null for its key.
            if (server.method_3847(dimensionKey) == null) {
                logInvalid("dimension not loaded '" + dimensionId + "'", entry);
                continue;
            }

            // A missing facing gets the same value as "north". Any name other than the four
            // listed, such as "up", is rejected.
            class_2350 facing = parseFacing(entry.facing);
            if (facing == null) {
                logInvalid("invalid facing", entry);
                continue;
            }

            // Coordinates are used as written, with no range check.
            arenas.add(new BattleArena(id, dimensionKey, new class_2338(entry.x, entry.y, entry.z), facing));
        }

        return arenas;
    }

    @Nullable
    private static class_2350 parseFacing(@Nullable String rawFacing) {
        if (rawFacing == null) {
            return class_2350.field_11043;
        }

        // Case and surrounding spaces are ignored, so " South " matches "south".
        return switch (rawFacing.toLowerCase(Locale.ROOT).trim()) {
            case "north" -> class_2350.field_11043;
            case "south" -> class_2350.field_11035;
            case "east" -> class_2350.field_11034;
            case "west" -> class_2350.field_11039;
            default -> null;
        };
    }

    /**
     * Logs the raw, untrimmed fields so the warning shows what the config actually contains.
     */
    private static void logInvalid(String reason, BattleTowerConfig.BattleArenaConfig entry) {
        BattleTower.LOGGER.warn(
                "Invalid battle arena entry ({}): id='{}', dimension='{}', x={}, y={}, z={}, facing='{}'",
                reason,
                entry.id,
                entry.dimension,
                entry.x,
                entry.y,
                entry.z,
                entry.facing
        );
    }
}
