package net.valrevel.teamchat.console;

import org.jetbrains.annotations.NotNull;

/**
 * One line a command replied during execution, with its level. {@link CommandContext} collects
 * these and exposes them on the returned {@link CommandResult}.
 */
public record OutputMessage(@NotNull String text, @NotNull MessageLevel level) {
}
