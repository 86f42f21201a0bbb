/*
 * Immutable request naming the profile to open a session for. The constructor tags the base
 * message with the session-create request type, and the getter returns the stored id unchanged.
 */
package net.valrevel.teamchat.auth.session;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Opens a session for a profile. Answered by a {@link SessionCreateResponseMessage}.
 */
public class SessionCreateRequestMessage extends BaseMessage {
    private final UUID profileId;

    public SessionCreateRequestMessage(@NotNull UUID profileId) {
        super(MessageType.SESSION_CREATE_REQUEST);
        this.profileId = profileId;
    }

    public @NotNull UUID getProfileId() { return profileId; }
}
