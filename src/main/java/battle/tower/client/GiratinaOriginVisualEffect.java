/*
 * Holds one on/off flag for the Giratina Origin visuals plus shared End-style sky effects and
 * fixed sky and cloud colours. Callers check isActive and use the getters, which return the same
 * instances on every call.
 */
package battle.tower.client;

import net.minecraft.class_243;
import net.minecraft.class_5294;

/**
 * Holds the End-style sky effects and colours used while the Giratina Origin visuals are active.
 */
public final class GiratinaOriginVisualEffect {
    private static final class_5294 END_EFFECTS = new class_5294.class_5295();
    private static final class_243 SKY_COLOR = new class_243(0.03, 0.01, 0.06);
    private static final class_243 CLOUD_COLOR = new class_243(0.0, 0.0, 0.0);
    /**
     * Marked volatile so that a change made on one thread is seen by reads on another.
     */
    private static volatile boolean active = false;

    private GiratinaOriginVisualEffect() {
    }

    public static void activate() {
        active = true;
    }

    public static void deactivate() {
        active = false;
    }

    public static boolean isActive() {
        return active;
    }

    public static class_5294 getEndEffects() {
        return END_EFFECTS;
    }

    public static class_243 getSkyColor() {
        return SKY_COLOR;
    }

    public static class_243 getCloudColor() {
        return CLOUD_COLOR;
    }
}
