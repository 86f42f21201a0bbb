/*
 * Reports the result of a friend action as an immutable FRIEND_ACTION_RESPONSE message that also
 * satisfies Outcome through isSuccess and getMessage. The two factories fix the flag: ok carries a
 * friend count supplied by the caller, while rejected always pairs false with a count of -1.
 */
package net.valrevel.teamchat.auth.social;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class FriendActionResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;

    /** Human-readable message. */
    private final String message;

    /** New actor-side friend count; -1 when rejected. */
    private final int actorFriendCount;

    public FriendActionResponseMessage(boolean success, @NotNull String message, int actorFriendCount) {
        super(MessageType.FRIEND_ACTION_RESPONSE);
        this.success = success;
        this.message = message;
        this.actorFriendCount = actorFriendCount;
    }

    /**
     * The count passes through unchanged; for example, ok("Added.", 5) yields success true,
     * message Added. and a friend count of 5.
     */
    public static FriendActionResponseMessage ok(@NotNull String message, int actorFriendCount) {
        return new FriendActionResponseMessage(true, message, actorFriendCount);
    }

    /**
     * The reason becomes the message, and the count is set to -1, so check isSuccess before
     * treating getActorFriendCount as a real total.
     */
    public static FriendActionResponseMessage rejected(@NotNull String reason) {
        return new FriendActionResponseMessage(false, reason, -1);
    }

    @Override
    public boolean isSuccess() { return success; }

    @Override
    public String getMessage() { return message; }

    public int getActorFriendCount() { return actorFriendCount; }
}
