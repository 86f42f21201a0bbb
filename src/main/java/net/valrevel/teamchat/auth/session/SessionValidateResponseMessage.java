/*
 * Outcome reply to a session check that carries either the user or a numeric disconnect reason.
 * valid() stores the user, the message "valid" and reason 0. invalid() stores no user, keeps the
 * given reason code and takes its message from DisconnectionReasons.messageKey for that code.
 */
package net.valrevel.teamchat.auth.session;

import net.valrevel.teamchat.api.users.UserData;
import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;
import net.valrevel.teamchat.server.DisconnectionReasons;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Outcome of a session check: the user on success, the app-level disconnect reason otherwise.
 */
public class SessionValidateResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    @Nullable
    private final UserData user;
    /**
     * Always zero on replies built by valid(); on failure, callers read the code given to
     * invalid() through getDisconnectReason.
     */
    private final int disconnectReason;

    public SessionValidateResponseMessage(boolean success, @NotNull String message, @Nullable UserData user, int disconnectReason) {
        super(MessageType.SESSION_VALIDATE_RESPONSE);
        this.success = success;
        this.message = message;
        this.user = user;
        this.disconnectReason = disconnectReason;
    }

    public static SessionValidateResponseMessage valid(@NotNull UserData user) {
        return new SessionValidateResponseMessage(true, "valid", user, 0);
    }

    public static SessionValidateResponseMessage invalid(int disconnectReason) {
        // The message is derived from the code, so on every reply built here the message and the
        // reason match.
        return new SessionValidateResponseMessage(false, DisconnectionReasons.messageKey(disconnectReason), null, disconnectReason);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    @Nullable public UserData getUser() { return user; }
    public int getDisconnectReason() { return disconnectReason; }
}
