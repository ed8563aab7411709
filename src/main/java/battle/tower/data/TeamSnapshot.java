/*
 * captureTeam fills the snapshot with clones of a party and records its owner. getTeam hands the
 * list only to that owner. toNbt and fromNbt write and read the owner UUID and each Pokémon's NBT
 * so the snapshot can be stored and restored.
 */
package battle.tower.data;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_5455;

/**
 * A frozen copy of the party a player locked in, checked against the party before each battle.
 */
public class TeamSnapshot {
    private final List<Pokemon> team = new ArrayList<>();
    private UUID ownerId;

    public void captureTeam(List<Pokemon> pokemon, UUID playerId) {
        // Clearing first lets the snapshot be captured again without keeping members of an earlier
        // party.
        team.clear();
        for (Pokemon member : pokemon) {
            team.add(member.clone(false, null));
        }
        ownerId = playerId;
    }

    public List<Pokemon> getOriginalTeam() {
        return team;
    }

    /** The locked-in team of the given player; empty for anyone else. */
    public List<Pokemon> getTeam(UUID playerId) {
        // Before any capture ownerId is null, so equals is false and every caller gets the empty
        // list; playerId itself must not be null.
        return playerId.equals(ownerId) ? team : List.of();
    }

    public class_2487 toNbt(class_5455 registries) {
        class_2487 nbt = new class_2487();
        nbt.method_25927("owner", ownerId);
        class_2499 list = new class_2499();
        for (Pokemon pokemon : team) {
            list.add(pokemon.saveToNBT(registries, new class_2487()));
        }
        nbt.method_10566("team", list);
        return nbt;
    }

    public static TeamSnapshot fromNbt(class_5455 registries, class_2487 nbt) {
        TeamSnapshot snapshot = new TeamSnapshot();
        snapshot.ownerId = nbt.method_25926("owner");
        // Type id 10 selects a list of compound tags; when the key is missing or holds another tag
        // type, an empty list comes back and the snapshot loads with no Pokémon.
        class_2499 list = nbt.method_10554("team", 10);
        for (int i = 0; i < list.size(); i++) {
            snapshot.team.add(new Pokemon().loadFromNBT(registries, list.method_10602(i)));
        }
        return snapshot;
    }
}
