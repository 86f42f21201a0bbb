package net.valrevel.teamchat.mesh;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Propagates a membership change: a service coming online or going offline, optionally with a
 * refreshed {@link PeerLink}.
 */
public class PresenceUpdateMessage extends BaseMessage {
    private final UUID serviceId;
    private final boolean online;
    @Nullable
    private final PeerLink refreshedLink;

    public PresenceUpdateMessage(
            @NotNull final UUID serviceId,
            final boolean online,
            @Nullable final PeerLink refreshedLink) {
        super(MessageType.PRESENCE_UPDATE);
        this.serviceId = serviceId;
        this.online = online;
        // online and refreshedLink are independent. The constructor accepts any combination,
        // including an offline update that carries a link.
        this.refreshedLink = refreshedLink;
    }

    public UUID getServiceId() {
        return serviceId;
    }

    public boolean isOnline() {
        return online;
    }

    /** A refreshed link carried with this update, or {@code null} if there is none. */
    @Nullable
    public PeerLink getRefreshedLink() {
        // Null means the update carries no new link, not that an existing link was revoked.
        return refreshedLink;
    }
}
