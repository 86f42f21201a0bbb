package net.valrevel.teamchat.console;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The parsed values for one command dispatch, keyed by argument name.
 *
 * <p>Values are read through an {@link Argument}, the same typed accessor used to declare them,
 * so a handler reads each argument as its declared type.
 */
public final class ParsedArgs {
    /** The values for a dispatch that has no parsed arguments. */
    public static final ParsedArgs EMPTY = new ParsedArgs(Map.of());

    private final Map<String, Object> values;

    ParsedArgs(@NotNull final Map<String, Object> values) {
        this.values = values;
    }

    /**
     * Returns the parsed value for {@code argument}, or the argument's default if the user didn't
     * supply it.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(@NotNull final Argument<T> argument) {
        // The default applies only when the name is absent. The cast is unchecked, so a value
        // stored under this name with a different type fails with ClassCastException at the
        // caller, not here.
        return (T) values.getOrDefault(argument.getName(), argument.getDefaultValue());
    }

    /**
     * Returns the parsed value for a required {@code argument}, the non-null counterpart to
     * {@link #get}. A missing value here means the dispatcher let a dispatch through that it
     * should have rejected, so this fails loudly rather than returning null.
     *
     * @throws IllegalStateException if the argument has no parsed and no default value
     */
    @NotNull
    public <T> T require(@NotNull final Argument<T> argument) {
        final T value = get(argument);
        // Null covers both an argument that was never parsed and one whose declared default is
        // itself null.
        if (value == null) {
            throw new IllegalStateException("Missing required argument '" + argument.getName()
                + "' \u2014 dispatcher should have rejected this before execute() ran");
        }
        return value;
    }
}
