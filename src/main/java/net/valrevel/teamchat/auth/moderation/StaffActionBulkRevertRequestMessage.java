/*
 * Asks to revert, in one request, the actions of one staff member from a lower time bound onward,
 * on behalf of the actor profile, with a force flag. The constructor tags the message as
 * STAFF_ACTION_BULK_REVERT_REQUEST and stores every value unchecked.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class StaffActionBulkRevertRequestMessage extends BaseMessage {
    private final UUID actorProfileId;
    /** The staff member whose actions are to be reverted. */
    private final String targetActorId;
    /** Lower time bound for the reverted actions (epoch ms). */
    private final long sinceMs;
    /**
     * Passed through unchanged. It is named like the force flag on
     * StaffActionRevertRequestMessage.
     */
    private final boolean force;

    public StaffActionBulkRevertRequestMessage(@NotNull UUID actorProfileId, @NotNull String targetActorId,
                                               long sinceMs, boolean force) {
        super(MessageType.STAFF_ACTION_BULK_REVERT_REQUEST);
        this.actorProfileId = actorProfileId;
        this.targetActorId = targetActorId;
        this.sinceMs = sinceMs;
        this.force = force;
    }

    @NotNull public UUID getActorProfileId() { return actorProfileId; }
    /**
     * The target is a String, not a UUID like actorProfileId, so it is neither parsed nor checked
     * here.
     */
    public String getTargetActorId() { return targetActorId; }
    public long getSinceMs() { return sinceMs; }
    public boolean isForce() { return force; }
}
