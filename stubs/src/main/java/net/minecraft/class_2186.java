// Stand-in for Minecraft 1.21.1's EntityArgumentType (intermediary class_2186): a player argument (name or selector).
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

public class class_2186 implements ArgumentType<class_2300> {
    private final boolean single;

    private class_2186(boolean single) {
        this.single = single;
    }

    /** player() */
    public static class_2186 method_9305() {
        return new class_2186(true);
    }

    /** players() */
    public static class_2186 method_9308() {
        return new class_2186(false);
    }

    /** getPlayer(context, name) */
    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, class_2300.class).method_9811(context.getSource());
    }

    /** getPlayers(context, name) */
    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, class_2300.class).method_9813(context.getSource());
    }

    @Override
    public class_2300 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String text;
        // Only the bare @a, @p, @r and @s are read here, whereas the game also accepts @e and
        // bracketed options such as @a[limit=1], which this stub rejects or leaves unread.
        if (reader.getRemaining().startsWith("@")) {
            reader.setCursor(start + 1);
            text = "@" + reader.readUnquotedString();
            if (!text.matches("@[aprs]")) {
                reader.setCursor(start);
                throw new CommandSyntaxException("Unknown selector type '" + text + "'");
            }
        } else {
            text = reader.readUnquotedString();
            if (text.isEmpty()) {
                throw new CommandSyntaxException("Invalid name or UUID");
            }
        }
        class_2300 selector = new class_2300(text);
        if (single && selector.allowsMultiple()) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Only one player is allowed, but the provided selector allows more than one");
        }
        return selector;
    }
}
