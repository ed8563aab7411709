// Stand-in for Cobblemon 1.7's Moves: the move registry, which reads its moves from Showdown at data load and again on
// reload: the ids Showdown knows (a plain list, stand-in/showdown-moves.txt) and the moves Showdown received through
// receiveMoveData. Any other name gives null (Kotlin object; getByName is @JvmStatic).
package com.cobblemon.mod.common.api.moves;

import com.cobblemon.mod.common.battles.runner.ShowdownService;
import com.cobblemon.mod.common.battles.runner.graal.GraalShowdownService;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_3300;

public final class Moves {
    public static final Moves INSTANCE = new Moves();

    private static final Map<String, MoveTemplate> TEMPLATES = new ConcurrentHashMap<>();

    static {
        load();
    }

    private Moves() {
    }

    /** The template with that Showdown id (any case), or null when Showdown does not know it. */
    public static MoveTemplate getByName(String name) {
        return TEMPLATES.get(name.toLowerCase(Locale.ROOT));
    }

    /** Reads the moves from Showdown again. */
    public void reload(class_3300 manager) {
        Objects.requireNonNull(manager, "manager");
        load();
    }

    private static void load() {
        Set<String> ids = new LinkedHashSet<>();
        try (InputStream in = Moves.class.getResourceAsStream("/stand-in/showdown-moves.txt")) {
            String list = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^#.*$", "");
            ids.addAll(Set.of(list.trim().split("\\s+")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (ShowdownService.Companion.getService() instanceof GraalShowdownService showdown && showdown.getContext() != null) {
            ids.addAll(showdown.getContext().getMoveData().keySet());
        }
        TEMPLATES.keySet().retainAll(ids);
        ids.forEach(id -> TEMPLATES.computeIfAbsent(id, MoveTemplate::new));
    }
}
