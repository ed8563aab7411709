// Stand-in for Cobblemon 1.7's PlayerBattleActor: a player in a battle. The player is looked up on the server
// BattleRegistry knows; packets sent to the player's client are kept in {@link #getSentPackets()}.
package com.cobblemon.mod.common.battles.actor;

import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor;
import com.cobblemon.mod.common.api.net.NetworkPacket;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.ShowdownMoveset;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.net.messages.client.battle.BattleMakeChoicePacket;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class PlayerBattleActor extends BattleActor implements EntityBackedBattleActor<class_3222> {
    private final List<NetworkPacket<?>> sentPackets = new CopyOnWriteArrayList<>();

    public PlayerBattleActor(UUID uuid, List<BattlePokemon> pokemonList) {
        super(uuid, pokemonList);
    }

    @Override
    public ActorType getType() {
        return ActorType.PLAYER;
    }

    /** The player, while online on the server. */
    @Override
    public class_3222 getEntity() {
        MinecraftServer server = BattleRegistry.getServer();
        return server != null ? server.method_3760().method_14602(getUuid()) : null;
    }

    /** Where the player stands. */
    @Override
    public class_243 getInitialPos() {
        class_3222 player = getEntity();
        return player != null ? player.method_19538() : null;
    }

    /** A player may terastallize a Pokémon that has a tera type. */
    @Override
    public void offerGimmicks(BattlePokemon battlePokemon, ShowdownMoveset moveset) {
        if (battlePokemon.getEffectedPokemon().getTeraType() != null) {
            moveset.setCanTerastallize(battlePokemon.getEffectedPokemon().getTeraType().getId().method_12832());
        }
    }

    @Override
    public void onChoiceRequested() {
        sendUpdate(new BattleMakeChoicePacket());
    }

    @Override
    public void sendUpdate(NetworkPacket<?> packet) {
        sentPackets.add(packet);
    }

    public List<NetworkPacket<?>> getSentPackets() {
        return sentPackets;
    }
}
