/*
 * Immutable reply to finishing an OAuth signup, reporting success and a message through the shared
 * Outcome interface. ok yields the message "ok" with the profile id and name. rejected yields the
 * reason with both of those null, so callers check isSuccess before reading them.
 */
package net.valrevel.teamchat.auth.oauth;

import java.util.UUID;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OAuthSignupFinishResponseMessage extends BaseMessage implements Outcome {

    private final boolean success;
    private final String message;
    /**
     * Null exactly when built through rejected or given null in the constructor.
     */
    private final @Nullable UUID profileId;
    private final @Nullable String displayName;

    public OAuthSignupFinishResponseMessage(boolean success,
                                            @NotNull String message,
                                            @Nullable UUID profileId,
                                            @Nullable String displayName) {
        super(MessageType.OAUTH_SIGNUP_FINISH_RESPONSE);
        this.success = success;
        this.message = message;
        this.profileId = profileId;
        this.displayName = displayName;
    }

    /**
     * Unlike the constructor, this factory marks the display name not-null, so a successful reply
     * is meant to carry both values.
     */
    public static OAuthSignupFinishResponseMessage ok(@NotNull UUID profileId, @NotNull String displayName) {
        return new OAuthSignupFinishResponseMessage(true, "ok", profileId, displayName);
    }

    public static OAuthSignupFinishResponseMessage rejected(@NotNull String reason) {
        // The reason becomes the message, and the profile fields are left null.
        return new OAuthSignupFinishResponseMessage(false, reason, null, null);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    public @Nullable UUID getProfileId() { return profileId; }
    public @Nullable String getDisplayName() { return displayName; }
}
