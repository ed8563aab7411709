/*
 * Checks how much of a trainer battle's CobbleDollars payout the tower lets the winner keep under
 * three config settings, using one player who wins three floors in a row.
 */
package battle.tower.battle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fr.harmex.cobbledollars.common.utils.TrainerBattleReward;

import java.math.BigInteger;

import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** CobbleDollars pays TrainerBattleReward.amount (100) to the winner of a trainer battle; the tower keeps only its share. */
class CobbleDollarsPayoutTest extends TowerBattleTestBase {

    @Test
    void aWonTowerBattleKeepsOnlyTheConfiguredShareOfThePayout() throws Exception {
        // A cooldown of 0 lets the next battle start at once, and a multiplier of 0.25 on the
        // reward of 100 leaves 1000 + 100 / 4 = 1025; BigInteger division truncates.
        config("{\"battleInitiationCooldownSeconds\": 0, \"npcBattleCobbledollarsPayoutMultiplier\": 0.25}");
        String ash = playerAtTower("Dollars", "pikachu");
        class_3222 player = host.player(ash);
        player.cobbleDollars$setCobbleDollars(BigInteger.valueOf(1000));
        click(ash, LOCK_IN);
        click(ash, BATTLE);
        run(ash + " win");
        assertEquals(BigInteger.valueOf(1000).add(TrainerBattleReward.amount.divide(BigInteger.valueOf(4))), player.cobbleDollars$getCobbleDollars());

        config("{\"battleInitiationCooldownSeconds\": 0, \"enableNpcBattleCobbledollarsPayout\": false}");
        // The balance is read again here so that the check after the second win compares against
        // the balance that includes the first win's share.
        BigInteger before = player.cobbleDollars$getCobbleDollars();
        battle(ash);
        run(ash + " win");
        assertEquals(before, player.cobbleDollars$getCobbleDollars(), "with the payout off the money is taken back");

        // Before still holds the balance from ahead of the second win, which added nothing, so a
        // multiplier of 1.0 must give exactly before plus the whole reward.
        config("{\"battleInitiationCooldownSeconds\": 0, \"npcBattleCobbledollarsPayoutMultiplier\": 1.0}");
        battle(ash);
        run(ash + " win");
        assertEquals(before.add(TrainerBattleReward.amount), player.cobbleDollars$getCobbleDollars(), "a multiplier of 1 keeps it all");
    }
}
