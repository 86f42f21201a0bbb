/*
 * Reports the result of acting on a pending login through three factories. The confirmed factory
 * marks success and carries a session code and the user. The denied factory also marks success,
 * with the message "denied" and no payload. The rejected factory marks failure and stores the
 * reason. Since approval and denial both report success, callers must check getRawSessionCode or
 * getUser for null, not isSuccess alone, to tell them apart.
 */
package net.valrevel.teamchat.auth.login;

import net.valrevel.teamchat.api.users.UserData;
import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Result of a login confirmation. On approval it carries the raw session code
 * and the user; a denial is still a successful response, just without them.
 */
public class LoginConfirmResponseMessage extends BaseMessage implements Outcome {

    private final boolean success;
    private final String message;
    @Nullable
    private final String rawSessionCode;
    @Nullable
    private final UserData user;

    public LoginConfirmResponseMessage(boolean success, @NotNull String message,
                                       @Nullable String rawSessionCode, @Nullable UserData user) {
        super(MessageType.LOGIN_CONFIRM_RESPONSE);
        this.success = success;
        this.message = message;
        this.rawSessionCode = rawSessionCode;
        this.user = user;
    }

    public static LoginConfirmResponseMessage confirmed(@NotNull String rawSessionCode,
                                                        @NotNull UserData user) {
        return new LoginConfirmResponseMessage(true, "confirmed", rawSessionCode, user);
    }

    public static LoginConfirmResponseMessage denied() {
        // Success stays true here; only the rejected factory reports failure, so a denial reads as
        // a handled request, not an error.
        return new LoginConfirmResponseMessage(true, "denied", null, null);
    }

    public static LoginConfirmResponseMessage rejected(@NotNull String reason) {
        return new LoginConfirmResponseMessage(false, reason, null, null);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    @Nullable public String getRawSessionCode() { return rawSessionCode; }
    @Nullable public UserData getUser() { return user; }
}
