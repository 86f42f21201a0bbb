/*
 * Checks TeamChatAPI's version-list helpers and the per-message-type minimum versions kept by
 * MessageSchemaVersions. The schema test changes a static minimum and puts it back in a finally
 * block, so later tests see it unchanged.
 */
package net.valrevel.teamchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.valrevel.teamchat.packets.MessageSchemaVersions;
import net.valrevel.teamchat.packets.MessageType;

import org.junit.jupiter.api.Test;

class TeamChatAPITest {

    @Test
    void allowedVersionsRunFromTheGivenOneToTheNewest() {
        // The list runs from the given version to the newest; null or an unlisted version gives
        // the whole of apiVersions.
        assertEquals(List.of("0.6.0-beta", "0.6.1-beta"), TeamChatAPI.getAllowedVersions("0.6.0-beta"));
        assertEquals(TeamChatAPI.apiVersions, TeamChatAPI.getAllowedVersions(null));
        assertEquals(TeamChatAPI.apiVersions, TeamChatAPI.getAllowedVersions("9.9.9"));

        // With one argument the version is compared against API_VERSION: an older listed one is
        // refused, an unlisted one accepted.
        assertTrue(TeamChatAPI.apiVersionAndHigher(TeamChatAPI.API_VERSION));
        assertFalse(TeamChatAPI.apiVersionAndHigher("0.6.0-beta"), "a lower listed version is refused");
        assertTrue(TeamChatAPI.apiVersionAndHigher("9.9.9"), "an unlisted version is accepted");
        assertTrue(TeamChatAPI.apiVersionAndHigher("0.5.0-beta", "0.4.0-beta"));
        assertFalse(TeamChatAPI.apiVersionAndHigher("0.3.1-beta", "0.4.0-beta"));
        // An unlisted minimum is treated as the newest version, so a listed older version fails
        // it.
        assertFalse(TeamChatAPI.apiVersionAndHigher("0.6.0-beta", "nope"), "an unlisted minimum means the newest");
    }

    @Test
    void schemaCompatibilityFollowsEachTypesMinimumVersion() {
        MessageType type = MessageType.FRIEND_PRESENCE_UPDATE;
        assertTrue(MessageSchemaVersions.isCompatible(type, "0.1.0-alpha"), "no minimum set: every version");
        // set changes a minimum that other tests read, so the finally block resets it to the
        // oldest listed version.
        try {
            MessageSchemaVersions.set(type, "0.5.0-beta");
            assertFalse(MessageSchemaVersions.isCompatible(type, "0.4.2-beta"));
            assertTrue(MessageSchemaVersions.isCompatible(type, "0.5.0-beta"));
            assertTrue(MessageSchemaVersions.isCompatible(type, "0.6.1-beta"));
            // 1.0.0 is not in the list, yet it still passes the 0.5.0-beta minimum.
            assertTrue(MessageSchemaVersions.isCompatible(type, "1.0.0"));
        } finally {
            MessageSchemaVersions.set(type, TeamChatAPI.apiVersions.get(0));
        }
    }
}
