// Stand-in for Minecraft 1.21.1's PlayerListEntry (intermediary class_640): a player in the client's player list. The
// host's server is offline, so a player's profile holds no skin and the game gives it the default skin for its UUID.
package net.minecraft;

import java.util.UUID;

public class class_640 {
    private static final String[] DEFAULT_SKINS = {"slim/alex", "slim/ari", "slim/efe", "slim/kai", "slim/makena",
            "slim/noor", "slim/steve", "slim/sunny", "slim/zuri", "wide/alex", "wide/ari", "wide/efe", "wide/kai",
            "wide/makena", "wide/noor", "wide/steve", "wide/sunny", "wide/zuri"};
    private final UUID uuid;

    public class_640(UUID uuid) {
        this.uuid = uuid;
    }

    /** getSkinTextures() */
    public class_8685 method_52810() {
        String skin = DEFAULT_SKINS[Math.floorMod(uuid.hashCode(), DEFAULT_SKINS.length)];
        return new class_8685(class_2960.method_60654("textures/entity/player/" + skin + ".png"));
    }
}
