/*
 * Supplies a fixed platform target name from a stateless static method.
 */
package architectury_inject_cobblemon_battle_tower_common_96be1bdce24d4d4d9ac58e28fba7ab7a_ab6d8f7f156b9ee755cb6a3fb318a27d19ea5405ef75df27b012d95c9718d7b0cobblemon_battle_towercommon1813devjar;

public final class PlatformMethods {
    /**
     * Returns the same constant string on every call.
     */
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
