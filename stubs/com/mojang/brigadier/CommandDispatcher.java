// Stand-in for brigadier: holds the command tree and runs command text against it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.getChildren().add(node);
        return node;
    }

    /**
     * Walks the tree word by word (no leading slash); at each node the children whose requirement
     * holds are tried, literals first. Runs the command of the node reached at the end.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        for (reader.skipWhitespace(); reader.canRead(); reader.skipWhitespace()) {
            CommandNode<S> next = null;
            CommandSyntaxException failure = null;
            int start = reader.getCursor();
            // Keeps the first child that parses, with no backtracking; brigadier parses every
            // fitting child down the tree and keeps the best.
            for (int pass = 0; pass < 2 && next == null; pass++) {
                for (CommandNode<S> child : node.getChildren()) {
                    if (child.isLiteral() != (pass == 0) || !child.canUse(source)) continue;
                    try {
                        if (child.parse(reader, arguments)) { next = child; break; }
                    } catch (CommandSyntaxException e) {
                        failure = e;
                    }
                    reader.setCursor(start);
                }
            }
            if (next == null) {
                if (failure != null) throw failure;
                throw new CommandSyntaxException((node == root ? "Unknown command: " : "Incorrect argument for command: ") + reader.getRemaining());
            }
            node = next;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
