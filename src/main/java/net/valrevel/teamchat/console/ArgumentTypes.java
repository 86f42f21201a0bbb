/*
 * Holds shared, stateless ArgumentType constants and a factory for enum types. The dispatcher
 * calls parse on each token for its declared argument, and suggest while completing. Each parse
 * either returns the converted value or turns the library's parse failure into an
 * ArgumentParseException whose message quotes the raw token.
 */
package net.valrevel.teamchat.console;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Built-in {@link ArgumentType}s.
 */
public final class ArgumentTypes {

    private ArgumentTypes() {}

    /** A single word (no spaces). */
    public static final ArgumentType<String> WORD = new ArgumentType<>() {
        @Override public String parse(String raw) {
            // Never fails; the dispatcher's whitespace split already ensures the token holds no
            // spaces.
            return raw;
        }

        @Override public String typeName() {
            return "word";
        }
    };

    /** The rest of the line, spaces included. Only valid as the last argument. */
    public static final ArgumentType<String> GREEDY_STRING = new ArgumentType<>() {
        @Override public String parse(String raw) {
            // Joining the remaining tokens happens in the dispatcher, which recognises this type
            // by identity (==), so only this exact instance gets that treatment.
            return raw;
        }

        @Override public String typeName() {
            return "text";
        }
    };

    public static final ArgumentType<Integer> INT = new ArgumentType<>() {
        @Override public Integer parse(String raw) throws ArgumentParseException {
            try {
                // A leading sign is accepted; decimals and values beyond the int range, such as
                // 3000000000, raise NumberFormatException and get the same message.
                return Integer.parseInt(raw);
            } catch (NumberFormatException e) {
                throw new ArgumentParseException("'" + raw + "' is not a whole number");
            }
        }

        @Override public String typeName() {
            return "int";
        }
    };

    public static final ArgumentType<Long> LONG = new ArgumentType<>() {
        @Override public Long parse(String raw) throws ArgumentParseException {
            try {
                return Long.parseLong(raw);
            } catch (NumberFormatException e) {
                throw new ArgumentParseException("'" + raw + "' is not a whole number");
            }
        }

        @Override public String typeName() {
            return "long";
        }
    };

    public static final ArgumentType<Boolean> BOOLEAN = new ArgumentType<>() {
        @Override public Boolean parse(String raw) throws ArgumentParseException {
            // Words match case-insensitively but digits exactly: "YES" gives true, "0" gives
            // false, and "2" or "y" reaches the error.
            if (raw.equalsIgnoreCase("true") || raw.equalsIgnoreCase("yes") || raw.equals("1")) {
                return true;
            }
            if (raw.equalsIgnoreCase("false") || raw.equalsIgnoreCase("no") || raw.equals("0")) {
                return false;
            }
            throw new ArgumentParseException("'" + raw + "' is not true/false");
        }

        @Override public List<String> suggest(String partial) {
            // Offers both literals whatever the partial, so typing "t" still suggests "false".
            return List.of("true", "false");
        }

        @Override public String typeName() {
            return "boolean";
        }
    };

    /** A UUID. */
    public static final ArgumentType<UUID> UUID_TYPE = new ArgumentType<>() {
        @Override public UUID parse(String raw) throws ArgumentParseException {
            try {
                // Malformed input raises IllegalArgumentException, which is translated here so the
                // dispatcher reports it with the usage line.
                return UUID.fromString(raw);
            } catch (IllegalArgumentException e) {
                throw new ArgumentParseException("'" + raw + "' is not a valid id");
            }
        }

        @Override public String typeName() {
            return "id";
        }
    };

    /** Case-insensitive enum matching with suggestions. */
    public static <E extends Enum<E>> ArgumentType<E> enumType(Class<E> type) {
        return new ArgumentType<>() {
            @Override public E parse(String raw) throws ArgumentParseException {
                for (E constant : type.getEnumConstants()) {
                    // Compares with name(), so for a constant RED both "red" and "Red" match.
                    if (constant.name().equalsIgnoreCase(raw)) {
                        return constant;
                    }
                }
                // An empty prefix makes suggest list every constant name, printed in List form
                // such as [RED, GREEN].
                throw new ArgumentParseException("'" + raw + "' is not one of " + suggest(""));
            }

            @Override public List<String> suggest(String partial) {
                return Arrays.stream(type.getEnumConstants()).map(Enum::name)
                        .filter(n -> n.toLowerCase().startsWith(partial.toLowerCase())).toList();
            }

            @Override public String typeName() {
                return type.getSimpleName();
            }
        };
    }
}
