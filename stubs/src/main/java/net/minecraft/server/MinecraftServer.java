// Stand-in for Minecraft 1.21.1's MinecraftServer: the run folder, the overworld, the players, the operators'
// permission levels, the command manager, the scoreboard and the data packs on the class path. Console lines go to
// {@link #console}. It is also the server thread's task queue: execute() from another thread queues the task, and
// tick() (called by the host on the server thread) runs the queued tasks, counts the tick, then runs the end-of-tick
// listeners.
package net.minecraft.server;

import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2995;
import net.minecraft.class_3218;
import net.minecraft.class_3300;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_5455;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class MinecraftServer implements Executor {
    private final Path runDirectory;
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager = new class_2170();
    private final class_3300 resourceManager = class_3300.ofClassPath(MinecraftServer.class.getClassLoader());
    private final class_5455.class_6890 registryManager = new class_5455.class_6890() {
    };
    private final class_2995 scoreboard = new class_2995();
    private final Map<UUID, Integer> operators = new ConcurrentHashMap<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile Thread serverThread = Thread.currentThread();
    private volatile int ticks;
    private int runningTasks;
    public Consumer<String> console = System.out::println;
    /** Run at the end of every tick, in order (the Fabric stand-in's END_SERVER_TICK registers here). */
    public final List<Runnable> endTickListeners = new CopyOnWriteArrayList<>();

    public MinecraftServer(Path runDirectory) {
        this.runDirectory = runDirectory;
        this.overworld = new class_3218(this, class_1937.field_25179);
    }

    /**
     * execute(task): on the server thread, outside a queued task, it runs at once; otherwise it is queued for the
     * next tick, as the game's server does.
     */
    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == serverThread && runningTasks == 0) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    /** One server tick on the calling thread (it becomes the server thread): queued tasks, the count, the listeners. */
    public void tick() {
        serverThread = Thread.currentThread();
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            runningTasks++;
            try {
                task.run();
            } catch (RuntimeException e) {
                print("Error executing task on Server: " + e);
                e.printStackTrace();
            } finally {
                runningTasks--;
            }
        }
        ticks++;
        endTickListeners.forEach(Runnable::run);
    }

    /** getTicks() */
    public int method_3780() {
        return ticks;
    }

    /** isOnThread() */
    public boolean method_18854() {
        return Thread.currentThread() == serverThread;
    }

    /** getScoreboard() */
    public class_2995 method_3845() {
        return scoreboard;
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
