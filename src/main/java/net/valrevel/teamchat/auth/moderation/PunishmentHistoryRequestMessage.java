/*
 * Asks for one page of a target profile's punishment history on behalf of an acting profile, with
 * the message type fixed to PUNISHMENT_HISTORY_REQUEST.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class PunishmentHistoryRequestMessage extends BaseMessage {
    private final UUID actorProfileId;
    private final UUID targetProfileId;
    private final int page;

    public PunishmentHistoryRequestMessage(@NotNull UUID actorProfileId,
                                           @NotNull UUID targetProfileId,
                                           int page) {
        super(MessageType.PUNISHMENT_HISTORY_REQUEST);
        this.actorProfileId = actorProfileId;
        this.targetProfileId = targetProfileId;
        // Clamps the page to at least 1, so a page of 0 or any negative number requests the first
        // page.
        this.page = Math.max(1, page);
    }

    @NotNull
    public UUID getActorProfileId() {
        return actorProfileId;
    }

    @NotNull
    public UUID getTargetProfileId() {
        return targetProfileId;
    }

    public int getPage() {
        return page;
    }
}
