package net.valrevel.teamchat.auth.social;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Drives the team-invite state machine.
 */
public class TeamInviteActionRequestMessage extends BaseMessage {

    public enum Action {
        /** Send a pending invite to target_profile_id for team_id. */
        SEND,
        /** Accept invite_id addressed to caller. */
        ACCEPT,
        /** Decline invite_id addressed to caller. */
        DECLINE,
        /** Revoke invite_id. */
        REVOKE
    }

    private final Action action;
    private final UUID actorProfileId;
    /** Required for SEND; ignored otherwise. */
    private final int teamId;
    /** Required for SEND; ignored otherwise. */
    @Nullable
    private final UUID targetProfileId;
    /** Required for ACCEPT / DECLINE / REVOKE; ignored on SEND. */
    private final long inviteId;

    /**
     * The constructor does not enforce which fields an action needs. The send and on factories
     * fill the unused fields with their neutral values.
     */
    public TeamInviteActionRequestMessage(@NotNull Action action, @NotNull UUID actorProfileId,
                                          int teamId, @Nullable UUID targetProfileId, long inviteId) {
        super(MessageType.TEAM_INVITE_ACTION_REQUEST);
        this.action = action;
        this.actorProfileId = actorProfileId;
        this.teamId = teamId;
        this.targetProfileId = targetProfileId;
        this.inviteId = inviteId;
    }

    public static TeamInviteActionRequestMessage send(@NotNull UUID actor, int teamId, @NotNull UUID invitee) {
        // inviteId 0 marks the field as unused for SEND.
        return new TeamInviteActionRequestMessage(Action.SEND, actor, teamId, invitee, 0L);
    }

    /**
     * For ACCEPT, DECLINE or REVOKE. teamId is set to 0 and the target to null, so only inviteId
     * identifies what is acted on.
     */
    public static TeamInviteActionRequestMessage on(@NotNull Action action, @NotNull UUID actor, long inviteId) {
        return new TeamInviteActionRequestMessage(action, actor, 0, null, inviteId);
    }

    @NotNull public Action getAction() { return action; }
    @NotNull public UUID getActorProfileId() { return actorProfileId; }
    public int getTeamId() { return teamId; }
    @Nullable public UUID getTargetProfileId() { return targetProfileId; }
    public long getInviteId() { return inviteId; }
}
