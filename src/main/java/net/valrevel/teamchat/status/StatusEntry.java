package net.valrevel.teamchat.status;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A single row in a status report. */
public record StatusEntry(
        @NotNull String label,
        /** Display value. {@code null} if not set. */
        @Nullable String value,
        /** {@code true} if the setting is present and valid. */
        boolean ok,
        @NotNull Severity severity,
        /** A brief remediation hint, shown only when {@link #ok()} is {@code false}. */
        @Nullable String fixHint
) {
    /** Factory: a satisfied entry (no hint needed). */
    public static StatusEntry ok(@NotNull String label, @Nullable String value, @NotNull Severity severity) {
        // A satisfied entry keeps the setting's own severity but gets no hint.
        // hasRequiredFailures and logAtStartup never count it, as it is ok.
        return new StatusEntry(label, value, true, severity, null);
    }

    /** Factory: a problem entry. */
    public static StatusEntry problem(
            @NotNull String label,
            @Nullable String value,
            @NotNull Severity severity,
            @Nullable String fixHint
    ) {
        // The caller's severity is kept, so an OPTIONAL problem is formatted but never logged.
        return new StatusEntry(label, value, false, severity, fixHint);
    }
}
