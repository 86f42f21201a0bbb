package net.valrevel.teamchat.auth.session;

import net.valrevel.teamchat.mesh.ServiceAnnouncement;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Sent by a service when it dials the Auth Server: what it announces about itself and the shared
 * service secret. Answered by a {@link ServiceAuthResponseMessage}.
 */
public class ServiceAuthRequestMessage extends BaseMessage {
    private final ServiceAnnouncement announcement;
    private final String secret;

    public ServiceAuthRequestMessage(@NotNull ServiceAnnouncement announcement, @NotNull String secret) {
        super(MessageType.SERVICE_AUTH_REQUEST);
        this.announcement = announcement;
        this.secret = secret;
    }

    public @NotNull ServiceAnnouncement getAnnouncement() { return announcement; }
    public @NotNull String getSecret() { return secret; }
}
