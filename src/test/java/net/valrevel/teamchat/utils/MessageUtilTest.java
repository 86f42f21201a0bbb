package net.valrevel.teamchat.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.valrevel.teamchat.packets.client.team.TeamCreateMessage;
import net.valrevel.teamchat.packets.client.team.TeamLabelMessage;
import net.valrevel.teamchat.packets.client.team.TeamSendMsgMessage;

import org.junit.jupiter.api.Test;

class MessageUtilTest {

    @Test
    void messageGettersCleanTheirText() {
        assertEquals("hello there", new TeamSendMsgMessage("  he\u200Bllo\u0007 there\uFEFF ").getMessage());
        assertNull(new TeamSendMsgMessage(" \u200B\u2060\t ").getMessage(), "blank after cleaning");
        assertEquals("x".repeat(64), new TeamLabelMessage("x".repeat(80)).getLabel());
        assertEquals("player1's Team", new TeamCreateMessage("\u200C ", null, true, null).getFormattedName("player1"));
        assertEquals("a".repeat(32), new TeamCreateMessage("a".repeat(40), null, true, null).getFormattedName("p"));
    }

    @Test
    void cleaningAndNormalizingRules() {
        assertNull(MessageUtil.cleanBasic(null));
        assertEquals("ab", MessageUtil.cleanBasic("a\nb\r"), "control characters go");
        assertEquals("abc", MessageUtil.cleanBasic(" abcdef", 3), "trimmed before the cut");
        assertNull(MessageUtil.cleanBasic("\u0000\u0001"));

        assertEquals("fi 2", MessageUtil.normalizeNfkc("\uFB01 \u00B2", 10));
        assertNull(MessageUtil.normalizeNfkc("\u00A0", 10), "NFKC turns a no-break space blank");
        assertNull(MessageUtil.normalizeNfkc(null, 10));

        assertEquals("a b c", MessageUtil.normalizeWhitespace("a    b  c", 100));
        assertEquals("a b", MessageUtil.normalizeWhitespace("a  b   c", 5), "cut to 5, squeezed, trimmed");
        assertNull(MessageUtil.normalizeWhitespace("\u200B", 10));
    }
}
