/*
 * Plays one of two fixed sound events, chosen by which public method is called: playAltered uses
 * the altered theme id and play uses the origin one. Both go through playMusic, which calls stop
 * first so that only one instance started by this class is tracked at a time. It then builds the
 * instance on category field_15253 and records it in currentInstance. stop clears that tracked
 * instance and also calls the sound manager for the whole category.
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
 * Client-side helper that plays the Giratina Altered and Origin battle themes.
 */
public final class GiratinaPhase2MusicEffect {
    /**
     * Both events are built once, when the class loads, from fixed namespaced ids, so each play
     * call only picks between them.
     */
    private static final class_3414 GIRATINA_ALTERED_MUSIC = class_3414.method_47908(
        class_2960.method_60655("cobblemon_battle_tower", "music.giratina_altered")
    );
    private static final class_3414 GIRATINA_ORIGIN_MUSIC = class_3414.method_47908(
        class_2960.method_60655("cobblemon_battle_tower", "music.giratina_origin")
    );
    private static class_1113 currentInstance = null;

    private GiratinaPhase2MusicEffect() {
    }

    public static void playAltered() {
        playMusic(GIRATINA_ALTERED_MUSIC);
    }

    public static void play() {
        playMusic(GIRATINA_ORIGIN_MUSIC);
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

    private static void playMusic(class_3414 event) {
        stop();

        class_310 mc = class_310.method_1551();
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
}
