package net.valrevel.teamchat.console;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One node of the command tree. A node either has an {@link CommandExecutor executor} (a leaf
 * that does the work with typed args) or only {@link Builder#subcommand} children (a group that
 * displays usage when run bare). Aliases let one node answer to several names. Built with
 * {@link #builder(String)}.
 */
public final class CommandNode {

    private final String name;
    private final List<String> aliases;
    private final String description;
    private final String category;
    private final List<Argument<?>> arguments;
    @Nullable private final Predicate<CommandContext> permission;
    @Nullable private final CommandExecutor executor;
    private final Map<String, CommandNode> subcommands;

    /**
     * Copies are taken, so later builder calls don't change built nodes; List.copyOf rejects null
     * elements, and the subcommands keep the order they were added in.
     */
    private CommandNode(Builder b) {
        this.name = b.name;
        this.aliases = List.copyOf(b.aliases);
        // A missing description becomes "", so HelpCommand prints no description line; a missing
        // category becomes "General".
        this.description = b.description == null ? "" : b.description;
        this.category = b.category == null ? "General" : b.category;
        this.arguments = List.copyOf(b.arguments);
        this.permission = b.permission;
        this.executor = b.executor;
        this.subcommands = Collections.unmodifiableMap(new LinkedHashMap<>(b.subcommands));
    }

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public String getDescription() {
        return description;
    }

    /** The help-list category this command is grouped under, "General" if unset. */
    public String getCategory() {
        return category;
    }

    public List<Argument<?>> getArguments() {
        return arguments;
    }

    public Map<String, CommandNode> getSubcommands() {
        return subcommands;
    }

    /** Leaf = node without subcommands; non-leaf = group that the dispatcher never executes itself. */
    public boolean isLeaf() {
        // A node with both subcommands and an executor counts as a group, so the dispatcher never
        // runs its executor.
        return subcommands.isEmpty();
    }

    /** {@code true} if {@code token} matches this node's name or any alias (case-insensitive). */
    public boolean matches(@NotNull String token) {
        return name.equalsIgnoreCase(token) || aliases.stream().anyMatch(a -> a.equalsIgnoreCase(token));
    }

    /** The matching subcommand child for {@code token}, or {@code null}. */
    @Nullable
    public CommandNode findSubcommand(@NotNull String token) {
        // Matches names and aliases, unlike the map keys, which hold only lowercase names.
        for (CommandNode child : subcommands.values()) {
            if (child.matches(token)) {
                return child;
            }
        }
        return null;
    }

    /** {@code true} if no permission is set, or the sender's context passes it. */
    public boolean checkPermission(@NotNull CommandContext ctx) {
        return permission == null || permission.test(ctx);
    }

    /** Runs the executor. A node without executor raises a clean {@link CommandException}. */
    public void invoke(@NotNull CommandContext ctx, @NotNull ParsedArgs args) throws CommandException {
        // Reached for a leaf built without executes(); the dispatcher turns it into an error reply
        // instead of an exception.
        if (executor == null) {
            throw new CommandException("'" + name + "' has no action of its own — try a subcommand.");
        }
        executor.execute(ctx, args);
    }

    /**
     * The usage line shown on a parse error or when run incomplete. For a leaf:
     * {@code <prefix> name <args>}; for a group: {@code <prefix> name <sub|sub>}.
     */
    public String usage(@NotNull String pathPrefix) {
        String path = pathPrefix.isEmpty() ? name : pathPrefix + " " + name;
        if (!isLeaf()) {
            // Lists the lowercase keys without aliases, for example "team <add|remove>".
            return path + " <" + String.join("|", subcommands.keySet()) + ">";
        }
        StringBuilder sb = new StringBuilder(path);
        // Each argument appends its own form, giving lines like "mute <player:word>
        // [minutes:int]".
        for (Argument<?> arg : arguments) {
            sb.append(' ').append(arg.usage());
        }
        return sb.toString();
    }

    public static Builder builder(@NotNull String name) {
        return new Builder(name);
    }

    /** Chainable builder for {@link CommandNode}. */
    public static final class Builder {

        private final String name;
        private final List<String> aliases = new ArrayList<>();
        private String description;
        private String category;
        private final List<Argument<?>> arguments = new ArrayList<>();
        @Nullable private Predicate<CommandContext> permission;
        @Nullable private CommandExecutor executor;
        private final Map<String, CommandNode> subcommands = new LinkedHashMap<>();

        private Builder(String name) {
            this.name = name;
        }

        public Builder alias(@NotNull String... names) {
            // List.of rejects a null name with a NullPointerException.
            aliases.addAll(List.of(names));
            return this;
        }

        public Builder description(@NotNull String description) {
            this.description = description;
            return this;
        }

        public Builder category(@NotNull String category) {
            this.category = category;
            return this;
        }

        public Builder permission(@NotNull Predicate<CommandContext> permission) {
            this.permission = permission;
            return this;
        }

        public Builder argument(@NotNull Argument<?> argument) {
            this.arguments.add(argument);
            return this;
        }

        public Builder subcommand(@NotNull CommandNode child) {
            // Keyed by lowercase name, so a later child whose name differs only in case replaces
            // the earlier one.
            subcommands.put(child.getName().toLowerCase(), child);
            return this;
        }

        /** Attaches the executor; omit to make this node a pure group. */
        public Builder executes(@NotNull CommandExecutor executor) {
            this.executor = executor;
            return this;
        }

        public CommandNode build() {
            return new CommandNode(this);
        }
    }
}
