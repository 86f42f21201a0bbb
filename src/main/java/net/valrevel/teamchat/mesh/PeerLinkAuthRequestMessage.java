package net.valrevel.teamchat.mesh;

import java.util.Objects;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Sent by a node dialing a peer's data-plane endpoint (per its {@link PeerLink}) to prove
 * possession of the session token, answered by a {@link PeerLinkAuthResponseMessage}.
 */
public class PeerLinkAuthRequestMessage extends BaseMessage {
    private final String sessionToken;

    public PeerLinkAuthRequestMessage(@NotNull final String sessionToken) {
        super(MessageType.PEER_LINK_AUTH_REQUEST);
        // The token is the handshake's only credential. The listener matches it exactly, as an
        // opaque string, against its PeerLinkRegistry.
        this.sessionToken = Objects.requireNonNull(sessionToken, "sessionToken must not be null");
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
