/*
 * Asks for the IP history of a target profile on behalf of an acting profile, with two separate
 * one-based page numbers, one for the address list and one for the linked list. The short
 * constructor requests the first page of both.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class IpHistoryRequestMessage extends BaseMessage {
    private final UUID actorProfileId;
    private final UUID targetProfileId;
    private final int page;
    private final int linkedPage;

    public IpHistoryRequestMessage(@NotNull UUID actorProfileId, @NotNull UUID targetProfileId) {
        this(actorProfileId, targetProfileId, 1, 1);
    }

    public IpHistoryRequestMessage(@NotNull UUID actorProfileId, @NotNull UUID targetProfileId,
                                   int page, int linkedPage) {
        super(MessageType.IP_HISTORY_REQUEST);
        this.actorProfileId = actorProfileId;
        this.targetProfileId = targetProfileId;
        // Each page is clamped to at least 1 on its own, so arguments (0, 5) become page 1 and
        // linked page 5.
        this.page = Math.max(1, page);
        this.linkedPage = Math.max(1, linkedPage);
    }

    @NotNull
    public UUID getActorProfileId() {
        return actorProfileId;
    }

    @NotNull
    public UUID getTargetProfileId() {
        return targetProfileId;
    }

    public int getPage() { return page; }

    public int getLinkedPage() { return linkedPage; }
}
