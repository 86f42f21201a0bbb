package net.valrevel.teamchat.status;

import java.util.List;

import net.valrevel.teamchat.TeamChatAPI;
import net.valrevel.teamchat.utils.Ansi;

import org.jetbrains.annotations.NotNull;

/**
 * A configuration or runtime status report, which can be logged at startup or
 * formatted as text.
 */
public record StatusReport(@NotNull List<StatusEntry> entries) {
    /**
     * {@code true} if any entry is a {@link Severity#REQUIRED} problem — the
     * service is unable to function correctly.
     */
    public boolean hasRequiredFailures() {
        // Only entries that are both failing and REQUIRED count. An empty report gives false.
        return entries.stream().anyMatch(e -> !e.ok() && e.severity() == Severity.REQUIRED);
    }

    /**
     * Log a concise diagnostic at startup: one line per problem entry (errors for
     * required problems, warnings for recommended ones; optional problems are not
     * logged), followed by a summary line when required settings are missing.
     *
     * <p>Each logged line includes the severity tag, the value, and the fix hint.</p>
     */
    public void logAtStartup() {
        for (StatusEntry e : entries) {
            if (!e.ok()) {
                // The leading space keeps the log line ending bare when there is no hint.
                String hint = e.fixHint() != null ? " Hint: " + e.fixHint() : "";
                if (e.severity() == Severity.REQUIRED) {
                    TeamChatAPI.LOGGER.error(
                            "[STATUS] ✗ {} — {} [REQUIRED]{}",
                            e.label(), e.value(), hint
                    );
                } else if (e.severity() == Severity.RECOMMENDED) {
                    TeamChatAPI.LOGGER.warn(
                            "[STATUS] ✗ {} — {} [RECOMMENDED]{}",
                            e.label(), e.value(), hint
                    );
                }
            }
        }
        
        // Printed after the per-entry lines, and only once, however many REQUIRED problems there
        // are.
        if (hasRequiredFailures()) {
            TeamChatAPI.LOGGER.error(
                    "[STATUS] One or more REQUIRED settings are not configured. " +
                    "The service may not function correctly."
            );
        }
    }

    /**
     * Format this report into a human-readable string.
     *
     * <p>ANSI colours (green {@code ✓}, red {@code ✗}, severity badges) are emitted
     * only when {@link Ansi#isSupported()} reports support.</p>
     *
     * @param title Title shown above the report.
     */
    public String format(@NotNull String title) {
        return format(title, Ansi.isSupported());
    }

    /**
     * Format this report into a human-readable string with an explicit ANSI-colour
     * switch (see {@link #format(String)}).
     */
    public String format(@NotNull String title, boolean color) {
        // Column width is the longest label. The 10 applies only when the report has no entries.
        int labelWidth = entries.stream()
                .mapToInt(e -> e.label().length())
                .max()
                .orElse(10);
        // Null values are measured as "NOT SET", matching what the row prints, so columns stay
        // aligned.
        int valueWidth = entries.stream()
                .mapToInt(e -> (e.value() != null ? e.value() : "NOT SET").length())
                .max()
                .orElse(10);
        
        // For title "Config" (6), label width 12 and value width 7, the rule is 6+2+12+7 = 27
        // dashes. It is never shorter than 20.
        String line = "─".repeat(Math.max(20, title.length() + 2 + labelWidth + valueWidth));
        StringBuilder sb = new StringBuilder();
        sb.append(Ansi.wrap("\u001b[1m", title, color)).append('\n');
        sb.append(line).append('\n');
        for (StatusEntry e : entries) {
            // Only the mark, badge and hint get colour codes. Label and value stay plain so the
            // %-Ns padding below counts visible characters.
            String mark = Ansi.wrap(e.ok() ? "\u001b[32m" : "\u001b[31m", e.ok() ? "✓" : "✗", color);
            String value = e.value() != null ? e.value() : "NOT SET";
            String badge = badge(e.severity(), color);
            String hint = (!e.ok() && e.fixHint() != null)
                    ? "  → " + Ansi.wrap("\u001b[36m", e.fixHint(), color)
                    : "";
            // Rows end with %n (the platform separator) while title and rule use '\n'.
            sb.append(String.format(
                    "  %s  %-" + labelWidth + "s  %-" + valueWidth + "s  %s%s%n",
                    mark, e.label(), value, badge, hint
            ));
        }
        // The closing rule has no trailing newline.
        sb.append(line);
        return sb.toString();
    }

    /**
     * Render the severity as a small "&#91;REQUIRED]" / "&#91;RECOMMENDED]" / "&#91;OPTIONAL]"
     * badge, coloured by severity when {@code color} is enabled.
     */
    private static String badge(@NotNull Severity severity, boolean color) {
        // These switches list every Severity with no default, so adding a constant stops compiling
        // until both are extended.
        String text = switch (severity) {
            case REQUIRED -> "REQUIRED";
            case RECOMMENDED -> "RECOMMENDED";
            case OPTIONAL -> "OPTIONAL";
        };
        String colour = switch (severity) {
            case REQUIRED -> "\u001b[31m";
            case RECOMMENDED -> "\u001b[33m";
            case OPTIONAL -> "\u001b[90m";
        };
        return Ansi.wrap(colour, "[" + text + "]", color);
    }
}
