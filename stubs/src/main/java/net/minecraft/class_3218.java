// Stand-in for Minecraft 1.21.1's ServerWorld (intermediary class_3218): a world of the running server, with its
// weather properties (plain fields). Particles are not shown: the world counts how many were spawned.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.util.List;
import java.util.UUID;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final Properties properties = new Properties();
    /** How many particles were spawned in this world. */
    public int particlesSpawned;

    /** The weather of a world: whether it rains or thunders and the timers of each. */
    public static class Properties implements class_5268 {
        public boolean raining;
        public boolean thundering;
        public int rainTime;
        public int thunderTime;
        public int clearWeatherTime;

        @Override
        public boolean method_156() {
            return raining;
        }

        @Override
        public void method_157(boolean raining) {
            this.raining = raining;
        }

        @Override
        public boolean method_203() {
            return thundering;
        }

        @Override
        public void method_147(boolean thundering) {
            this.thundering = thundering;
        }

        @Override
        public void method_164(int ticks) {
            rainTime = ticks;
        }

        @Override
        public void method_167(int ticks) {
            clearWeatherTime = ticks;
        }

        @Override
        public void method_173(int ticks) {
            thunderTime = ticks;
        }
    }

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key);
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    /** getLevelProperties(): the server world's properties (a class_5268) */
    @Override
    public class_5217 method_8401() {
        return properties;
    }

    /** getScoreboard(): the server's */
    public class_2995 method_14170() {
        return server.method_3845();
    }

    /** iterateEntities() */
    public Iterable<class_1297> method_27909() {
        return entities();
    }

    /** getEntity(uuid) */
    public class_1297 method_14190(UUID uuid) {
        return entity(uuid);
    }

    /** getPlayers() */
    public List<class_3222> method_18456() {
        return entities().stream().filter(e -> e instanceof class_3222).map(e -> (class_3222) e).toList();
    }

    /** spawnParticles(particle, x, y, z, count, deltaX, deltaY, deltaZ, speed): counted; returns the players sent to */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
                                                  double deltaX, double deltaY, double deltaZ, double speed) {
        particlesSpawned += count;
        return method_18456().size();
    }
}
