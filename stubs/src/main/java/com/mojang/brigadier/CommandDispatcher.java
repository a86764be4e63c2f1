// Stand-in for Brigadier's dispatcher: parses a command line word by word through the registered tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S, ?> root = LiteralArgumentBuilder.literal("");

    /**
     * Returns nothing and keeps same-named commands as separate children, unlike Brigadier, which
     * returns the node and merges them.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        Map<String, Object> arguments = new HashMap<>();
        // Splitting on whitespace gives each argument exactly one word, unlike Brigadier, whose
        // argument types read from a StringReader.
        for (String word : input.trim().split("\\s+")) {
            node = child(node.children(), word, source, arguments);
            if (node == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        if (node.command() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command().run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S, ?> child(List<ArgumentBuilder<S, ?>> children, String word, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        CommandSyntaxException failure = null;
        for (ArgumentBuilder<S, ?> child : children) {
            if (!child.requirement().test(source)) continue;
            if (child.type() == null) {
                if (child.name().equals(word)) return child;
                continue;
            }
            try {
                arguments.put(child.name(), child.type().parse(word));
                return child;
            } catch (CommandSyntaxException e) {
                failure = e;
            }
        }
        if (failure != null) throw failure;
        return null;
    }
}
