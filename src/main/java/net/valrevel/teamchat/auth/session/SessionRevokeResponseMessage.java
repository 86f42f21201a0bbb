/*
 * Outcome reply to a revoke, holding just a flag and a message. revoked() sets success to true
 * with the fixed message "revoked"; rejected() sets success to false and uses the given reason as
 * the message.
 */
package net.valrevel.teamchat.auth.session;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Outcome of revoking a session. It carries no data beyond success and message.
 */
public class SessionRevokeResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;

    /**
     * Direct constructor for any flag and message combination that the two factories do not
     * produce.
     */
    public SessionRevokeResponseMessage(boolean success, @NotNull String message) {
        super(MessageType.SESSION_REVOKE_RESPONSE);
        this.success = success;
        this.message = message;
    }

    public static SessionRevokeResponseMessage revoked() {
        return new SessionRevokeResponseMessage(true, "revoked");
    }

    public static SessionRevokeResponseMessage rejected(@NotNull String reason) {
        return new SessionRevokeResponseMessage(false, reason);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
}
