// Stand-in for Mojang's brigadier (not the real library): holds the command tree and parses, executes and completes input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        // Registering a second command with the same name replaces the first one here, whereas
        // brigadier merges the two nodes and keeps both sets of children.
        root.addChild(node);
        return node;
    }

    public ParseResults<S> parse(String command, S source) {
        return parseNodes(root, new StringReader(command), source, new LinkedHashMap<>());
    }

    // Depth-first: tries each usable child at the cursor (literals first) and keeps the deepest path.
    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args) {
        int start = reader.getCursor();
        String input = reader.getString();
        ParseResults<S> best = null;
        CommandSyntaxException error = null;
        if (!reader.canRead() || reader.peek() == ' ') return at(input, start, source, args, node, null);
        List<CommandNode<S>> children = new ArrayList<>(node.getChildren());
        // In brigadier, a literal that matches the next word is the only child tried, so its
        // argument siblings are skipped. This stub only tries literals first, still tries the
        // argument children, and keeps whichever path consumed the most input.
        children.sort(Comparator.comparingInt(c -> c instanceof LiteralCommandNode ? 0 : 1));
        for (CommandNode<S> child : children) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            Map<String, Object> childArgs = new LinkedHashMap<>(args);
            if (child instanceof LiteralCommandNode<S> literal) {
                String name = literal.getName();
                String rest = reader.getRemaining();
                if (!rest.startsWith(name) || (rest.length() > name.length() && rest.charAt(name.length()) != ' ')) continue;
                reader.setCursor(start + name.length());
            } else if (child instanceof ArgumentCommandNode<S, ?> argument) {
                try {
                    childArgs.put(argument.getName(), argument.getType().parse(reader));
                    if (reader.canRead() && reader.peek() != ' ')
                        throw CommandSyntaxException.expectedSeparator(input, reader.getCursor());
                } catch (CommandSyntaxException e) {
                    if (error == null) error = e;
                    continue;
                }
            } else {
                continue;
            }
            ParseResults<S> result;
            if (reader.canRead()) {
                int end = reader.getCursor();
                reader.read(); // the separating space
                result = parseNodes(child, reader, source, childArgs);
                if (result.node == child) result = at(input, end, source, childArgs, child, result.error);
            } else {
                result = at(input, reader.getCursor(), source, childArgs, child, null);
            }
            if (best == null || result.getReader().getCursor() > best.getReader().getCursor()) best = result;
        }
        if (best != null) return best;
        return at(input, start, source, args, node, error);
    }

    private ParseResults<S> at(String input, int cursor, S source, Map<String, Object> args, CommandNode<S> node,
                               CommandSyntaxException error) {
        StringReader reader = new StringReader(input);
        reader.setCursor(cursor);
        return new ParseResults<>(reader, new CommandContext<>(source, args), node, error);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        String input = reader.getString();
        if (reader.canRead()) {
            if (parse.error != null) throw parse.error;
            if (parse.node == root) throw CommandSyntaxException.unknownCommand(input, 0);
            int cursor = Math.min(reader.getCursor() + 1, input.length());
            throw parse.node.getCommand() != null
                    ? CommandSyntaxException.incorrectArgument(input, cursor)
                    : CommandSyntaxException.incompleteCommand(input, cursor);
        }
        if (parse.node == root) throw CommandSyntaxException.unknownCommand(input, 0);
        if (parse.node.getCommand() == null) throw CommandSyntaxException.incompleteCommand(input, input.length());
        return parse.node.getCommand().run(parse.getContext());
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getReader().getString();
        S source = parse.getContext().getSource();
        int start = input.lastIndexOf(' ') + 1;
        // Brigadier finds the node at the cursor from the given parse's context. This stub instead
        // reparses the input up to its last space, so it uses the passed context only for its
        // source.
        ParseResults<S> prefix = start == 0 ? at("", 0, source, Map.of(), root, null) : parse(input.substring(0, start - 1), source);
        if (prefix.getReader().canRead()) return Suggestions.empty();
        CommandContext<S> context = prefix.getContext();
        SuggestionsBuilder literals = new SuggestionsBuilder(input, start);
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : prefix.node.getChildren()) {
            if (!child.canUse(source)) continue;
            if (child instanceof LiteralCommandNode<S> literal) {
                if (literal.getName().toLowerCase(java.util.Locale.ROOT).startsWith(literals.getRemainingLowerCase())) literals.suggest(literal.getName());
            } else if (child instanceof ArgumentCommandNode<S, ?> argument) {
                SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
                try {
                    futures.add(argument.getCustomSuggestions() != null
                            ? argument.getCustomSuggestions().getSuggestions(context, builder)
                            : argument.getType().listSuggestions(context, builder));
                } catch (CommandSyntaxException ignored) {
                    // a failing provider just contributes nothing
                }
            }
        }
        futures.add(0, CompletableFuture.completedFuture(literals.build()));
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0]))
                .thenApply(v -> Suggestions.merge(futures.stream().map(CompletableFuture::join).toList()));
    }
}
