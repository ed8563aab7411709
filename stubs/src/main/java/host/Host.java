// Host (stand-in for Fabric Loader and the game): starts the mod's entrypoints from fabric.mod.json, runs a server in
// a run folder with one client per player, and carries out console lines. The mod's mixins are applied by the
// java agent in host.mixin, so the JVM must start with -javaagent:<stubs jar>.
package host;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.ShowdownInterpreter;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.runner.ShowdownService;
import com.cobblemon.mod.common.battles.runner.graal.GraalShowdownService;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import fr.harmex.cobbledollars.common.utils.TrainerBattleReward;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.impl.networking.FabricNetworkHost;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public final class Host {
    private static boolean booted;

    public final MinecraftServer server;
    private final Consumer<String> out;
    private final Map<String, class_3222> players = new LinkedHashMap<>();
    private final Map<UUID, class_310> clients = new LinkedHashMap<>();

    /** Starts a server in runDir: the mod is initialised once per JVM, then the server's start events run. */
    public Host(Path runDir, Consumer<String> out) {
        this.out = out;
        boot();
        server = new MinecraftServer(runDir);
        server.console = out;
        // Fabric API passes this callback a registry access and the registration environment; this
        // host passes null for both, so a listener that reads either gets null.
        CommandRegistrationCallback.EVENT.invoker().register(server.method_3734().method_9235(), null, null);
        BattleRegistry.onServerStarting(server);
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        out.accept("Server started in " + runDir.toAbsolutePath().normalize());
    }

    /** Calls the main, then the client entrypoints that fabric.mod.json names. */
    private static synchronized void boot() {
        if (booted) {
            return;
        }
        booted = true;
        // Each entrypoint must be a plain class name with a public no-argument constructor, and
        // both the main and client lists must be present; Fabric Loader also accepts entries
        // written as objects or method references and lets either list be left out.
        try (InputStreamReader reader = new InputStreamReader(
                Host.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
            for (var name : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
            }
            // Client entrypoints always run here, beside a server, and any "server" entrypoints
            // are never called; Fabric Loader runs client entrypoints only on a game client and
            // server ones only on a dedicated server.
            for (var name : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not start the mod", e);
        }
    }

    /** The UUID an offline-mode server gives a player name. */
    public static UUID uuidOf(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public class_3222 player(String name) {
        return players.get(name);
    }

    public class_310 client(String name) {
        class_3222 player = players.get(name);
        return player == null ? null : clients.get(player.method_5667());
    }

    /**
     * N server ticks at the game's pace (20 a second), each followed by a tick of every client, which first learns the
     * blocks and entities of its player's world.
     */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            // The server and every client tick on the calling thread, each client right after the
            // server; in the game a client and the server it plays on tick on threads of their
            // own.
            long next = System.nanoTime() + 50_000_000L;
            server.tick();
            BattleRegistry.tick();
            ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
            for (class_3222 player : players.values()) {
                class_310 client = clients.get(player.method_5667());
                client.track(player.method_37908());
                client.tick();
                client.runAsCurrent(() -> ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client));
            }
            long wait = next - System.nanoTime();
            if (wait > 0) {
                try {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public void stop() {
        for (String name : new ArrayList<>(players.keySet())) {
            run(name + " leave");
        }
        // Stopping fires only SERVER_STOPPING, after every player has left; the game also fires
        // SERVER_STOPPED and saves its worlds, neither of which happens in this method.
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        out.accept("Server stopped");
    }

    /** Carries out one console line; see README for the verbs. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty()) {
            return;
        }
        try {
            if (words[0].startsWith("/")) {
                server.method_3734().method_44252(server.method_3739(), line.trim());
            } else if (words[0].equals("op") && words.length == 2) {
                server.setPermissionLevel(uuidOf(words[1]), 4);
                out.accept("Made " + words[1] + " a server operator");
            } else if (words[0].equals("tick") && words.length == 2) {
                tick(Integer.parseInt(words[1]));
            } else if (words[0].equals("stop")) {
                stop();
            } else if (words.length >= 2) {
                playerVerb(words[0], words[1], Arrays.copyOfRange(words, 2, words.length), line.trim());
            } else {
                out.accept("Unknown console line: " + line);
            }
        } catch (RuntimeException e) {
            out.accept("Failed: " + line + " (" + e + ")");
        }
    }

    private void playerVerb(String name, String verb, String[] args, String line) {
        if (verb.equals("join")) {
            join(name);
            return;
        }
        class_3222 player = players.get(name);
        if (player == null) {
            out.accept(name + " is not online");
            return;
        }
        class_310 client = clients.get(player.method_5667());
        if (verb.startsWith("/")) {
            server.method_3734().method_44252(player.method_5671(), line.substring(name.length()).trim());
            return;
        }
        switch (verb) {
            case "leave" -> leave(player, client);
            case "party" -> setParty(player, args);
            case "place" -> {
                class_2338 pos = position(args);
                player.method_37908().method_8501(pos, class_7923.field_41175.method_10223(class_2960.method_60654(args[3])).method_9564());
                out.accept("Placed " + args[3] + " at " + pos);
            }
            case "use" -> out.accept(name + " used the block at " + position(args) + ": "
                    + player.method_37908().useBlock(player, position(args)));
            case "click", "rclick" -> client.runAsCurrent(() -> client.click(Double.parseDouble(args[0]),
                    Double.parseDouble(args[1]), verb.equals("click") ? 0 : 1));
            case "scroll" -> client.runAsCurrent(() -> client.scroll(Double.parseDouble(args[0]),
                    Double.parseDouble(args[1]), Double.parseDouble(args[2])));
            case "key" -> client.runAsCurrent(() -> client.key(Integer.parseInt(args[0])));
            case "screenshot" -> client.runAsCurrent(() -> {
                try {
                    client.screenshot(Path.of(args[0]));
                    out.accept("Saved " + Path.of(args[0]).toAbsolutePath().normalize());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            case "win", "lose", "flee" -> endBattle(player, verb);
            default -> out.accept("Unknown verb: " + verb);
        }
    }

    private static class_2338 position(String[] args) {
        return new class_2338(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
    }

    private void join(String name) {
        if (players.containsKey(name)) {
            out.accept(name + " is already online");
            return;
        }
        // The player is created and added to the player list at once, with no login over a
        // connection as in the game.
        class_3222 player = new class_3222(server.method_30002(), uuidOf(name), name);
        server.method_3760().add(player);
        class_310 client = new class_310(name);
        client.console = out;
        client.join(player.method_5667(), server.method_3760());
        players.put(name, player);
        clients.put(player.method_5667(), client);
        FabricNetworkHost.connect(player, client);
        out.accept(name + " joined the game");
    }

    private void leave(class_3222 player, class_310 client) {
        String name = player.method_5477().getString();
        FabricNetworkHost.disconnect(player);
        client.leave();
        server.method_3760().remove(player);
        players.remove(name);
        clients.remove(player.method_5667());
        out.accept(name + " left the game");
    }

    /** party SPECIES[:LEVEL] ...: replaces the player's party (level 50 unless given). */
    private void setParty(class_3222 player, String[] species) {
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        party.clearParty();
        List<String> names = new ArrayList<>();
        for (String entry : species) {
            String[] parts = entry.split(":");
            int level = parts.length > 1 ? Integer.parseInt(parts[1]) : 50;
            Pokemon pokemon = PokemonProperties.Companion.parse("species=" + parts[0] + " level=" + level, " ", "=").create();
            party.add(pokemon);
            names.add(parts[0] + " (level " + level + ")");
        }
        out.accept(player.method_5477().getString() + "'s party: " + String.join(", ", names));
    }

    /** win/lose/flee: ends the player's current battle the way Cobblemon does. */
    private void endBattle(class_3222 player, String how) {
        String name = player.method_5477().getString();
        PokemonBattle battle = BattleRegistry.getBattleByParticipatingPlayerId(player.method_5667());
        if (battle == null) {
            out.accept(name + " is not in a battle");
            return;
        }
        PlayerBattleActor actor = (PlayerBattleActor) battle.getActors().stream()
                .filter(a -> a instanceof PlayerBattleActor && a.getUuid().equals(player.method_5667())).findFirst().orElseThrow();
        BattleSide own = actor.getSide();
        BattleSide other = own == battle.getSide1() ? battle.getSide2() : battle.getSide1();
        switch (how) {
            case "win" -> {
                if (battle.getShowdownInput().stream().anyMatch(input -> input.contains("'bossbattle'"))) {
                    bossBlows(battle, other);
                    out.accept(name + "'s side struck the boss");
                    return;
                }
                if (Arrays.stream(other.getActors()).anyMatch(a -> a.getType() == ActorType.NPC)) {
                    for (BattleActor winner : own.getActors()) {
                        if (winner instanceof PlayerBattleActor playerActor && playerActor.getEntity() != null) {
                            TrainerBattleReward.payWinner(playerActor.getEntity());
                        }
                    }
                }
                battle.win(Arrays.asList(own.getActors()));
                out.accept(name + "'s side won the battle");
            }
            case "lose" -> {
                battle.win(Arrays.asList(other.getActors()));
                out.accept(name + "'s side lost the battle");
            }
            default -> out.accept(battle.flee(actor) ? name + " fled the battle" : name + " could not flee");
        }
    }

    /**
     * A boss clone carries Showdown's 'bossbattle' condition, which reports each hit as a -bossdamage line (the
     * share of the clone's HP lost) instead of fainting: the host lands full-HP blows until the shared fight ends.
     * Without that condition loaded in Showdown, no such line comes.
     */
    private void bossBlows(PokemonBattle battle, BattleSide boss) {
        if (!(ShowdownService.Companion.getService() instanceof GraalShowdownService showdown)
                || !showdown.getContext().getConditionData().containsKey("bossbattle")) {
            return;
        }
        for (int blow = 0; blow < 100 && !battle.getEnded(); blow++) {
            for (var active : boss.getActivePokemon()) {
                if (active.getBattlePokemon() != null) {
                    String line = "|-bossdamage|" + active.getPNX() + ": " + active.getBattlePokemon().getUuid() + "|100";
                    ShowdownInterpreter.INSTANCE.interpret(battle, List.of("|split|" + active.getActor().getShowdownId(), line, line));
                }
            }
            tick(1);
        }
    }

    /** The console: java -javaagent:stubs.jar -cp ... host.Host [RUN_FOLDER]; one verb a line on standard input. */
    public static void main(String[] args) throws Exception {
        Host host = new Host(Path.of(args.length > 0 ? args[0] : "run"), System.out::println);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception ignored) {
            }
            lines.add("stop");
        }, "console");
        reader.setDaemon(true);
        reader.start();
        while (true) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == null) {
                host.tick(1);
            } else {
                System.out.println("> " + line);
                host.run(line);
                if (line.trim().equals("stop")) {
                    break;
                }
            }
        }
        System.exit(0);
    }
}
