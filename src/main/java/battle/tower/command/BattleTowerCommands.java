/*
 * Registers two identical Brigadier command roots, /bt and /battletower, and handles their
 * subcommands: setfloor, reset, resetleaderboard and leaderboard. Both roots get their setfloor
 * subtree from buildSetFloorCommand, which builds the floor arguments twice: once aimed at the
 * sender and once under a player argument. Every setfloor branch ends in the six-argument
 * setFloor, which snapshots the party, writes the run fields straight into PlayerTowerData by
 * reflection, saves, and then refreshes session tracking and client data. Leaderboard literals fix
 * a limit and mode and pass them to showLeaderboard, which prints two rankings line by line
 * through formatLeaderboardEntry. Every handler returns 1 on success and 0 on failure, catching
 * exceptions and reporting them to the source instead of letting them propagate.
 */
package battle.tower.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

/**
 * Command registration and handling for Battle Tower operations.
 *
 * Command structure (also available as /battletower):
 * /bt setfloor [player] {floor} - Start a singles lvl50 run at floor
 * /bt setfloor [player] {floor} {singles/doubles} [lvl50/lvl100 [teamname]] - Start at floor with mode, level and optional forced team
 * /bt setfloor [player] {floor} boss [1player/2player/3player] - Start a boss run at floor
 * /bt resetleaderboard - Reset all leaderboard data (admin only)
 * /bt reset {player} - Reset a specific player's leaderboard data (admin only)
 * /bt leaderboard {singles/doubles/coop/boss} top{10/25/50/100} - Show top leaderboard entries for mode
 */
public class BattleTowerCommands {

    /**
     * Suggestion provider for team names based on selected floor.
     */
    private static final com.mojang.brigadier.suggestion.SuggestionProvider<net.minecraft.class_2168> TEAM_SUGGESTIONS =
        (context, builder) -> {
            // Suggestions depend on the floor already parsed in the same command, so team names
            // are only offered after a valid floor has been typed.
            try {
                // Brigadier's getInteger throws when the context holds no parsed "floor" argument;
                // the catch below turns that into an empty suggestion list rather than an error.
                int floor = IntegerArgumentType.getInteger(context, "floor");
                // Hands the floor's team names and the builder to the suggestion helper and
                // returns its future, so completion lists only teams that getTeamNamesForFloor
                // reports for that floor.
                return net.minecraft.class_2172.method_9265(
                    battle.tower.data.BattleTowerTeams.getTeamNamesForFloor(floor), builder
                );
            } catch (Exception error) {
                // An untouched builder yields a completed future with no suggestions, so the
                // client sees nothing instead of a failure.
                return builder.buildFuture();
            }
        };
    
    /**
     * Registers Battle Tower commands.
     *
     * @param dispatcher The command dispatcher
     */
    public static void register(CommandDispatcher<net.minecraft.class_2168> dispatcher) {
        // Primary command: /bt
        dispatcher.register(net.minecraft.class_2170.method_9247("bt")
            .then(buildSetFloorCommand())
            .then(net.minecraft.class_2170.method_9247("reset")
                .requires(source -> source.method_9259(3))
                .then(net.minecraft.class_2170.method_9244("player", net.minecraft.class_2186.method_9305())
                    .executes(BattleTowerCommands::resetPlayerLeaderboard)))
            .then(net.minecraft.class_2170.method_9247("resetleaderboard")
                .requires(source -> source.method_9259(3))
                .executes(BattleTowerCommands::resetLeaderboard))
            .then(net.minecraft.class_2170.method_9247("leaderboard")
                .then(net.minecraft.class_2170.method_9247("singles")
                    .then(net.minecraft.class_2170.method_9247("top10")
                        .executes(ctx -> showLeaderboard(ctx, 10, battle.tower.data.BattleSettings.BattleMode.SINGLES)))
                    .then(net.minecraft.class_2170.method_9247("top25")
                        .executes(ctx -> showLeaderboard(ctx, 25, battle.tower.data.BattleSettings.BattleMode.SINGLES)))
                    .then(net.minecraft.class_2170.method_9247("top50")
                        .executes(ctx -> showLeaderboard(ctx, 50, battle.tower.data.BattleSettings.BattleMode.SINGLES)))
                    .then(net.minecraft.class_2170.method_9247("top100")
                        .executes(ctx -> showLeaderboard(ctx, 100, battle.tower.data.BattleSettings.BattleMode.SINGLES))))
                .then(net.minecraft.class_2170.method_9247("doubles")
                    .then(net.minecraft.class_2170.method_9247("top10")
                        .executes(ctx -> showLeaderboard(ctx, 10, battle.tower.data.BattleSettings.BattleMode.DOUBLES)))
                    .then(net.minecraft.class_2170.method_9247("top25")
                        .executes(ctx -> showLeaderboard(ctx, 25, battle.tower.data.BattleSettings.BattleMode.DOUBLES)))
                    .then(net.minecraft.class_2170.method_9247("top50")
                        .executes(ctx -> showLeaderboard(ctx, 50, battle.tower.data.BattleSettings.BattleMode.DOUBLES)))
                    .then(net.minecraft.class_2170.method_9247("top100")
                        .executes(ctx -> showLeaderboard(ctx, 100, battle.tower.data.BattleSettings.BattleMode.DOUBLES))))
                .then(net.minecraft.class_2170.method_9247("coop")
                    .then(net.minecraft.class_2170.method_9247("top10")
                        .executes(ctx -> showLeaderboard(ctx, 10, battle.tower.data.BattleSettings.BattleMode.COOP_DOUBLES)))
                    .then(net.minecraft.class_2170.method_9247("top25")
                        .executes(ctx -> showLeaderboard(ctx, 25, battle.tower.data.BattleSettings.BattleMode.COOP_DOUBLES)))
                    .then(net.minecraft.class_2170.method_9247("top50")
                        .executes(ctx -> showLeaderboard(ctx, 50, battle.tower.data.BattleSettings.BattleMode.COOP_DOUBLES)))
                    .then(net.minecraft.class_2170.method_9247("top100")
                        .executes(ctx -> showLeaderboard(ctx, 100, battle.tower.data.BattleSettings.BattleMode.COOP_DOUBLES))))
                .then(net.minecraft.class_2170.method_9247("boss")
                    .then(net.minecraft.class_2170.method_9247("top10")
                        .executes(ctx -> showLeaderboard(ctx, 10, battle.tower.data.BattleSettings.BattleMode.BOSS)))
                    .then(net.minecraft.class_2170.method_9247("top25")
                        .executes(ctx -> showLeaderboard(ctx, 25, battle.tower.data.BattleSettings.BattleMode.BOSS)))
                    .then(net.minecraft.class_2170.method_9247("top50")
                        .executes(ctx -> showLeaderboard(ctx, 50, battle.tower.data.BattleSettings.BattleMode.BOSS)))
                    .then(net.minecraft.class_2170.method_9247("top100")
                        .executes(ctx -> showLeaderboard(ctx, 100, battle.tower.data.BattleSettings.BattleMode.BOSS))))));

        // Alias command: /battletower (same as /bt)
        dispatcher.register(net.minecraft.class_2170.method_9247("battletower")
            .then(buildSetFloorCommand())
            .then(net.minecraft.class_2170.method_9247("reset")
                .requires(source -> source.method_9259(3))
                .then(net.minecraft.class_2170.method_9244("player", net.minecraft.class_2186.method_9305())
                    .executes(BattleTowerCommands::resetPlayerLeaderboard)))
            .then(net.minecraft.class_2170.method_9247("resetleaderboard")
                .requires(source -> source.method_9259(3))
                .executes(BattleTowerCommands::resetLeaderboard))
            .then(net.minecraft.class_2170.method_9247("leaderboard")
                .then(net.minecraft.class_2170.method_9247("singles")
                    .then(net.minecraft.class_2170.method_9247("top10")
                        .executes(ctx -> showLeaderboard(ctx, 10, battle.tower.data.BattleSettings.BattleMode.SINGLES)))
                    .then(net.minecraft.class_2170.method_9247("top25")
                        .executes(ctx -> showLeaderboard(ctx, 25, battle.tower.data.BattleSettings.BattleMode.SINGLES)))
                    .then(net.minecraft.class_2170.method_9247("top50")
                        .executes(ctx -> showLeaderboard(ctx, 50, battle.tower.data.BattleSettings.BattleMode.SINGLES)))
                    .then(net.minecraft.class_2170.method_9247("top100")
                        .executes(ctx -> showLeaderboard(ctx, 100, battle.tower.data.BattleSettings.BattleMode.SINGLES))))
                .then(net.minecraft.class_2170.method_9247("doubles")
                    .then(net.minecraft.class_2170.method_9247("top10")
                        .executes(ctx -> showLeaderboard(ctx, 10, battle.tower.data.BattleSettings.BattleMode.DOUBLES)))
                    .then(net.minecraft.class_2170.method_9247("top25")
                        .executes(ctx -> showLeaderboard(ctx, 25, battle.tower.data.BattleSettings.BattleMode.DOUBLES)))
                    .then(net.minecraft.class_2170.method_9247("top50")
                        .executes(ctx -> showLeaderboard(ctx, 50, battle.tower.data.BattleSettings.BattleMode.DOUBLES)))
                    .then(net.minecraft.class_2170.method_9247("top100")
                        .executes(ctx -> showLeaderboard(ctx, 100, battle.tower.data.BattleSettings.BattleMode.DOUBLES))))
                .then(net.minecraft.class_2170.method_9247("coop")
                    .then(net.minecraft.class_2170.method_9247("top10")
                        .executes(ctx -> showLeaderboard(ctx, 10, battle.tower.data.BattleSettings.BattleMode.COOP_DOUBLES)))
                    .then(net.minecraft.class_2170.method_9247("top25")
                        .executes(ctx -> showLeaderboard(ctx, 25, battle.tower.data.BattleSettings.BattleMode.COOP_DOUBLES)))
                    .then(net.minecraft.class_2170.method_9247("top50")
                        .executes(ctx -> showLeaderboard(ctx, 50, battle.tower.data.BattleSettings.BattleMode.COOP_DOUBLES)))
                    .then(net.minecraft.class_2170.method_9247("top100")
                        .executes(ctx -> showLeaderboard(ctx, 100, battle.tower.data.BattleSettings.BattleMode.COOP_DOUBLES))))
                .then(net.minecraft.class_2170.method_9247("boss")
                    .then(net.minecraft.class_2170.method_9247("top10")
                        .executes(ctx -> showLeaderboard(ctx, 10, battle.tower.data.BattleSettings.BattleMode.BOSS)))
                    .then(net.minecraft.class_2170.method_9247("top25")
                        .executes(ctx -> showLeaderboard(ctx, 25, battle.tower.data.BattleSettings.BattleMode.BOSS)))
                    .then(net.minecraft.class_2170.method_9247("top50")
                        .executes(ctx -> showLeaderboard(ctx, 50, battle.tower.data.BattleSettings.BattleMode.BOSS)))
                    .then(net.minecraft.class_2170.method_9247("top100")
                        .executes(ctx -> showLeaderboard(ctx, 100, battle.tower.data.BattleSettings.BattleMode.BOSS)))))
        );
    }

    /**
     * Builds a fresh setfloor literal for each root, because each registration needs its own node
     * tree. It has two branches: a floor typed directly after setfloor, which targets the sender
     * (player argument name null), and a "player" entity argument followed by the same floor
     * subtree. The string "player" passed below must equal the argument's declared name, since
     * setFloor reads the target back from the context by that name. The whole node is gated by the
     * source check with 2, while reset and resetleaderboard use 3.
     */
    private static com.mojang.brigadier.builder.LiteralArgumentBuilder<net.minecraft.class_2168> buildSetFloorCommand() {
        return net.minecraft.class_2170.method_9247("setfloor")
            .requires(source -> source.method_9259(2))
            .then(buildSetFloorArguments(null))
            .then(net.minecraft.class_2170.method_9244("player", net.minecraft.class_2186.method_9305())
                .then(buildSetFloorArguments("player")));
    }

    /**
     * Builds the floor argument and its mode branches. The lambdas capture playerArgumentName, so
     * one builder serves both the self and the targeted form. Defaults: a bare floor, bare singles
     * or bare doubles gives LEVEL_50, and bare boss gives LEVEL_100 with two boss players.
     * teamname is a greedy string that takes the rest of the input, spaces included, so it must
     * stay the last node. Example: "/bt setfloor 12 doubles lvl100 Red Team" gives floor 12,
     * DOUBLES, LEVEL_100 and team "Red Team".
     */
    private static com.mojang.brigadier.builder.RequiredArgumentBuilder<net.minecraft.class_2168, Integer> buildSetFloorArguments(
        String playerArgumentName
    ) {
        // The parser rejects floors outside 1 to 100 before any handler runs, which is why
        // setFloor reads the floor without checking its range.
        return net.minecraft.class_2170.method_9244("floor", IntegerArgumentType.integer(1, 100))
            // /bt setfloor <floor> → SINGLES, lvl50
            .executes(ctx -> setFloor(
                ctx, playerArgumentName, battle.tower.data.BattleSettings.BattleMode.SINGLES,
                battle.tower.data.BattleSettings.LevelMode.LEVEL_50, null))

            // /bt setfloor <floor> singles
            .then(net.minecraft.class_2170.method_9247("singles")
                .executes(ctx -> setFloor(
                    ctx, playerArgumentName, battle.tower.data.BattleSettings.BattleMode.SINGLES,
                    battle.tower.data.BattleSettings.LevelMode.LEVEL_50, null))
                .then(net.minecraft.class_2170.method_9247("lvl50")
                    .executes(ctx -> setFloor(
                        ctx, playerArgumentName, battle.tower.data.BattleSettings.BattleMode.SINGLES,
                        battle.tower.data.BattleSettings.LevelMode.LEVEL_50, null))
                    .then(net.minecraft.class_2170.method_9244("teamname", StringArgumentType.greedyString())
                        .suggests(TEAM_SUGGESTIONS)
                        .executes(ctx -> setFloor(
                            ctx, playerArgumentName, battle.tower.data.BattleSettings.BattleMode.SINGLES,
                            battle.tower.data.BattleSettings.LevelMode.LEVEL_50,
                            StringArgumentType.getString(ctx, "teamname")))))
                .then(net.minecraft.class_2170.method_9247("lvl100")
                    .executes(ctx -> setFloor(
                        ctx, playerArgumentName, battle.tower.data.BattleSettings.BattleMode.SINGLES,
                        battle.tower.data.BattleSettings.LevelMode.LEVEL_100, null))
                    .then(net.minecraft.class_2170.method_9244("teamname", StringArgumentType.greedyString())
                        .suggests(TEAM_SUGGESTIONS)
                        .executes(ctx -> setFloor(
                            ctx, playerArgumentName, battle.tower.data.BattleSettings.BattleMode.SINGLES,
                            battle.tower.data.BattleSettings.LevelMode.LEVEL_100,
                            StringArgumentType.getString(ctx, "teamname"))))))

            // /bt setfloor <floor> doubles
            .then(net.minecraft.class_2170.method_9247("doubles")
                .executes(ctx -> setFloor(
                    ctx, playerArgumentName, battle.tower.data.BattleSettings.BattleMode.DOUBLES,
                    battle.tower.data.BattleSettings.LevelMode.LEVEL_50, null))
                .then(net.minecraft.class_2170.method_9247("lvl50")
                    .executes(ctx -> setFloor(
                        ctx, playerArgumentName, battle.tower.data.BattleSettings.BattleMode.DOUBLES,
                        battle.tower.data.BattleSettings.LevelMode.LEVEL_50, null))
                    .then(net.minecraft.class_2170.method_9244("teamname", StringArgumentType.greedyString())
                        .suggests(TEAM_SUGGESTIONS)
                        .executes(ctx -> setFloor(
                            ctx, playerArgumentName, battle.tower.data.BattleSettings.BattleMode.DOUBLES,
                            battle.tower.data.BattleSettings.LevelMode.LEVEL_50,
                            StringArgumentType.getString(ctx, "teamname")))))
                .then(net.minecraft.class_2170.method_9247("lvl100")
                    .executes(ctx -> setFloor(
                        ctx, playerArgumentName, battle.tower.data.BattleSettings.BattleMode.DOUBLES,
                        battle.tower.data.BattleSettings.LevelMode.LEVEL_100, null))
                    .then(net.minecraft.class_2170.method_9244("teamname", StringArgumentType.greedyString())
                        .suggests(TEAM_SUGGESTIONS)
                        .executes(ctx -> setFloor(
                            ctx, playerArgumentName, battle.tower.data.BattleSettings.BattleMode.DOUBLES,
                            battle.tower.data.BattleSettings.LevelMode.LEVEL_100,
                            StringArgumentType.getString(ctx, "teamname"))))))

            // /bt setfloor <floor> boss [1player/2player/3player]
            .then(net.minecraft.class_2170.method_9247("boss")
                .executes(ctx -> setFloor(
                    ctx, playerArgumentName, battle.tower.data.BattleSettings.BattleMode.BOSS,
                    battle.tower.data.BattleSettings.LevelMode.LEVEL_100, null))
                .then(net.minecraft.class_2170.method_9247("1player")
                    .executes(ctx -> setFloor(
                        ctx, playerArgumentName, battle.tower.data.BattleSettings.BattleMode.BOSS,
                        battle.tower.data.BattleSettings.LevelMode.LEVEL_100, null, 1)))
                .then(net.minecraft.class_2170.method_9247("2player")
                    .executes(ctx -> setFloor(
                        ctx, playerArgumentName, battle.tower.data.BattleSettings.BattleMode.BOSS,
                        battle.tower.data.BattleSettings.LevelMode.LEVEL_100, null, 2)))
                .then(net.minecraft.class_2170.method_9247("3player")
                    .executes(ctx -> setFloor(
                        ctx, playerArgumentName, battle.tower.data.BattleSettings.BattleMode.BOSS,
                        battle.tower.data.BattleSettings.LevelMode.LEVEL_100, null, 3))));
    }

    /**
     * Overload without a player argument name, so the sender is the target; like the five-argument
     * form, it defaults the boss player count to 2.
     */
    private static int setFloor(CommandContext<net.minecraft.class_2168> context, battle.tower.data.BattleSettings.BattleMode gamemode, battle.tower.data.BattleSettings.LevelMode levelMode, String forcedTeamName) {
        return setFloor(context, null, gamemode, levelMode, forcedTeamName, 2);
    }

    /**
     * Overload without a player argument name that forwards an explicit boss player count.
     */
    private static int setFloor(CommandContext<net.minecraft.class_2168> context, battle.tower.data.BattleSettings.BattleMode gamemode, battle.tower.data.BattleSettings.LevelMode levelMode, String forcedTeamName, int bossPlayerCount) {
        return setFloor(context, null, gamemode, levelMode, forcedTeamName, bossPlayerCount);
    }

    /**
     * Used by every non-boss branch and by bare boss; the count of 2 it supplies only takes effect
     * in BOSS mode.
     */
    private static int setFloor(
        CommandContext<net.minecraft.class_2168> context,
        String playerArgumentName,
        battle.tower.data.BattleSettings.BattleMode gamemode,
        battle.tower.data.BattleSettings.LevelMode levelMode,
        String forcedTeamName
    ) {
        // Two boss players is the default count; for singles and doubles the value reaches
        // setFloor but is never written to the settings.
        return setFloor(context, playerArgumentName, gamemode, levelMode, forcedTeamName, 2);
    }

    /**
     * Main handler. It resolves the target player, requires at least one usable party member,
     * snapshots those members, builds fresh BattleSettings and forces the run state into the
     * player's data. It then persists the data, updates tracking and notifies the clients. It
     * returns 0 and sends an error for a missing player, an empty party or any exception, and
     * returns 1 after the success message.
     */
    private static int setFloor(
        CommandContext<net.minecraft.class_2168> context,
        String playerArgumentName,
        battle.tower.data.BattleSettings.BattleMode gamemode,
        battle.tower.data.BattleSettings.LevelMode levelMode,
        String forcedTeamName,
        int bossPlayerCount
    ) {
        // Declared outside the try so the null check below can handle every failure to resolve a
        // player in the same way.
        net.minecraft.class_3222 player;
        try {
            // A null name reads the player from the command source itself; otherwise the entity
            // argument of that name is resolved from the context.
            player = playerArgumentName == null
                ? context.getSource().method_44023()
                : net.minecraft.class_2186.method_9315(context, playerArgumentName);
        } catch (Exception error) {
            // Any resolution exception, such as an unmatched selector, collapses to null, so the
            // caller only ever sees the single player_only message.
            player = null;
        }
        // Returns before any data is looked up or changed, so a failed resolution leaves no side
        // effects.
        if (player == null) {
            context.getSource().method_9213(
                battle.tower.util.TranslationHelper.translate("command.setfloor.player_only")
            );
            return 0;
        }

        // Read after the target is known; the value is already limited to 1–100 by the argument
        // type.
        int floor = IntegerArgumentType.getInteger(context, "floor");
        // The data is keyed by the player's method_5667 value, and the same key is used again for
        // saving and for session tracking further down.
        battle.tower.data.PlayerTowerData data = battle.tower.data.TowerDataManager.getPlayerData(player.method_5667());

        // One try covers party reading, reflection, saving and messaging, so any exception ends as
        // a setfloor.failed message with the exception text and a return of 0. Fields written
        // before the exception stay on the in-memory data, and savePlayerData is not reached.
        try {
            // Check if player has pokemon
            com.cobblemon.mod.common.api.storage.party.PlayerPartyStore party =
                com.cobblemon.mod.common.Cobblemon.INSTANCE.getStorage().getParty(player);

            // Only these members are snapshotted, so empty slots and fainted Pokémon never enter
            // the run.
            java.util.List<com.cobblemon.mod.common.pokemon.Pokemon> validPokemon = new java.util.ArrayList<>();
            // Walks every slot index up to party.size() instead of iterating members, so empty
            // slots come back as null and are filtered out.
            for (int i = 0; i < party.size(); i++) {
                com.cobblemon.mod.common.pokemon.Pokemon pokemon = party.get(i);
                // Example: six slots holding three Pokémon, one of them fainted, leave two entries
                // in validPokemon.
                if (pokemon != null && !pokemon.isFainted()) {
                    validPokemon.add(pokemon);
                }
            }

            // A party with no non-fainted member cannot start a run; the method stops here before
            // the data is touched.
            if (validPokemon.isEmpty()) {
                context.getSource().method_9213(
                    battle.tower.util.TranslationHelper.translate("command.setfloor.need_pokemon")
                );
                return 0;
            }

            // Create team snapshot
            battle.tower.data.TeamSnapshot snapshot = new battle.tower.data.TeamSnapshot();
            // The snapshot is taken from the filtered list and tagged with the same player key
            // used for the data lookup.
            snapshot.captureTeam(validPokemon, player.method_5667());

            // Create battle settings for the chosen gamemode
            battle.tower.data.BattleSettings settings = battle.tower.data.BattleSettings.createDefault();
            // These settings start from createDefault, so any value not set here keeps its
            // default.
            settings.setBattleMode(gamemode);
            settings.setLevelMode(levelMode);
            // Command-started runs always allow legendaries, whatever the mode.
            settings.setAllowLegendaries(true);
            // The boss count is written only for BOSS, so other modes keep the default count from
            // createDefault.
            if (gamemode == battle.tower.data.BattleSettings.BattleMode.BOSS) {
                settings.setBossPlayerCount(bossPlayerCount);
            }

            // Set up the player's run data directly
            java.lang.reflect.Field battleSettingsField = battle.tower.data.PlayerTowerData.class.getDeclaredField("battleSettings");
            // Writes the private field directly. getDeclaredField only finds fields declared on
            // PlayerTowerData itself, so the name must match exactly; a rename raises
            // NoSuchFieldException, which the catch below reports.
            battleSettingsField.setAccessible(true);
            // Replaces the settings object outright, so any earlier run configuration on this data
            // is discarded.
            battleSettingsField.set(data, settings);

            // Same reflective pattern; the new snapshot replaces any snapshot stored before.
            java.lang.reflect.Field teamSnapshotField = battle.tower.data.PlayerTowerData.class.getDeclaredField("teamSnapshot");
            teamSnapshotField.setAccessible(true);
            // The snapshot stored here holds only the filtered, non-fainted members.
            teamSnapshotField.set(data, snapshot);

            // setInt below requires this field to be declared as an int; any other type raises
            // IllegalArgumentException, which also ends in the failed message.
            java.lang.reflect.Field currentFloorField = battle.tower.data.PlayerTowerData.class.getDeclaredField("currentFloor");
            currentFloorField.setAccessible(true);
            // The run starts at the requested floor as it stands, with no reset of progress from
            // an earlier run.
            currentFloorField.setInt(data, floor);

            // Marks the run as active without going through any public setter on PlayerTowerData.
            java.lang.reflect.Field runActiveField = battle.tower.data.PlayerTowerData.class.getDeclaredField("runActive");
            runActiveField.setAccessible(true);
            // setBoolean requires a boolean field, just as setInt requires an int.
            runActiveField.setBoolean(data, true);

            // Also set without a setter, so the party counts as locked in from the moment the
            // command succeeds.
            java.lang.reflect.Field partyLockedInField = battle.tower.data.PlayerTowerData.class.getDeclaredField("partyLockedIn");
            partyLockedInField.setAccessible(true);
            // Locking the party here ties the run to the snapshot captured above.
            partyLockedInField.setBoolean(data, true);

            // Also update highest floor if this is higher
            if (floor > data.getHighestFloor()) {
                // Only raises the record, never lowers it. Example: with a highest floor of 30,
                // setfloor 12 leaves 30, while setfloor 45 stores 45.
                java.lang.reflect.Field highestFloorField = battle.tower.data.PlayerTowerData.class.getDeclaredField("highestFloor");
                highestFloorField.setAccessible(true);
                // Written with setInt, so highestFloor must also be an int field.
                highestFloorField.setInt(data, floor);
            }

            // Null or blank names leave whatever forced team name the data already holds; nothing
            // here clears it.
            if (forcedTeamName != null && !forcedTeamName.isBlank()) {
                // Surrounding spaces are trimmed before the name is stored.
                data.setForcedTeamName(forcedTeamName.trim());
            }

            // Save and update tracking
            battle.tower.data.TowerDataManager.savePlayerData(player.method_5667());
            // Tracking runs after the save and takes the mode's enum constant name, for example
            // "BOSS", not its display name.
            battle.tower.data.ActivePlayerTracker.updateSession(
                player.method_5667(),
                player.method_5477().getString(),
                floor,
                settings.getBattleMode().name()
            );
            // Pushes the updated data to the target's own client, then the next call broadcasts
            // the active-player list across the target's server.
            battle.tower.platform.NetworkHelper.sendDataToClient(player);
            // Uses the target player's server, not the command source's, to reach all players.
            battle.tower.battle.BattleTowerManager.broadcastActivePlayersToAll(player.method_5682());

            // Send success message
            String modeName = gamemode.getDisplayName() + ", " + levelMode.getDisplayName();
            // Example: a boss run with three players gets ", 3P" after the mode and level display
            // names.
            if (gamemode == battle.tower.data.BattleSettings.BattleMode.BOSS) {
                // Reads the count back from the settings, so it matches the value that was
                // actually stored.
                modeName += ", " + settings.getBossPlayerCount() + "P";
            }
            // Final copies are needed because the feedback supplier below is a lambda and can only
            // capture effectively final locals.
            final String finalModeName = modeName;
            // The suffix shows the team name as typed, untrimmed, while the stored value was
            // trimmed.
            final String teamSuffix = forcedTeamName != null ? " [" + forcedTeamName + "]" : "";
            // Feedback is passed as a supplier so the component is built only when it is sent;
            // this call passes true, while the leaderboard output passes false.
            context.getSource().method_9226(
                () -> battle.tower.util.TranslationHelper.translate("command.setfloor.success", floor)
                    .method_10852(net.minecraft.class_2561.method_43470(" (" + finalModeName + ")" + teamSuffix)
                        .method_27692(net.minecraft.class_124.field_1080)),
                true
            );

            // Brigadier treats the returned int as the command result: 1 for success, 0 for every
            // failure path here.
            return 1;

        } catch (Exception error) {
            // Includes the exception's message, which may be null, in the translated failure text.
            context.getSource().method_9213(
                battle.tower.util.TranslationHelper.translate("command.setfloor.failed", error.getMessage())
            );
            // Failure result; note that a failure after the first reflective write leaves those
            // fields changed in memory.
            return 0;
        }
    }

    /**
     * Handles /bt resetleaderboard command.
     * Resets all players' leaderboard statistics.
     */
    private static int resetLeaderboard(CommandContext<net.minecraft.class_2168> context) {
        // Gated in register by the source check with 3; the reset itself and its counting are done
        // inside TowerDataManager.
        try {
            // The count returned by the manager is shown to the user as it is, with no further
            // checking.
            int resetCount = battle.tower.data.TowerDataManager.resetAllLeaderboardData();
            
            // Success feedback goes through a supplier, using the same true flag as setFloor.
            context.getSource().method_9226(
                () -> battle.tower.util.TranslationHelper.translate("command.resetleaderboard.success", resetCount),
                true
            );
            
            // Reached only if the reset call did not throw.
            return 1;
        } catch (Exception error) {
            // Any exception from the manager ends here with its message.
            context.getSource().method_9213(
                battle.tower.util.TranslationHelper.translate("command.resetleaderboard.failed", error.getMessage())
            );
            // Failure result.
            return 0;
        }
    }

    /**
     * Handles /bt reset {player} command.
     * Resets a specific player's leaderboard statistics.
     */
    private static int resetPlayerLeaderboard(CommandContext<net.minecraft.class_2168> context) {
        // Unlike setFloor, a failure to resolve the player is not turned into null; it falls into
        // the general catch and is reported as player_failed with the exception message.
        try {
            // Reads the entity argument declared as "player" under reset in register; both names
            // must match.
            net.minecraft.class_3222 targetPlayer = net.minecraft.class_2186.method_9315(context, "player");
            // Data is looked up by the same key that is used for the save below.
            battle.tower.data.PlayerTowerData data = battle.tower.data.TowerDataManager.getPlayerData(targetPlayer.method_5667());
            
            // Reset leaderboard data only (keep current progress)
            data.resetLeaderboardData();
            
            // Saved right after the reset so the cleared statistics persist.
            battle.tower.data.TowerDataManager.savePlayerData(targetPlayer.method_5667());

            // Send updated data to client
            battle.tower.platform.NetworkHelper.sendDataToClient(targetPlayer);

            // Only the target's client is refreshed; no active-player broadcast happens here,
            // unlike in setFloor.
            context.getSource().method_9226(
                () -> battle.tower.util.TranslationHelper.translate("command.resetleaderboard.player_success", targetPlayer.method_5477().getString()),
                true
            );
            
            // Reached only after the reset, the save and the client refresh have all completed.
            return 1;
        } catch (Exception error) {
            // Any exception, including a failed argument lookup, is reported to the source.
            context.getSource().method_9213(
                battle.tower.util.TranslationHelper.translate("command.resetleaderboard.player_failed", error.getMessage())
            );
            // Failure result.
            return 0;
        }
    }

    /**
     * Handles /bt leaderboard command.
     * Shows the top records for highest floor and best streak in chat for the specified battle mode.
     *
     * @param limit Number of records to show (10, 25, 50, 100)
     * @param battleMode The battle mode to show leaderboard for
     */
    private static int showLeaderboard(
        CommandContext<net.minecraft.class_2168> context,
        int limit,
        battle.tower.data.BattleSettings.BattleMode battleMode
    ) {
        // Both rankings are fetched before anything is printed, so a query that throws produces
        // only the failure message and no partial header.
        try {
            // Ranked by highest floor, capped at the limit chosen by the literal: 10, 25, 50 or
            // 100.
            java.util.List<battle.tower.data.LeaderboardDataManager.LeaderboardEntry> floorLeaderboard =
                battle.tower.data.LeaderboardDataManager.getLeaderboard(
                    battleMode,
                    battle.tower.data.LeaderboardDataManager.LeaderboardType.HIGHEST_FLOOR,
                    limit
                );
            // Same mode and limit, ranked by best streak instead.
            java.util.List<battle.tower.data.LeaderboardDataManager.LeaderboardEntry> streakLeaderboard =
                battle.tower.data.LeaderboardDataManager.getLeaderboard(
                    battleMode,
                    battle.tower.data.LeaderboardDataManager.LeaderboardType.BEST_STREAK,
                    limit
                );

            // This switch expression has no default, so adding a BattleMode constant stops it
            // compiling until a matching case is added.
            String modeName = switch (battleMode) {
                // Each case resolves a translation to a plain string so it can be passed as an
                // argument into the title translation.
                case SINGLES -> battle.tower.util.TranslationHelper.translate("command.leaderboard.mode.singles").getString();
                case DOUBLES -> battle.tower.util.TranslationHelper.translate("command.leaderboard.mode.doubles").getString();
                case COOP_DOUBLES -> battle.tower.util.TranslationHelper.translate("command.leaderboard.mode.coop_doubles").getString();
                case BOSS -> battle.tower.util.TranslationHelper.translate("command.leaderboard.mode.boss").getString();
            };

            // Header
            net.minecraft.class_5250 header = battle.tower.util.TranslationHelper.translate("command.leaderboard.separator")
                .method_27692(net.minecraft.class_124.field_1062)
                .method_10852(battle.tower.util.TranslationHelper.translate("command.leaderboard.title", modeName, limit)
                    .method_27695(net.minecraft.class_124.field_1065, net.minecraft.class_124.field_1067))
                .method_10852(battle.tower.util.TranslationHelper.translate("command.leaderboard.separator")
                    .method_27692(net.minecraft.class_124.field_1062));
            // Each line is sent as a separate feedback message with false, and the supplier
            // returns the component already built.
            context.getSource().method_9226(() -> header, false);

            // Highest Floor Leaderboard
            String floorValueLabel = battle.tower.util.TranslationHelper.translate("command.leaderboard.value.floor").getString();
            // Both labels are resolved once and reused for every entry line instead of being
            // translated per row.
            String streakValueLabel = battle.tower.util.TranslationHelper.translate("command.leaderboard.value.wins").getString();

            // Section heading for the floor ranking, sent before its entries or its no-records
            // line.
            net.minecraft.class_5250 floorHeaderText =
                battle.tower.util.TranslationHelper.translate("command.leaderboard.floor_header")
                    .method_27695(net.minecraft.class_124.field_1075, net.minecraft.class_124.field_1067);
            context.getSource().method_9226(() -> floorHeaderText, false);

            // An empty ranking still prints one no_records line under its heading, so each section
            // always shows at least one line.
            if (floorLeaderboard.isEmpty()) {
                context.getSource().method_9226(
                    () -> battle.tower.util.TranslationHelper.translate("command.leaderboard.no_records")
                        .method_27692(net.minecraft.class_124.field_1080),
                    false
                );
            } else {
                // Rows are printed in the order getLeaderboard returns them; the rank shown comes
                // from each entry, not from its position in the list.
                for (battle.tower.data.LeaderboardDataManager.LeaderboardEntry entry : floorLeaderboard) {
                    // Each row is built fresh, so the lambda below captures that iteration's own
                    // effectively final line.
                    net.minecraft.class_5250 line = formatLeaderboardEntry(entry, floorValueLabel);
                    context.getSource().method_9226(() -> line, false);
                }
            }

            // Best Streak Leaderboard
            net.minecraft.class_5250 streakHeaderText =
                battle.tower.util.TranslationHelper.translate("command.leaderboard.streak_header")
                    .method_27695(net.minecraft.class_124.field_1075, net.minecraft.class_124.field_1067);
            // The streak section follows the same layout as the floor section above.
            context.getSource().method_9226(() -> streakHeaderText, false);

            // Same empty-list handling as the floor section.
            if (streakLeaderboard.isEmpty()) {
                context.getSource().method_9226(
                    () -> battle.tower.util.TranslationHelper.translate("command.leaderboard.no_records")
                        .method_27692(net.minecraft.class_124.field_1080),
                    false
                );
            } else {
                // Streak rows reuse the same formatter with the wins label.
                for (battle.tower.data.LeaderboardDataManager.LeaderboardEntry entry : streakLeaderboard) {
                    net.minecraft.class_5250 line = formatLeaderboardEntry(entry, streakValueLabel);
                    context.getSource().method_9226(() -> line, false);
                }
            }

            // Footer
            net.minecraft.class_5250 footer = battle.tower.util.TranslationHelper.translate("command.leaderboard.separator")
                .method_27692(net.minecraft.class_124.field_1062);
            // The closing separator uses the same styling as the header separators.
            context.getSource().method_9226(() -> footer, false);

            // Reached after every section line has been sent.
            return 1;
        } catch (Exception error) {
            // Any exception from either query or from formatting is reported here.
            context.getSource().method_9213(
                battle.tower.util.TranslationHelper.translate("command.leaderboard.failed", error.getMessage())
            );
            // Failure result.
            return 0;
        }
    }

    /**
     * Formats a single leaderboard entry for display in chat.
     *
     * @param entry The leaderboard entry
     * @param valueLabel The label for the value (e.g., "Floor" or "Wins")
     * @return The formatted message component
     */
    private static net.minecraft.class_5250 formatLeaderboardEntry(
        battle.tower.data.LeaderboardDataManager.LeaderboardEntry entry,
        String valueLabel
    ) {
        // Determine rank color
        net.minecraft.class_124 rankColor;
        // Ranks 1, 2 and 3 each get their own color and medal prefix; every other rank, including
        // any value below 1, gets the last branch.
        String rankEmoji;
        // Compares the rank stored in the entry, so equal ranks held by several entries are styled
        // the same way.
        if (entry.rank() == 1) {
            rankColor = net.minecraft.class_124.field_1065; // Gold
            rankEmoji = "🥇 ";
        } else if (entry.rank() == 2) {
            rankColor = net.minecraft.class_124.field_1080; // Gray
            rankEmoji = "🥈 ";
        } else if (entry.rank() == 3) {
            rankColor = net.minecraft.class_124.field_1054; // Yellow
            rankEmoji = "🥉 ";
        } else {
            // Ranks past 3 get no medal, so their rows start straight with "#".
            rankColor = net.minecraft.class_124.field_1068; // White for rest
            rankEmoji = "";
        }

        // Example: a rank 2 entry named "PlayerOne" with value 47 and label "Floor" produces "  🥈
        // #2 PlayerOne - Floor 47", with the prefix styled by the rank color plus field_1067.
        net.minecraft.class_5250 message =
            net.minecraft.class_2561.method_43470("  " + rankEmoji + "#" + entry.rank() + " ").method_27695(rankColor, net.minecraft.class_124.field_1067);
        // Appends the name as a separate component so it keeps its own style apart from the rank
        // prefix.
        message.method_10852(
            net.minecraft.class_2561.method_43470(entry.playerName()).method_27692(net.minecraft.class_124.field_1068)
        );
        // The value is appended after the label exactly as the entry reports it, with no
        // formatting.
        message.method_10852(
            net.minecraft.class_2561.method_43470(" - " + valueLabel + " " + entry.value()).method_27692(net.minecraft.class_124.field_1060)
        );

        // Add legendary flag
        if (entry.usedLegendaries()) {
            // The " (L)" marker is added only for entries flagged as having used legendaries.
            message.method_10852(
                net.minecraft.class_2561.method_43470(" (L)").method_27692(net.minecraft.class_124.field_1065)
            );
        }

        // Returns the mutable component; showLeaderboard sends it as one chat line.
        return message;
    }
}
