/*
 * Builds class_5250 values, either from a "battletower."-prefixed key with arguments or from plain
 * text.
 */
package battle.tower.util;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class TranslationHelper {
    private static final String PREFIX = "battletower.";
    
    /**
     * A key "menu.title" becomes "battletower.menu.title"; args pass unchanged to method_43469.
     */
    public static class_5250 translate(String key, Object... args) {
        return class_2561.method_43469(PREFIX + key, args);
    }
    
    public static class_5250 literal(String text) {
        return class_2561.method_43470(text);
    }
}
