/*
 * Requests one relationship change, from an actor profile toward a target profile, as an immutable
 * FRIEND_ACTION_REQUEST message; the action and both IDs are fixed when it is built and are only
 * read back afterwards.
 */
package net.valrevel.teamchat.auth.social;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Performs a social graph mutation.
 */
public class FriendActionRequestMessage extends BaseMessage {

    /**
     * Nine operations covering friend requests, follows and blocks; each message carries exactly
     * one, so several changes need several messages.
     */
    public enum Action {
        SEND_REQUEST,
        ACCEPT,
        DECLINE,
        CANCEL,
        REMOVE,
        FOLLOW,
        UNFOLLOW,
        BLOCK,
        UNBLOCK
    }

    private final Action action;
    /**
     * The profile performing the action, whose side the actorFriendCount in
     * FriendActionResponseMessage describes.
     */
    private final UUID actorProfileId;
    /** The other party (target of the action). */
    private final UUID targetProfileId;

    public FriendActionRequestMessage(@NotNull Action action, @NotNull UUID actorProfileId, @NotNull UUID targetProfileId) {
        super(MessageType.FRIEND_ACTION_REQUEST);
        this.action = action;
        this.actorProfileId = actorProfileId;
        this.targetProfileId = targetProfileId;
    }

    @NotNull
    public Action getAction() {
        return action;
    }

    @NotNull
    public UUID getActorProfileId() {
        return actorProfileId;
    }

    @NotNull
    public UUID getTargetProfileId() {
        return targetProfileId;
    }
}
