package net.valrevel.teamchat.console;

/** The body a leaf {@link CommandNode} runs once parsing succeeds. May throw {@link CommandException}. */
@FunctionalInterface
public interface CommandExecutor {

    /**
     * Called only on leaves, and only after the permission check and argument parsing have both
     * succeeded.
     */
    void execute(CommandContext ctx, ParsedArgs args) throws CommandException;
}
