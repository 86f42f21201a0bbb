/*
 * Immutable reply, tagged WEBSITE_REGISTER_RESPONSE, that reports a website registration through
 * Outcome. The issued factory returns the new profile id, its token and an optional display name
 * with the message "issued". The rejected factory returns the reason with all three set to null.
 */
package net.valrevel.teamchat.auth.account;

import java.util.UUID;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WebsiteRegisterResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    @Nullable
    private final UUID profileId;
    @Nullable
    private final UUID token;
    @Nullable
    private final String displayName;

    /**
     * Stores any combination as given. Only this public constructor can pair success false with
     * non-null ids, because the factories keep success and the presence of id and token in step.
     */
    public WebsiteRegisterResponseMessage(boolean success, @NotNull String message,
                                          @Nullable UUID profileId, @Nullable UUID token,
                                          @Nullable String displayName) {
        super(MessageType.WEBSITE_REGISTER_RESPONSE);
        this.success = success;
        this.message = message;
        this.profileId = profileId;
        this.token = token;
        this.displayName = displayName;
    }

    public static WebsiteRegisterResponseMessage issued(@NotNull UUID profileId, @NotNull UUID token,
                                                          @Nullable String displayName) {
        // Success with the fixed message "issued"; the display name may be null even on success.
        return new WebsiteRegisterResponseMessage(true, "issued", profileId, token, displayName);
    }

    public static WebsiteRegisterResponseMessage rejected(@NotNull String reason) {
        // The reason becomes the message; profile id, token and display name are all null.
        return new WebsiteRegisterResponseMessage(false, reason, null, null, null);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    @Nullable public UUID getProfileId() { return profileId; }
    @Nullable public UUID getToken() { return token; }
    @Nullable public String getDisplayName() { return displayName; }
}
