/*
 * Asks what is known about one IP address on behalf of an acting profile; both fields are required
 * and the message type is fixed to GUEST_IP_LOOKUP_REQUEST.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class GuestIpLookupRequestMessage extends BaseMessage {
    private final UUID actorProfileId;
    private final String ip;

    public GuestIpLookupRequestMessage(@NotNull UUID actorProfileId, @NotNull String ip) {
        super(MessageType.GUEST_IP_LOOKUP_REQUEST);
        this.actorProfileId = actorProfileId;
        // The address string is stored exactly as given, with no parsing or trimming.
        this.ip = ip;
    }

    @NotNull
    public UUID getActorProfileId() {
        return actorProfileId;
    }

    @NotNull
    public String getIp() {
        return ip;
    }
}
