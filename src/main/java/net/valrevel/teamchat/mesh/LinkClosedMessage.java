/*
 * Tells a peer, under the LINK_CLOSED type, that the link between them is going away. Its only
 * payload is a service ID.
 */
package net.valrevel.teamchat.mesh;

import java.util.Objects;
import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Tells a peer the shared link is going away.
 */
public class LinkClosedMessage extends BaseMessage {
    private final UUID peerServiceId;

    public LinkClosedMessage(@NotNull final UUID peerServiceId) {
        super(MessageType.LINK_CLOSED);
        // A null ID is rejected here, before the message can ever be sent.
        this.peerServiceId = Objects.requireNonNull(peerServiceId, "peerServiceId must not be null");
    }

    public UUID getPeerServiceId() {
        return peerServiceId;
    }
}
