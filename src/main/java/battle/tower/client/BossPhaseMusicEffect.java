/*
 * Keeps at most one music instance started by this helper and swaps it out on each play call. play
 * parses the id, stops whatever is current, builds a new instance on category field_15253 and
 * passes it to the client sound manager, while stop removes the tracked instance and then
 * addresses that whole category. Null, blank or unparsable ids end in stop, so bad input silences
 * the music instead of leaving the old track running.
 */
package battle.tower.client;

import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

/**
 * Client-side helper that plays a custom looping music sound event for a boss phase.
 */
public final class BossPhaseMusicEffect {
    private static class_1113 currentInstance = null;

    private BossPhaseMusicEffect() {
    }

    public static void play(String soundEventId) {
        if (soundEventId == null || soundEventId.isBlank()) {
            stop();
            return;
        }

        class_2960 soundId;
        // Any exception from parsing is swallowed here, so the caller gets silence rather than an
        // error.
        try {
            soundId = class_2960.method_60654(soundEventId);
        } catch (Exception e) {
            stop();
            return;
        }

        stop();

        class_310 mc = class_310.method_1551();
        class_3414 event = class_3414.method_47908(soundId);
        class_1113 instance = new class_1109(
            event.method_14833(),
            class_3419.field_15253,
            1.0f,
            1.0f,
            class_1113.method_43221(),
            true,
            0,
            class_1113.class_1114.field_5478,
            0.0,
            0.0,
            0.0,
            true
        );

        mc.method_1483().method_4873(instance);
        currentInstance = instance;
    }

    public static void stop() {
        class_310 mc = class_310.method_1551();
        class_1144 soundManager = mc.method_1483();

        if (currentInstance != null) {
            soundManager.method_4870(currentInstance);
            currentInstance = null;
        }

        soundManager.method_4875(null, class_3419.field_15253);
    }
}
