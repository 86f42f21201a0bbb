package net.valrevel.teamchat.auth.session;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Looks up the profile a session code belongs to. Answered by a {@link SessionResolveResponseMessage}.
 */
public class SessionResolveRequestMessage extends BaseMessage {
    private final String sessionCode;

    public SessionResolveRequestMessage(@NotNull String sessionCode) {
        super(MessageType.SESSION_RESOLVE_REQUEST);
        this.sessionCode = sessionCode;
    }

    public @NotNull String getSessionCode() { return sessionCode; }
}
