/*
 * Reports the result of a role change as an Outcome and, on success, carries a UserData for the
 * affected user.
 */
package net.valrevel.teamchat.auth.users;

import net.valrevel.teamchat.api.users.UserData;
import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UserRoleSetResponseMessage extends BaseMessage implements Outcome {

    private final boolean success;
    private final String message;
    @Nullable private final UserData user;

    public UserRoleSetResponseMessage(boolean success, @NotNull String message, @Nullable UserData user) {
        super(MessageType.USER_ROLE_SET_RESPONSE);
        this.success = success;
        this.message = message;
        this.user = user;
    }

    /**
     * Success always has the message "applied" and a non-null user.
     */
    public static UserRoleSetResponseMessage ok(@NotNull UserData user) {
        return new UserRoleSetResponseMessage(true, "applied", user);
    }

    public static UserRoleSetResponseMessage rejected(@NotNull String reason) {
        // A rejection carries the reason as its message and no user, so getUser is null whenever
        // this factory builds the response.
        return new UserRoleSetResponseMessage(false, reason, null);
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Nullable
    public UserData getUser() {
        return user;
    }
}
