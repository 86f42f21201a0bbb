/*
 * Builds an immutable reply to a login-code request, exposed through the Outcome accessors plus
 * getters for the code and expiry. The ok factory stores the code and expiry with the fixed
 * message "created". The rejected factory stores the reason as the message, a null code and an
 * expiry of 0. Callers should check isSuccess before reading getCode, since a rejected reply
 * carries no code.
 */
package net.valrevel.teamchat.auth.login;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reply to a login-code request: carries the created code and its expiry
 * on success, or the rejection reason otherwise.
 */
public class LoginCodeResponseMessage extends BaseMessage implements Outcome {

    private final boolean success;
    private final String message;
    @Nullable
    private final String code;
    /**
     * Expiry in milliseconds, exactly as the caller passed it; the rejected factory writes 0L
     * here, so zero appears on rejections built that way.
     */
    private final long expiresAtMs;

    public LoginCodeResponseMessage(boolean success, @NotNull String message,
                                    @Nullable String code, long expiresAtMs) {
        super(MessageType.LOGIN_CODE_RESPONSE);
        this.success = success;
        this.message = message;
        this.code = code;
        this.expiresAtMs = expiresAtMs;
    }

    public static LoginCodeResponseMessage ok(@NotNull String code, long expiresAtMs) {
        return new LoginCodeResponseMessage(true, "created", code, expiresAtMs);
    }

    public static LoginCodeResponseMessage rejected(@NotNull String reason) {
        return new LoginCodeResponseMessage(false, reason, null, 0L);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    @Nullable public String getCode() { return code; }
    public long getExpiresAtMs() { return expiresAtMs; }
}
