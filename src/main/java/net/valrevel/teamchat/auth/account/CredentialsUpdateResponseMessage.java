/*
 * Immutable reply, tagged CREDENTIALS_UPDATE_RESPONSE, that reports through Outcome whether a
 * credentials update went through. On success it can also return a new token, a new pin and a mute
 * end value. The applied factory fixes success to true and the message to "applied", and passes
 * all three optional values through.
 */
package net.valrevel.teamchat.auth.account;

import java.util.UUID;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Result of a credentials-update request. A rejection carries no token, pin or
 * mute value.
 */
public class CredentialsUpdateResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    @Nullable
    private final UUID newToken;
    @Nullable
    private final String newPin;
    @Nullable
    private final Integer mutedUntil;

    public CredentialsUpdateResponseMessage(boolean success, @NotNull String message,
                                            @Nullable UUID newToken, @Nullable String newPin,
                                            @Nullable Integer mutedUntil) {
        super(MessageType.CREDENTIALS_UPDATE_RESPONSE);
        this.success = success;
        this.message = message;
        this.newToken = newToken;
        this.newPin = newPin;
        this.mutedUntil = mutedUntil;
    }

    public static CredentialsUpdateResponseMessage applied(@Nullable UUID newToken, @Nullable String newPin,
                                                           @Nullable Integer mutedUntil) {
        // Still a success even when all three values are null; applied(null, null, null) yields
        // success true with message "applied".
        return new CredentialsUpdateResponseMessage(true, "applied", newToken, newPin, mutedUntil);
    }

    public static CredentialsUpdateResponseMessage rejected(@NotNull String reason) {
        // The reason becomes the message, so failure detail comes only from the caller.
        return new CredentialsUpdateResponseMessage(false, reason, null, null, null);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    @Nullable public UUID getNewToken() { return newToken; }
    @Nullable public String getNewPin() { return newPin; }
    @Nullable public Integer getMutedUntil() { return mutedUntil; }
}
