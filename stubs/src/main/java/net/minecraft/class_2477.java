// Stand-in for Minecraft 1.21.1's Language (intermediary class_2477): en_us translations read from every
// assets/*/lang/en_us.json on the class path (the mod's own lang file), with Java's %s / %1$s argument format.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class class_2477 {
    private static final String[] NAMESPACES = {"minecraft", "cobblemon", "cobblemon_battle_tower"};
    private static class_2477 instance;
    private final Map<String, String> translations = new HashMap<>();

    private class_2477() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (String namespace : NAMESPACES) {
            try {
                Enumeration<URL> files = loader.getResources("assets/" + namespace + "/lang/en_us.json");
                while (files.hasMoreElements()) {
                    try (InputStreamReader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        json.entrySet().forEach(e -> translations.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Could not read the language files", e);
            }
        }
    }

    /** getInstance() */
    public static synchronized class_2477 method_10517() {
        if (instance == null) {
            instance = new class_2477();
        }
        return instance;
    }

    /** hasTranslation(key) */
    public boolean method_4678(String key) {
        return translations.containsKey(key);
    }

    /** get(key, fallback) */
    public String method_48307(String key, String fallback) {
        return translations.getOrDefault(key, fallback);
    }

    String format(String key, Object[] args) {
        String pattern = translations.getOrDefault(key, key);
        try {
            // Any java.util.Formatter pattern, such as %d or %.2f, works here, whereas the game's
            // translated text handles only %s, %1$s and %%.
            return String.format(pattern, args);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }
}
