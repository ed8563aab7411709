// Stand-in for Minecraft 1.21.1's EntitySelector (intermediary class_2300): a player name or @s, @p, @a, @r, resolved
// against the command's source when the command runs.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class class_2300 {
    private final String selector;

    public class_2300(String selector) {
        this.selector = selector;
    }

    /** Whether the selector may match more than one player. */
    public boolean allowsMultiple() {
        return selector.equals("@a");
    }

    /** getPlayers(source): the matching players; none found is an error */
    public List<class_3222> method_9813(class_2168 source) throws CommandSyntaxException {
        List<class_3222> online = source.method_9211().method_3760().method_14571();
        List<class_3222> found = switch (selector) {
            case "@a" -> online;
            case "@s" -> source.method_44023() == null ? List.of() : List.of(source.method_44023());
            case "@r" -> {
                List<class_3222> shuffled = new ArrayList<>(online);
                Collections.shuffle(shuffled);
                yield shuffled.stream().limit(1).toList();
            }
            case "@p" -> {
                class_1297 from = source.method_9228();
                yield online.stream().min(Comparator.comparingDouble(p -> from == null ? 0 : p.method_19538().method_1025(from.method_19538())))
                        .stream().toList();
            }
            default -> online.stream().filter(p -> p.method_5820().equals(selector)).toList();
        };
        if (found.isEmpty()) {
            throw new CommandSyntaxException("No player was found");
        }
        return found;
    }

    /** getPlayer(source): the one matching player */
    public class_3222 method_9811(class_2168 source) throws CommandSyntaxException {
        List<class_3222> found = method_9813(source);
        if (found.size() > 1) {
            throw new CommandSyntaxException("Only one player is allowed, but the provided selector allows more than one");
        }
        return found.getFirst();
    }
}
