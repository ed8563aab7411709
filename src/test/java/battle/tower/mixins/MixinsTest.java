/*
 * Starts real tower battles through setfloor and the tower screen, then checks three effects: a
 * player cannot flee a boss battle, trainer clones are not marked wild while the boss clone is,
 * and win or lose results in a boss battle reach the shared boss fight. inBattle does the setup
 * for every test, and each test makes fresh players so their battles stay apart.
 */
package battle.tower.mixins;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import battle.tower.HostTestBase;
import battle.tower.battle.BossInstance;
import battle.tower.data.TowerDataManager;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import host.Host;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The mod's mixins, woven by the host's java agent, seen through tower battles started from the tower screen. */
class MixinsTest extends HostTestBase {
    /**
     * Pixel position of the Battle button on the tower screen.
     */
    private static final String BATTLE_BUTTON = "265 295";
    /**
     * Party used for every boss run in these tests.
     */
    private static final String BOSS_PARTY = "pikachu charizard:60 mewtwo:100 mew:100 lugia:100 snorlax:100";

    /** A new player at floor 3 of this kind of run (setfloor arguments), who then presses Battle on the tower screen. */
    private String inBattle(String base, String party, String run) {
        String player = name(base);
        // setfloor locks the party in, so placing and using the terminal and clicking Battle
        // starts the fight at once.
        run(player + " join", player + " party " + party, "/bt setfloor " + player + " 3 " + run,
                player + " place 0 64 0 cobblemon_battle_tower:holo_battle_tower", player + " use 0 64 0",
                player + " click " + BATTLE_BUTTON);
        // Fails early, naming the kind of run, if no battle started.
        assertNotNull(battleOf(player), run + " battle started");
        return player;
    }

    @Test
    void aBossBattleCannotBeFled() {
        String ash = inBattle("Ash", BOSS_PARTY, "boss 1player");
        PokemonBattle battle = battleOf(ash);
        assertTrue(BossInstance.isBossBattle(battle.getBattleId()));

        // The flee attempt is printed as failing, and the same battle stays open and not ended.
        run(ash + " flee");
        assertTrue(printed(ash + " could not flee"));
        assertSame(battle, battleOf(ash));
        assertFalse(battle.getEnded());
    }

    @Test
    void towerTrainerClonesAreNotWild() {
        String ash = inBattle("Ash", "pikachu charizard:60", "singles lvl50");
        // Trainer Pokémon are gathered from every actor that is not a PlayerBattleActor, as their
        // battle Pokémon.
        List<Pokemon> trainerTeam = battleOf(ash).getActors().stream()
                .filter(actor -> !(actor instanceof PlayerBattleActor))
                .flatMap(actor -> actor.getPokemonList().stream()).map(BattlePokemon::getEffectedPokemon).toList();
        assertFalse(trainerTeam.isEmpty());
        for (Pokemon pokemon : trainerTeam) {
            assertTrue(pokemon.isBattleClone());
            assertFalse(pokemon.isWild(), pokemon.getSpecies().getName());
        }

        String misty = inBattle("Misty", BOSS_PARTY, "boss 1player");
        // The boss is the first Pokémon of the first actor on side 2.
        Pokemon boss = battleOf(misty).getSide2().getActors()[0].getPokemonList().getFirst().getEffectedPokemon();
        assertTrue(boss.isBattleClone() && boss.isWild(), "other battle clones, like the wild boss, stay wild");
    }

    @Test
    void aWinInstructionInABossBattleReachesTheSharedBossFight() {
        String ash = inBattle("Ash", BOSS_PARTY, "boss 1player");
        PokemonBattle battle = battleOf(ash);
        BossInstance boss = BossInstance.getForBattle(battle.getBattleId());
        // A win in one player's boss battle detaches that battle from the BossInstance, while the
        // boss keeps fighting with its remaining health.
        run(ash + " win");
        assertNull(BossInstance.getForBattle(battle.getBattleId()), "the player's battle left the boss fight");
        assertFalse(boss.isFinished(), "the boss has health left");

        String misty = inBattle("Misty", BOSS_PARTY, "boss 1player");
        // A loss ends the player's boss run and tells the player.
        run(misty + " lose");
        assertTrue(told(misty, "The boss was too powerful... better luck next time."));
        assertFalse(TowerDataManager.getPlayerData(Host.uuidOf(misty)).isRunActive(), "the boss run ended");
    }
}
