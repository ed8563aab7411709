/*
 * Defines the battle tower's network protocol: one ID and one payload type for each message, all
 * sharing one namespace string, plus a record per message and a codec that writes and reads that
 * record's fields in a fixed order. Most codecs are built from composite helpers that pair each
 * field codec with an accessor. PartyEntry, the snapshot and task definitions have codecs written
 * by hand, field by field. The static send helpers wrap client-to-server requests and a generic
 * send to one player, and all sending and registration goes through NetworkHelper. The only shared
 * state is static final constants, which are initialized top to bottom when the class loads.
 */
package battle.tower.network;

import battle.tower.BattleTower;
import battle.tower.platform.NetworkHelper;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Has no instance state: every member is a static constant, a nested record or a static method.
 * Java runs static initializers in textual order, so each TYPE follows its ID, and any codec built
 * at class load from another codec must be declared after that codec, or it would read a null
 * field.
 */
public class BattleTowerNetwork {

    // Payload IDs
    public static final class_2960 START_BATTLE_ID = class_2960.method_60655("cobblemon_battle_tower", "start_battle");
    /**
     * Every ID uses the same namespace and differs only by path. Each path here is wrapped by
     * exactly one TYPE constant below, so a path must not be reused.
     */
    public static final class_2960 REQUEST_SYNC_ID = class_2960.method_60655("cobblemon_battle_tower", "request_sync");
    public static final class_2960 OPEN_SCREEN_ID = class_2960.method_60655("cobblemon_battle_tower", "open_screen");
    public static final class_2960 SYNC_DATA_ID = class_2960.method_60655("cobblemon_battle_tower", "sync_data");
    public static final class_2960 SYNC_PARTY_ID = class_2960.method_60655("cobblemon_battle_tower", "sync_party");
    public static final class_2960 PURCHASE_ID = class_2960.method_60655("cobblemon_battle_tower", "purchase");
    public static final class_2960 LOCK_IN_TEAM_ID = class_2960.method_60655("cobblemon_battle_tower", "lock_in_team");
    public static final class_2960 FORFEIT_RUN_ID = class_2960.method_60655("cobblemon_battle_tower", "forfeit_run");
    public static final class_2960 UNLOCK_TEAM_ID = class_2960.method_60655("cobblemon_battle_tower", "unlock_team");
    public static final class_2960 SYNC_SNAPSHOT_ID = class_2960.method_60655("cobblemon_battle_tower", "sync_snapshot");
    public static final class_2960 SYNC_SHOP_ITEMS_ID = class_2960.method_60655("cobblemon_battle_tower", "sync_shop_items");
    public static final class_2960 REQUEST_LEADERBOARD_ID = class_2960.method_60655("cobblemon_battle_tower", "request_leaderboard");
    public static final class_2960 SYNC_LEADERBOARD_ID = class_2960.method_60655("cobblemon_battle_tower", "sync_leaderboard");
    public static final class_2960 SYNC_ACTIVE_PLAYERS_ID = class_2960.method_60655("cobblemon_battle_tower", "sync_active_players");
    public static final class_2960 SYNC_TASKS_ID = class_2960.method_60655("cobblemon_battle_tower", "sync_tasks");
    public static final class_2960 CLAIM_TASK_REWARD_ID = class_2960.method_60655("cobblemon_battle_tower", "claim_task_reward");
    public static final class_2960 SYNC_TIPS_ID = class_2960.method_60655("cobblemon_battle_tower", "sync_tips");
    public static final class_2960 BOSS_SCREEN_SHAKE_ID = class_2960.method_60655("cobblemon_battle_tower", "boss_screen_shake");
    public static final class_2960 BOSS_PHASE_MUSIC_ID = class_2960.method_60655("cobblemon_battle_tower", "boss_phase_music");
    public static final class_2960 BOSS_STOP_MUSIC_ID = class_2960.method_60655("cobblemon_battle_tower", "boss_stop_music");
    /**
     * The Giratina IDs, like BOSS_STOP_MUSIC_ID, belong to payloads with no components, so the ID
     * itself is the entire message.
     */
    public static final class_2960 GIRATINA_PHASE2_ID = class_2960.method_60655("cobblemon_battle_tower", "giratina_phase2");
    public static final class_2960 GIRATINA_PHASE1_ID = class_2960.method_60655("cobblemon_battle_tower", "giratina_phase1");
    public static final class_2960 GIRATINA_STOP_MUSIC_ID = class_2960.method_60655("cobblemon_battle_tower", "giratina_stop_music");

    // CustomPayload types
    public static final class_8710.class_9154<StartBattlePayload> START_BATTLE_TYPE =
            new class_8710.class_9154<>(START_BATTLE_ID);
    /**
     * Each TYPE wraps the ID declared above it, and its generic parameter binds that ID to one
     * record class. The matching record returns this constant from method_56479, so swapping two
     * TYPE constants would attach records to the wrong IDs.
     */
    public static final class_8710.class_9154<RequestSyncPayload> REQUEST_SYNC_TYPE =
            new class_8710.class_9154<>(REQUEST_SYNC_ID);
    public static final class_8710.class_9154<OpenScreenPayload> OPEN_SCREEN_TYPE =
            new class_8710.class_9154<>(OPEN_SCREEN_ID);
    public static final class_8710.class_9154<SyncDataPayload> SYNC_DATA_TYPE =
            new class_8710.class_9154<>(SYNC_DATA_ID);
    public static final class_8710.class_9154<SyncPartyPayload> SYNC_PARTY_TYPE =
            new class_8710.class_9154<>(SYNC_PARTY_ID);
    public static final class_8710.class_9154<PurchasePayload> PURCHASE_TYPE =
            new class_8710.class_9154<>(PURCHASE_ID);
    public static final class_8710.class_9154<LockInTeamPayload> LOCK_IN_TEAM_TYPE =
            new class_8710.class_9154<>(LOCK_IN_TEAM_ID);
    public static final class_8710.class_9154<ForfeitRunPayload> FORFEIT_RUN_TYPE =
            new class_8710.class_9154<>(FORFEIT_RUN_ID);
    public static final class_8710.class_9154<UnlockTeamPayload> UNLOCK_TEAM_TYPE =
            new class_8710.class_9154<>(UNLOCK_TEAM_ID);
    public static final class_8710.class_9154<SyncSnapshotPayload> SYNC_SNAPSHOT_TYPE =
            new class_8710.class_9154<>(SYNC_SNAPSHOT_ID);
    public static final class_8710.class_9154<SyncShopItemsPayload> SYNC_SHOP_ITEMS_TYPE =
            new class_8710.class_9154<>(SYNC_SHOP_ITEMS_ID);
    public static final class_8710.class_9154<RequestLeaderboardPayload> REQUEST_LEADERBOARD_TYPE =
            new class_8710.class_9154<>(REQUEST_LEADERBOARD_ID);
    public static final class_8710.class_9154<SyncLeaderboardPayload> SYNC_LEADERBOARD_TYPE =
            new class_8710.class_9154<>(SYNC_LEADERBOARD_ID);
    public static final class_8710.class_9154<SyncActivePlayersPayload> SYNC_ACTIVE_PLAYERS_TYPE =
            new class_8710.class_9154<>(SYNC_ACTIVE_PLAYERS_ID);
    public static final class_8710.class_9154<SyncTasksPayload> SYNC_TASKS_TYPE =
            new class_8710.class_9154<>(SYNC_TASKS_ID);
    public static final class_8710.class_9154<ClaimTaskRewardPayload> CLAIM_TASK_REWARD_TYPE =
            new class_8710.class_9154<>(CLAIM_TASK_REWARD_ID);
    public static final class_8710.class_9154<SyncTipsPayload> SYNC_TIPS_TYPE =
            new class_8710.class_9154<>(SYNC_TIPS_ID);
    public static final class_8710.class_9154<BossScreenShakePayload> BOSS_SCREEN_SHAKE_TYPE =
            new class_8710.class_9154<>(BOSS_SCREEN_SHAKE_ID);
    public static final class_8710.class_9154<BossPhaseMusicPayload> BOSS_PHASE_MUSIC_TYPE =
            new class_8710.class_9154<>(BOSS_PHASE_MUSIC_ID);
    public static final class_8710.class_9154<BossStopMusicPayload> BOSS_STOP_MUSIC_TYPE =
            new class_8710.class_9154<>(BOSS_STOP_MUSIC_ID);
    public static final class_8710.class_9154<GiratinaPhase2Payload> GIRATINA_PHASE2_TYPE =
            new class_8710.class_9154<>(GIRATINA_PHASE2_ID);
    public static final class_8710.class_9154<GiratinaPhase1Payload> GIRATINA_PHASE1_TYPE =
            new class_8710.class_9154<>(GIRATINA_PHASE1_ID);
    public static final class_8710.class_9154<GiratinaStopMusicPayload> GIRATINA_STOP_MUSIC_TYPE =
            new class_8710.class_9154<>(GIRATINA_STOP_MUSIC_ID);

    // ===== Payload Records =====

    public record StartBattlePayload(int floor, class_2338 blockPos) implements class_8710 {
        /**
         * Carries a floor number and a block position. START_BATTLE_CODEC writes the int first,
         * then the position through class_2338.field_48404.
         */
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            // Every payload record returns its own TYPE constant here. This is what ties an
            // instance to its ID and, through registration, to its codec.
            return START_BATTLE_TYPE;
        }
    }

    /**
     * The int component carries no meaning of its own. REQUEST_SYNC_CODEC sends it as the
     * payload's single field, and the no-arg constructor sets it to 0.
     */
    public record RequestSyncPayload(int dummy) implements class_8710 {
        /**
         * requestDataSync uses this constructor, so callers never supply the placeholder value
         * themselves.
         */
        public RequestSyncPayload() { this(0); }

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return REQUEST_SYNC_TYPE;
        }
    }

    /**
     * Carries only a block position and uses the same position codec as StartBattlePayload. No
     * send helper in this class builds it.
     */
    public record OpenScreenPayload(class_2338 blockPos) implements class_8710 {
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return OPEN_SCREEN_TYPE;
        }
    }

    /**
     * All four components are ints. SYNC_DATA_CODEC hands decoded values to the constructor by
     * position, so reordering these components without reordering the codec would still compile
     * but swap the values on arrival.
     */
    public record SyncDataPayload(int currentFloor, int highestFloor, int currentStreak, int bpBalance) implements class_8710 {
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return SYNC_DATA_TYPE;
        }
    }

    /**
     * One party member: slot and level are ints, shiny is a boolean, and the other four fields are
     * strings. Unlike the task fields, none of these strings is guarded by a presence flag in
     * PARTY_ENTRY_CODEC.
     */
    public record PartyEntry(int slot, String speciesName, String speciesId, int level, boolean shiny, String heldItem, String caughtBall) {}

    /**
     * The entries are framed by the list codec that SYNC_PARTY_CODEC builds from
     * PARTY_ENTRY_CODEC, so each element uses the hand-written field order.
     */
    public record SyncPartyPayload(List<PartyEntry> entries) implements class_8710 {
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return SYNC_PARTY_TYPE;
        }
    }

    /**
     * Item id and quantity. Nothing in this class bounds the quantity; it travels exactly as
     * passed to sendPurchaseRequest.
     */
    public record PurchasePayload(String itemId, int quantity) implements class_8710 {
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return PURCHASE_TYPE;
        }
    }

    /**
     * Holds the run settings: three mode strings, the legendary flag and a boss player count.
     * LOCK_IN_TEAM_CODEC encodes them as string, boolean, string, string, int, which matches this
     * component order.
     */
    public record LockInTeamPayload(String levelMode, boolean allowLegendaries, String battleMode, String teamMode, int bossPlayerCount) implements class_8710 {
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return LOCK_IN_TEAM_TYPE;
        }
    }

    /**
     * Same placeholder-int shape as RequestSyncPayload: the no-arg constructor sets the value to
     * 0, and the codec sends it as the only field.
     */
    public record ForfeitRunPayload(int dummy) implements class_8710 {
        public ForfeitRunPayload() { this(0); }

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return FORFEIT_RUN_TYPE;
        }
    }

    /**
     * Another placeholder-int payload; sendUnlockTeam builds it with the no-arg constructor, so
     * the value sent is 0.
     */
    public record UnlockTeamPayload(int dummy) implements class_8710 {
        public UnlockTeamPayload() { this(0); }

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return UNLOCK_TEAM_TYPE;
        }
    }

    /**
     * Has nine components, more than the six-field helper that is the largest used in this class,
     * so SYNC_SNAPSHOT_CODEC encodes it by hand. It repeats LockInTeamPayload's settings and adds
     * the team list, the locked-in and run-active flags and randomTeamModeAllowed.
     */
    public record SyncSnapshotPayload(List<PartyEntry> snapshotTeam, boolean partyLockedIn, boolean runActive, String levelMode, boolean allowLegendaries, String battleMode, String teamMode, int bossPlayerCount, boolean randomTeamModeAllowed) implements class_8710 {
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return SYNC_SNAPSHOT_TYPE;
        }
    }

    /**
     * One shop row made of four strings (id, display name, item id, command) and two ints (BP
     * cost, quantity). SHOP_ITEM_ENTRY_CODEC encodes all six in this component order.
     */
    public record ShopItemEntry(String id, String displayName, int bpCost, String itemId, int quantity, String command) {}

    public record SyncShopItemsPayload(List<ShopItemEntry> items) implements class_8710 {
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return SYNC_SHOP_ITEMS_TYPE;
        }
    }

    /**
     * Carries only the mode string. The reply record, SyncLeaderboardPayload, has its own
     * battleMode field.
     */
    public record RequestLeaderboardPayload(String battleMode) implements class_8710 {
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return REQUEST_LEADERBOARD_TYPE;
        }
    }

    /**
     * The same record serves both the floor list and the streak list, with value holding that
     * list's number. The rank is sent as stored; nothing here computes it.
     */
    public record LeaderboardEntryData(String playerName, int value, int rank, boolean isCurrentPlayer, boolean usedLegendaries) {}

    /**
     * Holds two ranked lists plus one standalone entry per list for the player. The standalone
     * entries are encoded with LEADERBOARD_ENTRY_CODEC directly, with no presence flag, so every
     * payload carries both as full entries.
     */
    public record SyncLeaderboardPayload(String battleMode, List<LeaderboardEntryData> floorEntries,
                                          List<LeaderboardEntryData> streakEntries,
                                          LeaderboardEntryData playerFloorRank,
                                          LeaderboardEntryData playerStreakRank) implements class_8710 {
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return SYNC_LEADERBOARD_TYPE;
        }
    }

    /**
     * One in-progress run: player name, floor and mode. ACTIVE_PLAYER_DATA_CODEC encodes them as
     * string, int, string.
     */
    public record ActivePlayerData(String playerName, int floor, String battleMode) {}

    public record SyncActivePlayersPayload(List<ActivePlayerData> activePlayers) implements class_8710 {
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return SYNC_ACTIVE_PLAYERS_TYPE;
        }
    }

    // Task sync payloads
    public record TaskRewardItemEntry(String itemId, int count) {}

    /**
     * triggerTarget and triggerItemId may be null, because TASK_DEFINITION_CODEC writes a boolean
     * flag before each one. The other strings and both reward lists have no such flag.
     */
    public record TaskDefinitionData(String id, String title, String description,
                                      String triggerType, String triggerTarget, int triggerAmount,
                                      String triggerItemId,
                                      int battlePoints,
                                      List<TaskRewardItemEntry> itemRewards,
                                      List<String> commandRewards) {}

    /**
     * Per-player state for one task, linked to its definition only by taskId. It is encoded as
     * string, int, boolean, boolean.
     */
    public record TaskProgressData(String taskId, int progress, boolean completed, boolean rewardClaimed) {}

    /**
     * Definitions and progress travel as two independent lists. Nothing in the codec requires
     * their lengths or orders to match.
     */
    public record SyncTasksPayload(List<TaskDefinitionData> definitions, List<TaskProgressData> tasks) implements class_8710 {
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return SYNC_TASKS_TYPE;
        }
    }

    /**
     * Names the task by its id string alone, the same key that TaskProgressData carries.
     */
    public record ClaimTaskRewardPayload(String taskId) implements class_8710 {
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return CLAIM_TASK_REWARD_TYPE;
        }
    }

    // Tips sync payload
    public record TipSectionData(String title, List<String> lines) {}

    /**
     * Each section is a title plus its own list of lines, so this payload nests a list of strings
     * inside a list of sections.
     */
    public record SyncTipsPayload(List<TipSectionData> sections) implements class_8710 {
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return SYNC_TIPS_TYPE; }
    }

    // ===== Boss Payloads =====

    public record BossScreenShakePayload(int durationTicks, float yawDegrees, float pitchDegrees) implements class_8710 {
        /**
         * A duration as an int and two float angles, encoded in that order by
         * BOSS_SCREEN_SHAKE_CODEC. The angles go through field_48552.
         */
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return BOSS_SCREEN_SHAKE_TYPE; }
    }

    /**
     * The sound event is sent as a plain string id, not as a resolved object. This class does not
     * check it.
     */
    public record BossPhaseMusicPayload(String soundEventId) implements class_8710 {
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return BOSS_PHASE_MUSIC_TYPE; }
    }

    /**
     * Has no components. Its codec is built from one prebuilt instance, and all instances of a
     * record with no components are equal.
     */
    public record BossStopMusicPayload() implements class_8710 {
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return BOSS_STOP_MUSIC_TYPE; }
    }

    // ===== Giratina Payloads =====

    public record GiratinaPhase2Payload() implements class_8710 {
        /**
         * Like the other Giratina payloads, this is a bare signal with no data. Only the ID tells
         * phase 2, phase 1 and stop apart.
         */
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return GIRATINA_PHASE2_TYPE; }
    }

    /**
     * An empty signal, told apart from GiratinaPhase2Payload only by its ID.
     */
    public record GiratinaPhase1Payload() implements class_8710 {
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return GIRATINA_PHASE1_TYPE; }
    }

    /**
     * An empty signal, separate from BossStopMusicPayload even though both records have no
     * components.
     */
    public record GiratinaStopMusicPayload() implements class_8710 {
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return GIRATINA_STOP_MUSIC_TYPE; }
    }

    // ===== Codecs =====

    public static final class_9139<class_9129, StartBattlePayload> START_BATTLE_CODEC =
            class_9139.method_56435(
                    class_9135.field_49675, StartBattlePayload::floor,
                    class_2338.field_48404, StartBattlePayload::blockPos,
                    StartBattlePayload::new
            );

    /**
     * The composite helpers take field codec and accessor pairs, then a constructor.
     * RequestSyncPayload::new resolves here to the one-int canonical constructor, so decode keeps
     * whatever value was sent instead of forcing 0.
     */
    public static final class_9139<class_9129, RequestSyncPayload> REQUEST_SYNC_CODEC =
            class_9139.method_56434(
                    class_9135.field_49675, RequestSyncPayload::dummy,
                    RequestSyncPayload::new
            );

    /**
     * Same block-position codec, class_2338.field_48404, as the position field in
     * START_BATTLE_CODEC.
     */
    public static final class_9139<class_9129, OpenScreenPayload> OPEN_SCREEN_CODEC =
            class_9139.method_56434(
                    class_2338.field_48404, OpenScreenPayload::blockPos,
                    OpenScreenPayload::new
            );

    /**
     * Four int pairs. Decode reads them in this listed order and passes them to
     * SyncDataPayload::new by position, so the list must match the record's component order.
     */
    public static final class_9139<class_9129, SyncDataPayload> SYNC_DATA_CODEC =
            class_9139.method_56905(
                    class_9135.field_49675, SyncDataPayload::currentFloor,
                    class_9135.field_49675, SyncDataPayload::highestFloor,
                    class_9135.field_49675, SyncDataPayload::currentStreak,
                    class_9135.field_49675, SyncDataPayload::bpBalance,
                    SyncDataPayload::new
            );

    /**
     * Encoded with direct buffer calls instead of a composite helper. Seven fields go out and come
     * back in one order: int, string, string, int, boolean, string, string.
     */
    public static final class_9139<class_9129, PartyEntry> PARTY_ENTRY_CODEC =
            new class_9139<>() {
                @Override
                public PartyEntry decode(class_9129 buf) {
                    // Decode must mirror encode field for field. For example, reading level before
                    // speciesId would take string bytes as an int and misalign every later field
                    // and every later list entry.
                    int slot = buf.readInt();
                    String speciesName = buf.method_19772();
                    String speciesId = buf.method_19772();
                    int level = buf.readInt();
                    boolean shiny = buf.readBoolean();
                    // heldItem and caughtBall are read unconditionally, so encode has to write a
                    // string for both every time.
                    String heldItem = buf.method_19772();
                    String caughtBall = buf.method_19772();
                    return new PartyEntry(slot, speciesName, speciesId, level, shiny, heldItem, caughtBall);
                }

                @Override
                public void encode(class_9129 buf, PartyEntry entry) {
                    // Each write pairs with the read at the same position in decode. A new field
                    // must be added to both methods at the same position.
                    buf.method_53002(entry.slot());
                    buf.method_10814(entry.speciesName());
                    buf.method_10814(entry.speciesId());
                    buf.method_53002(entry.level());
                    buf.method_52964(entry.shiny());
                    buf.method_10814(entry.heldItem());
                    buf.method_10814(entry.caughtBall());
                }
            };

    /**
     * Wraps PARTY_ENTRY_CODEC into a list codec at class load. This works because
     * PARTY_ENTRY_CODEC is declared, and so initialized, above.
     */
    public static final class_9139<class_9129, SyncPartyPayload> SYNC_PARTY_CODEC =
            class_9139.method_56434(
                    PARTY_ENTRY_CODEC.method_56433(class_9135.method_56363()), SyncPartyPayload::entries,
                    SyncPartyPayload::new
            );

    /**
     * String then int, handed to PurchasePayload::new in that order.
     */
    public static final class_9139<class_9129, PurchasePayload> PURCHASE_CODEC =
            class_9139.method_56435(
                    class_9135.field_48554, PurchasePayload::itemId,
                    class_9135.field_49675, PurchasePayload::quantity,
                    PurchasePayload::new
            );

    /**
     * Five pairs in component order: the three mode strings use field_48554, the flag uses
     * field_48547 and the count uses field_49675.
     */
    public static final class_9139<class_9129, LockInTeamPayload> LOCK_IN_TEAM_CODEC =
            class_9139.method_56906(
                    class_9135.field_48554, LockInTeamPayload::levelMode,
                    class_9135.field_48547, LockInTeamPayload::allowLegendaries,
                    class_9135.field_48554, LockInTeamPayload::battleMode,
                    class_9135.field_48554, LockInTeamPayload::teamMode,
                    class_9135.field_49675, LockInTeamPayload::bossPlayerCount,
                    LockInTeamPayload::new
            );

    /**
     * Same single placeholder-int shape as REQUEST_SYNC_CODEC. The decoded value is whatever the
     * sender put in.
     */
    public static final class_9139<class_9129, ForfeitRunPayload> FORFEIT_RUN_CODEC =
            class_9139.method_56434(
                    class_9135.field_49675, ForfeitRunPayload::dummy,
                    ForfeitRunPayload::new
            );

    /**
     * Identical in shape to FORFEIT_RUN_CODEC; only the record type, and therefore the ID,
     * differs.
     */
    public static final class_9139<class_9129, UnlockTeamPayload> UNLOCK_TEAM_CODEC =
            class_9139.method_56434(
                    class_9135.field_49675, UnlockTeamPayload::dummy,
                    UnlockTeamPayload::new
            );

    /**
     * Written by hand for the nine-field snapshot. Unlike PARTY_ENTRY_CODEC, it calls the shared
     * field codecs' own decode and encode, so each field has the same wire form as it has in the
     * composite codecs.
     */
    public static final class_9139<class_9129, SyncSnapshotPayload> SYNC_SNAPSHOT_CODEC =
            new class_9139<>() {
                @Override
                public SyncSnapshotPayload decode(class_9129 buf) {
                    // The team list comes first, so every flag and string after it starts after
                    // the last entry's bytes. The list codec is rebuilt from PARTY_ENTRY_CODEC on
                    // each call.
                    List<PartyEntry> snapshotTeam = PARTY_ENTRY_CODEC.method_56433(class_9135.method_56363()).decode(buf);
                    // From here the order is: locked-in flag, run-active flag, level mode,
                    // legendary flag, battle mode, team mode, player count and random-mode flag.
                    // Encode writes exactly this sequence.
                    boolean partyLockedIn = class_9135.field_48547.decode(buf);
                    boolean runActive = class_9135.field_48547.decode(buf);
                    String levelMode = class_9135.field_48554.decode(buf);
                    boolean allowLegendaries = class_9135.field_48547.decode(buf);
                    String battleMode = class_9135.field_48554.decode(buf);
                    String teamMode = class_9135.field_48554.decode(buf);
                    int bossPlayerCount = class_9135.field_49675.decode(buf);
                    boolean randomTeamModeAllowed = class_9135.field_48547.decode(buf);
                    // The constructor arguments follow the record's component order, which here
                    // matches the read order.
                    return new SyncSnapshotPayload(snapshotTeam, partyLockedIn, runActive, levelMode, allowLegendaries, battleMode, teamMode, bossPlayerCount, randomTeamModeAllowed);
                }

                @Override
                public void encode(class_9129 buf, SyncSnapshotPayload payload) {
                    // Must remain an exact mirror of decode. A new field has to go in the same
                    // position in both methods.
                    PARTY_ENTRY_CODEC.method_56433(class_9135.method_56363()).encode(buf, payload.snapshotTeam());
                    class_9135.field_48547.encode(buf, payload.partyLockedIn());
                    class_9135.field_48547.encode(buf, payload.runActive());
                    class_9135.field_48554.encode(buf, payload.levelMode());
                    class_9135.field_48547.encode(buf, payload.allowLegendaries());
                    class_9135.field_48554.encode(buf, payload.battleMode());
                    class_9135.field_48554.encode(buf, payload.teamMode());
                    class_9135.field_49675.encode(buf, payload.bossPlayerCount());
                    class_9135.field_48547.encode(buf, payload.randomTeamModeAllowed());
                }
            };

    /**
     * Six pairs, the largest composite helper used in this class. The field codecs alternate as
     * string, string, int, string, int, string, following the component order.
     */
    public static final class_9139<class_9129, ShopItemEntry> SHOP_ITEM_ENTRY_CODEC =
            class_9139.method_58025(
                    class_9135.field_48554, ShopItemEntry::id,
                    class_9135.field_48554, ShopItemEntry::displayName,
                    class_9135.field_49675, ShopItemEntry::bpCost,
                    class_9135.field_48554, ShopItemEntry::itemId,
                    class_9135.field_49675, ShopItemEntry::quantity,
                    class_9135.field_48554, ShopItemEntry::command,
                    ShopItemEntry::new
            );

    /**
     * Built at class load from SHOP_ITEM_ENTRY_CODEC, which must stay declared above this line.
     */
    public static final class_9139<class_9129, SyncShopItemsPayload> SYNC_SHOP_ITEMS_CODEC =
            class_9139.method_56434(
                    SHOP_ITEM_ENTRY_CODEC.method_56433(class_9135.method_56363()), SyncShopItemsPayload::items,
                    SyncShopItemsPayload::new
            );

    /**
     * A single string field, the mode whose leaderboard is requested.
     */
    public static final class_9139<class_9129, RequestLeaderboardPayload> REQUEST_LEADERBOARD_CODEC =
            class_9139.method_56434(
                    class_9135.field_48554, RequestLeaderboardPayload::battleMode,
                    RequestLeaderboardPayload::new
            );

    /**
     * Five pairs in component order. The codec is used both inside lists and on its own for the
     * two player-rank fields of SyncLeaderboardPayload.
     */
    public static final class_9139<class_9129, LeaderboardEntryData> LEADERBOARD_ENTRY_CODEC =
            class_9139.method_56906(
                    class_9135.field_48554, LeaderboardEntryData::playerName,
                    class_9135.field_49675, LeaderboardEntryData::value,
                    class_9135.field_49675, LeaderboardEntryData::rank,
                    class_9135.field_48547, LeaderboardEntryData::isCurrentPlayer,
                    class_9135.field_48547, LeaderboardEntryData::usedLegendaries,
                    LeaderboardEntryData::new
            );

    /**
     * Field order is the mode string, the floor list, the streak list, then the player's floor
     * rank and streak rank. All four entry fields share LEADERBOARD_ENTRY_CODEC, which is read
     * here at class load and so must be declared above.
     */
    public static final class_9139<class_9129, SyncLeaderboardPayload> SYNC_LEADERBOARD_CODEC =
            class_9139.method_56906(
                    class_9135.field_48554, SyncLeaderboardPayload::battleMode,
                    LEADERBOARD_ENTRY_CODEC.method_56433(class_9135.method_56363()), SyncLeaderboardPayload::floorEntries,
                    LEADERBOARD_ENTRY_CODEC.method_56433(class_9135.method_56363()), SyncLeaderboardPayload::streakEntries,
                    LEADERBOARD_ENTRY_CODEC, SyncLeaderboardPayload::playerFloorRank,
                    LEADERBOARD_ENTRY_CODEC, SyncLeaderboardPayload::playerStreakRank,
                    SyncLeaderboardPayload::new
            );

    /**
     * Three pairs: string, int, string.
     */
    public static final class_9139<class_9129, ActivePlayerData> ACTIVE_PLAYER_DATA_CODEC =
            class_9139.method_56436(
                    class_9135.field_48554, ActivePlayerData::playerName,
                    class_9135.field_49675, ActivePlayerData::floor,
                    class_9135.field_48554, ActivePlayerData::battleMode,
                    ActivePlayerData::new
            );

    /**
     * A list wrapper over ACTIVE_PLAYER_DATA_CODEC, which is declared above.
     */
    public static final class_9139<class_9129, SyncActivePlayersPayload> SYNC_ACTIVE_PLAYERS_CODEC =
            class_9139.method_56434(
                    ACTIVE_PLAYER_DATA_CODEC.method_56433(class_9135.method_56363()), SyncActivePlayersPayload::activePlayers,
                    SyncActivePlayersPayload::new
            );

    // Task sync codecs
    public static final class_9139<class_9129, TaskRewardItemEntry> TASK_REWARD_ITEM_CODEC =
            class_9139.method_56435(
                    class_9135.field_48554, TaskRewardItemEntry::itemId,
                    class_9135.field_49675, TaskRewardItemEntry::count,
                    TaskRewardItemEntry::new
            );

    /**
     * Written by hand so the two nullable strings can carry presence flags. Example: triggerTarget
     * null and triggerItemId set encodes as false, the amount, true, then the item id string.
     * Decode reads false and leaves triggerTarget null, reads the amount, then reads true followed
     * by the string.
     */
    public static final class_9139<class_9129, TaskDefinitionData> TASK_DEFINITION_CODEC =
            new class_9139<>() {
                @Override
                public TaskDefinitionData decode(class_9129 buf) {
                    // The four leading strings are read with no flag, so encode must always write
                    // them.
                    String id = buf.method_19772();
                    String title = buf.method_19772();
                    String description = buf.method_19772();
                    String triggerType = buf.method_19772();
                    // The flag is read first. When it is false the field becomes null and no
                    // string bytes are consumed, which keeps triggerAmount aligned.
                    String triggerTarget = buf.readBoolean() ? buf.method_19772() : null;
                    int triggerAmount = buf.readInt();
                    String triggerItemId = buf.readBoolean() ? buf.method_19772() : null;
                    int battlePoints = buf.readInt();
                    // Reward lists follow battlePoints. Because TASK_REWARD_ITEM_CODEC is
                    // referenced inside a method, it is looked up at call time rather than at
                    // class load.
                    List<TaskRewardItemEntry> itemRewards = TASK_REWARD_ITEM_CODEC.method_56433(class_9135.method_56363()).decode(buf);
                    // Command rewards use the plain string codec wrapped as a list, just like the
                    // lines in TIP_SECTION_CODEC.
                    List<String> commandRewards = class_9135.field_48554.method_56433(class_9135.method_56363()).decode(buf);
                    return new TaskDefinitionData(id, title, description, triggerType, triggerTarget,
                            triggerAmount, triggerItemId, battlePoints, itemRewards, commandRewards);
                }

                @Override
                public void encode(class_9129 buf, TaskDefinitionData data) {
                    // Write order mirrors decode exactly: four strings, two flagged optionals
                    // around an int, another int, then the two lists.
                    buf.method_10814(data.id());
                    buf.method_10814(data.title());
                    buf.method_10814(data.description());
                    buf.method_10814(data.triggerType());
                    // The flag is always written. The string follows only when the flag is true,
                    // which matches the conditional read in decode.
                    buf.method_52964(data.triggerTarget() != null);
                    if (data.triggerTarget() != null) buf.method_10814(data.triggerTarget());
                    buf.method_53002(data.triggerAmount());
                    buf.method_52964(data.triggerItemId() != null);
                    if (data.triggerItemId() != null) buf.method_10814(data.triggerItemId());
                    buf.method_53002(data.battlePoints());
                    // The lists go last, item rewards before command rewards, in the same order
                    // decode reads them.
                    TASK_REWARD_ITEM_CODEC.method_56433(class_9135.method_56363()).encode(buf, data.itemRewards());
                    class_9135.field_48554.method_56433(class_9135.method_56363()).encode(buf, data.commandRewards());
                }
            };

    /**
     * Four pairs: string, int and two booleans, in component order.
     */
    public static final class_9139<class_9129, TaskProgressData> TASK_PROGRESS_CODEC =
            class_9139.method_56905(
                    class_9135.field_48554, TaskProgressData::taskId,
                    class_9135.field_49675, TaskProgressData::progress,
                    class_9135.field_48547, TaskProgressData::completed,
                    class_9135.field_48547, TaskProgressData::rewardClaimed,
                    TaskProgressData::new
            );

    /**
     * Two list fields. Both element codecs are declared above, and the definition list encodes
     * each entry through the hand-written methods.
     */
    public static final class_9139<class_9129, SyncTasksPayload> SYNC_TASKS_CODEC =
            class_9139.method_56435(
                    TASK_DEFINITION_CODEC.method_56433(class_9135.method_56363()), SyncTasksPayload::definitions,
                    TASK_PROGRESS_CODEC.method_56433(class_9135.method_56363()), SyncTasksPayload::tasks,
                    SyncTasksPayload::new
            );

    /**
     * A single string field carrying the task id.
     */
    public static final class_9139<class_9129, ClaimTaskRewardPayload> CLAIM_TASK_REWARD_CODEC =
            class_9139.method_56434(
                    class_9135.field_48554, ClaimTaskRewardPayload::taskId,
                    ClaimTaskRewardPayload::new
            );

    // Tips sync codecs
    public static final class_9139<class_9129, TipSectionData> TIP_SECTION_CODEC =
            class_9139.method_56435(
                    class_9135.field_48554, TipSectionData::title,
                    class_9135.field_48554.method_56433(class_9135.method_56363()), TipSectionData::lines,
                    TipSectionData::new
            );

    /**
     * Wraps TIP_SECTION_CODEC, which already contains a string list, so the payload nests two
     * levels of lists.
     */
    public static final class_9139<class_9129, SyncTipsPayload> SYNC_TIPS_CODEC =
            class_9139.method_56434(
                    TIP_SECTION_CODEC.method_56433(class_9135.method_56363()), SyncTipsPayload::sections,
                    SyncTipsPayload::new
            );

    // Boss codecs
    public static final class_9139<class_9129, BossScreenShakePayload> BOSS_SCREEN_SHAKE_CODEC =
            class_9139.method_56436(
                    class_9135.field_49675, BossScreenShakePayload::durationTicks,
                    class_9135.field_48552, BossScreenShakePayload::yawDegrees,
                    class_9135.field_48552, BossScreenShakePayload::pitchDegrees,
                    BossScreenShakePayload::new
            );

    /**
     * A single string field. The sound id is not checked in this class.
     */
    public static final class_9139<class_9129, BossPhaseMusicPayload> BOSS_PHASE_MUSIC_CODEC =
            class_9139.method_56434(
                    class_9135.field_48554, BossPhaseMusicPayload::soundEventId,
                    BossPhaseMusicPayload::new
            );

    /**
     * Built from one fixed instance because the payload has no fields to write.
     */
    public static final class_9139<class_9129, BossStopMusicPayload> BOSS_STOP_MUSIC_CODEC =
            class_9139.method_56431(new BossStopMusicPayload());

    // Giratina codecs
    public static final class_9139<class_9129, GiratinaPhase2Payload> GIRATINA_PHASE2_CODEC =
            class_9139.method_56431(new GiratinaPhase2Payload());

    /**
     * Same fixed-instance form as BOSS_STOP_MUSIC_CODEC.
     */
    public static final class_9139<class_9129, GiratinaPhase1Payload> GIRATINA_PHASE1_CODEC =
            class_9139.method_56431(new GiratinaPhase1Payload());

    /**
     * Same fixed-instance form; only the TYPE, and so the ID, differs from the other empty
     * payloads.
     */
    public static final class_9139<class_9129, GiratinaStopMusicPayload> GIRATINA_STOP_MUSIC_CODEC =
            class_9139.method_56431(new GiratinaStopMusicPayload());

    // ===== Initialization =====

    public static void init() {
        // Register codecs — platform-specific
        NetworkHelper.registerPackets();
        // This log line runs only after registerPackets returns, so seeing it shows that the call
        // finished without throwing.
        BattleTower.LOGGER.info("Battle Tower network initialized");
    }

    /**
     * Client counterpart of init. Unlike init it logs nothing, and which receivers it registers is
     * decided by NetworkHelper.
     */
    public static void initClient() {
        // Register client-side receivers — platform-specific
        NetworkHelper.registerClientPackets();
    }

    // ===== Sending Methods =====

    public static void sendStartBattleRequest(int floor, class_2338 blockPos) {
        // Each client-side helper below builds one payload and passes it to
        // NetworkHelper.sendToServer. None of them checks its arguments.
        NetworkHelper.sendToServer(new StartBattlePayload(floor, blockPos));
    }

    public static void requestDataSync() {
        // Uses the no-arg constructor, so the placeholder value sent is 0.
        NetworkHelper.sendToServer(new RequestSyncPayload());
    }

    public static void sendPurchaseRequest(String itemId, int quantity) {
        NetworkHelper.sendToServer(new PurchasePayload(itemId, quantity));
    }

    public static void sendLockInTeam(String levelMode, boolean allowLegendaries, String battleMode, String teamMode, int bossPlayerCount) {
        // levelMode, battleMode and teamMode are all Strings, so swapping them at a call site
        // compiles but sends the wrong modes.
        NetworkHelper.sendToServer(new LockInTeamPayload(levelMode, allowLegendaries, battleMode, teamMode, bossPlayerCount));
    }

    public static void sendForfeitRun() {
        // No-arg constructor, so the placeholder value sent is 0.
        NetworkHelper.sendToServer(new ForfeitRunPayload());
    }

    public static void sendUnlockTeam() {
        // No-arg constructor again; the server receives 0 as the placeholder.
        NetworkHelper.sendToServer(new UnlockTeamPayload());
    }

    public static void requestLeaderboard(String battleMode) {
        // The mode string is passed through unchanged.
        NetworkHelper.sendToServer(new RequestLeaderboardPayload(battleMode));
    }

    public static void sendClaimTaskReward(String taskId) {
        // Sends only the task id; any reward data comes from SyncTasksPayload.
        NetworkHelper.sendToServer(new ClaimTaskRewardPayload(taskId));
    }

    /**
     * Sends from the server to one player and accepts any payload type, including those with no
     * dedicated helper in this class.
     */
    public static void sendToPlayer(class_3222 player, class_8710 payload) {
        NetworkHelper.sendToPlayer(player, payload);
    }
}
