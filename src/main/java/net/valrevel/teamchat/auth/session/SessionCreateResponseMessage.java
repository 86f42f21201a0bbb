/*
 * Outcome reply for session creation. created() gives success, the message "created" and the new
 * code; rejected() gives failure, the reason as the message and a null code. Callers branch on
 * isSuccess before reading getSessionCode.
 */
package net.valrevel.teamchat.auth.session;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Outcome of opening a session; the session code is set only on success.
 */
public class SessionCreateResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    /**
     * Null for rejections: for example, rejected("no profile") gives success false, the message
     * "no profile" and no code.
     */
    @Nullable
    private final String sessionCode;

    /**
     * Building a reply directly skips the factories' pairing of the flag with the code.
     */
    public SessionCreateResponseMessage(boolean success, @NotNull String message, @Nullable String sessionCode) {
        super(MessageType.SESSION_CREATE_RESPONSE);
        this.success = success;
        this.message = message;
        this.sessionCode = sessionCode;
    }

    public static SessionCreateResponseMessage created(@NotNull String sessionCode) {
        return new SessionCreateResponseMessage(true, "created", sessionCode);
    }

    public static SessionCreateResponseMessage rejected(@NotNull String reason) {
        return new SessionCreateResponseMessage(false, reason, null);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    @Nullable public String getSessionCode() { return sessionCode; }
}
