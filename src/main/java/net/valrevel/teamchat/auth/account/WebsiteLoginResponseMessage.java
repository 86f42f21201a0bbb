/*
 * Immutable reply, tagged WEBSITE_LOGIN_RESPONSE, that reports a website login through Outcome.
 * The issued factory carries the profile id, a token, an optional display name and whether the
 * profile has a pin. The rejected factory carries only the reason, with every other value null or
 * false.
 */
package net.valrevel.teamchat.auth.account;

import java.util.UUID;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WebsiteLoginResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    @Nullable
    private final UUID profileId;
    @Nullable
    private final UUID token;
    @Nullable
    private final String displayName;
    /**
     * A primitive, so a rejection reports false. That false says nothing about the profile, so
     * read it only when isSuccess is true.
     */
    private final boolean hasPin;

    public WebsiteLoginResponseMessage(boolean success, @NotNull String message,
                                       @Nullable UUID profileId, @Nullable UUID token,
                                       @Nullable String displayName, boolean hasPin) {
        super(MessageType.WEBSITE_LOGIN_RESPONSE);
        this.success = success;
        this.message = message;
        this.profileId = profileId;
        this.token = token;
        this.displayName = displayName;
        this.hasPin = hasPin;
    }

    public static WebsiteLoginResponseMessage issued(@NotNull UUID profileId, @NotNull UUID token,
                                                      @Nullable String displayName, boolean hasPin) {
        // Success with the fixed message "issued"; the display name may be null even on success.
        return new WebsiteLoginResponseMessage(true, "issued", profileId, token, displayName, hasPin);
    }

    public static WebsiteLoginResponseMessage rejected(@NotNull String reason) {
        // Profile id, token and display name are null, and hasPin is false.
        return new WebsiteLoginResponseMessage(false, reason, null, null, null, false);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    @Nullable public UUID getProfileId() { return profileId; }
    @Nullable public UUID getToken() { return token; }
    @Nullable public String getDisplayName() { return displayName; }
    public boolean hasPin() { return hasPin; }
}
