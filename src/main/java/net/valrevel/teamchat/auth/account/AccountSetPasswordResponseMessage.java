/*
 * Carries the brain's yes-or-no answer to a password-set request as an
 * ACCOUNT_SET_PASSWORD_RESPONSE message that is read through the Outcome accessors. The two
 * factories fix its text: "ok" on success, or the caller's reason on rejection.
 */
package net.valrevel.teamchat.auth.account;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Reply to {@link AccountSetPasswordRequestMessage}. No payload on success.
 *
 * @see AccountSetPasswordRequestMessage
 */
public class AccountSetPasswordResponseMessage extends BaseMessage implements Outcome {
    /**
     * Both fields are final and set only in the constructor, so a response never changes once
     * built.
     */
    private final boolean success;
    private final String message;

    public AccountSetPasswordResponseMessage(boolean success, @NotNull String message) {
        super(MessageType.ACCOUNT_SET_PASSWORD_RESPONSE);
        this.success = success;
        this.message = message;
    }

    /** @return a success response */
    public static AccountSetPasswordResponseMessage ok() {
        // A success always carries the literal text "ok", because there is no payload to report.
        return new AccountSetPasswordResponseMessage(true, "ok");
    }

    /** @return a rejected response carrying {@code reason} */
    public static AccountSetPasswordResponseMessage rejected(@NotNull String reason) {
        return new AccountSetPasswordResponseMessage(false, reason);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
}
