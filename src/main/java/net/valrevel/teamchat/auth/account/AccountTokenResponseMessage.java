package net.valrevel.teamchat.auth.account;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reply to {@link AccountTokenRequestMessage}. On success carries the
 * cleartext token; on failure carries the reason.
 *
 * @see AccountTokenRequestMessage
 */
public class AccountTokenResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    /** Cleartext token; present only on success. */
    @Nullable
    private final String token;

    /**
     * The constructor accepts any combination of values. Only the factories keep a non-null token
     * paired with success=true.
     */
    public AccountTokenResponseMessage(boolean success, @NotNull String message, @Nullable String token) {
        super(MessageType.ACCOUNT_TOKEN_RESPONSE);
        this.success = success;
        this.message = message;
        this.token = token;
    }

    /** @return a success response carrying the cleartext {@code token} */
    public static AccountTokenResponseMessage ok(@NotNull String token) {
        // The success message is fixed at "ok", and the token travels in its own field.
        return new AccountTokenResponseMessage(true, "ok", token);
    }

    /** @return a rejected response carrying {@code reason} and no token */
    public static AccountTokenResponseMessage rejected(@NotNull String reason) {
        // A rejection always has a null token, so getToken() returns null whenever isSuccess() is
        // false.
        return new AccountTokenResponseMessage(false, reason, null);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    /** The cleartext token, or null on failure. */
    public @Nullable String getToken() { return token; }
}
