/*
 * Immutable reply, tagged WEBSITE_PASSWORD_RESET_RESPONSE, to a password-reset request, reported
 * through Outcome. It has three outcomes: accepted, alreadyPending with a wait time, and rejected
 * with the caller's reason.
 */
package net.valrevel.teamchat.auth.account;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class WebsitePasswordResetResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;

    public WebsitePasswordResetResponseMessage(boolean success, @NotNull String message) {
        super(MessageType.WEBSITE_PASSWORD_RESET_RESPONSE);
        this.success = success;
        this.message = message;
    }

    public static WebsitePasswordResetResponseMessage accepted() {
        // The text is the same whether or not the email is registered, so the reply doesn't reveal
        // which emails have accounts.
        return new WebsitePasswordResetResponseMessage(true,
                "If that email is registered, a reset link has been sent.");
    }

    /**
     * Rejected because a reset link was already sent. {@code remainingSeconds} is
     * shown rounded up to whole minutes, at least one.
     */
    public static WebsitePasswordResetResponseMessage alreadyPending(long remainingSeconds) {
        // Adding 59 before the integer division rounds up: 61 seconds gives 120/60 = 2, and 60
        // seconds gives 119/60 = 1. Zero or negative input gives zero or less, which max raises to
        // 1.
        long minutes = Math.max(1, (remainingSeconds + 59) / 60);
        // Singular only when exactly one minute remains; for example, 2 minutes reads "2 minutes".
        String unit = minutes == 1 ? "minute" : "minutes";
        return new WebsitePasswordResetResponseMessage(false,
                "A reset link was already sent to that email — check your spam folder, "
                        + "or wait about " + minutes + " " + unit + " before requesting another.");
    }

    public static WebsitePasswordResetResponseMessage rejected(@NotNull String reason) {
        return new WebsitePasswordResetResponseMessage(false, reason);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
}
