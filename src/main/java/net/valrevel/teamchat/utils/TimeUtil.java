package net.valrevel.teamchat.utils;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * Formats message timestamps for display.
 */
public final class TimeUtil {
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm:ss");

    private TimeUtil() {}

    /**
     * Short local clock time of an epoch-millisecond timestamp, e.g. {@code 14:05:09}.
     */
    public static String formatMillis(long epochMillis) {
        return CLOCK.format(Instant.ofEpochMilli(epochMillis).atZone(ZoneId.systemDefault()));
    }
}
