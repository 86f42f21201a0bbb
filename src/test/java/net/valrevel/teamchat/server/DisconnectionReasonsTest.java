/*
 * Checks DisconnectionReasons by reflecting over its public static int fields. Each such code must
 * be known, map to a message key built from the field name, and have close-reason text different
 * from UNKNOWN's; an undeclared code falls back to the unknown key, a generic text and WebSocket
 * close code 1000.
 */
package net.valrevel.teamchat.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.jupiter.api.Test;

/** The app disconnect codes and what a close frame carries for each. */
class DisconnectionReasonsTest {

    @Test
    void everyCodeHasAKeyACloseCodeAndBoundedText() throws Exception {
        for (Field f : DisconnectionReasons.class.getFields()) {
            // Skips fields that are not static ints, so only the code constants are checked.
            if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
            int code = f.getInt(null);
            assertTrue(DisconnectionReasons.isKnown(code), f.getName());
            // e.g. a field named INVALID_TOKEN must map to "disconnect.invalid_token".
            assertEquals("disconnect." + f.getName().toLowerCase(), DisconnectionReasons.messageKey(code));
            if (code != DisconnectionReasons.UNKNOWN) {
                assertNotEquals(DisconnectionReasons.closeReasonText(DisconnectionReasons.UNKNOWN),
                        DisconnectionReasons.closeReasonText(code), f.getName());
            }
        }
        // 4004 is not declared, so it goes down the unknown path for key, text and close code.
        assertFalse(DisconnectionReasons.isKnown(4004));
        assertEquals("disconnect.unknown", DisconnectionReasons.messageKey(4004));
        assertEquals("Disconnected from the server.", DisconnectionReasons.closeReasonText(4004));

        // These are standard WebSocket close codes: 1008 policy violation, 1011 server error, 1013
        // try again later, 1000 normal closure.
        assertEquals(1008, DisconnectionReasons.wsCloseCode(DisconnectionReasons.INVALID_TOKEN));
        assertEquals(1008, DisconnectionReasons.wsCloseCode(DisconnectionReasons.VERSION_TOO_OLD));
        assertEquals(1011, DisconnectionReasons.wsCloseCode(DisconnectionReasons.MAINTENANCE));
        assertEquals(1013, DisconnectionReasons.wsCloseCode(DisconnectionReasons.RATE_LIMITED));
        assertEquals(1000, DisconnectionReasons.wsCloseCode(DisconnectionReasons.KICKED));
        assertEquals(1000, DisconnectionReasons.wsCloseCode(4004));

        // A blank custom text falls back to the code's default text, a non-blank one is used as
        // given, and a 150-character one is cut to 120.
        assertEquals("Mod is out of date.", DisconnectionReasons.closeReasonText(DisconnectionReasons.VERSION_TOO_OLD, " "));
        assertEquals("Be back soon", DisconnectionReasons.closeReasonText(DisconnectionReasons.MAINTENANCE, "Be back soon"));
        assertEquals("x".repeat(120), DisconnectionReasons.closeReasonText(DisconnectionReasons.KICKED, "x".repeat(150)));
    }
}
