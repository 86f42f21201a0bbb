/*
 * Wraps one PeerLink under PEER_LINK_OFFER, giving a node the peer to dial and the session token
 * to present. A null link is rejected at construction.
 */
package net.valrevel.teamchat.mesh;

import java.util.Objects;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Delivers a {@link PeerLink} introduction to a node.
 */
public class PeerLinkOfferMessage extends BaseMessage {
    private final PeerLink link;

    public PeerLinkOfferMessage(@NotNull final PeerLink link) {
        super(MessageType.PEER_LINK_OFFER);
        this.link = Objects.requireNonNull(link, "link must not be null");
    }

    public PeerLink getLink() {
        return link;
    }
}
