/*
 * Tests boss mode end to end through the host harness. Each test starts from startBossRun: players
 * join, are set to a boss floor by command, place the tower block and press Battle. The test then
 * reads the resulting Cobblemon battles, the BossInstance they share and each player's tower data.
 * The helper boss reads the boss from the far side of a battle. The tests check how a group forms
 * for each party size, the boss's moveset, a health pool shared by all of a group's battles, a
 * two-phase boss that changes the sky and music, and players dropping out mid-fight.
 */
package battle.tower.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import battle.tower.HostTestBase;
import battle.tower.battle.BossInstance;
import battle.tower.client.BossScreenShakeEffect;
import battle.tower.data.PlayerTowerData;
import battle.tower.data.TowerDataManager;
import battle.tower.network.BattleTowerNetwork;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.ShowdownInterpreter;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.net.messages.client.battle.BattleHealthChangePacket;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class BossModeTest extends HostTestBase {
    /**
     * startBossRun takes the first partySize species in this order, so partySize must lie between
     * 0 and 6 or subList throws.
     */
    private static final String[] PARTY = {"pikachu", "charizard", "snorlax", "onix", "geodude", "steelix"};

    /**
     * Players join with a party of the given size, get a boss run on the floor and press Battle on the tower screen;
     * then a second passes, in which the mod finishes the battles' start-up.
     */
    private List<String> startBossRun(int players, int partySize, int floor) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < players; i++) {
            String player = name("Boss");
            names.add(player);
            // Each player joins, gets the party and is set in boss mode for a group of this size.
            // For example, 2 players on floor 1 gives "/bt setfloor <name> 1 boss 2player".
            run(player + " join", player + " party " + String.join(" ", List.of(PARTY).subList(0, partySize)),
                    "/bt setfloor " + player + " " + floor + " boss " + players + "player");
        }
        // Only the first player places the block; every player then uses that same block at 0 64
        // 0.
        run(names.getFirst() + " place 0 64 0 cobblemon_battle_tower:holo_battle_tower");
        for (String player : names) {
            // Players open the screen and click Battle in join order, so the whole group has
            // pressed before any ticks run.
            run(player + " use 0 64 0", player + " click 264 294");
        }
        // 25 ticks is a little over one second at the game's 20 ticks per second.
        host.tick(25);
        return names;
    }

    private ActiveBattlePokemon boss(PokemonBattle battle) {
        // Side 1 holds the player, so the boss is the first active Pokémon on side 2.
        return battle.getSide2().getActivePokemon().getFirst();
    }

    @Test
    void aBossGroupFormsForOneTwoOrThreePlayersAndAWrongPartySizeIsRefused() {
        // This is the party size each group must bring, indexed by players - 1. One player needs
        // 6, two need 3 each and three need 2 each, so every group totals 6.
        int[] caps = {6, 3, 2};
        for (int players = 1; players <= 3; players++) {
            for (String player : startBossRun(players, caps[players - 1], 1)) {
                PokemonBattle battle = battleOf(player);
                assertNotNull(battle, player + " of a " + players + "-player group");
                assertEquals(ActorType.WILD, battle.getSide2().getActors()[0].getType());
                assertTrue(host.player(player).messages.stream().anyMatch(m -> m.getString().contains("appears! Defeat it together!")));
            }
        }

        // A lone player with 2 Pokémon misses the required 6, so no battle starts and only the
        // refusal is printed.
        String wrong = startBossRun(1, 2, 1).getFirst();
        assertNull(battleOf(wrong));
        assertTrue(printed("[" + wrong + "] 1-player boss mode requires exactly 6 Pokémon in your party."));
    }

    @Test
    void aGmaxBossFightsWithItsSignatureMove() {
        PokemonBattle battle = battleOf(startBossRun(1, 6, 1).getFirst());
        // The list is compared in moveset order, so a reordered moveset fails too.
        assertEquals(List.of("btgoldrush", "bite", "covet", "thunderwave"),
                boss(battle).getBattlePokemon().getEffectedPokemon().getMoveSet().getMoves().stream().map(Move::getName).toList(),
                "the G-Max Meowth boss keeps G-Max Gold Rush under its bt id");
    }

    @Test
    void damageToOneCloneLowersTheSharedPoolAndTheGroupWinsWhenItIsEmpty() throws Exception {
        // This writes a boss BP config with one tier for floors 1 to 999 at 7 BP per win, and /bp
        // reload makes the mod read it. The file is removed and reloaded at the end so later tests
        // do not see it.
        Path bossRewards = runDir.resolve("config/cobblemon_battle_tower/bp_boss_mode.json");
        Files.createDirectories(bossRewards.getParent());
        Files.writeString(bossRewards, "{\"bpTiers\": [{\"minFloor\": 1, \"maxFloor\": 999, \"bpPerWin\": 7}], \"legendaryBPPerFloor\": 7}");
        run("/bp reload");
        List<String> group = startBossRun(2, 3, 1);
        PokemonBattle first = battleOf(group.get(0));
        PokemonBattle second = battleOf(group.get(1));
        BossInstance instance = BossInstance.getForBattle(first.getBattleId());
        // The check uses ==, not equals: both battles must resolve to the very same BossInstance.
        assertTrue(instance == BossInstance.getForBattle(second.getBattleId()), "one boss for the group");

        // Showdown's bossbattle condition reports a hit on the first clone as half of the clone's HP
        String hit = "|-bossdamage|" + boss(first).getPNX() + ": " + boss(first).getBattlePokemon().getUuid() + "|50";
        // In the Showdown protocol, a split block carries a private and then a public copy of the
        // same line. The hit is sent twice but must count once: the pool drops by half the base
        // HP. For example, with max 400 and base 200 it ends at 300.
        ShowdownInterpreter.INSTANCE.interpret(first, List.of("|split|p2", hit, hit));
        host.tick(2);
        // The 0.01 tolerance absorbs float rounding in the pool arithmetic.
        assertEquals(instance.getMaxHealth() - instance.getBaseEntityHp() / 2, instance.getCurrentHealth(), 0.01f);
        // The second battle's first side-1 actor is the other player; a health packet to it means
        // the shared pool reached that battle too.
        PlayerBattleActor other = (PlayerBattleActor) second.getSide1().getActors()[0];
        assertTrue(other.getSentPackets().stream().anyMatch(p -> p instanceof BattleHealthChangePacket),
                "the other player's battle shows the shared HP");
        assertFalse(first.getEnded() || second.getEnded(), "the boss stands while the pool holds");

        // Winning only the first player's battle must end both, since the group shares one boss.
        run(group.get(0) + " win");
        host.tick(2);
        assertTrue(first.getEnded() && second.getEnded());
        for (String player : group) {
            // Each player's tower data is looked up by the id that method_5667 returns.
            PlayerTowerData data = TowerDataManager.getPlayerData(host.player(player).method_5667());
            assertEquals(2, data.getCurrentFloor());
            // After one clear, floor 2 counts as progress 2 toward the boss_floor_5 task.
            assertEquals(2, data.getTaskProgress().get("boss_floor_5").getProgress(), "floor 2 of 5 reached");
            // The forfeit runs on that player's client. Only one floor was cleared, so the balance
            // of 7 is one win at the configured rate.
            host.client(player).runAsCurrent(BattleTowerNetwork::sendForfeitRun);
            assertEquals(7, data.getBpBalance(), "floor 1 cleared at the bp_boss_mode.json rate");
        }
        Files.delete(bossRewards);
        run("/bp reload");
    }

    @Test
    void aTwoPhaseBossChangesFormWithMusicShakeAndTheEndSkyOnTheGiratinaFloor() {
        // Floor 30 single-player starts the two-phase boss. Two extra ticks let the client record
        // the plain sky for phase one.
        String player = startBossRun(1, 6, 30).getFirst();
        host.tick(2);
        assertEquals("sky", host.client(player).field_1769.lastSky);
        PokemonBattle phase1 = battleOf(player);

        // Winning phase one does not end the run: it plays the next phase's music and later opens
        // a second battle.
        run(player + " win");
        assertTrue(printed("[" + player + "] sound played: cobblemon_battle_tower:music.giratina_origin"));
        boolean shaking = false;
        // This samples partial ticks 0, 0.1, ... up to 0.9 and stops at the first nonzero yaw
        // offset.
        for (float partial = 0; partial < 1 && !shaking; partial += 0.1f) {
            shaking = BossScreenShakeEffect.sampleYawOffset(partial) != 0;
        }
        assertTrue(shaking, "the phase change shakes the screen");
        // 120 ticks, six seconds, give phase two time to start.
        host.tick(120);
        PokemonBattle phase2 = battleOf(player);
        assertNotNull(phase2);
        assertNotEquals(phase1.getBattleId(), phase2.getBattleId());
        assertEquals("end_sky", host.client(player).field_1769.lastSky);

        run(player + " win");
        host.tick(2);
        assertEquals("sky", host.client(player).field_1769.lastSky);
        // Phase two's win restores the normal sky and moves the player past floor 30 to 31.
        assertEquals(31, TowerDataManager.getPlayerData(host.player(player).method_5667()).getCurrentFloor());
    }

    @Test
    void playersWhoLeaveOrLoseMidFightLeaveTheGroupAndTheOthersFightOn() {
        List<String> group = startBossRun(3, 2, 1);
        PokemonBattle first = battleOf(group.get(0));
        BossInstance instance = BossInstance.getForBattle(first.getBattleId());
        // One player disconnects and another loses their own battle; neither event may end the
        // first player's battle or remove the boss entity.
        run(group.get(1) + " leave", group.get(2) + " lose");
        host.tick(5);
        assertFalse(first.getEnded(), "the others fight on");
        assertFalse(instance.getBossEntity().method_31481(), "the shared boss stays in the world");

        // Only when the last remaining player forfeits does their battle end, with the forfeit
        // message.
        host.client(group.get(0)).runAsCurrent(BattleTowerNetwork::sendForfeitRun);
        host.tick(2);
        assertTrue(first.getEnded());
        assertTrue(host.player(group.get(0)).messages.stream().anyMatch(m -> m.getString().equals("You forfeited the boss run.")));
    }
}
