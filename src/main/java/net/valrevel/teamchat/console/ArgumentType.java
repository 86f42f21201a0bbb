package net.valrevel.teamchat.console;

import java.util.List;

/**
 * A typed parameter kind. Implementations parse the raw token and may offer tab-completion
 * suggestions for it.
 */
public interface ArgumentType<T> {

    /** Parses the raw token, throwing {@link ArgumentParseException} if it isn't valid. */
    T parse(String raw) throws ArgumentParseException;

    /** Suggestions to offer for the partial token typed so far. Default: none. */
    default List<String> suggest(String partial) {
        // Returned for every partial, so tab-completion offers nothing at this position for types
        // that don't override it.
        return List.of();
    }

    /** Short type label shown in usage lines, e.g. {@code word} or {@code int}. */
    String typeName();
}
