// Stand-in for Minecraft 1.21.1's World (intermediary class_1937): a dimension of the server. It keeps its entities by
// UUID, a block map (positions not set hold air) with the block entities of the blocks that have one, the chunks
// loaded, and every sound played in it (recorded and printed; no sound is heard).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public abstract class class_1937 implements class_1936 {
    /** OVERWORLD */
    public static final class_5321<class_1937> field_25179 = new class_5321<>(class_2960.method_60654("dimension"), class_2960.method_60654("overworld"));

    private final class_5321<class_1937> key;
    private final Map<UUID, class_1297> entities = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<class_2338, class_2680> blocks = new ConcurrentHashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new ConcurrentHashMap<>();
    private final Set<Long> loadedChunks = ConcurrentHashMap.newKeySet();
    private final class_8109 damageSources = new class_8109();
    /** Every sound played in this world, oldest first. */
    public final List<PlayedSound> sounds = Collections.synchronizedList(new ArrayList<>());

    /** A sound played at a position. */
    public record PlayedSound(class_2960 id, class_3419 category, double x, double y, double z, float volume, float pitch) {
    }

    protected class_1937(class_5321<class_1937> key) {
        this.key = key;
    }

    /** getRegistryKey() */
    public class_5321<class_1937> method_27983() {
        return key;
    }

    /** getDamageSources() */
    public class_8109 method_48963() {
        return damageSources;
    }

    /** spawnEntity(entity): false when an entity with its UUID is already here */
    @Override
    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481()) {
            return false;
        }
        return entities.putIfAbsent(entity.method_5667(), entity) == null;
    }

    void removeEntity(class_1297 entity) {
        entities.remove(entity.method_5667(), entity);
    }

    /** The entities in this world now (a copy: removing one while going through it is safe). */
    protected List<class_1297> entities() {
        synchronized (entities) {
            return new ArrayList<>(entities.values());
        }
    }

    /** The entity with that UUID in this world, or null. */
    protected class_1297 entity(UUID uuid) {
        return entities.get(uuid);
    }

    /** The blocks set in this world, by position. */
    Map<class_2338, class_2680> blocks() {
        return blocks;
    }

    /** The block entities in this world now. */
    List<class_2586> blockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    /** getBlockState(pos): air where nothing was set */
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        return state != null ? state : class_7923.field_41175.method_10223(class_2960.method_60654("air")).method_9564();
    }

    /** setBlockState(pos, state): replaces the block and its block entity; air clears the position */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        class_2338 at = new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260());
        blockEntities.remove(at);
        if (class_7923.field_41175.method_10221(state.method_26204()).method_12832().equals("air")) {
            blocks.remove(at);
            return true;
        }
        blocks.put(at, state);
        if (state.method_26204() instanceof class_2343 provider) {
            class_2586 blockEntity = provider.method_10123(at, state);
            if (blockEntity != null) {
                blockEntity.method_31662(this);
                blockEntities.put(at, blockEntity);
            }
        }
        return true;
    }

    /** getBlockEntity(pos): null where the block has none */
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /** The host's right click on a block: the block's onUse runs with the player, hitting the block's top. */
    public class_1269 useBlock(class_1657 player, class_2338 pos) {
        class_2680 state = method_8320(pos);
        class_243 hitPos = new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5);
        return state.method_26204().method_55766(state, this, pos, player, new class_3965(hitPos, class_2350.field_11036, pos, false));
    }

    /** getChunk(chunkX, chunkZ): loads it */
    public class_2818 method_8497(int chunkX, int chunkZ) {
        loadedChunks.add(((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL));
        return new class_2818(this, chunkX, chunkZ);
    }

    /** playSound(except, x, y, z, sound, category, volume, pitch): recorded and printed */
    public void method_60511(class_1657 except, double x, double y, double z, class_6880<class_3414> sound,
                             class_3419 category, float volume, float pitch) {
        PlayedSound played = new PlayedSound(sound.comp_349().method_14833(), category, x, y, z, volume, pitch);
        sounds.add(played);
        MinecraftServer server = method_8503();
        if (server != null) {
            server.print(String.format("[sound] %s (%s) at %.1f %.1f %.1f, volume %.2f, pitch %.2f",
                    played.id(), category, x, y, z, volume, pitch));
        }
    }
}
