// Stand-in for Cobblemon 1.7's StoreCoordinates: where a Pokémon is kept, a store and a position in it (a party slot).
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.api.storage.party.PartyStore;

public record StoreCoordinates<T>(PartyStore store, T position) {
    public PartyStore getStore() {
        return store;
    }

    public T getPosition() {
        return position;
    }
}
