// Stand-in for Mojang's brigadier (not the real library): the outcome of parsing one input (deepest node reached, context, error).
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class ParseResults<S> {
    private final StringReader reader;
    private final CommandContext<S> context;
    final CommandNode<S> node;
    final CommandSyntaxException error;

    ParseResults(StringReader reader, CommandContext<S> context, CommandNode<S> node, CommandSyntaxException error) {
        this.reader = reader;
        this.context = context;
        this.node = node;
        this.error = error;
    }

    /** Reader positioned at the end of the consumed part of the input. */
    public StringReader getReader() { return reader; }
    public CommandContext<S> getContext() { return context; }
}
