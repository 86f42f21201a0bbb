// Stand-in for Brigadier's CommandDispatcher: parses and dispatches the mod's client commands (see README).
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

/**
 * Holds the registered command trees. A command line is words separated by single spaces; at each
 * word the literal children are tried before the argument children, and a branch that fails
 * further on falls back to the next sibling.
 */
public class CommandDispatcher<S> {

    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public CommandDispatcher() {
    }

    /**
     * Adds a root command. If its literal is already registered the two are merged: children are
     * merged recursively and the later executor replaces the earlier one.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /**
     * Runs a command line given without the leading slash and returns the command's result.
     *
     * @throws CommandSyntaxException if the line matches no complete command; the message says why
     *         and shows the line up to where it went wrong
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Parse parse = new Parse(input);
        if (!parse.children(root, 0, Map.of())) {
            String shown = input.substring(0, parse.failedAt).stripTrailing();
            throw new CommandSyntaxException(shown.isEmpty() ? parse.reason : parse.reason + ": " + shown);
        }
        return parse.command.run(new CommandContext<>(source, parse.arguments));
    }

    /**
     * Completions for the last, possibly partial, word of {@code input}: matching literals, then
     * whatever the suggestion providers of arguments that may stand there return.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        Completion completion = new Completion(input, source);
        completion.children(root, 0, Map.of());
        List<CompletableFuture<Suggestions>> pending = completion.pending;
        return CompletableFuture.allOf(pending.toArray(CompletableFuture[]::new)).thenCompose(done -> {
            Set<String> texts = new LinkedHashSet<>(completion.literals);
            for (CompletableFuture<Suggestions> future : pending) {
                texts.addAll(future.join().getList());
            }
            SuggestionsBuilder all = new SuggestionsBuilder(input.substring(input.lastIndexOf(' ') + 1));
            texts.forEach(all::suggest);
            return all.buildFuture();
        });
    }

    /** The node as an argument node, or null for a literal. */
    @SuppressWarnings("unchecked")
    private static <S> RequiredArgumentBuilder<S, ?> asArgument(ArgumentBuilder<S, ?> node) {
        return node instanceof RequiredArgumentBuilder ? (RequiredArgumentBuilder<S, ?>) node : null;
    }

    private static Map<String, Object> with(Map<String, Object> arguments, String name, Object value) {
        Map<String, Object> more = new LinkedHashMap<>(arguments);
        more.put(name, value);
        return more;
    }

    /** One execute() call; keeps the failure that got furthest into the line. */
    private final class Parse {

        final String input;
        int failedAt = -1;
        String reason;
        Command<S> command;
        Map<String, Object> arguments;

        Parse(String input) {
            this.input = input;
        }

        void fail(int at, String why) {
            if (at > failedAt) {
                failedAt = at;
                reason = why;
            }
        }

        /** Matches the word at {@code pos} against the children of {@code node}. */
        boolean children(ArgumentBuilder<S, ?> node, int pos, Map<String, Object> arguments) {
            if (pos == input.length() || input.charAt(pos) == ' ') {
                fail(pos, input.isEmpty() ? "Empty command" : "Unexpected space");
                return false;
            }
            if (node.getChildren().isEmpty()) {
                fail(input.length(), "Unexpected trailing input '" + input.substring(pos) + "'");
                return false;
            }
            int space = input.indexOf(' ', pos);
            int wordEnd = space < 0 ? input.length() : space;
            String word = input.substring(pos, wordEnd);
            boolean matched = false;
            for (ArgumentBuilder<S, ?> child : node.getChildren()) {
                if (child instanceof LiteralArgumentBuilder && child.getName().equals(word)) {
                    matched = true;
                    if (enter(child, wordEnd, arguments)) {
                        return true;
                    }
                }
            }
            for (ArgumentBuilder<S, ?> child : node.getChildren()) {
                RequiredArgumentBuilder<S, ?> argument = asArgument(child);
                if (argument != null) {
                    ArgumentType<?> type = argument.getType();
                    int end = type.isGreedy() ? input.length() : wordEnd;
                    Object value;
                    try {
                        value = type.parse(input.substring(pos, end));
                    } catch (CommandSyntaxException e) {
                        fail(end, e.getMessage());
                        continue;
                    }
                    matched = true;
                    if (enter(argument, end, with(arguments, argument.getName(), value))) {
                        return true;
                    }
                }
            }
            if (!matched) {
                fail(wordEnd, "Unknown command");
            }
            return false;
        }

        /** {@code node} matched up to {@code end}: finish there or go on to the next word. */
        boolean enter(ArgumentBuilder<S, ?> node, int end, Map<String, Object> arguments) {
            if (end < input.length()) {
                return children(node, end + 1, arguments);
            }
            if (node.getCommand() == null) {
                fail(end, "Incomplete command");
                return false;
            }
            command = node.getCommand();
            this.arguments = arguments;
            return true;
        }
    }

    /** One getCompletionSuggestions() call. */
    private final class Completion {

        final String input;
        final S source;
        final Set<String> literals = new LinkedHashSet<>();
        final List<CompletableFuture<Suggestions>> pending = new ArrayList<>();

        Completion(String input, S source) {
            this.input = input;
            this.source = source;
        }

        void children(ArgumentBuilder<S, ?> node, int pos, Map<String, Object> arguments) {
            String rest = input.substring(pos);
            int space = rest.indexOf(' ');
            String word = space < 0 ? rest : rest.substring(0, space);
            for (ArgumentBuilder<S, ?> child : node.getChildren()) {
                if (child instanceof LiteralArgumentBuilder) {
                    if (space < 0 && child.getName().startsWith(rest)) {
                        literals.add(child.getName());
                    } else if (space >= 0 && child.getName().equals(word)) {
                        children(child, pos + space + 1, arguments);
                    }
                }
            }
            for (ArgumentBuilder<S, ?> child : node.getChildren()) {
                RequiredArgumentBuilder<S, ?> argument = asArgument(child);
                if (argument != null) {
                    ArgumentType<?> type = argument.getType();
                    if (space < 0 || type.isGreedy()) {
                        suggest(argument.getSuggestionsProvider(), rest, arguments);
                    } else {
                        try {
                            Object value = type.parse(word);
                            children(argument, pos + space + 1, with(arguments, argument.getName(), value));
                        } catch (CommandSyntaxException e) {
                            // this argument cannot stand here, so it has nothing to offer
                        }
                    }
                }
            }
        }

        void suggest(SuggestionProvider<S> provider, String remaining, Map<String, Object> arguments) {
            if (provider == null) {
                return;
            }
            try {
                pending.add(provider.getSuggestions(new CommandContext<>(source, arguments),
                        new SuggestionsBuilder(remaining)));
            } catch (CommandSyntaxException e) {
                // a provider that cannot suggest here simply offers nothing
            }
        }
    }
}
