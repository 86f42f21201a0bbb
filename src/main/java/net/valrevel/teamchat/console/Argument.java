/*
 * Describes one declared command parameter as an immutable value. The static factories fix whether
 * it is required, and describedAs yields a described copy. The dispatcher reads the name, type and
 * required flag while matching tokens, and usage() feeds the node's usage line.
 */
package net.valrevel.teamchat.console;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One typed parameter: required, optional with a default, or — by being the final argument
 * of type {@link ArgumentTypes#GREEDY_STRING} — variadic (it swallows the remaining words).
 */
public final class Argument<T> {

    private final String name;
    private final ArgumentType<T> type;
    private final boolean required;
    /**
     * Stays null for required arguments, since required() never takes a default.
     */
    @Nullable private final T defaultValue;
    @Nullable private final String description;

    private Argument(String name, ArgumentType<T> type, boolean required, @Nullable T defaultValue,
                     @Nullable String description) {
        this.name = name;
        this.type = type;
        this.required = required;
        this.defaultValue = defaultValue;
        this.description = description;
    }

    public static <T> Argument<T> required(@NotNull String name, @NotNull ArgumentType<T> type) {
        return new Argument<>(name, type, true, null, null);
    }

    public static <T> Argument<T> optional(@NotNull String name, @NotNull ArgumentType<T> type,
                                           @Nullable T defaultValue) {
        return new Argument<>(name, type, false, defaultValue, null);
    }

    public Argument<T> describedAs(@NotNull String description) {
        // Builds a new instance instead of setting a field, so an Argument shared in a constant is
        // never changed by a later call.
        return new Argument<>(name, type, required, defaultValue, description);
    }

    public String getName() {
        return name;
    }

    public ArgumentType<T> getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }

    @Nullable
    public T getDefaultValue() {
        return defaultValue;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    /** Usage-line form, e.g. {@code <name:word>} or {@code [offset:int]}. */
    public String usage() {
        // For required("target", UUID_TYPE) this gives "target:id", and the required flag alone
        // picks the brackets, giving "<target:id>".
        String inner = name + ":" + type.typeName();
        return required ? "<" + inner + ">" : "[" + inner + "]";
    }
}
