package battle.tower.client;

import battle.tower.HostTestBase;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_7923;

/**
 * Screens as a player sees them: the text a screen draws in a frame (formatting codes removed), the player's data
 * and inventory. GUI positions are those of the 640x360 window: the 380x260 panels start at (130, 50).
 */
abstract class ClientTestBase extends HostTestBase {
    static final String TOWER = "cobblemon_battle_tower:holo_battle_tower";

    /** Joins a player with a party and the terminal at 0 64 0, then right-clicks it. */
    void joinAtTerminal(String name, String party) {
        run(name + " join", "op " + name, name + " party " + party, "tick 1",
                name + " place 0 64 0 " + TOWER, name + " use 0 64 0");
    }

    /** Every string the player's open screen draws in one frame with the mouse at (x, y). */
    List<String> screenText(String name, int mouseX, int mouseY) {
        class_310 client = host.client(name);
        List<String> texts = new ArrayList<>();
        // Every string drawn in the frame is recorded instead of rendered.
        class_332 frame = new class_332(client.width, client.height, 1) {
            @Override
            public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
                if (text != null) {
                    // A section sign and the character after it form one formatting code, so
                    // "§aLocked" becomes "Locked".
                    texts.add(text.replaceAll("\u00a7.", ""));
                }
                // Returning the end x keeps later text placed as it would be in a real frame.
                return x + font.method_1727(text);
            }
        };
        // This renders the player's open screen on that player's client and needs a screen to be
        // open.
        client.runAsCurrent(() -> client.field_1755.method_25394(frame, mouseX, mouseY, 0f));
        return texts;
    }

    List<String> screenText(String name) {
        // (0, 0) is outside the panels, so no tooltip is drawn.
        return screenText(name, 0, 0);
    }

    int count(String name, String itemId) {
        return host.player(name).method_31548().method_18861(class_7923.field_41178.method_10223(class_2960.method_60654(itemId)));
    }
}
