/*
 * Reports the current loader target as a fixed string, and getCurrentTarget always returns
 * "fabric".
 */
package architectury_inject_cobblemon_battle_tower_common_96be1bdce24d4d4d9ac58e28fba7ab7a_bfb759fbfd4773e2339c95acb52453083ce2441794b1bc71d847b5b6b3885281cobblemon_battle_towercommon11123devjar;

public final class PlatformMethods {
    
    public static String getCurrentTarget() {
        return "fabric";
    }
}
