/*
 * Keeps thread-safe records, keyed by battle id, of whether a tera and a dynamax have been used
 * and on which turn each becomes allowed. Each allowed turn is drawn once from the supplier and
 * then stays fixed. A claim succeeds only for the first caller per battle. Entries stay in all
 * four maps until cleanup is called for that battle.
 */
package battle.tower.battle;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.IntSupplier;

public final class BattleAiGimmickTracker {
    private static final Map<UUID, Boolean> TERA_USED = new ConcurrentHashMap<>();
    private static final Map<UUID, Integer> TERA_ALLOWED_TURN = new ConcurrentHashMap<>();
    private static final Map<UUID, Boolean> DYNAMAX_USED = new ConcurrentHashMap<>();
    private static final Map<UUID, Integer> DYNAMAX_ALLOWED_TURN = new ConcurrentHashMap<>();

    private BattleAiGimmickTracker() {}

    public static int getOrCreateTeraAllowedTurn(UUID battleId, IntSupplier supplier) {
        // The supplier runs only on the first call for a battle id, and later calls return the
        // stored turn.
        return TERA_ALLOWED_TURN.computeIfAbsent(battleId, id -> supplier.getAsInt());
    }

    public static int getOrCreateDynamaxAllowedTurn(UUID battleId, IntSupplier supplier) {
        return DYNAMAX_ALLOWED_TURN.computeIfAbsent(battleId, id -> supplier.getAsInt());
    }

    public static boolean claimTeraUse(UUID battleId) {
        // putIfAbsent is atomic, so when callers race only one of them sees null and gets true.
        return TERA_USED.putIfAbsent(battleId, true) == null;
    }

    public static boolean claimDynamaxUse(UUID battleId) {
        return DYNAMAX_USED.putIfAbsent(battleId, true) == null;
    }

    public static void cleanup(UUID battleId) {
        TERA_USED.remove(battleId);
        TERA_ALLOWED_TURN.remove(battleId);
        DYNAMAX_USED.remove(battleId);
        DYNAMAX_ALLOWED_TURN.remove(battleId);
    }
}
