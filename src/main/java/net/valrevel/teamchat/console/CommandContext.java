package net.valrevel.teamchat.console;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.valrevel.teamchat.TeamChatAPI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The sender + output sink a command executes against. It carries an optional attribute bag
 * for richer senders and collects everything the command replied with, so
 * {@link CommandDispatcher#run(String)} callers get structured results.
 *
 * <p>Built via {@link #local()}, {@link #silent()}, or {@link #remote(Consumer)}; entry points
 * can also {@link #with(String, Object) attach} their own concrete actor, then cast it back in
 * command lambdas via {@link #attribute(String)}.
 */
public final class CommandContext {

    /**
     * LOCAL logs, REMOTE logs and forwards to the sink, and SILENT only records.
     */
    private enum Mode { LOCAL, REMOTE, SILENT }

    private final Mode mode;
    @Nullable private final Consumer<String> remoteSink;
    private final Map<String, Object> attributes = new HashMap<>();
    private final List<OutputMessage> messages = new ArrayList<>();
    @Nullable private Object result;

    private CommandContext(Mode mode, @Nullable Consumer<String> remoteSink) {
        this.mode = mode;
        this.remoteSink = remoteSink;
    }

    /** A local sender: output logs at the matching level. */
    public static CommandContext local() {
        return new CommandContext(Mode.LOCAL, null);
    }

    /** A remote sender: output is sent to the given sink AND logged. */
    public static CommandContext remote(@NotNull Consumer<String> remoteSink) {
        return new CommandContext(Mode.REMOTE, remoteSink);
    }

    /** A sink that discards output not collected in messages (the headless {@link CommandDispatcher#run} path). */
    public static CommandContext silent() {
        return new CommandContext(Mode.SILENT, null);
    }

    /** {@code true} only for the local sender. */
    public boolean isLocal() {
        return mode == Mode.LOCAL;
    }

    /** Sends an {@link MessageLevel#INFO info} line to this sender. */
    public void reply(@NotNull String message) {
        reply(message, MessageLevel.INFO);
    }

    /** Sends a line to this sender at the given level. */
    public void reply(@NotNull String message, @NotNull MessageLevel level) {
        // Recorded before the silent check, so every mode keeps the full reply list for
        // CommandResult.
        messages.add(new OutputMessage(message, level));
        if (mode == Mode.SILENT) {
            return;
        }
        // SUCCESS logs at info like INFO; the distinction survives only in the recorded
        // OutputMessage.
        switch (level) {
            case ERROR -> TeamChatAPI.LOGGER.error(message);
            case WARNING -> TeamChatAPI.LOGGER.warn(message);
            default -> TeamChatAPI.LOGGER.info(message);
        }
        // Non-null only for remote contexts; the sink receives the bare text, without its level.
        if (remoteSink != null) {
            remoteSink.accept(message);
        }
    }

    /** Sends a {@link MessageLevel#SUCCESS success} line. */
    public void success(@NotNull String message) {
        reply(message, MessageLevel.SUCCESS);
    }

    /** Sends a {@link MessageLevel#WARNING warning} line. */
    public void warn(@NotNull String message) {
        reply(message, MessageLevel.WARNING);
    }

    /** Sends an {@link MessageLevel#ERROR error} line. */
    public void error(@NotNull String message) {
        reply(message, MessageLevel.ERROR);
    }

    /** Everything replied so far, in order. */
    public List<OutputMessage> getMessages() {
        // A read-only view of the live list, so it also shows replies added after this call.
        return Collections.unmodifiableList(messages);
    }

    /** Sets a machine-readable return value for programmatic callers. */
    public void setResult(@Nullable Object result) {
        this.result = result;
    }

    /** The machine-readable return value set by {@link #setResult(Object)}, or {@code null}. */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T getResult() {
        // Unchecked cast: a wrong T surfaces as a ClassCastException where the caller assigns the
        // value.
        return (T) result;
    }

    /** Attaches a sender-specific attribute and returns this context (builder style, entry points). */
    public CommandContext with(@NotNull String key, @Nullable Object value) {
        // Existing keys are overwritten, and null values are stored, so attribute() can't tell an
        // absent key from a stored null.
        attributes.put(key, value);
        return this;
    }

    /** Reads a sender-specific attribute, or {@code null}. */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T attribute(@NotNull String key) {
        return (T) attributes.get(key);
    }
}
