// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses an input line and runs its command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final String UNKNOWN_COMMAND = "Unknown or incomplete command, see below for error";
    private static final String UNKNOWN_ARGUMENT = "Incorrect argument for command";
    private static final String TRAILING_DATA = "Expected whitespace to end one argument, but found trailing data";

    private static final class Root<S> extends CommandNode<S> {
        Root() {
            super("", null, source -> true);
        }
    }

    // How far one path through the tree got: the node reached, whether the input ran out there,
    // the cursor it stopped at, the arguments parsed on the way and the errors of the children it tried last.
    private record Parse<S>(CommandNode<S> node, boolean complete, int cursor, Map<String, Object> arguments,
            List<CommandSyntaxException> errors) {
        int rank() {
            return complete ? (node.getCommand() != null ? 2 : 1) : 0;
        }
    }

    private final Root<S> root = new Root<>();

    /**
     * Package-private here, whereas Brigadier's getRoot is public.
     */
    CommandNode<S> getRoot() {
        return root;
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        // Returns the node the root holds under the command's name, whereas Brigadier returns the
        // node it just built; the two differ when the root keeps an earlier node of that name.
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Redirects and forks, which Brigadier follows when parsing and executing, are not
        // followed by this walk.
        Parse<S> parse = walk(root, new StringReader(input), new LinkedHashMap<>(), source);
        if (!parse.complete()) {
            if (parse.errors().size() == 1) {
                throw parse.errors().get(0);
            }
            throw new CommandSyntaxException(parse.node() == root ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT);
        }
        Command<S> command = parse.node().getCommand();
        if (command == null) {
            throw new CommandSyntaxException(UNKNOWN_COMMAND);
        }
        return command.run(new CommandContext<>(source, input, parse.arguments()));
    }

    // Tries every visible child that fits the next word (literals first; arguments only when no literal matches)
    // and keeps the best path: one ending on a command, then one using all the input, then the one that got furthest.
    private Parse<S> walk(CommandNode<S> node, StringReader reader, Map<String, Object> arguments, S source) {
        int start = reader.getCursor();
        if (!reader.canRead()) {
            return new Parse<>(node, true, start, arguments, List.of());
        }
        String rest = reader.getRemaining();
        int space = rest.indexOf(' ');
        String word = space < 0 ? rest : rest.substring(0, space);

        List<CommandNode<S>> candidates = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode<S> literal && literal.getLiteral().equals(word)
                    && child.canUse(source)) {
                candidates.add(child);
            }
        }
        if (candidates.isEmpty()) {
            for (CommandNode<S> child : node.getChildren()) {
                if (child instanceof ArgumentCommandNode<S, ?> && child.canUse(source)) {
                    candidates.add(child);
                }
            }
        }

        List<CommandSyntaxException> errors = new ArrayList<>();
        Parse<S> best = null;
        for (CommandNode<S> child : candidates) {
            reader.setCursor(start);
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            if (child instanceof ArgumentCommandNode<S, ?> argument) {
                try {
                    Object value = argument.getType().parse(reader);
                    if (reader.canRead() && !reader.getRemaining().startsWith(" ")) {
                        throw new CommandSyntaxException(TRAILING_DATA);
                    }
                    childArguments.put(argument.getName(), value);
                } catch (CommandSyntaxException e) {
                    errors.add(e);
                    continue;
                }
            } else {
                reader.setCursor(start + word.length());
            }
            if (reader.canRead()) {
                reader.setCursor(reader.getCursor() + 1);
            }
            Parse<S> parse = walk(child, reader, childArguments, source);
            if (best == null || parse.rank() > best.rank()
                    || (parse.rank() == 0 && best.rank() == 0 && parse.cursor() > best.cursor())) {
                best = parse;
            }
        }
        reader.setCursor(start);
        return best != null ? best : new Parse<>(node, false, start, arguments, errors);
    }
}
