/*
 * Checks how WebClient reads an app close code from a rejected upgrade's reason text and maps it
 * to a message.
 */
package net.valrevel.teamchatmod.client.websocket;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class WebClientTest {
    @Test
    void aRejectedUpgradeReadsTheAppCodeAfterThePrefix() {
        String reason = "Invalid status code received: 4021 Status line: HTTP/1.1 4021 Session Not Found";
        assertEquals(4021, WebClient.extractCode(reason));
        assertEquals("Saved session no longer exists.", WebClient.getDisconnectionReason(1002, reason));
        // Without the prefix, or with no number after it, the code is -1.
        assertEquals(-1, WebClient.extractCode("Connection refused"));
        assertEquals(-1, WebClient.extractCode("Invalid status code received: abc"));
    }
}
