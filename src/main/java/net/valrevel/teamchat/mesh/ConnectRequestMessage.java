/*
 * Carries a requester's ask for a link to a peer offering one capability, tagged CONNECT_REQUEST.
 * All three fields are checked at construction and then fixed, so whoever handles a received
 * request can read them without null checks.
 */
package net.valrevel.teamchat.mesh;

import java.util.Objects;
import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Sent by a requester to ask the mesh to establish a link to a peer providing a particular
 * capability; answered by a {@link ConnectResponseMessage}.
 */
public class ConnectRequestMessage extends BaseMessage {
    private final UUID requesterServiceId;
    /**
     * One capability per request; a requester wanting several sends several requests.
     */
    private final Capability wanted;
    private final LinkRequirement requirement;

    public ConnectRequestMessage(
            @NotNull final UUID requesterServiceId,
            @NotNull final Capability wanted,
            @NotNull final LinkRequirement requirement) {
        // The type tag goes to the superclass first. Each requireNonNull then fails fast with a
        // NullPointerException naming the bad argument.
        super(MessageType.CONNECT_REQUEST);
        this.requesterServiceId = Objects.requireNonNull(requesterServiceId, "requesterServiceId must not be null");
        this.wanted = Objects.requireNonNull(wanted, "wanted must not be null");
        this.requirement = Objects.requireNonNull(requirement, "requirement must not be null");
    }

    public UUID getRequesterServiceId() {
        return requesterServiceId;
    }

    public Capability getWanted() {
        return wanted;
    }

    public LinkRequirement getRequirement() {
        return requirement;
    }
}
