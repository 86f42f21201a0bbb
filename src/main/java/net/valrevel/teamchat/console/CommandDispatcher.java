package net.valrevel.teamchat.console;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.valrevel.teamchat.TeamChatAPI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The command registry and input router. Entry points register root {@link CommandNode} trees,
 * then feed raw input lines in via {@link #dispatch} (entry points) or {@link #run}
 * (programmatic). The dispatcher resolves the subcommand path, checks permissions, parses
 * arguments (violations become readable errors with usage), and invokes the executor.
 */
public class CommandDispatcher {

    /**
     * Copy-on-write, so iterating in find, suggest or help never throws
     * ConcurrentModificationException while commands are registered.
     */
    private final List<CommandNode> commands = new CopyOnWriteArrayList<>();

    /** Registers a root command. */
    public void register(@NotNull CommandNode command) {
        commands.add(command);
    }

    /** All registered root commands (used by {@link HelpCommand}). */
    public List<CommandNode> getCommands() {
        // Returns the live list rather than a copy, so changes made by callers change the
        // registry.
        return commands;
    }

    /**
     * Executes a command headlessly and returns a structured result. Replies go nowhere except
     * the returned {@link CommandResult#messages()}.
     */
    public CommandResult run(@NotNull String input) {
        return dispatch(input, CommandContext.silent());
    }

    /**
     * Routes one input line: resolve the subcommand path, check permission, parse arguments,
     * and invoke the executor. Everything the command replies is in the returned
     * {@link CommandResult}. Usage problems, {@link CommandException}s and runtime exceptions
     * of the executor become {@code error} replies instead of being thrown.
     */
    public CommandResult dispatch(@NotNull String input, @NotNull CommandContext ctx) {
        String trimmed = input.trim();
        if (trimmed.isEmpty()) {
            return fail(ctx, "Empty command.");
        }
        // Splitting the trimmed, non-empty line on runs of whitespace yields at least one token
        // and never an empty one.
        List<String> tokens = new ArrayList<>(List.of(trimmed.split("\\s+")));

        // Root lookup is case-insensitive and includes aliases; the first registered match wins.
        String rootName = tokens.remove(0);
        CommandNode node = find(rootName);
        if (node == null) {
            return fail(ctx, rootName + " is not a command. Use 'help' for a list of commands.");
        }

        // Walk down the subcommand path: a non-leaf consumes its next token (if it's a
        // declared subcommand); leaves take the rest as positional arguments.
        String prefix = "";
        // A group never runs: a bare group or an unknown subcommand ends in that group's usage
        // line, such as "team <add|remove>".
        while (!node.isLeaf()) {
            // A group's permission covers everything under it, so it is checked before descending.
            if (!node.checkPermission(ctx)) {
                return fail(ctx, "You don't have permission to use '" + (prefix.isEmpty() ? "" : prefix + " ") + node.getName() + "'.");
            }
            CommandNode child = tokens.isEmpty() ? null : node.findSubcommand(tokens.get(0));
            if (child == null) {
                return fail(ctx, "Usage: " + node.usage(prefix));
            }
            tokens.remove(0);
            // prefix holds the names walked so far, excluding the current node, which is the form
            // usage() expects.
            prefix = prefix.isEmpty() ? node.getName() : prefix + " " + node.getName();
            node = child;
        }
        String fullPath = prefix.isEmpty() ? node.getName() : prefix + " " + node.getName();

        // Checked before parsing, so a sender without permission sees no argument errors; the
        // groups walked through were checked on the way down.
        if (!node.checkPermission(ctx)) {
            return fail(ctx, "You don't have permission to use '" + fullPath + "'.");
        }

        ParsedArgs args;
        try {
            args = parseArguments(node, tokens);
        } catch (ArgumentParseException e) {
            return fail(ctx, e.getMessage() + "  Usage: " + node.usage(prefix));
        }

        try {
            node.invoke(ctx, args);
        } catch (CommandException e) {
            return fail(ctx, e.getMessage());
        } catch (RuntimeException e) {
            TeamChatAPI.LOGGER.error("Command '{}' failed", fullPath, e);
            return fail(ctx, "Something went wrong running '" + fullPath + "'.");
        }
        // ctx.getResult() is passed only on success; fail() reports a null value even if the
        // executor set one.
        return new CommandResult(true, ctx.getMessages(), ctx.getResult(), null);
    }

    private CommandResult fail(@NotNull CommandContext ctx, @NotNull String message) {
        // In silent mode this only records the line; for other senders it is also logged at error
        // level.
        ctx.error(message);
        return new CommandResult(false, ctx.getMessages(), null, message);
    }

    /** Parses the remaining tokens against the command's declared arguments. */
    private ParsedArgs parseArguments(@NotNull CommandNode node, @NotNull List<String> tokens)
            throws ArgumentParseException {
        List<Argument<?>> declared = node.getArguments();
        Map<String, Object> values = new HashMap<>();
        int tokenIndex = 0;

        // Tokens are consumed left to right, one per argument, so an optional can be omitted only
        // if everything after it is omitted too. For example, "<n:int> [who:word]" with "5" gives
        // n=5 and no "who".
        for (int i = 0; i < declared.size(); i++) {
            Argument<?> arg = declared.get(i);
            boolean isLastGreedy = i == declared.size() - 1
                    && arg.getType() == ArgumentTypes.GREEDY_STRING;

            if (isLastGreedy) {
                if (tokenIndex < tokens.size()) {
                    // Rejoined with single spaces, so "a   b" arrives as "a b".
                    values.put(arg.getName(), String.join(" ", tokens.subList(tokenIndex, tokens.size())));
                    tokenIndex = tokens.size();
                } else if (arg.isRequired()) {
                    throw new ArgumentParseException("Missing required argument '" + arg.getName() + "'.");
                }
                continue;
            }

            if (tokenIndex >= tokens.size()) {
                if (arg.isRequired()) {
                    throw new ArgumentParseException("Missing required argument '" + arg.getName() + "'.");
                }
                continue; // omitted optional: left out of the values
            }
            String raw = tokens.get(tokenIndex++);
            values.put(arg.getName(), arg.getType().parse(raw));
        }

        // Leftover tokens are an error even when the last argument is optional.
        if (tokenIndex < tokens.size()) {
            throw new ArgumentParseException("Too many arguments: '"
                    + String.join(" ", tokens.subList(tokenIndex, tokens.size())) + "'.");
        }
        return new ParsedArgs(values);
    }

    /**
     * Suggestions for a partially typed input line — command/subcommand names while typing the
     * path, then per-argument values via {@link ArgumentType#suggest}. No permission filtering
     * happens here.
     */
    public List<String> suggest(@NotNull String partialInput) {
        // The -1 limit keeps a trailing empty token, so "team " completes an empty partial after
        // "team"; empty input gives one empty token and lists every name.
        List<String> tokens = new ArrayList<>(List.of(partialInput.split("\\s+", -1)));
        if (tokens.size() <= 1) {
            String partial = tokens.isEmpty() ? "" : tokens.get(0);
            return topLevelNames().stream()
                    .filter(n -> n.toLowerCase().startsWith(partial.toLowerCase())).toList();
        }

        CommandNode node = find(tokens.get(0));
        if (node == null) {
            return List.of();
        }
        // Walk every COMPLETE token to find the node being typed; the last token is still a
        // partial for whichever node that lands on.
        int i = 1;
        // For example, "team add Bo" walks into "add" with i = 2, so "Bo" becomes argument index
        // 0.
        while (!node.isLeaf() && i < tokens.size() - 1) {
            CommandNode child = node.findSubcommand(tokens.get(i));
            if (child == null) {
                return List.of();
            }
            node = child;
            i++;
        }
        String last = tokens.get(tokens.size() - 1);
        if (!node.isLeaf()) {
            return node.getSubcommands().values().stream().map(CommandNode::getName)
                    .filter(n -> n.toLowerCase().startsWith(last.toLowerCase())).toList();
        }
        // Tokens past the last declared argument, including further words of greedy text, get no
        // suggestions.
        int argIndex = tokens.size() - 1 - i;
        List<Argument<?>> declared = node.getArguments();
        return argIndex >= 0 && argIndex < declared.size()
                ? declared.get(argIndex).getType().suggest(last) : List.of();
    }

    private List<String> topLevelNames() {
        List<String> names = new ArrayList<>();
        for (CommandNode c : commands) {
            names.add(c.getName());
            names.addAll(c.getAliases());
        }
        return names;
    }

    @Nullable
    private CommandNode find(@NotNull String token) {
        for (CommandNode c : commands) {
            if (c.matches(token)) {
                return c;
            }
        }
        return null;
    }
}
