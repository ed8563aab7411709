// Stand-in for Minecraft 1.21.1's MinecraftClient (intermediary class_310): one per player in the host, with that
// player's client player and world, open screen, font, sound manager, models, textures, the renderers the mod
// registered (made when the client starts, as the game makes them on loading its resources) and its connection's
// player list. getInstance() is the client the host made current; the host's input (click, scroll, key) goes to the
// open screen after a frame is drawn at the mouse position, as the game draws one before each event, and a frame can
// be saved as a PNG. Each tick draws a world frame: its sky, and its entities and block entities through their
// renderers into worldBuffers (no 3D: the layers asked for are kept). Lines it prints (screens opened and closed,
// sounds, screenshots) go to console with the player's name.
package net.minecraft;

import org.joml.Matrix4f;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class class_310 implements Executor {
    private static class_310 instance;
    public final String name;
    public Consumer<String> console = System.out::println;
    /** player */
    public class_746 field_1724;
    /** world */
    public class_638 field_1687;
    /** currentScreen */
    public class_437 field_1755;
    /** textRenderer */
    public final class_327 field_1772 = new class_327();
    /** worldRenderer */
    public final class_761 field_1769 = new class_761();
    /** The viewer's camera, for the sky frame. */
    public final class_4184 camera = new class_4184();
    private final class_1144 soundManager = new class_1144(this::print);
    private final class_1092 bakedModelManager = new class_1092();
    private final class_1060 textureManager = new class_1060();
    private Map<class_1299<?>, class_897<?>> entityRenderers;
    private Map<class_2591<?>, class_827<?>> blockEntityRenderers;
    private class_634 networkHandler;
    /** The vertex consumers of the last world frame. */
    public final class_4597.class_4598 worldBuffers = new class_4597.class_4598();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    /** The window's size in GUI pixels, and image pixels per GUI pixel in a screenshot. */
    public int width = 640;
    public int height = 360;
    public int guiScale = 2;
    private double mouseX;
    private double mouseY;

    public class_310(String name) {
        this.name = name;
        runAsCurrent(() -> {
            entityRenderers = class_5619.createAll(new class_5617.class_5618());
            blockEntityRenderers = class_5616.createAll(new class_5614.class_5615());
        });
    }

    /** getInstance() */
    public static class_310 method_1551() {
        return instance;
    }

    /** The host makes a player's client the current one before running client code for that player. */
    public static void setInstance(class_310 client) {
        instance = client;
    }

    public void print(String line) {
        console.accept("[" + name + "] " + line);
    }

    /** The player joined a world: the client gets its player and world, and the server's player list. */
    public void join(UUID uuid, class_3324 playerList) {
        field_1687 = new class_638();
        field_1724 = new class_746(field_1687, uuid, name);
        networkHandler = new class_634(playerList);
    }

    /** The host, each tick: the client world learns the blocks and entities of the player's world. */
    public void track(class_1937 world) {
        if (field_1687 != null) {
            field_1687.track(world, entityRenderers.keySet());
        }
    }

    /** The player left: the screen closes and the player and world are gone. */
    public void leave() {
        runAsCurrent(() -> method_1507(null));
        field_1724 = null;
        field_1687 = null;
        networkHandler = null;
    }

    /** Runs code as this client: getInstance() returns it meanwhile; first the tasks handed to execute() run. */
    public void runAsCurrent(Runnable action) {
        class_310 previous = instance;
        instance = this;
        try {
            for (Runnable task; (task = tasks.poll()) != null; ) {
                task.run();
            }
            action.run();
        } finally {
            instance = previous;
        }
    }

    /** execute(task): runs now when this is the current client (the game's render thread), else at its next turn */
    @Override
    public void execute(Runnable task) {
        if (instance == this) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    /** One client tick: pending tasks, the open screen's tick, then a frame of the world while in one. */
    public void tick() {
        runAsCurrent(() -> {
            if (field_1755 != null) {
                field_1755.method_25393();
            }
            if (field_1687 != null) {
                field_1769.method_3257(new Matrix4f(), new Matrix4f(), 0.0f, camera, false, () -> {
                });
                renderEntities();
            }
        });
    }

    /** setScreen(screen): the old screen is removed, the new one initialised at the window size; null closes */
    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        if (old != null) {
            old.method_25432();
            print("screen closed: " + old.getClass().getSimpleName());
        }
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, width, height);
            print("screen opened: " + screen.getClass().getSimpleName());
        }
    }

    /** The world frame's entities and block entities, each drawn by its renderer at full light. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void renderEntities() {
        worldBuffers.vertices.clear();
        for (class_1297 entity : field_1687.entities()) {
            class_897 renderer = entityRenderers.get(entity.method_5864());
            if (renderer != null) {
                renderer.method_3936(entity, entity.method_36454(), 0.0f, new class_4587(), worldBuffers, 0xF000F0);
            }
        }
        for (class_2586 blockEntity : field_1687.blockEntities()) {
            class_827 renderer = blockEntityRenderers.get(blockEntity.method_11017());
            if (renderer != null) {
                renderer.method_3569(blockEntity, 0.0f, new class_4587(), worldBuffers, 0xF000F0, class_4608.field_21444);
            }
        }
    }

    /** getNetworkHandler(): null when not connected */
    public class_634 method_1562() {
        return networkHandler;
    }

    /** getTextureManager() */
    public class_1060 method_1531() {
        return textureManager;
    }

    /** getSoundManager() */
    public class_1144 method_1483() {
        return soundManager;
    }

    /** getBakedModelManager() */
    public class_1092 method_1554() {
        return bakedModelManager;
    }

    /** Draws a frame with the mouse at (x, y): the open screen over a black background where the world would be. */
    public class_332 render(double x, double y) {
        mouseX = x;
        mouseY = y;
        class_332 context = new class_332(width, height, guiScale);
        context.method_25294(0, 0, width, height, 0xFF000000);
        runAsCurrent(() -> {
            if (field_1755 != null) {
                field_1755.method_25394(context, (int) x, (int) y, 0f);
            }
        });
        return context;
    }

    /** A mouse click (button 0 left, 1 right) at (x, y): press, then release; true when the screen took it. */
    public boolean click(double x, double y, int button) {
        render(x, y);
        boolean[] handled = new boolean[1];
        runAsCurrent(() -> {
            if (field_1755 != null) {
                handled[0] = field_1755.method_25402(x, y, button);
            }
            if (field_1755 != null) {
                field_1755.method_25406(x, y, button);
            }
        });
        return handled[0];
    }

    /** A mouse wheel turn at (x, y): positive is up. */
    public boolean scroll(double x, double y, double amount) {
        render(x, y);
        boolean[] handled = new boolean[1];
        runAsCurrent(() -> handled[0] = field_1755 != null && field_1755.method_25401(x, y, 0, amount));
        return handled[0];
    }

    /** A key press with a GLFW key code (256 is Escape). */
    public boolean key(int keyCode) {
        boolean[] handled = new boolean[1];
        runAsCurrent(() -> handled[0] = field_1755 != null && field_1755.method_25404(keyCode, 0, 0));
        return handled[0];
    }

    /** Saves a frame with the mouse where it last was as a PNG file. */
    public void screenshot(Path png) throws IOException {
        render(mouseX, mouseY).save(png);
        print("screenshot saved: " + png);
    }
}
