/*
 * Checks how DurationParser turns unit-suffixed text into seconds, how it handles the permanent
 * keyword, and how it describes a duration in English words. It also checks the inputs that parse
 * and describe must reject with InvalidDurationException.
 */
package net.valrevel.teamchat.api.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import net.valrevel.teamchat.api.utils.DurationParser.InvalidDurationException;
import net.valrevel.teamchat.api.utils.DurationParser.ParsedDuration;

import org.junit.jupiter.api.Test;

class DurationParserTest {

    @Test
    void parsesUnitsAndSumsAndDescribesThem() {
        // 1h is 3600 seconds and 30m is 1800, so the parts sum to 5400. The space between the two
        // parts is accepted.
        assertEquals(ParsedDuration.ofSeconds(5400), DurationParser.parse("1h 30m"));
        assertEquals(45L, DurationParser.parse("45s").seconds());
        assertEquals(2 * 7 * 86400L, DurationParser.parse("2w").seconds());
        assertEquals(30 * 86400L, DurationParser.parse("1M").seconds(), "capital M is a month");
        assertEquals(60L, DurationParser.parse("1m").seconds(), "small m is a minute");
        assertEquals(365 * 86400L + 1, DurationParser.parse("1y1s").seconds());
        // A repeated unit is added again rather than rejected, giving 3600 + 3600.
        assertEquals(7200L, DurationParser.parse("1h1h").seconds());
        assertSame(ParsedDuration.PERMANENT, DurationParser.parse(" PERM "));
        assertSame(ParsedDuration.PERMANENT, DurationParser.parse("permanent"));

        assertEquals("1 hour 30 minutes", DurationParser.describe("90m"));
        assertEquals("14 days", DurationParser.describe("2w"));
        assertEquals("permanent", DurationParser.describe("perm"));
        // 400 days splits as 365 for the year and 30 for the month, leaving 5 days, which matches
        // the unit sizes checked above.
        assertEquals("1 year 1 month 5 days", DurationParser.describeSeconds(400 * 86400L));
        assertEquals("1 day 4 hours", DurationParser.describeSeconds(100800));
        assertEquals("0 seconds", DurationParser.describeSeconds(0));
    }

    @Test
    void refusesZeroMissingAndUnknownUnits() {
        // Each of these must fail: blank input, totals of zero, a number with no unit, an unknown
        // unit, an upper-case H, a unit with no number, a trailing bare number and a minus sign.
        for (String bad : new String[] {"", "   ", "0m", "0h0s", "30", "5x", "m", "1h 30", "-5m", "1H"}) {
            assertThrows(InvalidDurationException.class, () -> DurationParser.parse(bad), bad);
        }
        assertThrows(InvalidDurationException.class, () -> DurationParser.describe("10"));
    }
}
