/*
 * Immutable reply, tagged REGISTER_RESPONSE, that reports a registration result through Outcome.
 * The issued factory returns the new profile id, token and optional pin as a success. The
 * alreadyRegistered factory is a failure that still names the existing profile id. The rejected
 * factory carries only a reason.
 */
package net.valrevel.teamchat.auth.account;

import java.util.UUID;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RegisterResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    @Nullable
    private final UUID profileId;
    @Nullable
    private final UUID token;
    @Nullable
    private final String pin;

    public RegisterResponseMessage(boolean success, @NotNull String message,
                                   @Nullable UUID profileId, @Nullable UUID token, @Nullable String pin) {
        super(MessageType.REGISTER_RESPONSE);
        this.success = success;
        this.message = message;
        this.profileId = profileId;
        this.token = token;
        this.pin = pin;
    }

    public static RegisterResponseMessage issued(@NotNull UUID profileId, @NotNull UUID token, @Nullable String pin) {
        // Success with the fixed message "issued"; the pin may still be null.
        return new RegisterResponseMessage(true, "issued", profileId, token, pin);
    }

    public static RegisterResponseMessage alreadyRegistered(@NotNull UUID profileId) {
        // Failure with the fixed message "already_registered". The profile id is kept so the
        // caller learns which profile already exists, while token and pin stay null.
        return new RegisterResponseMessage(false, "already_registered", profileId, null, null);
    }

    public static RegisterResponseMessage rejected(@NotNull String reason) {
        return new RegisterResponseMessage(false, reason, null, null, null);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    /**
     * Non-null for issued and alreadyRegistered and null for rejected, so a non-null id alone
     * doesn't mean success.
     */
    @Nullable public UUID getProfileId() { return profileId; }
    @Nullable public UUID getToken() { return token; }
    @Nullable public String getPin() { return pin; }
}
