// Stand-in for Minecraft 1.21.1's PositionedSoundInstance (intermediary class_1109): a sound with its category,
// volume, pitch, looping and position; master() makes the interface sounds (MASTER category, volume 0.25).
package net.minecraft;

/**
 * Keeps a sound's settings in public final fields, where the game's sound instance base class
 * keeps them protected.
 */
public class class_1109 implements class_1113 {
    private final class_2960 id;
    private final class_3419 category;
    public final float volume;
    public final float pitch;
    public final boolean repeat;
    public final int repeatDelay;
    public final class_1113.class_1114 attenuation;
    public final double x;
    public final double y;
    public final double z;
    public final boolean relative;

    /**
     * The random argument is ignored here, whereas the game keeps it to choose among a sound
     * event's variants.
     */
    public class_1109(class_2960 id, class_3419 category, float volume, float pitch, class_5819 random, boolean repeat,
                      int repeatDelay, class_1113.class_1114 attenuation, double x, double y, double z, boolean relative) {
        this.id = id;
        this.category = category;
        this.volume = volume;
        this.pitch = pitch;
        this.repeat = repeat;
        this.repeatDelay = repeatDelay;
        this.attenuation = attenuation;
        this.x = x;
        this.y = y;
        this.z = z;
        this.relative = relative;
    }

    /** master(sound, pitch) for a registry entry */
    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) {
        return method_4758(sound.comp_349(), pitch);
    }

    /** master(sound, pitch) */
    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return new class_1109(sound.method_14833(), class_3419.field_15250, 0.25f, pitch, class_1113.method_43221(), false, 0,
                class_1113.class_1114.field_5478, 0.0, 0.0, 0.0, true);
    }

    @Override
    public class_2960 method_4775() {
        return id;
    }

    @Override
    public class_3419 method_4774() {
        return category;
    }

    @Override
    public boolean method_4786() {
        return repeat;
    }

    @Override
    public String toString() {
        return id + (repeat ? " (looping)" : "") + " pitch " + pitch;
    }
}
