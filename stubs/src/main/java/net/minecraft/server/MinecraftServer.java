// Stand-in for Minecraft 1.21.1's MinecraftServer: the run folder, the overworld, the players, the operators'
// permission levels, the command manager and the data packs on the class path. Console lines go to {@link #console}.
package net.minecraft.server;

import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3300;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_5455;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class MinecraftServer {
    private final Path runDirectory;
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager = new class_2170();
    private final class_3300 resourceManager = class_3300.ofClassPath(MinecraftServer.class.getClassLoader());
    private final class_5455.class_6890 registryManager = new class_5455.class_6890() {
    };
    private final Map<UUID, Integer> operators = new ConcurrentHashMap<>();
    public Consumer<String> console = System.out::println;

    public MinecraftServer(Path runDirectory) {
        this.runDirectory = runDirectory;
        this.overworld = new class_3218(this, class_1937.field_25179);
    }

    public void print(String line) {
        console.accept(line);
    }

    /** getRunDirectory() */
    public Path method_3831() {
        return runDirectory;
    }

    /** getSavePath(path): inside the world folder, run/world */
    public Path method_27050(class_5218 path) {
        return runDirectory.resolve("world").resolve(path.relativePath()).normalize();
    }

    /** getResourceManager() */
    public class_3300 method_34864() {
        return resourceManager;
    }

    /** getCommandManager() */
    public class_2170 method_3734() {
        return commandManager;
    }

    /** getCommandSource(): the console, at permission level 4 */
    public class_2168 method_3739() {
        return new class_2168(this, null, 4, false);
    }

    /** getRegistryManager() */
    public class_5455.class_6890 method_30611() {
        return registryManager;
    }

    /** getPlayerManager() */
    public class_3324 method_3760() {
        return playerManager;
    }

    /** getWorld(key) */
    public class_3218 method_3847(class_5321<class_1937> key) {
        return key.equals(overworld.method_27983()) ? overworld : null;
    }

    /** getWorlds() */
    public Iterable<class_3218> method_3738() {
        return List.of(overworld);
    }

    /** getOverworld() */
    public class_3218 method_30002() {
        return overworld;
    }

    /** The level a player's commands run at: 4 for an operator, else 0. */
    public int getPermissionLevel(UUID player) {
        return operators.getOrDefault(player, 0);
    }

    public void setPermissionLevel(UUID player, int level) {
        operators.put(player, level);
    }
}
