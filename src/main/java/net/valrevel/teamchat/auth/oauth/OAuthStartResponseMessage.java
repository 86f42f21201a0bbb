/*
 * Carries the result of starting an OAuth sign-in as a message tagged OAUTH_START_RESPONSE. It
 * holds a success flag and message, exposed through Outcome, and an authorize URL that is set only
 * by the ok factory. The public constructor accepts any combination of values, so callers must
 * check getAuthorizeUrl for null.
 */
package net.valrevel.teamchat.auth.oauth;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The answer to an OAuth start request: either an authorize URL to redirect to,
 * or a rejection with a reason.
 */
public class OAuthStartResponseMessage extends BaseMessage implements Outcome {

    private final boolean success;
    private final String message;
    @Nullable
    private final String authorizeUrl;

    public OAuthStartResponseMessage(boolean success, @NotNull String message, @Nullable String authorizeUrl) {
        super(MessageType.OAUTH_START_RESPONSE);
        this.success = success;
        this.message = message;
        this.authorizeUrl = authorizeUrl;
    }

    public static OAuthStartResponseMessage ok(@NotNull String authorizeUrl) {
        return new OAuthStartResponseMessage(true, "ok", authorizeUrl);
    }

    /**
     * Builds the failure case: the reason becomes the message and the URL is left null.
     */
    public static OAuthStartResponseMessage disabled(@NotNull String reason) {
        return new OAuthStartResponseMessage(false, reason, null);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }

    @Nullable
    public String getAuthorizeUrl() { return authorizeUrl; }
}
