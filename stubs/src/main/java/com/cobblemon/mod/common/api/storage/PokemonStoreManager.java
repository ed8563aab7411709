// Stand-in for Cobblemon 1.7's PokemonStoreManager: the Pokémon stores of the game, here one party per player,
// made empty the first time it is asked for and kept while the game runs.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_3222;
import net.minecraft.class_5455;

public class PokemonStoreManager {
    private final Map<UUID, PlayerPartyStore> parties = new ConcurrentHashMap<>();

    public PlayerPartyStore getParty(class_3222 player) {
        return getParty(player.method_5667());
    }

    public PlayerPartyStore getParty(UUID playerID, class_5455 registryAccess) {
        return getParty(playerID);
    }

    public PlayerPartyStore getParty(UUID playerID) {
        return parties.computeIfAbsent(playerID, PlayerPartyStore::new);
    }
}
