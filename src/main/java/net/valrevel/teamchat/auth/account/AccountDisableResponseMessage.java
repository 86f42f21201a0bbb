package net.valrevel.teamchat.auth.account;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Reply to {@link AccountDisableRequestMessage}. On success carries a confirmation message; on
 * rejection carries the reason.
 *
 * @see AccountDisableRequestMessage
 */
public class AccountDisableResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;

    /**
     * message means two things. On success it is a confirmation text, and on rejection it is the
     * reason.
     */
    public AccountDisableResponseMessage(boolean success, @NotNull String message) {
        super(MessageType.ACCOUNT_DISABLE_RESPONSE);
        this.success = success;
        this.message = message;
    }

    /** @return an OK response carrying {@code message} as a confirmation */
    public static AccountDisableResponseMessage ok(@NotNull String message) {
        // Unlike the other ok() factories in this package, this one takes its success text from
        // the caller instead of fixing it to "ok".
        return new AccountDisableResponseMessage(true, message);
    }

    /** @return a rejected response carrying {@code reason} */
    public static AccountDisableResponseMessage rejected(@NotNull String reason) {
        return new AccountDisableResponseMessage(false, reason);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
}
