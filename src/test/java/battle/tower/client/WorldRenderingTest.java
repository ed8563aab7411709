package battle.tower.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import host.Host;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.imageio.ImageIO;

import net.minecraft.class_1043;
import net.minecraft.class_1921;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

/** The tower's hologram and the trainer NPC a floor spawns, as a player's client draws them in its world frame. */
class WorldRenderingTest extends ClientTestBase {
    /** The client's skins folder, in the working folder as in the game. */
    private static final Path SKINS = Path.of("config", "cobblemon_battle_tower", "skins");

    /** Starts floor 1 from the tower screen, then a tick draws a frame. */
    private void startFloor(String player) {
        joinAtTerminal(player, "pikachu charizard:60");
        // Lock In, then Battle. The tick draws the frame that holds the trainer.
        run(player + " click 200 295", player + " click 265 295", "tick 1");
    }

    /** The textures of the entity layers the player's last frame asked for. */
    private List<class_2960> entityTextures(String player) {
        // The hologram is drawn in the method_23583 layer (see the last test). Leaving that layer
        // out keeps only the entity layers.
        return host.client(player).worldBuffers.vertices.keySet().stream()
                .filter(layer -> layer != class_1921.method_23583()).map(class_1921::texture).toList();
    }

    @Test
    void theTrainerWearsASkinFromTheSkinsFolder() throws Exception {
        Path skin = Files.createDirectories(SKINS).resolve("red.png");
        // A space is not allowed in an identifier, so this file gets no texture.
        Path spaced = SKINS.resolve("my skin.png"); // no identifier holds the space: skipped, the skins after it still load
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", skin.toFile());
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", spaced.toFile());
        try {
            String red = name("Red");
            startFloor(red);
            class_2960 id = class_2960.method_60655("cobblemon_battle_tower", "skins/red.png");
            // Only red.png turns into a texture. The skipped file adds none and does not stop the
            // load.
            assertEquals(List.of(id), entityTextures(red));
            assertInstanceOf(class_1043.class, host.client(red).method_1531().registered(id), "the game has the skin's texture");
        } finally {
            Files.delete(skin);
            Files.delete(spaced);
        }
    }

    @Test
    void withoutCustomSkinsTheTrainerWearsItsOwnersSkin() {
        // A fixed name is used instead of name(...) because the skin follows from the name.
        String owner = "Owner"; // a name whose skin (wide Alex) is not the default Steve
        startFloor(owner);
        class_2960 ownersSkin = host.client(owner).method_1562().method_2871(Host.uuidOf(owner)).method_52810().comp_1626();
        assertEquals(List.of(ownersSkin), entityTextures(owner));
    }

    @Test
    void theHologramDrawsTheRegisteredTowerModel() {
        String viewer = name("Viewer");
        run(viewer + " join", viewer + " place 0 64 0 " + TOWER, "tick 1");
        // Six faces of four vertices each make 24.
        assertEquals(24, host.client(viewer).worldBuffers.vertices.get(class_1921.method_23583()),
                "the six faces of the tower model (the missing model has none)");
    }
}
