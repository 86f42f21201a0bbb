/*
 * Immutable reply, tagged WEBSITE_PASSWORD_RESET_COMPLETE_RESPONSE, that reports through Outcome
 * whether a password reset was carried out.
 */
package net.valrevel.teamchat.auth.account;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class WebsitePasswordResetCompleteResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;

    public WebsitePasswordResetCompleteResponseMessage(boolean success, @NotNull String message) {
        super(MessageType.WEBSITE_PASSWORD_RESET_COMPLETE_RESPONSE);
        this.success = success;
        this.message = message;
    }

    public static WebsitePasswordResetCompleteResponseMessage applied() {
        // Success always carries this fixed text.
        return new WebsitePasswordResetCompleteResponseMessage(true, "Password updated.");
    }

    public static WebsitePasswordResetCompleteResponseMessage rejected(@NotNull String reason) {
        // Failure detail comes only from the reason passed in here.
        return new WebsitePasswordResetCompleteResponseMessage(false, reason);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
}
