/*
 * Asks for one page of the guest IP ban list on behalf of an acting profile, with the message type
 * fixed to GUEST_IP_BAN_LIST_REQUEST.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class GuestIpBanListRequestMessage extends BaseMessage {
    private final UUID actorProfileId;
    private final int page;

    public GuestIpBanListRequestMessage(@NotNull UUID actorProfileId, int page) {
        super(MessageType.GUEST_IP_BAN_LIST_REQUEST);
        this.actorProfileId = actorProfileId;
        // Clamps the page to at least 1, so 0 or -3 both become 1; pages are one-based.
        this.page = Math.max(1, page);
    }

    @NotNull
    public UUID getActorProfileId() {
        return actorProfileId;
    }

    public int getPage() {
        return page;
    }
}
