/*
 * Carries the outcome of submitting a login code together with a PendingLoginStatus. The ok
 * factory marks success with the message "ok" and keeps whatever status the caller supplies. The
 * rejected factory stores the reason as the message. Callers that act on the status should check
 * isSuccess first, because on a rejection the status is filled in by the factory, not taken from a
 * pending login.
 */
package net.valrevel.teamchat.auth.login;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Reply to a submitted login code with the status of the pending login.
 * A rejected response always reports {@link PendingLoginStatus#EXPIRED}.
 */
public class LoginCodeSubmitResponseMessage extends BaseMessage implements Outcome {

    private final boolean success;
    private final String message;
    private final PendingLoginStatus status;

    public LoginCodeSubmitResponseMessage(boolean success, @NotNull String message,
                                          @NotNull PendingLoginStatus status) {
        super(MessageType.LOGIN_CODE_SUBMIT_RESPONSE);
        this.success = success;
        this.message = message;
        this.status = status;
    }

    public static LoginCodeSubmitResponseMessage ok(@NotNull PendingLoginStatus status) {
        return new LoginCodeSubmitResponseMessage(true, "ok", status);
    }

    public static LoginCodeSubmitResponseMessage rejected(@NotNull String reason) {
        // EXPIRED is supplied so the @NotNull status field is still set when the request is
        // rejected and no real status is available to report.
        return new LoginCodeSubmitResponseMessage(false, reason, PendingLoginStatus.EXPIRED);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    @NotNull public PendingLoginStatus getStatus() { return status; }
}
