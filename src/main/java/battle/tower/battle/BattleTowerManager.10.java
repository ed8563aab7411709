package battle.tower.battle;

import battle.tower.BattleTower;
import battle.tower.BattleTowerEntities;
import battle.tower.data.ActivePlayerTracker;
import battle.tower.data.BattleSettings;
import battle.tower.data.PlayerTowerData;
import battle.tower.data.TeamSnapshot;
import battle.tower.data.TeamTracker;
import battle.tower.data.TowerDataManager;
import battle.tower.entity.BattleTowerTrainerEntity;
import battle.tower.network.BattleTowerNetwork;
import battle.tower.platform.NetworkHelper;
import battle.tower.tasks.BattleTowerTaskHandler;
import battle.tower.util.TranslationHelper;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.activestate.InactivePokemonState;
import com.gitlab.srcmc.rctapi.api.ai.RCTBattleAI;
import com.gitlab.srcmc.rctapi.api.ai.config.RCTBattleAIConfig;
import com.gitlab.srcmc.rctapi.api.models.Gimmicks;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerBag;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC;
import com.gitlab.srcmc.rctapi.api.util.Text;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_124;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5268;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class BattleTowerManager {
    private static final Map<UUID, BattleTowerSession> activeSessions = new HashMap<>();
    private static final Set<UUID> BOSS_PHASE2_PENDING = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private static final Map<UUID, Set<UUID>> BOSS_PHASE2_GROUPS = new ConcurrentHashMap<>();
    private static final Map<UUID, List<BattlePokemon>> BOSS_PHASE2_TEAMS = new ConcurrentHashMap<>();
    private static final Map<UUID, UUID> BOSS_PHASE2_ACTIVE_POKEMON = new ConcurrentHashMap<>();
    private static final Set<UUID> BOSS_PHASE2_GIMMICK_LOCKED_PLAYERS = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private static class TrainerResult {
        public final TrainerNPC trainer;
        public final BattleTowerTrainerEntity visualEntity;
        public final class_1642 dummyEntity;

        public TrainerResult(TrainerNPC trainer, BattleTowerTrainerEntity visualEntity, class_1642 dummyEntity) {
            this.trainer = trainer;
            this.visualEntity = visualEntity;
            this.dummyEntity = dummyEntity;
        }
    }

    public static void onBattleWin(class_3222 player) {
        if (BOSS_PHASE2_PENDING.contains(player.method_5667())) {
            return;
        }
        BOSS_PHASE2_GROUPS.remove(player.method_5667());
        BOSS_PHASE2_TEAMS.remove(player.method_5667());
        BOSS_PHASE2_ACTIVE_POKEMON.remove(player.method_5667());
        BOSS_PHASE2_GIMMICK_LOCKED_PLAYERS.remove(player.method_5667());

        BattleTowerSession session = activeSessions.remove(player.method_5667());
        if (session == null) {
            return;
        }

        unregisterBattleId(session.battleId);

        if (!session.bossEncounter) {
            applyConfiguredNpcBattleCobbledollarsPayout(player);
        } else {
            clearPreBattleCobbledollarsBalance(player.method_5667());
        }

        restoreForcedLevels(session.battleId, player.method_5682());
        BattleTower.cleanupBattle(session.battleId);
        cleanupTrackedPokemon(session.battleId, session.trackedPokemon, player.method_5682());

        if (session.trainerEntity != null && !session.trainerEntity.method_31481()) {
            session.trainerEntity.method_31472();
        }

        if (session.dummyEntity != null && !session.dummyEntity.method_31481()) {
            session.dummyEntity.method_31472();
        }

        scheduleReturnPlayerToTerminalIfNeeded(player, session, 3500L);

        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());
        if (!data.isRunActive()) {
            return;
        }

        data.onWin();
        BattleTowerTaskHandler.onBattleWon(player);
        TowerDataManager.savePlayerData(player.method_5667());

        player.method_43496(TranslationHelper.translate("result.victory")
                .method_27695(class_124.field_1060, class_124.field_1067));
        player.method_43496(TranslationHelper.translate("result.floor_streak", data.getCurrentFloor(), data.getCurrentStreak())
                .method_27692(class_124.field_1054));

        ActivePlayerTracker.updateSession(player.method_5667(), player.method_5477().getString(),
            data.getCurrentFloor(), data.getBattleSettings().getBattleMode().name());
        broadcastActivePlayersToAll(player.method_5682());
        NetworkHelper.sendDataToClient(player);
    }

    private static void clearBossPhaseVisuals(class_3222 player, int floor, String context) {
        if (player == null || (!BossBattleTeams.usesGiratinaPhasePresentation(floor)
                && !BossBattleTeams.usesPhaseMusic(floor))) {
            return;
        }
        if (BossBattleTeams.usesGiratinaPhasePresentation(floor)) {
            try {
                class_5268 worldData = (class_5268) player.method_51469().method_8401();
                worldData.method_167(6000);
                worldData.method_164(0);
                worldData.method_173(0);
                worldData.method_157(false);
                worldData.method_147(false);
                player.method_6016(class_1294.field_38092);
            } catch (Exception e) {
                BattleTower.LOGGER.error("Error clearing Giratina effects on {}", context, e);
            }
            BattleTowerNetwork.sendToPlayer(player,
                    new BattleTowerNetwork.GiratinaStopMusicPayload());
        }
        if (BossBattleTeams.usesPhaseMusic(floor)) {
            BattleTowerNetwork.sendToPlayer(player,
                    new BattleTowerNetwork.BossStopMusicPayload());
        }
    }

    public static void onBattleLoss(class_3222 player) {
        BOSS_PHASE2_GROUPS.remove(player.method_5667());
        BOSS_PHASE2_TEAMS.remove(player.method_5667());
        BOSS_PHASE2_ACTIVE_POKEMON.remove(player.method_5667());
        BOSS_PHASE2_GIMMICK_LOCKED_PLAYERS.remove(player.method_5667());

        BattleTowerSession session = activeSessions.remove(player.method_5667());
        if (session == null) {
            return;
        }

        unregisterBattleId(session.battleId);
        clearPreBattleCobbledollarsBalance(player.method_5667());
        if (session.bossEncounter) {
            clearBossPhaseVisuals(player, session.floor, "loss");
        }

        restoreForcedLevels(session.battleId, player.method_5682());
        BattleTower.cleanupBattle(session.battleId);
        cleanupTrackedPokemon(session.battleId, session.trackedPokemon, player.method_5682());

        if (session.trainerEntity != null && !session.trainerEntity.method_31481()) {
            session.trainerEntity.method_31472();
        }

        if (session.dummyEntity != null && !session.dummyEntity.method_31481()) {
            session.dummyEntity.method_31472();
        }

        returnPlayerToTerminalIfNeeded(player, session);

        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());
        if (!data.isRunActive()) {
            return;
        }

        int floorsReached = data.getCurrentFloor() - 1;
        BattleSettings completedSettings = data.getBattleSettings();
        int earnedBP = data.onLoss();
        BattleTowerTaskHandler.onRunCompleted(player, completedSettings);
        TeamTracker.clearUsedTeams(player.method_5667());
        ActivePlayerTracker.removeSession(player.method_5667());

        TowerDataManager.savePlayerData(player.method_5667());

        player.method_43496(TranslationHelper.translate("result.defeat")
                .method_27695(class_124.field_1061, class_124.field_1067));
        player.method_43496(TranslationHelper.translate("result.reached_floor", floorsReached)
                .method_27692(class_124.field_1054));
        player.method_43496(TranslationHelper.translate("result.bp_earned", earnedBP)
                .method_27692(class_124.field_1065));

        NetworkHelper.sendDataToClient(player);
        broadcastActivePlayersToAll(player.method_5682());
    }

    private static boolean validatePartyMatchesSnapshot(class_3222 player, TeamSnapshot snapshot) {
        try {
            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);

            List<Pokemon> snapshotTeam = snapshot.getOriginalTeam();
            List<Pokemon> currentParty = new ArrayList<>();

            for (int i = 0; i < party.size(); i++) {
                Pokemon pokemon = party.get(i);
                if (pokemon != null) {
                    currentParty.add(pokemon);
                }
            }

            if (currentParty.size() != snapshotTeam.size()) {
                return false;
            }

            Set<UUID> snapshotUUIDs = new HashSet<>();
            for (Pokemon p : snapshotTeam) {
                snapshotUUIDs.add(p.getUuid());
            }

            Set<UUID> currentUUIDs = new HashSet<>();
            for (Pokemon p : currentParty) {
                currentUUIDs.add(p.getUuid());
            }

            if (!snapshotUUIDs.equals(currentUUIDs)) {
                return false;
            }

            Map<UUID, Pokemon> snapshotMap = new HashMap<>();
            for (Pokemon p : snapshotTeam) {
                snapshotMap.put(p.getUuid(), p);
            }

            for (Pokemon current : currentParty) {
                Pokemon snapshot_pokemon = snapshotMap.get(current.getUuid());
                if (snapshot_pokemon == null) {
                    return false;
                }

                if (!snapshot_pokemon.getSpecies().equals(current.getSpecies())) {
                    return false;
                }

                class_1799 snapshotItem = snapshot_pokemon.heldItem();
                class_1799 currentItem = current.heldItem();
                String snapshotItemId = snapshotItem.method_7960() ? "none" :
                        class_7923.field_41178.method_10221(snapshotItem.method_7909()).toString();
                String currentItemId = currentItem.method_7960() ? "none" :
                        class_7923.field_41178.method_10221(currentItem.method_7909()).toString();

                if (!snapshotItemId.equals(currentItemId)) {
                    return false;
                }

                if (!snapshot_pokemon.getAbility().getName().equals(current.getAbility().getName())) {
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to validate party: {}", e.getMessage());
            return false;
        }
    }

    public static void markNpcTeamPokemon(Pokemon pokemon) {
        if (pokemon == null) {
            return;
        }
        pokemon.getPersistentData().method_10556("BattleTowerNpcBattleClone", true);
    }

    public static boolean isMarkedNpcBattleClone(Pokemon pokemon) {
        return pokemon != null
                && pokemon.isBattleClone()
                && pokemon.getPersistentData().method_10577("BattleTowerNpcBattleClone");
    }

    private static TrainerResult createTrainer(class_3222 player, class_2338 spawnPos,
                                                float npcYaw, int floor, Pokemon[] team,
                                                BattleSettings settings, String trainerName) {
        if (!(player.method_37908() instanceof class_3218 serverLevel)) {
            return null;
        }

        try {
            ensureChunkLoaded(serverLevel, spawnPos);

            TrainerBag bag = createTrainerBag(floor);
            RCTBattleAI battleAI = createAIForFloor(floor);

            double posX = spawnPos.method_10263() + 0.5;
            double posY = spawnPos.method_10264();
            double posZ = spawnPos.method_10260() + 0.5;

            BattleTowerTrainerEntity trainerEntity = new BattleTowerTrainerEntity(BattleTowerEntities.BATTLE_TOWER_TRAINER.get(), serverLevel);
            trainerEntity.method_5814(posX, posY, posZ);
            trainerEntity.cacheOwnerTextureProperty(player);
            trainerEntity.setTrainerName(trainerName);
            trainerEntity.setEntityYaw(npcYaw);
            trainerEntity.method_5684(true);
            trainerEntity.method_5875(true);
            trainerEntity.field_5960 = true;
            trainerEntity.setCustomSkin("__random__");
            serverLevel.method_8649(trainerEntity);
            BattleTower.trackTrainerEntity(player.method_5667(), trainerEntity);

            class_1642 dummyEntity = new class_1642(class_1299.field_6051, serverLevel);
            dummyEntity.method_5814(posX, posY, posZ);
            dummyEntity.method_5684(true);
            dummyEntity.method_5977(true);
            dummyEntity.method_5803(true);
            dummyEntity.method_5648(true);

            dummyEntity.method_5665(class_2561.method_43470(trainerName));
            dummyEntity.method_5880(false);

            TrainerNPC.GimmicksMap gimmicksMap = new TrainerNPC.GimmicksMap();

            boolean teraAllowed = GimmickRestrictions.isGimmickAllowed(floor, GimmickRestrictions.Gimmick.TERA);
            boolean dynamaxAllowed = GimmickRestrictions.isGimmickAllowed(floor, GimmickRestrictions.Gimmick.DYNAMAX);

            for (Pokemon pokemon : team) {
                markNpcTeamPokemon(pokemon);
                String teraType = null;
                if (teraAllowed && pokemon.getTeraType() != null) {
                    teraType = pokemon.getTeraType().getId().method_12832();
                }

                Gimmicks gimmicks = new Gimmicks(teraType, dynamaxAllowed, dynamaxAllowed && pokemon.getGmaxFactor());
                gimmicksMap.to(pokemon, gimmicks);
                BattleTower.LOGGER.debug("Set gimmicks for {}: tera={}, dynamax={}",
                    pokemon.getSpecies().getName(), teraType, dynamaxAllowed);
            }

            TrainerNPC trainer = new TrainerNPC(
                    Text.literal(trainerName),
                    team,
                    gimmicksMap,
                    bag,
                    battleAI,
                    dummyEntity
            );

            return new TrainerResult(trainer, trainerEntity, dummyEntity);

        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to create trainer: {}", e.getMessage());
            return null;
        }
    }

    private static TrainerBag createTrainerBag(int floor) {
        TrainerBag bag = new TrainerBag();

        try {

            if (floor >= 3) {
                bag.add("cobblemon:potion", 2);
            }
            if (floor >= 7) {
                bag.add("cobblemon:super_potion", 2);
            }
            if (floor >= 12) {
                bag.add("cobblemon:hyper_potion", 2);
                bag.add("cobblemon:full_heal", 1);
            }
            if (floor >= 18) {
                bag.add("cobblemon:max_potion", 2);
                bag.add("cobblemon:revive", 1);
            }
        } catch (Exception e) {
            BattleTower.LOGGER.warn("Failed to add items to trainer bag: {}", e.getMessage());
        }

        return bag;
    }

    private static RCTBattleAI createAIForFloor(int floor) {
        RCTBattleAIConfig.Builder configBuilder = new RCTBattleAIConfig.Builder();

        if (floor <= 5) {
            configBuilder
                .withMoveBias(0.15)
                .withStatusMoveBias(0.1)
                .withSwitchBias(0.1)
                .withItemBias(0.1)
                .withMaxSelectMargin(0.4);
        } else if (floor <= 10) {
            configBuilder
                .withMoveBias(0.4)
                .withStatusMoveBias(0.3)
                .withSwitchBias(0.3)
                .withItemBias(0.4)
                .withMaxSelectMargin(0.3);
        } else if (floor <= 20) {
            configBuilder
                .withMoveBias(0.75)
                .withStatusMoveBias(0.65)
                .withSwitchBias(0.65)
                .withItemBias(0.75)
                .withMaxSelectMargin(0.15);
        } else {
            configBuilder
                .withMoveBias(0.95)
                .withStatusMoveBias(0.9)
                .withSwitchBias(0.9)
                .withItemBias(0.95)
                .withMaxSelectMargin(0.05);
        }

        return new RCTBattleAI(configBuilder.build());
    }

    private static void cleanupTrackedPokemon(UUID battleId, Set<UUID> pokemonIds, MinecraftServer server) {
        if (battleId == null && (pokemonIds == null || pokemonIds.isEmpty())) {
            return;
        }

        Set<UUID> trackedPokemonIds = pokemonIds == null ? Collections.emptySet() : new HashSet<>(pokemonIds);
        int removedEntities = 0;

        if (server != null) {
            try {
                for (class_3218 level : server.method_3738()) {
                    ArrayList<PokemonEntity> pokemonToRemove = new ArrayList<>();
                    for (class_1297 entity : level.method_27909()) {
                        if (!(entity instanceof PokemonEntity pokemonEntity)) {
                            continue;
                        }
                        if (BossInstance.isActiveBossEntity(pokemonEntity.method_5667())) {
                            continue;
                        }

                        UUID entityBattleId = pokemonEntity.getBattleId();
                        UUID pokemonUuid = pokemonEntity.getPokemon() != null ? pokemonEntity.getPokemon().getUuid() : null;

                        boolean matchesBattle = battleId != null && battleId.equals(entityBattleId);
                        boolean matchesTrackedPokemon = pokemonUuid != null && trackedPokemonIds.contains(pokemonUuid);
                        if (matchesBattle || matchesTrackedPokemon) {
                            pokemonToRemove.add(pokemonEntity);
                        }
                    }

                    for (PokemonEntity pokemonEntity : pokemonToRemove) {
                        pokemonEntity.method_31472();
                        removedEntities++;
                    }
                }
            } catch (Exception e) {
                BattleTower.LOGGER.warn("Failed to discard tracked battle clone entities", e);
            }
        }

        // BattleTower's set of Pokemon UUIDs in battles is reached by reflection
        try {
            Field field = BattleTower.class.getDeclaredField("pokemonInBattleTowerBattles");
            field.setAccessible(true);
            Object value = field.get(null);

            if (value instanceof Set<?> trackedIds) {
                for (UUID pokemonId : trackedPokemonIds) {
                    trackedIds.remove(pokemonId);
                }
            }
        } catch (Exception e) {
            BattleTower.LOGGER.warn("Failed to cleanup tracked Pokemon UUIDs", e);
        }

        if (removedEntities > 0) {
            BattleTower.LOGGER.info("Discarded {} Battle Tower Pokemon entities during cleanup for battle {}",
                    removedEntities, battleId);
        }
    }

    private static void preserveBattleCloneOwnership(Pokemon originalPokemon, BattlePokemon battlePokemon) {
        if (originalPokemon == null || battlePokemon == null) {
            return;
        }

        if (battlePokemon.getEffectedPokemon() == null) {
            return;
        }

        battlePokemon.getEffectedPokemon().setState(new InactivePokemonState());
    }

    private static void discardSessionEntities(BattleTowerSession session) {
        if (session == null) {
            return;
        }
        if (session.trainerEntity != null && !session.trainerEntity.method_31481()) {
            session.trainerEntity.method_31472();
        }
        if (session.dummyEntity != null && !session.dummyEntity.method_31481()) {
            session.dummyEntity.method_31472();
        }
    }
}
