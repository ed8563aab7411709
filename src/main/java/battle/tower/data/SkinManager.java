package battle.tower.data;

import battle.tower.BattleTower;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Custom trainer skins: every PNG in config/cobblemon_battle_tower/skins, registered as a texture with the client's
 * texture manager, worn by trainers whose custom skin is "__random__" (one skin per trainer, chosen from its UUID).
 */
public class SkinManager {
    /**
     * Skin files are read relative to the working directory.
     */
    private static final Path SKIN_DIR = Path.of("config", "cobblemon_battle_tower", "skins");
    /**
     * Ids in sorted file-name order; the random pick indexes into this list, so a trainer keeps
     * its skin only while the set of files stays the same.
     */
    private static final List<class_2960> SKINS = new ArrayList<>();

    public static void loadSkins() throws IOException {
        // Cleared first so a reload does not add every skin twice.
        SKINS.clear();
        if (!Files.isDirectory(SKIN_DIR)) {
            Files.createDirectories(SKIN_DIR);
        }
        try (Stream<Path> files = Files.list(SKIN_DIR)) {
            // Sorted so the order, and with it each UUID's skin, does not depend on directory
            // listing order.
            for (Path file : files.sorted().toList()) {
                // Lowercased before the id is built, so "Ace.PNG" is stored as skins/ace.png.
                String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
                class_2960 id = class_2960.method_43902(BattleTower.MOD_ID, "skins/" + name);
                // Files that are not PNGs, or whose name yields no id, are skipped.
                if (name.endsWith(".png") && id != null) {
                    try (InputStream in = Files.newInputStream(file)) {
                        class_310.method_1551().method_1531().method_4616(id, new class_1043(class_1011.method_4309(in)));
                    }
                    SKINS.add(id);
                }
            }
        }
        BattleTower.LOGGER.info("Loaded {} custom trainer skin(s)", SKINS.size());
    }

    /** The skin for a trainer: a named skin, a random one for "__random__", or null when none applies. */
    public static class_2960 getSkin(String customSkin, UUID trainerId) {
        if (customSkin == null || SKINS.isEmpty()) {
            return null;
        }
        if (customSkin.equals("__random__")) {
            // floorMod because hashCode can be negative: a hash of -7 with 3 skins picks index 2,
            // not -1.
            return SKINS.get(Math.floorMod(trainerId.hashCode(), SKINS.size()));
        }
        // Matching ignores case: "Ace" finds skins/ace.png; an unknown name gives null.
        return SKINS.stream().filter(id -> id.method_12832().equals("skins/" + customSkin.toLowerCase(Locale.ROOT) + ".png")).findFirst().orElse(null);
    }
}
