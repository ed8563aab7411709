// Stand-in for Cobblemon 1.7's BattleRegistry: starts battles and keeps them by id (battleMap) until they end.
// Host part: onServerStarting(server) once the server starts (Cobblemon learns its server and opens Showdown),
// tick() each server tick (battles run their queued dispatches).
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.runner.ShowdownService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class BattleRegistry {
    public static final BattleRegistry INSTANCE = new BattleRegistry();

    private static final Map<UUID, PokemonBattle> battleMap = new ConcurrentHashMap<>();
    private static volatile MinecraftServer server;

    private BattleRegistry() {
    }

    /** Starts and registers a battle, unless a player in it is already battling or an actor has no Pokémon able to battle. */
    public static BattleStartResult startBattle(BattleFormat battleFormat, BattleSide side1, BattleSide side2, boolean silent) {
        List<String> errors = new ArrayList<>();
        for (BattleSide side : List.of(side1, side2)) {
            for (BattleActor actor : side.getActors()) {
                if (actor instanceof PlayerBattleActor && getBattleByParticipatingPlayerId(actor.getUuid()) != null) {
                    errors.add(actor.getUuid() + " is already in a battle");
                }
                if (actor.getPokemonList().stream().allMatch(p -> p.getEffectedPokemon().isFainted())) {
                    errors.add(actor.getUuid() + " has no Pokémon able to battle");
                }
            }
        }
        if (!errors.isEmpty()) {
            return new ErroredBattleStart(errors);
        }
        PokemonBattle battle = new PokemonBattle(battleFormat, side1, side2);
        battleMap.put(battle.getBattleId(), battle);
        return new SuccessfulBattleStart(battle);
    }

    public static PokemonBattle getBattle(UUID id) {
        return battleMap.get(id);
    }

    public static PokemonBattle getBattleByParticipatingPlayerId(UUID playerId) {
        for (PokemonBattle battle : battleMap.values()) {
            for (BattleActor actor : battle.getActors()) {
                if (actor instanceof PlayerBattleActor && actor.getUuid().equals(playerId)) {
                    return battle;
                }
            }
        }
        return null;
    }

    public static PokemonBattle getBattleByParticipatingPlayer(class_3222 player) {
        return getBattleByParticipatingPlayerId(player.method_5667());
    }

    public static void closeBattle(PokemonBattle battle) {
        battleMap.remove(battle.getBattleId());
    }

    // ---- Host ----

    /** The battles still registered. */
    public static Collection<PokemonBattle> getBattles() {
        return List.copyOf(battleMap.values());
    }

    /** The server has started: players are looked up on it, and the Showdown connection opens. */
    public static void onServerStarting(MinecraftServer minecraftServer) {
        server = minecraftServer;
        ShowdownService.Companion.getService().openConnection();
    }

    public static MinecraftServer getServer() {
        return server;
    }

    /** Once per server tick: each battle runs its queued dispatches (the first tick opens a new battle). */
    public static void tick() {
        for (PokemonBattle battle : getBattles()) {
            battle.tick();
        }
    }
}
