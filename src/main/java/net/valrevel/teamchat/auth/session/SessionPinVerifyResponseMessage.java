/*
 * Outcome reply to a pin check, holding only a flag and a message. verified() sets success to true
 * with the fixed message "verified"; rejected() sets success to false and passes the reason
 * through as the message.
 */
package net.valrevel.teamchat.auth.session;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Outcome of a pin check. It carries no data beyond success and message.
 */
public class SessionPinVerifyResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;

    /**
     * The constructor takes the same pair directly, for replies whose message differs from the
     * factory defaults.
     */
    public SessionPinVerifyResponseMessage(boolean success, @NotNull String message) {
        super(MessageType.SESSION_PIN_VERIFY_RESPONSE);
        this.success = success;
        this.message = message;
    }

    public static SessionPinVerifyResponseMessage verified() {
        return new SessionPinVerifyResponseMessage(true, "verified");
    }

    public static SessionPinVerifyResponseMessage rejected(@NotNull String reason) {
        return new SessionPinVerifyResponseMessage(false, reason);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
}
