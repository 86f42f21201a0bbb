/*
 * Reports whether a user deletion went through, exposing the result through the Outcome success
 * flag and message.
 */
package net.valrevel.teamchat.auth.users;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class UserDeleteResponseMessage extends BaseMessage implements Outcome {

    private final boolean success;
    private final String message;

    public UserDeleteResponseMessage(boolean success, @NotNull String message) {
        super(MessageType.USER_DELETE_RESPONSE);
        this.success = success;
        this.message = message;
    }

    /**
     * Success case with the fixed message "deleted"; use rejected to carry a failure reason as the
     * message instead.
     */
    public static UserDeleteResponseMessage deleted() {
        return new UserDeleteResponseMessage(true, "deleted");
    }

    /**
     * The reason becomes the message returned by getMessage.
     */
    public static UserDeleteResponseMessage rejected(@NotNull String reason) {
        return new UserDeleteResponseMessage(false, reason);
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
