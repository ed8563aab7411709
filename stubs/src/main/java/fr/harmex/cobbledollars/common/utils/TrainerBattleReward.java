// Stand-in for CobbleDollars' (MC 1.21.1) payout for beating a trainer: a plain amount, a setting of the stand-in, paid
// to the winner. The battle stand-in calls payWinner for each player who won a battle against a trainer, before
// Cobblemon's BATTLE_VICTORY listeners run (as CobbleDollars' own listener runs before the mod's, Priority.LOWEST).
package fr.harmex.cobbledollars.common.utils;

import java.math.BigInteger;

public final class TrainerBattleReward {
    /** CobbleDollars paid for a won trainer battle. */
    public static volatile BigInteger amount = BigInteger.valueOf(100);

    private TrainerBattleReward() {
    }

    /** Adds amount to the winner's balance; returns the new balance, or null if the winner holds no balance. */
    public static BigInteger payWinner(Object winner) {
        if (!(winner instanceof CobbleDollarsPlayer player)) {
            return null;
        }
        BigInteger balance = player.cobbleDollars$getCobbleDollars().add(amount);
        player.cobbleDollars$setCobbleDollars(balance);
        return balance;
    }
}
