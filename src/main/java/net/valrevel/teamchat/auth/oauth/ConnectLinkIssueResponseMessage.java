/*
 * Immutable reply to a link-nonce issue request, reporting success and a message through the
 * shared Outcome interface. ok and rejected build the two shapes, so callers check isSuccess
 * before relying on the nonce or the expiry.
 */
package net.valrevel.teamchat.auth.oauth;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Returns the issued link nonce and its expiry time.
 */
public class ConnectLinkIssueResponseMessage extends BaseMessage implements Outcome {

    private final boolean success;
    private final String message;
    private final @Nullable String nonce;
    /**
     * Set to 0 on rejection, so a zero expiry always comes with a null nonce from the factories.
     */
    private final long expiresAtMs;

    public ConnectLinkIssueResponseMessage(boolean success,
                                           @NotNull String message,
                                           @Nullable String nonce,
                                           long expiresAtMs) {
        super(MessageType.CONNECT_LINK_ISSUE_RESPONSE);
        this.success = success;
        this.message = message;
        this.nonce = nonce;
        this.expiresAtMs = expiresAtMs;
    }

    /**
     * Success always carries the message "ok" together with a non-null nonce.
     */
    public static ConnectLinkIssueResponseMessage ok(@NotNull String nonce, long expiresAtMs) {
        return new ConnectLinkIssueResponseMessage(true, "ok", nonce, expiresAtMs);
    }

    public static ConnectLinkIssueResponseMessage rejected(@NotNull String reason) {
        // The rejection reason becomes the message; the nonce is null and the expiry is 0L.
        return new ConnectLinkIssueResponseMessage(false, reason, null, 0L);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    public @Nullable String getNonce() { return nonce; }
    public long getExpiresAtMs() { return expiresAtMs; }
}
