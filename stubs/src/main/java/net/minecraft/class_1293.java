// Stand-in for Minecraft 1.21.1's StatusEffectInstance (intermediary class_1293): an effect with a duration in ticks
// and an amplifier, as given (effects do not wear off in the stand-in).
package net.minecraft;

/**
 * Identity equals; the game's compares effect, duration and amplifier.
 */
public class class_1293 {
    private final class_6880<class_1291> type;
    private final int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean visible;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean visible) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
    }

    /** getEffectType() */
    public class_6880<class_1291> method_5579() {
        return type;
    }

    /** getDuration() */
    public int method_5584() {
        return duration;
    }

    /** getAmplifier() */
    public int method_5578() {
        return amplifier;
    }

    @Override
    public String toString() {
        Object name = type instanceof class_6880.class_6883<class_1291> ref ? ref.method_40237().method_29177() : type;
        return name + " x" + (amplifier + 1) + ", " + duration + " ticks" + (ambient ? ", ambient" : "") + (visible ? "" : ", hidden");
    }
}
