// Stand-in for Minecraft 1.21.1's SoundInstance (intermediary class_1113): a sound to play, by sound event id.
package net.minecraft;

public interface class_1113 {
    /** getId(): the sound event's id */
    class_2960 method_4775();

    /** getCategory() */
    class_3419 method_4774();

    /** isRepeatable(): plays until stopped */
    boolean method_4786();

    /** createRandom() */
    static class_5819 method_43221() {
        return class_5819.method_43047();
    }

    /** SoundInstance.AttenuationType */
    enum class_1114 {
        field_5478, // NONE
        field_5476  // LINEAR
    }
}
