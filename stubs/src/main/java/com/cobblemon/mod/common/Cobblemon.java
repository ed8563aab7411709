// Stand-in for Cobblemon 1.7's Cobblemon: the mod object holding the Pokémon storage and the config
// (Kotlin object, use INSTANCE; config is a static field).
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.storage.PokemonStoreManager;
import com.cobblemon.mod.common.config.CobblemonConfig;

public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();
    public static CobblemonConfig config = new CobblemonConfig();

    private final PokemonStoreManager storage = new PokemonStoreManager();

    private Cobblemon() {
    }

    public PokemonStoreManager getStorage() {
        return storage;
    }
}
