// Stand-in for Minecraft 1.21.1's Text (intermediary class_2561): literal and translatable chat text.
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message, class_5348 {
    /** translatable(key, args) */
    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, args, null);
    }

    /** literal(text) */
    static class_5250 method_43470(String text) {
        return new class_5250(null, null, text);
    }

    /** translatable(key) */
    static class_5250 method_43471(String key) {
        return new class_5250(key, new Object[0], null);
    }

    /** copy(): a mutable copy with the same content, formatting and siblings */
    class_5250 method_27661();
}
