/*
 * Reports the result of an admin profile command as a success flag and a message, plus user data
 * and a list of lock names. The two factories fix the shape: ok always sets the message to
 * "applied", while rejected carries the reason as the message, a null user and an empty immutable
 * list.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.List;

import net.valrevel.teamchat.api.users.UserData;
import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AdminUserProfileResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    @Nullable
    private final UserData user;
    private final List<String> locks;

    public AdminUserProfileResponseMessage(boolean success, @NotNull String message,
                                           @Nullable UserData user, @NotNull List<String> locks) {
        super(MessageType.ADMIN_USER_PROFILE_RESPONSE);
        this.success = success;
        this.message = message;
        this.user = user;
        this.locks = locks;
    }

    public static AdminUserProfileResponseMessage ok(@Nullable UserData user, @NotNull List<String> locks) {
        return new AdminUserProfileResponseMessage(true, "applied", user, locks);
    }

    public static AdminUserProfileResponseMessage rejected(@NotNull String reason) {
        return new AdminUserProfileResponseMessage(false, reason, null, List.of());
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

    @NotNull
    public List<String> getLocks() {
        // Returns an empty immutable list instead of null, so callers can iterate without a null
        // check even if the public constructor was given null.
        return locks == null ? List.of() : locks;
    }
}
