// Stand-in for Cobblemon 1.7's PartyStore: a party of six slots, each empty or holding a Pokémon. A Pokémon put in
// the party gets the party and its slot as store coordinates; one taken out loses them.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.api.storage.StoreCoordinates;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class PartyStore implements Iterable<Pokemon> {
    public static final int SLOTS = 6;

    private final Pokemon[] slots = new Pokemon[SLOTS];

    /** The number of slots (6); a slot may be empty. */
    public int size() {
        return SLOTS;
    }

    /** The Pokémon in that slot, or null for an empty or out-of-range slot. */
    public Pokemon get(int slot) {
        return slot >= 0 && slot < SLOTS ? slots[slot] : null;
    }

    /** The party's Pokémon with that UUID, or null. */
    public Pokemon get(UUID uuid) {
        for (Pokemon pokemon : slots) {
            if (pokemon != null && pokemon.getUuid().equals(uuid)) {
                return pokemon;
            }
        }
        return null;
    }

    /** Puts the Pokémon in that slot (null empties it), taking out the one that was there. */
    public void set(int slot, Pokemon pokemon) {
        Objects.checkIndex(slot, SLOTS);
        if (slots[slot] != null) {
            slots[slot].getStoreCoordinates().set(null);
        }
        slots[slot] = pokemon;
        if (pokemon != null) {
            pokemon.getStoreCoordinates().set(new StoreCoordinates<>(this, slot));
        }
    }

    /** Puts the Pokémon in the first empty slot; false when the party is full. */
    public boolean add(Pokemon pokemon) {
        for (int slot = 0; slot < SLOTS; slot++) {
            if (slots[slot] == null) {
                set(slot, pokemon);
                return true;
            }
        }
        return false;
    }

    /** Takes the Pokémon out of the party; false when it was not in it. */
    public boolean remove(Pokemon pokemon) {
        for (int slot = 0; slot < SLOTS; slot++) {
            if (slots[slot] == pokemon && pokemon != null) {
                set(slot, null);
                return true;
            }
        }
        return false;
    }

    /** Swaps the contents of two slots. */
    public void swap(int slot1, int slot2) {
        Pokemon first = get(slot1);
        Pokemon second = get(slot2);
        slots[slot1] = null;
        slots[slot2] = null;
        set(slot1, second);
        set(slot2, first);
    }

    /** Empties every slot. */
    public void clearParty() {
        for (int slot = 0; slot < SLOTS; slot++) {
            set(slot, null);
        }
    }

    /** The Pokémon of the party in slot order, empty slots left out. */
    public List<Pokemon> toList() {
        List<Pokemon> list = new ArrayList<>();
        for (Pokemon pokemon : slots) {
            if (pokemon != null) {
                list.add(pokemon);
            }
        }
        return list;
    }

    @Override
    public Iterator<Pokemon> iterator() {
        return toList().iterator();
    }
}
