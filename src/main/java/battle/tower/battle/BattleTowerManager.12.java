package battle.tower.battle;

import battle.tower.BattleTower;
import battle.tower.entity.BattleTowerTrainerEntity;
import battle.tower.platform.NetworkHelper;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.activestate.InactivePokemonState;
import com.cobblemon.mod.common.pokemon.properties.BattleCloneProperty;
import com.cobblemon.mod.common.pokemon.properties.UncatchableProperty;
import com.gitlab.srcmc.rctapi.api.battle.BattleFormat;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.Unit;
import net.minecraft.class_1642;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

/**
 * Manages Battle Tower run states and logic.
 */
public class BattleTowerManager {
    private static final Map<UUID, List<BattlePokemon>> BOSS_PHASE2_TEAMS = new ConcurrentHashMap<>();
    private static final Map<UUID, UUID> BOSS_PHASE2_ACTIVE_POKEMON = new ConcurrentHashMap<>();
    private static final Map<UUID, ForcedLevelSnapshot> forcedLevelSnapshots =
            new HashMap<UUID, ForcedLevelSnapshot>();
    private static final class ForcedLevelSnapshot {
        private final Map<UUID, Map<UUID, Integer>> originalLevelsByPlayer;

        private ForcedLevelSnapshot(Map<UUID, Map<UUID, Integer>> originalLevelsByPlayer) {
            this.originalLevelsByPlayer = originalLevelsByPlayer;
        }
    }
    private static void capturePhase1TeamForActor(PlayerBattleActor playerActor, MinecraftServer server) {
        if (playerActor == null || server == null) {
            return;
        }

        List<BattlePokemon> snapshot = createPhase2TeamSnapshot(playerActor, server);
        if (snapshot.isEmpty()) {
            return;
        }

        BOSS_PHASE2_TEAMS.put(playerActor.getUuid(), snapshot);

        UUID activeUuid = null;
        for (com.cobblemon.mod.common.battles.ActiveBattlePokemon activePokemon : playerActor.getActivePokemon()) {
            if (activePokemon == null || activePokemon.getBattlePokemon() == null) {
                continue;
            }
            Pokemon effected = activePokemon.getBattlePokemon().getEffectedPokemon();
            if (effected != null && !effected.isFainted()) {
                activeUuid = activePokemon.getBattlePokemon().getUuid();
                break;
            }
        }

        if (activeUuid != null) {
            BOSS_PHASE2_ACTIVE_POKEMON.put(playerActor.getUuid(), activeUuid);
        } else {
            BOSS_PHASE2_ACTIVE_POKEMON.remove(playerActor.getUuid());
        }
    }

    public static void recordBossPhaseGimmickUse(UUID battleId, UUID participantId, String gimmickId) {
    }

    private static List<BattlePokemon> createPhase2TeamSnapshot(PlayerBattleActor playerActor, MinecraftServer server) {
        LinkedHashMap<UUID, BattlePokemon> ordered = new LinkedHashMap<>();
        for (com.cobblemon.mod.common.battles.ActiveBattlePokemon activePokemon : playerActor.getActivePokemon()) {
            if (activePokemon == null || activePokemon.getBattlePokemon() == null) {
                continue;
            }
            BattlePokemon battlePokemon = activePokemon.getBattlePokemon();
            ordered.putIfAbsent(battlePokemon.getUuid(), battlePokemon);
        }
        for (BattlePokemon battlePokemon : playerActor.getPokemonList()) {
            if (battlePokemon == null) {
                continue;
            }
            ordered.putIfAbsent(battlePokemon.getUuid(), battlePokemon);
        }

        List<BattlePokemon> snapshot = new ArrayList<BattlePokemon>();
        for (BattlePokemon battlePokemon : ordered.values()) {
            Pokemon originalSource = battlePokemon.getOriginalPokemon() != null ? battlePokemon.getOriginalPokemon() : battlePokemon.getEffectedPokemon();
            Pokemon effectedClone = clonePokemonForTransition(battlePokemon.getEffectedPokemon(), server);
            if (effectedClone == null) {
                continue;
            }
            effectedClone.setState(new InactivePokemonState());

            Pokemon originalPokemon = clonePokemonForTransition(originalSource, server);
            if (originalPokemon == null) {
                continue;
            }
            originalPokemon.setState(new InactivePokemonState());

            snapshot.add(new BattlePokemon(
                    originalPokemon,
                    effectedClone,
                    entity -> {
                        entity.recallWithAnimation();
                        return Unit.INSTANCE;
                    }
            ));
        }
        return snapshot;
    }

    private static List<BattlePokemon> createRestoredPhase2BattleTeam(List<BattlePokemon> sourceTeam, MinecraftServer server) {
        List<BattlePokemon> restored = new ArrayList<BattlePokemon>();
        if (sourceTeam == null || server == null) {
            return restored;
        }

        for (BattlePokemon battlePokemon : sourceTeam) {
            if (battlePokemon == null) {
                continue;
            }

            Pokemon originalPokemon = clonePokemonForTransition(battlePokemon.getOriginalPokemon(), server);
            Pokemon effectedPokemon = clonePokemonForTransition(battlePokemon.getEffectedPokemon(), server);
            if (originalPokemon == null || effectedPokemon == null) {
                continue;
            }

            originalPokemon.heal();
            originalPokemon.setCurrentHealth(originalPokemon.getMaxHealth());
            originalPokemon.setState(new InactivePokemonState());

            effectedPokemon.heal();
            effectedPokemon.setCurrentHealth(effectedPokemon.getMaxHealth());
            // Mark the healed copies as uncatchable battle clones.
            BattleCloneProperty.INSTANCE.isBattleClone().apply(effectedPokemon);
            UncatchableProperty.INSTANCE.uncatchable().apply(effectedPokemon);
            effectedPokemon.setState(new InactivePokemonState());

            restored.add(new BattlePokemon(
                    originalPokemon,
                    effectedPokemon,
                    entity -> {
                        entity.recallWithAnimation();
                        return Unit.INSTANCE;
                    }
            ));
        }

        return restored;
    }

    private static Pokemon clonePokemonForTransition(Pokemon pokemon, MinecraftServer server) {
        if (pokemon == null || server == null) {
            return null;
        }
        try {
            Pokemon clone = pokemon.clone(false, server.method_30611());
            clone.getStoreCoordinates().set(null);
            clone.setTetheringId(null);
            return clone;
        } catch (Exception cloneError) {
            BattleTower.LOGGER.warn("Failed to clone phase-boss transition Pokemon cleanly: {}", cloneError.getMessage());
            try {
                class_2487 nbt = pokemon.saveToNBT(server.method_30611(), new class_2487()).method_10553();
                Pokemon clone = new Pokemon().loadFromNBT(server.method_30611(), nbt);
                clone.getStoreCoordinates().set(null);
                clone.setTetheringId(null);
                return clone;
            } catch (Exception copyError) {
                BattleTower.LOGGER.error("Failed to copy phase-boss transition Pokemon fallback", copyError);
                return null;
            }
        }
    }

    private static void restoreForcedLevelsSnapshot(Map<UUID, Map<UUID, Integer>> snapshot, MinecraftServer server) {
        if (snapshot == null || snapshot.isEmpty() || server == null) {
            return;
        }
        for (Map.Entry<UUID, Map<UUID, Integer>> entry : snapshot.entrySet()) {
            try {
                PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(entry.getKey(), server.method_30611());
                Map<UUID, Integer> levels = entry.getValue();
                for (Map.Entry<UUID, Integer> levelEntry : levels.entrySet()) {
                    Pokemon pokemon = party.get(levelEntry.getKey());
                    if (pokemon != null) {
                        pokemon.setLevel(levelEntry.getValue().intValue());
                        pokemon.heal();
                    }
                }
            } catch (Exception e) {
                BattleTower.LOGGER.error("Failed to restore forced levels for player {}", entry.getKey(), e);
            }
        }
    }

    public static void restoreForcedLevels(UUID battleId, MinecraftServer server) {
        ForcedLevelSnapshot snapshot = forcedLevelSnapshots.get(battleId);
        if (snapshot == null) {
            return;
        }

        try {
            restoreForcedLevelsSnapshot(snapshot.originalLevelsByPlayer, server);
        } finally {
            forcedLevelSnapshots.remove(battleId);
        }
    }

    private static com.cobblemon.mod.common.battles.BattleFormat copyBattleFormatWithLevel(
            com.cobblemon.mod.common.battles.BattleFormat format,
            int adjustLevel) {
        try {
            Class<?> formatClass = format.getClass();
            Method copyMethod = null;
            for (Method method : formatClass.getMethods()) {
                if (method.getName().equals("copy")) {
                    Class<?>[] params = method.getParameterTypes();
                    if (params.length >= 5 &&
                            params[0] == String.class &&
                            params[1].getSimpleName().equals("BattleType") &&
                            params[2] == java.util.Set.class &&
                            params[3] == int.class &&
                            params[4] == int.class) {
                        copyMethod = method;
                        break;
                    }
                }
            }

            if (copyMethod == null) {
                BattleTower.LOGGER.warn("Battle Tower: No compatible copy() method found");
                try {
                    Method setAdjustLevel = formatClass.getMethod("setAdjustLevel", int.class);
                    setAdjustLevel.invoke(format, adjustLevel);
                    return format;
                } catch (Exception ignored) {
                    return format;
                }
            }

            Class<?>[] params = copyMethod.getParameterTypes();
            Object[] args = new Object[params.length];

            args[0] = format.getMod();
            args[1] = format.getBattleType();
            args[2] = format.getRuleSet();
            args[3] = format.getGen();
            args[4] = adjustLevel;

            for (int i = 5; i < params.length; i++) {
                if (params[i] == boolean.class) {
                    args[i] = false;
                } else if (params[i] == int.class) {
                    args[i] = 0;
                } else {
                    args[i] = null;
                }
            }

            if (params.length == 5) {
            }

            com.cobblemon.mod.common.battles.BattleFormat copied =
                    (com.cobblemon.mod.common.battles.BattleFormat) copyMethod.invoke(format, args);
            try {
                Method setAdjustLevel = copied.getClass().getMethod("setAdjustLevel", int.class);
                setAdjustLevel.invoke(copied, adjustLevel);
            } catch (Exception ignored) {
            }
            return copied;

        } catch (Exception e) {
            BattleTower.LOGGER.error("Battle Tower: Failed to copy BattleFormat with reflection", e);
            BattleTower.LOGGER.warn("Battle Tower: Falling back to original format without level adjustment");
            return format;
        }
    }

    // ===================== Network Packet Helpers =====================

    /**
     * Broadcast the active players list to all online players.
     */
    public static void broadcastActivePlayersToAll(MinecraftServer server) {
        if (server == null) return;
        try {
            for (class_3222 onlinePlayer : server.method_3760().method_14571()) {
                NetworkHelper.sendActivePlayersToClient(onlinePlayer);
            }
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to broadcast active players: {}", e.getMessage());
        }
    }

    /**
     * Close a {@link PokemonBattle} that is being replaced by a boss phase transition.
     *
     * The battle is marked as ended first, every actor's pending request and responses are
     * cleared, active Pokemon entities are detached from the battle (player Pokemon are
     * recalled), and finally the battle is closed in the registry.
     */
    static void closeBattleForPhaseTransition(PokemonBattle battle) {
        if (battle == null) {
            return;
        }

        battle.setEnded(true);

        for (com.cobblemon.mod.common.api.battles.model.actor.BattleActor actor : battle.getActors()) {
            actor.setMustChoose(false);
            actor.setRequest(null);
            actor.getResponses().clear();
            actor.getExpectingPassActions().clear();

            for (com.cobblemon.mod.common.battles.ActiveBattlePokemon activePokemon : actor.getActivePokemon()) {
                if (activePokemon == null || activePokemon.getBattlePokemon() == null) {
                    continue;
                }

                BattlePokemon battlePokemon = activePokemon.getBattlePokemon();
                com.cobblemon.mod.common.entity.pokemon.PokemonEntity entity = battlePokemon.getEffectedPokemon().getEntity();
                if (entity == null) {
                    continue;
                }

                entity.setBattleId(null);
                if (actor instanceof PlayerBattleActor) {
                    battlePokemon.getEffectedPokemon().tryRecallWithAnimation();
                }
            }
        }

        BattleRegistry.closeBattle(battle);
    }

    private static final class BossStartupRepairState {
        private final UUID battleId;
        private final UUID playerId;
        private final String playerName;
        private final String stage;
        private final long createdAtMs;
        private final int attempt;
        private final boolean initializationLogged;

        private BossStartupRepairState(UUID battleId, UUID playerId, String playerName, String stage, long createdAtMs,
                int attempt, boolean initializationLogged) {
            this.battleId = battleId;
            this.playerId = playerId;
            this.playerName = playerName;
            this.stage = stage;
            this.createdAtMs = createdAtMs;
            this.attempt = attempt;
            this.initializationLogged = initializationLogged;
        }

        private BossStartupRepairState nextAttempt() {
            return new BossStartupRepairState(battleId, playerId, playerName, stage, createdAtMs, attempt + 1,
                    initializationLogged);
        }

        private BossStartupRepairState markInitializationLogged() {
            return new BossStartupRepairState(battleId, playerId, playerName, stage, createdAtMs, attempt, true);
        }
    }

    private record TerminalOrigin(class_5321<class_1937> dimension, class_2338 terminalPos, class_243 returnPos,
            float returnYaw, float returnPitch) {
    }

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

    public static class BattleTowerSession {
        public final UUID battleId;
        public final UUID playerUUID;
        public final int floor;
        public final Pokemon[] opponentTeam;
        public final BattleTowerTrainerEntity trainerEntity;
        public final class_1642 dummyEntity;
        public final String arenaId;
        public final class_5321<class_1937> returnDimension;
        public final class_243 returnPos;
        public final float returnYaw;
        public final float returnPitch;
        public final boolean teleportedToArena;
        public final boolean bossEncounter;
        public final Set<UUID> trackedPokemon = new HashSet<>();

        public BattleTowerSession(UUID battleId, UUID playerUUID, int floor, Pokemon[] opponentTeam,
                BattleTowerTrainerEntity trainerEntity, class_1642 dummyEntity, String arenaId,
                class_5321<class_1937> returnDimension, class_243 returnPos, float returnYaw, float returnPitch,
                boolean teleportedToArena, boolean bossEncounter) {
            this.battleId = battleId;
            this.playerUUID = playerUUID;
            this.floor = floor;
            this.opponentTeam = opponentTeam;
            this.trainerEntity = trainerEntity;
            this.dummyEntity = dummyEntity;
            this.arenaId = arenaId;
            this.returnDimension = returnDimension;
            this.returnPos = returnPos;
            this.returnYaw = returnYaw;
            this.returnPitch = returnPitch;
            this.teleportedToArena = teleportedToArena;
            this.bossEncounter = bossEncounter;
        }
    }
}
