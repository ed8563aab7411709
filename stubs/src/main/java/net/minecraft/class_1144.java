// Stand-in for Minecraft 1.21.1's SoundManager (intermediary class_1144): no sound output; each sound played is
// recorded and printed, looping sounds stay playing until stopped.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_1144 {
    private final Consumer<String> out;
    /** Every sound played, oldest first. */
    public final List<class_1113> played = new ArrayList<>();
    /** The looping sounds still playing. */
    public final List<class_1113> playing = new ArrayList<>();

    public class_1144(Consumer<String> out) {
        this.out = out;
    }

    /** play(sound) */
    public void method_4873(class_1113 sound) {
        played.add(sound);
        if (sound.method_4786()) {
            playing.add(sound);
        }
        out.accept("sound played: " + sound);
    }

    /** stop(sound) */
    public void method_4870(class_1113 sound) {
        if (playing.remove(sound)) {
            out.accept("sound stopped: " + sound.method_4775());
        }
    }

    /** stopSounds(id, category): the playing sounds with that id (null: any) in that category (null: any) */
    public void method_4875(class_2960 id, class_3419 category) {
        for (class_1113 sound : List.copyOf(playing)) {
            if ((id == null || id.equals(sound.method_4775())) && (category == null || category == sound.method_4774())) {
                method_4870(sound);
            }
        }
    }
}
