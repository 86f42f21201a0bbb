package net.valrevel.teamchat.console;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The programmatic outcome of {@link CommandDispatcher#run}: whether it succeeded, every line
 * the command replied (with levels), an optional machine-readable {@link #value()}, and — when
 * it failed — the failure message as {@link #error()}.
 */
public record CommandResult(
        boolean success,
        @NotNull List<OutputMessage> messages,
        @Nullable Object value,
        @Nullable String error
) {

    /** The last message replied, or {@code null} — the usual "human summary" of the run. */
    @Nullable
    public String lastMessage() {
        // Often the failure text, since fail() replies with its message last.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).text();
    }

    /** The structured return value cast to {@code type}, or {@code null} if unset/mismatched. */
    @Nullable
    public <T> T value(Class<T> type) {
        // Returns null both when nothing was set and when the value has a different type.
        return value != null && type.isInstance(value) ? type.cast(value) : null;
    }
}
