package net.valrevel.teamchat.console;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.valrevel.teamchat.utils.Ansi;

import org.jetbrains.annotations.NotNull;

/**
 * The built-in {@code help} command: {@code help} lists only what the sender may run, grouped
 * by category with aligned columns and demarcated headers; {@code help <command>} shows the
 * command's description plus its usage line(s) — for a subcommand group, one line per leaf.
 * Colors are applied only when the sender is local and the terminal supports ANSI
 * ({@link Ansi#isSupported()}); otherwise the text is plain.
 */
public final class HelpCommand {

    /**
     * Optional with a null default; a null target selects the list view instead of the detail
     * view.
     */
    private static final Argument<String> TARGET = Argument
            .optional("command", ArgumentTypes.WORD, null)
            .describedAs("show detailed usage for one command");

    private HelpCommand() {}

    /** Builds the help node; it reads {@code dispatcher.getCommands()} at execution time. */
    public static CommandNode build(@NotNull CommandDispatcher dispatcher) {
        return CommandNode.builder("help")
                .alias("?", "commands")
                .description("Lists available commands.")
                .argument(TARGET)
                .executes((ctx, args) -> {
                    // Remote and silent senders always get plain text, even when the terminal
                    // supports ANSI.
                    boolean color = ctx.isLocal() && Ansi.isSupported();
                    String target = args.get(TARGET);
                    ctx.reply(target == null ? renderList(dispatcher, ctx, color)
                            : renderDetail(dispatcher, target, color));
                })
                .build();
    }

    /** {@code help} — every visible command, grouped by category, aligned columns. */
    private static String renderList(@NotNull CommandDispatcher dispatcher, @NotNull CommandContext ctx,
                                     boolean color) {
        // Filters on each root's own permission only; subcommand permissions are not consulted.
        List<CommandNode> visible = dispatcher.getCommands().stream()
                .filter(c -> c.checkPermission(ctx))
                .sorted(Comparator.comparing(CommandNode::getName))
                .toList();
        // TreeMap orders categories alphabetically, and groupingBy keeps the name-sorted order
        // inside each category.
        Map<String, List<CommandNode>> byCategory = visible.stream()
                .collect(Collectors.groupingBy(CommandNode::getCategory,
                        TreeMap::new, Collectors.toList()));
        // The longest visible name plus 2: "team" and "status" give 8. With nothing visible the
        // fallback is 8 + 2 = 10.
        int nameWidth = visible.stream().mapToInt(c -> c.getName().length()).max().orElse(8) + 2;

        StringBuilder sb = new StringBuilder();
        sb.append(Ansi.wrap("\u001B[1m", "Commands", color)).append('\n');
        for (Map.Entry<String, List<CommandNode>> entry : byCategory.entrySet()) {
            sb.append(Ansi.wrap("\u001B[36m", "  " + entry.getKey(), color)).append('\n');
            for (CommandNode c : entry.getValue()) {
                String name = Ansi.wrap("\u001B[32m", String.format("%-" + nameWidth + "s", c.getName()), color);
                String aliases = c.getAliases().isEmpty() ? ""
                        : Ansi.wrap("\u001B[90m", " (" + String.join(", ", c.getAliases()) + ")", color);
                sb.append(String.format("    %s %s%s%n",
                        name, c.getDescription(), aliases));
            }
        }
        sb.append(Ansi.wrap("\u001B[90m", "Use 'help <command>' for usage and arguments.", color));
        return sb.toString();
    }

    /** {@code help <command>} — description plus one usage line per leaf. */
    private static String renderDetail(@NotNull CommandDispatcher dispatcher, @NotNull String target,
                                       boolean color) {
        // Matches names and aliases case-insensitively but applies no permission filter, so the
        // usage of any command can be shown.
        CommandNode node = dispatcher.getCommands().stream()
                .filter(c -> c.matches(target))
                .findFirst().orElse(null);
        if (node == null) {
            return "No such command: " + target;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(Ansi.wrap("\u001B[1m", node.getName(), color));
        if (!node.getAliases().isEmpty()) {
            sb.append(Ansi.wrap("\u001B[90m", " (" + String.join(", ", node.getAliases()) + ")", color));
        }
        sb.append('\n');
        if (!node.getDescription().isBlank()) {
            sb.append("  ").append(node.getDescription()).append('\n');
        }
        appendUsageTree(sb, node, "", color);
        return sb.toString();
    }

    /** Recursively prints one usage line per leaf under {@code node}. */
    private static void appendUsageTree(@NotNull StringBuilder sb, @NotNull CommandNode node,
                                        @NotNull String prefix, boolean color) {
        // Leaves end the recursion; arguments without a description are left out of the
        // parenthesized list.
        if (node.isLeaf()) {
            sb.append("  ").append(Ansi.wrap("\u001B[33m", node.usage(prefix), color));
            String argDescriptions = node.getArguments().stream()
                    .filter(a -> a.getDescription() != null)
                    .map(a -> a.getName() + ": " + a.getDescription())
                    .collect(Collectors.joining(", "));
            if (!argDescriptions.isBlank()) {
                sb.append("  ").append(Ansi.wrap("\u001B[90m", "(" + argDescriptions + ")", color));
            }
            sb.append('\n');
            return;
        }
        // Each level extends the prefix, so every leaf prints its full path, for example "team add
        // <player:word>".
        String childPrefix = prefix.isEmpty() ? node.getName() : prefix + " " + node.getName();
        for (CommandNode child : node.getSubcommands().values()) {
            appendUsageTree(sb, child, childPrefix, color);
        }
    }
}
