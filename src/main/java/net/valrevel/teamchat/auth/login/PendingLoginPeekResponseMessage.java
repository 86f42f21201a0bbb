/*
 * Answers a peek at a login code with either the account name behind it or a rejection reason. The
 * ok factory sets success, the message "ok" and the name. The rejected factory sets failure,
 * stores the reason as the message and leaves the name null. Building or reading this reply
 * changes no state.
 */
package net.valrevel.teamchat.auth.login;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Reply to a peek: whether the code belongs to a pending login, and the
 * account name it belongs to (null when rejected).
 */
public class PendingLoginPeekResponseMessage extends BaseMessage implements Outcome {

    private final boolean success;
    private final String message;
    private final String accountName;

    public PendingLoginPeekResponseMessage(boolean success, @NotNull String message,
                                           String accountName) {
        super(MessageType.PENDING_LOGIN_PEEK_RESPONSE);
        this.success = success;
        this.message = message;
        this.accountName = accountName;
    }

    public static PendingLoginPeekResponseMessage ok(@NotNull String accountName) {
        return new PendingLoginPeekResponseMessage(true, "ok", accountName);
    }

    public static PendingLoginPeekResponseMessage rejected(@NotNull String reason) {
        // Passes null for the account name, so getAccountName must be null-checked whenever
        // isSuccess is false.
        return new PendingLoginPeekResponseMessage(false, reason, null);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    public String getAccountName() { return accountName; }
}
