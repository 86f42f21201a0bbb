/*
 * Asks to turn reporting off or on for a target profile, on behalf of the actor profile. The
 * constructor tags the message as REPORTER_BLOCK_REQUEST and stores the values unchecked.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class ReporterBlockRequestMessage extends BaseMessage {
    private final UUID actorProfileId;
    private final UUID targetProfileId;
    /**
     * One flag carries both directions. As in ReporterBlockResponseMessage.ok, true means
     * reporting is disabled and false means it is re-enabled.
     */
    private final boolean blocked;

    public ReporterBlockRequestMessage(@NotNull UUID actorProfileId, @NotNull UUID targetProfileId, boolean blocked) {
        super(MessageType.REPORTER_BLOCK_REQUEST);
        this.actorProfileId = actorProfileId;
        this.targetProfileId = targetProfileId;
        this.blocked = blocked;
    }

    @NotNull public UUID getActorProfileId() { return actorProfileId; }
    @NotNull public UUID getTargetProfileId() { return targetProfileId; }
    public boolean isBlocked() { return blocked; }
}
