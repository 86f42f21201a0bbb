/*
 * Asks for the guest list on behalf of an acting profile; the profile id is its only field and the
 * message type is fixed to GUEST_LIST_REQUEST.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class GuestListRequestMessage extends BaseMessage {
    private final UUID actorProfileId;

    public GuestListRequestMessage(@NotNull UUID actorProfileId) {
        super(MessageType.GUEST_LIST_REQUEST);
        this.actorProfileId = actorProfileId;
    }

    @NotNull
    public UUID getActorProfileId() {
        return actorProfileId;
    }
}
