/*
 * Immutable request carrying the session code to revoke. The constructor tags the base message
 * with the session-revoke request type, and the getter returns the stored code unchanged.
 */
package net.valrevel.teamchat.auth.session;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Revokes a session code. Answered by a {@link SessionRevokeResponseMessage}.
 */
public class SessionRevokeRequestMessage extends BaseMessage {
    private final String sessionCode;

    public SessionRevokeRequestMessage(@NotNull String sessionCode) {
        super(MessageType.SESSION_REVOKE_REQUEST);
        this.sessionCode = sessionCode;
    }

    public @NotNull String getSessionCode() { return sessionCode; }
}
