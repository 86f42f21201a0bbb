/*
 * Asks to revert one staff action, named by its id, on behalf of the reverting account, with a
 * flag that allows forcing the revert. The constructor tags the message as
 * STAFF_ACTION_REVERT_REQUEST and stores the values unchecked.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class StaffActionRevertRequestMessage extends BaseMessage {
    private final UUID actorProfileId; // the reverting mod's account
    /**
     * Not validated here, so any long, including 0 or a negative value, is carried as given.
     */
    private final long actionId;
    /** Revert even if the target's current state has diverged since (no-overwrite guard bypass). */
    private final boolean force;

    public StaffActionRevertRequestMessage(@NotNull UUID actorProfileId, long actionId, boolean force) {
        super(MessageType.STAFF_ACTION_REVERT_REQUEST);
        this.actorProfileId = actorProfileId;
        this.actionId = actionId;
        this.force = force;
    }

    @NotNull public UUID getActorProfileId() { return actorProfileId; }
    public long getActionId() { return actionId; }
    public boolean isForce() { return force; }
}
