/*
 * Registers operator commands under the "bt" root and the shorter "bp" root, then handles them:
 * reloading every config and resyncing all connected clients, showing or changing the run
 * cooldown, adding or removing BP, and resetting completed tasks. Each executor reads its
 * arguments and resolves its targets, then hands off to a shared helper. The helpers change the
 * player's data held by TowerDataManager, push it to the client with NetworkHelper, and report the
 * result through TranslationHelper keys. Every command node returns the number of players
 * affected, or 1 or 0, as its result.
 */
package battle.tower.command;

import battle.tower.config.BPRewardsConfig;
import battle.tower.config.BattleTowerConfig;
import battle.tower.config.BossModeBPRewardsConfig;
import battle.tower.config.ItemUsageConfig;
import battle.tower.data.PlayerTowerData;
import battle.tower.data.ShopConfig;
import battle.tower.data.TowerDataManager;
import battle.tower.platform.NetworkHelper;
import battle.tower.tasks.BattleTowerTaskHandler;
import battle.tower.tasks.BattleTowerTaskRegistry;
import battle.tower.util.TranslationHelper;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;
import java.util.List;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_3222;

public class BPCommand {

    /**
     * The "bt" root puts the level-2 check on each subcommand, while "bp" checks once at its root.
     * The root literals have no executes of their own, so typing only "bt" or "bp" does nothing.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Battle Tower command
        dispatcher.register(class_2170.method_9247("bt")
                .then(class_2170.method_9247("reload")
                        .requires(source -> source.method_9259(2))
                        .executes(BPCommand::reloadConfig))
                .then(class_2170.method_9247("runcooldown")
                        .requires(source -> source.method_9259(2))
                        .executes(context -> {
                            // Show current cooldown setting
                            return showCooldown(context);
                        })
                        .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(0))
                                .executes(context -> {
                                    // The argument is declared with a minimum of 0, so negative
                                    // values are rejected before this point. A value of 0 means
                                    // the cooldown is disabled.
                                    int seconds = IntegerArgumentType.getInteger(context, "seconds");
                                    return setCooldown(context, seconds);
                                })))
                .then(class_2170.method_9247("give")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9244("amount", IntegerArgumentType.integer())
                                .executes(context -> {
                                    // Any int is accepted here. A negative amount removes BP, and
                                    // zero changes nothing and prints no message.
                                    int amount = IntegerArgumentType.getInteger(context, "amount");
                                    return giveBPToSelf(context, amount);
                                })
                                .then(class_2170.method_9244("player", class_2186.method_9308())
                                        .executes(context -> {
                                            // The player branch sits under the amount node, so the
                                            // same "amount" argument is read again here.
                                            int amount = IntegerArgumentType.getInteger(context, "amount");
                                            return giveBPToPlayers(context, amount);
                                        }))))
                .then(class_2170.method_9247("tasks")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9247("reset")
                                .executes(BPCommand::resetTasksForSelf)
                                .then(class_2170.method_9244("player", class_2186.method_9308())
                                        .executes(BPCommand::resetTasksForPlayers)))));

        // /bp shortcut command
        dispatcher.register(class_2170.method_9247("bp")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("reload")
                        .executes(BPCommand::reloadConfig))
                .then(class_2170.method_9244("amount", IntegerArgumentType.integer())
                        .executes(context -> {
                            int amount = IntegerArgumentType.getInteger(context, "amount");
                            return giveBPToSelf(context, amount);
                        })
                        .then(class_2170.method_9244("player", class_2186.method_9308())
                                .executes(context -> {
                                    int amount = IntegerArgumentType.getInteger(context, "amount");
                                    return giveBPToPlayers(context, amount);
                                }))));
    }
    
    private static int reloadConfig(CommandContext<class_2168> context) {
        // The loads run in order, so an exception from any of them skips the loads after it and
        // the client sync. The caller then gets the exception message and a result of 0.
        try {
            // Reload all config files
            BattleTowerConfig.load(context.getSource().method_9211(), true);
            ItemUsageConfig.load(context.getSource().method_9211(), true);
            BPRewardsConfig.load(context.getSource().method_9211(), true);
            BossModeBPRewardsConfig.load(context.getSource().method_9211(), true);
            // ShopConfig.load takes no second flag, unlike the loaders above.
            ShopConfig.load(context.getSource().method_9211());
            // The task registry is rebuilt after the configs it may depend on have been reloaded.
            BattleTowerTaskRegistry.reloadFromServer(context.getSource().method_9211());
            
            // Sync updated config to all connected clients
            for (class_3222 player : context.getSource().method_9211().method_3760().method_14571()) {
                // The sync runs only after every load has succeeded, so clients receive the fully
                // reloaded data.
                NetworkHelper.sendDataToClient(player);
            }
            
            // This passes true as the second argument, while showCooldown passes false for its
            // read-only reply.
            context.getSource().method_9226(() -> TranslationHelper.translate("command.reload.success"), true);
            return 1;
        } catch (Exception e) {
            context.getSource().method_9213(TranslationHelper.translate("command.reload.failed", e.getMessage()));
            return 0;
        }
    }
    
    private static int showCooldown(CommandContext<class_2168> context) {
        int currentCooldown = BattleTowerConfig.get().runCooldownSeconds;
        if (currentCooldown == 0) {
            context.getSource().method_9226(() -> TranslationHelper.translate("command.runcooldown.disabled"), false);
        } else {
            // With 125 stored, this gives minutes 2 and seconds 5, shown as "2 minutes 5 seconds".
            // With 45 stored, the result is "45 seconds".
            int minutes = currentCooldown / 60;
            int seconds = currentCooldown % 60;
            // Whole minutes still print the seconds part, so 120 becomes "2 minutes 0 seconds".
            String timeStr = minutes > 0 ? minutes + " minutes " + seconds + " seconds" : seconds + " seconds";
            context.getSource().method_9226(() -> TranslationHelper.translate("command.runcooldown.current", timeStr, currentCooldown), false);
        }
        return 1;
    }
    
    private static int setCooldown(CommandContext<class_2168> context, int seconds) {
        BattleTowerConfig config = BattleTowerConfig.get();
        // This changes the shared object returned by get() before saving, so readers of
        // BattleTowerConfig.get() see the new value.
        config.runCooldownSeconds = seconds;
        BattleTowerConfig.save(context.getSource().method_9211());
        
        if (seconds == 0) {
            context.getSource().method_9226(() -> TranslationHelper.translate("command.runcooldown.set_disabled"), true);
        } else {
            int minutes = seconds / 60;
            int remainingSeconds = seconds % 60;
            String timeStr = minutes > 0 ? minutes + " minutes " + remainingSeconds + " seconds" : remainingSeconds + " seconds";
            context.getSource().method_9226(() -> TranslationHelper.translate("command.runcooldown.set", timeStr, seconds), true);
        }
        return 1;
    }
    
    private static int giveBPToSelf(CommandContext<class_2168> context, int amount) {
        // Only a player executor can target itself. The console and non-player sources get the
        // player-only error and a result of 0.
        if (context.getSource().method_9228() instanceof class_3222 player) {
            giveBP(player, amount, context.getSource());
            return 1;
        } else {
            context.getSource().method_9213(TranslationHelper.translate("command.bp.player_only"));
            return 0;
        }
    }
    
    private static int giveBPToPlayers(CommandContext<class_2168> context, int amount) {
        try {
            // Any exception from resolving the selector or granting BP is caught here. The caller
            // sees its message, and the result is 0.
            Collection<class_3222> players = class_2186.method_9312(context, "player");
            for (class_3222 player : players) {
                giveBP(player, amount, context.getSource());
            }
            // The command result is the number of matched players, even when amount is 0 and
            // nothing visibly changed.
            return players.size();
        } catch (Exception e) {
            context.getSource().method_9213(TranslationHelper.translate("command.bp.failed", e.getMessage()));
            return 0;
        }
    }
    
    private static void giveBP(class_3222 player, int amount, class_2168 source) {
        // The balance is read after addBP, so the messages show the updated total. Saving and
        // syncing happen for every amount, zero included.
        PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());
        data.addBP(amount);
        int newBalance = data.getBpBalance();
        
        // Save immediately
        TowerDataManager.savePlayerData(player.method_5667());
        
        // Sync to client
        NetworkHelper.sendDataToClient(player);
        
        if (amount > 0) {
            player.method_43496(TranslationHelper.translate("command.bp.added", amount, newBalance));
            // Feedback to the source is skipped when the executor is the target, because that
            // player already received the direct message.
            if (!player.equals(source.method_9228())) {
                String playerName = player.method_5477().getString();
                source.method_9226(() -> TranslationHelper.translate("command.bp.gave", amount, playerName), true);
            }
        } else if (amount < 0) {
            // The amount is negated for display, so an amount of -50 is reported as 50 removed.
            player.method_43496(TranslationHelper.translate("command.bp.removed", -amount, newBalance));
            if (!player.equals(source.method_9228())) {
                String playerName = player.method_5477().getString();
                source.method_9226(() -> TranslationHelper.translate("command.bp.took", -amount, playerName), true);
            }
        }
    }

    private static int resetTasksForSelf(CommandContext<class_2168> context) {
        if (context.getSource().method_9228() instanceof class_3222 player) {
            // The executor is wrapped as a one-element list, and false makes resetTasks send one
            // self confirmation instead of per-target feedback.
            return resetTasks(context.getSource(), List.of(player), false);
        } else {
            context.getSource().method_9213(TranslationHelper.translate("command.tasks.reset.player_required"));
            return 0;
        }
    }

    private static int resetTasksForPlayers(CommandContext<class_2168> context) {
        try {
            // Selector failures land in the catch, which reports the message and returns 0.
            Collection<class_3222> players = class_2186.method_9312(context, "player");
            return resetTasks(context.getSource(), players, true);
        } catch (Exception e) {
            context.getSource().method_9213(TranslationHelper.translate("command.tasks.reset.failed", e.getMessage()));
            return 0;
        }
    }

    private static int resetTasks(class_2168 source, Collection<class_3222> players, boolean explicitTargets) {
        int affectedPlayers = 0;

        for (class_3222 player : players) {
            PlayerTowerData data = TowerDataManager.getPlayerData(player.method_5667());
            // The handler returns how many tasks it cleared. Players with none cleared are
            // skipped, so they get no sync and no message.
            int resetCount = BattleTowerTaskHandler.resetCompletedTasks(data);
            if (resetCount <= 0) {
                continue;
            }

            affectedPlayers++;
            // The client is synced only for players whose tasks actually changed.
            NetworkHelper.sendDataToClient(player);
            player.method_43496(TranslationHelper.translate("command.tasks.reset.player", resetCount));
            // Explicit targets get one feedback line each, with that player's name and reset
            // count.
            if (explicitTargets) {
                String playerName = player.method_5477().getString();
                source.method_9226(() -> TranslationHelper.translate("command.tasks.reset.target", playerName, resetCount), true);
            }
        }

        // If no target had completed tasks, this reports an error and returns 0, even when players
        // were matched.
        if (affectedPlayers == 0) {
            source.method_9213(TranslationHelper.translate("command.tasks.reset.none"));
            return 0;
        }

        // On the self path, the single confirmation is sent only after at least one task was
        // reset.
        if (!explicitTargets) {
            source.method_9226(() -> TranslationHelper.translate("command.tasks.reset.self"), true);
        }

        // The result counts players whose tasks were reset, not the total number of tasks cleared.
        return affectedPlayers;
    }
}
