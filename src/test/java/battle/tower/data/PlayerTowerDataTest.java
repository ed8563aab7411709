/*
 * Follows a player's tower record through a whole run. TowerDataManager is loaded against a temp
 * world, a team and settings are locked in, wins are recorded and the record is saved. A second
 * load gives a new object with the same run, and ending the run pays BP from the configured
 * tables. The boss test uses PlayerTowerData on its own, without the manager, to check boss
 * payouts and spending against the balance.
 */
package battle.tower.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import battle.tower.config.BPRewardsConfig;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerTowerDataTest {
    @TempDir
    Path runDir;

    @Test
    void aRunIsSavedAndLoadedBackWithItsSnapshotRecordsAndBP() {
        MinecraftServer server = new MinecraftServer(runDir);
        // onLoss pays BP by the BPRewardsConfig rates, so that config is loaded first.
        BPRewardsConfig.load(server, true);
        TowerDataManager.load(server);
        UUID id = UUID.randomUUID();
        PlayerTowerData data = TowerDataManager.getPlayerData(id);
        TowerDataManager.updatePlayerName(id, "Ash");

        Pokemon pikachu = PokemonProperties.Companion.parse("species=pikachu level=50", " ", "=").create();
        TeamSnapshot snapshot = new TeamSnapshot();
        snapshot.captureTeam(List.of(pikachu), id);
        BattleSettings settings = BattleSettings.createDefault();
        settings.setBattleMode(BattleSettings.BattleMode.DOUBLES);
        data.lockInTeam(snapshot, settings);
        data.startRun();
        // Eleven wins from floor 1 leave the player on floor 12 with a streak of 11.
        for (int i = 0; i < 11; i++) {
            data.onWin();
        }
        TowerDataManager.savePlayerData(id);

        // Loading again replaces the records in memory with the saved ones, hence the
        // assertNotSame below.
        TowerDataManager.load(server);
        PlayerTowerData loaded = TowerDataManager.getPlayerData(id);
        assertNotSame(data, loaded);
        assertEquals("Ash", loaded.getPlayerName());
        assertTrue(loaded.isRunActive());
        assertEquals(12, loaded.getCurrentFloor());
        assertEquals(11, loaded.getCurrentStreak());
        assertEquals(BattleSettings.BattleMode.DOUBLES, loaded.getBattleSettings().getBattleMode());
        Pokemon restored = loaded.getTeamSnapshot().getTeam(id).getFirst();
        // The restored Pokémon keeps its UUID, so the snapshot holds the same Pokémon, not a new
        // one.
        assertEquals(pikachu.getUuid(), restored.getUuid());
        assertEquals("pikachu", restored.getSpecies().getName());
        // A UUID other than the one that captured the team gets an empty team.
        assertTrue(loaded.getTeamSnapshot().getTeam(UUID.randomUUID()).isEmpty());

        // The loss pays for floors 1-11: ten at 1 BP plus one at 2 BP is 12, which becomes the
        // whole balance.
        assertEquals(10 + 2, loaded.onLoss(), "floors 1-11 cleared at the default BP rates");
        assertEquals(12, loaded.getBpBalance());
        assertFalse(loaded.isRunActive());
        assertFalse(loaded.isPartyLockedIn());
        // The highest floor is kept per mode, and only doubles was played.
        assertEquals(12, loaded.getHighestFloorForMode(BattleSettings.BattleMode.DOUBLES));
        assertEquals(0, loaded.getHighestFloorForMode(BattleSettings.BattleMode.SINGLES));
    }

    @Test
    void bossRunsArePaidFromTheBossTableAndSpendingNeedsTheBalance() {
        PlayerTowerData data = new PlayerTowerData(UUID.randomUUID(), "Misty");
        BattleSettings boss = BattleSettings.createDefault();
        boss.setBattleMode(BattleSettings.BattleMode.BOSS);
        // A null snapshot is enough for lockInTeam when only the BP logic is under test.
        data.lockInTeam(null, boss);
        data.startRun();
        for (int i = 0; i < 7; i++) {
            data.onWin();
        }
        // Boss floors 1-7: five at 1 BP plus two at 2 BP give 9.
        assertEquals(5 + 2 * 2, data.forfeitRun(), "boss floors 1-7 cleared");
        // spendBP refuses 10 against a balance of 9 and leaves the balance as it was, then
        // spending exactly 9 empties it.
        assertFalse(data.spendBP(10));
        assertTrue(data.spendBP(9));
        assertEquals(0, data.getBpBalance());
    }
}
