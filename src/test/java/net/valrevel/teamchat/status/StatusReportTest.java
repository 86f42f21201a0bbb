/*
 * Tests StatusReport, which lays status entries out as a table and logs their problems at startup.
 * Each entry made by ok or problem has a name, a value, a severity and an optional hint; format
 * pads each column to the widest entry and can colour the severity with ANSI codes, while
 * logAtStartup logs the non-optional problems and then one closing error when a REQUIRED entry
 * fails.
 */
package net.valrevel.teamchat.status;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import net.valrevel.teamchat.TeamChatAPI;

import org.junit.jupiter.api.Test;

/** The status report a service prints and logs at startup. */
class StatusReportTest {
    private static final StatusReport REPORT = new StatusReport(List.of(
            StatusEntry.ok("Port", "8081", Severity.OPTIONAL),
            StatusEntry.problem("Token", null, Severity.REQUIRED, "set TOKEN"),
            StatusEntry.problem("Webhook", "", Severity.RECOMMENDED, null),
            StatusEntry.problem("Debug", null, Severity.OPTIONAL, "x")));

    @Test
    void formatAlignsColumnsWithAndWithoutColour() {
        String n = System.lineSeparator();
        String line = "─".repeat(22);
        // The title and the rules end with "\n" while each row ends with the platform line
        // separator; a null value shows as NOT SET, an empty one as a blank column, and a hint
        // follows an arrow.
        String plain = "Config\n" + line + "\n"
                + "  ✓  Port     8081     [OPTIONAL]" + n
                + "  ✗  Token    NOT SET  [REQUIRED]  → set TOKEN" + n
                + "  ✗  Webhook           [RECOMMENDED]" + n
                + "  ✗  Debug    NOT SET  [OPTIONAL]  → x" + n
                + line;
        assertEquals(plain, REPORT.format("Config", false));
        String coloured = REPORT.format("Config", true);
        assertTrue(coloured.contains("\u001b[31m[REQUIRED]\u001b[0m"), coloured);
        // Removing the ANSI escape sequences from the coloured text gives exactly the plain text,
        // so colour adds escape codes but no column width.
        assertEquals(plain, coloured.replaceAll("\u001b\\[[0-9;]*m", ""));
        // An empty report still prints the title and two rules.
        assertEquals("Empty\n" + "─".repeat(27) + "\n" + "─".repeat(27), new StatusReport(List.of()).format("Empty", false));
    }

    @Test
    void requiredFailuresAreCountedAndLoggedAtStartup() {
        assertTrue(REPORT.hasRequiredFailures());
        // subList(2, 4) keeps Webhook and Debug, neither of them REQUIRED.
        assertFalse(new StatusReport(REPORT.entries().subList(2, 4)).hasRequiredFailures());
        // A REQUIRED entry that is fine is not a failure.
        assertFalse(new StatusReport(List.of(StatusEntry.ok("Token", "abc", Severity.REQUIRED))).hasRequiredFailures());

        Logger logger = (Logger) TeamChatAPI.LOGGER;
        ListAppender<ILoggingEvent> events = new ListAppender<>();
        events.start();
        logger.addAppender(events);
        try {
            REPORT.logAtStartup();
        } finally {
            logger.detachAppender(events);
        }
        // Port (fine) and Debug (OPTIONAL) are not logged; the REQUIRED problem logs at ERROR and
        // the RECOMMENDED one at WARN, and the null value shows as "null" here rather than NOT
        // SET.
        assertEquals(List.of(
                "ERROR [STATUS] ✗ Token — null [REQUIRED] Hint: set TOKEN",
                "WARN [STATUS] ✗ Webhook —  [RECOMMENDED]",
                "ERROR [STATUS] One or more REQUIRED settings are not configured. The service may not function correctly."),
                events.list.stream().map(e -> e.getLevel() + " " + e.getFormattedMessage()).toList());
    }
}
