package net.valrevel.teamchat.api.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * Parses a time-frame string into a duration of seconds, and renders that duration back into
 * readable words.
 *
 * <p>The format is a sequence of {@code <number><unit>} tokens, e.g. {@code 30m}, {@code 1h 30m},
 * {@code 7d}, {@code 2w}, or the literal {@code perm} / {@code permanent} for a permanent duration.
 * Whitespace is ignored. Month is written with a capital {@code M} so it can't be confused with
 * minutes (lowercase {@code m}):
 * <ul>
 *   <li>{@code s} &mdash; seconds</li>
 *   <li>{@code m} &mdash; minutes</li>
 *   <li>{@code h} &mdash; hours</li>
 *   <li>{@code d} &mdash; days</li>
 *   <li>{@code w} &mdash; weeks</li>
 *   <li>{@code M} &mdash; months (30 days)</li>
 *   <li>{@code y} &mdash; years (365 days)</li>
 * </ul>
 *
 * <p>A bare number with no unit is rejected.
 *
 * <p>Every calendar unit is a fixed length: a month is always {@code 30d}, a year always {@code 365d}.
 */
public final class DurationParser {

    /**
     * A static utility class with no instances.
     */
    private DurationParser() {}

    /** Seconds in each unit. */
    private static final long MIN = 60L;
    /**
     * Each unit is built from the one before it, for example DAY = 24 * 3600 = 86400 seconds.
     */
    private static final long HOUR = 60L * MIN;
    private static final long DAY = 24L * HOUR;
    private static final long WEEK = 7L * DAY;
    /** A month is fixed at 30 days so {@code 1M} is always the same length. */
    private static final long MONTH = 30L * DAY;
    /** A year is fixed at 365 days. */
    private static final long YEAR = 365L * DAY;

    /**
     * One {@code <number><unit>} token. The unit is a single character from {@code smhdwMy}; case
     * matters ({@code m} = minutes, {@code M} = months) so it is matched exactly, no
     * case-insensitive folding.
     */
    private static final Pattern TOKEN = Pattern.compile("(\\d+)([smhdwMy])");

    /**
     * The result of parsing a duration string.
     *
     * @param permanent true for {@code perm}/{@code permanent} (no expiry); {@code seconds} is then 0
     * @param seconds   the length in seconds, or 0 when {@link #permanent} is true
     */
    public record ParsedDuration(boolean permanent, long seconds) {

        /** The permanent sentinel. */
        public static final ParsedDuration PERMANENT = new ParsedDuration(true, 0L);

        /** A finite duration of the given length. */
        public static ParsedDuration ofSeconds(long seconds) {
            // No range check is made here. Only parse guarantees a positive value.
            return new ParsedDuration(false, seconds);
        }
    }

    /**
     * Thrown when the input is not a valid duration, carrying a user-facing reason.
     */
    public static final class InvalidDurationException extends IllegalArgumentException {
        /**
         * @param message the reason the input is invalid
         */
        public InvalidDurationException(@NotNull String message) {
            super(message);
        }
    }

    /**
     * True for the permanent sentinel ({@code perm} / {@code permanent}).
     *
     * @param input the time-frame token
     * @return true if it means permanent
     */
    public static boolean isPermanentKeyword(@NotNull String input) {
        String t = input.strip();
        return t.equalsIgnoreCase("perm") || t.equalsIgnoreCase("permanent");
    }

    /**
     * Parse a time-frame string into a duration of seconds, or the permanent sentinel.
     *
     * @param input the time-frame (e.g. {@code "1h 30m"}, {@code "7d"}, {@code "perm"})
     * @return the parsed duration
     * @throws InvalidDurationException if the input is blank, malformed, or not a positive number of
     *                                  seconds
     */
    @NotNull
    public static ParsedDuration parse(@NotNull String input) {
        // All whitespace is removed before anything else, so "1h 30m" reads as "1h30m" and "per m"
        // still matches the permanent keyword.
        String cleaned = input.replaceAll("\\s+", "");
        if (cleaned.isEmpty()) {
            throw new InvalidDurationException("Enter a duration (e.g. 30m, 1h, 7d, 1M) or \"perm\".");
        }
        // The keyword check ignores case, but the unit letters below are case-sensitive.
        if (isPermanentKeyword(cleaned)) {
            return ParsedDuration.PERMANENT;
        }

        long total = 0L;
        int consumed = 0;          // how far through the string the token parser has read
        Matcher m = TOKEN.matcher(cleaned);
        // Tokens must follow each other without gaps; anything left over makes the input invalid.
        while (m.find() && m.start() == consumed) {
            consumed = m.end();
            long amount = Long.parseLong(m.group(1));
            long unit = unitSeconds(m.group(2).charAt(0));
            // Repeated units add up, so "1h1h" gives 7200, and leading zeros such as "007d" are
            // accepted.
            total += amount * unit;
        }
        if (consumed != cleaned.length()) {
            // The message echoes the raw input, not the whitespace-stripped form.
            throw new InvalidDurationException("\"" + input + "\" isn't a valid duration. Use tokens like "
                    + "30m, 1h, 7d, 1M (capital M = month), or \"perm\".");
        }
        // Rejects all-zero inputs such as "0m" or "0h0s", so a finite result is always at least 1
        // second.
        if (total <= 0L) {
            throw new InvalidDurationException("Duration must be more than zero.");
        }
        return ParsedDuration.ofSeconds(total);
    }

    /**
     * Seconds for one unit character. Month is {@code M}; minutes is {@code m}.
     *
     * @param unit the unit token {@code smhdwMy}
     * @return the number of seconds that unit spans
     */
    private static long unitSeconds(char unit) {
        // TOKEN admits only smhdwMy, so parse never reaches the default branch.
        return switch (unit) {
            case 's' -> 1L;
            case 'm' -> MIN;
            case 'h' -> HOUR;
            case 'd' -> DAY;
            case 'w' -> WEEK;
            case 'M' -> MONTH;
            case 'y' -> YEAR;
            default -> throw new InvalidDurationException("Unknown duration unit '" + unit + "'.");
        };
    }

    /**
     * Render a duration back into readable words, e.g. {@code 3600} to {@code "1 hour"},
     * {@code 100800} to {@code "1 day 4 hours"}. Zero components are skipped.
     *
     * @param input the time-frame (parsed first)
     * @return a short human phrase, or {@code "permanent"} for {@code perm}
     * @throws InvalidDurationException if the input does not parse (see {@link #parse})
     */
    @NotNull
    public static String describe(@NotNull String input) {
        ParsedDuration parsed = parse(input);
        if (parsed.permanent()) {
            // The permanent case never reaches describeSeconds, which would otherwise print "0
            // seconds" for its seconds value of 0.
            return "permanent";
        }
        return describeSeconds(parsed.seconds());
    }

    /**
     * Render a raw second count into readable words.
     *
     * @param seconds the duration in seconds
     * @return e.g. {@code "1 hour"} or {@code "1 day 4 hours"}
     */
    @NotNull
    public static String describeSeconds(long seconds) {
        // Zero and negative counts both render as "0 seconds".
        if (seconds <= 0L) {
            return "0 seconds";
        }
        // Weeks are not listed, so a parsed "2w" renders as "14 days". The units are applied
        // greedily from largest to smallest: 400 days gives "1 year 1 month 5 days", since 400 =
        // 365 + 30 + 5.
        long[] units = {YEAR, MONTH, DAY, HOUR, MIN, 1L};
        String[] names = {"year", "month", "day", "hour", "minute", "second"};
        StringBuilder sb = new StringBuilder();
        long remaining = seconds;
        for (int i = 0; i < units.length; i++) {
            long q = remaining / units[i];
            if (q > 0L) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                // Adds "s" to the unit name for any count other than 1, for example "1 hour" but
                // "4 hours".
                sb.append(q).append(' ').append(names[i]).append(q == 1 ? "" : "s");
                remaining -= q * units[i];
            }
        }
        return sb.toString();
    }
}
