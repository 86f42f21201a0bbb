/*
 * Immutable request pairing a signup nonce with a chosen display name, both marked not-null. The
 * message type is fixed to OAUTH_SIGNUP_FINISH_REQUEST.
 */
package net.valrevel.teamchat.auth.oauth;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Completes an OAuth signup with the user's chosen display name.
 */
public class OAuthSignupFinishRequestMessage extends BaseMessage {

    private final String nonce;
    /**
     * Stored exactly as given; nothing here trims it or checks its length.
     */
    private final String displayName;

    public OAuthSignupFinishRequestMessage(@NotNull String nonce, @NotNull String displayName) {
        super(MessageType.OAUTH_SIGNUP_FINISH_REQUEST);
        this.nonce = nonce;
        this.displayName = displayName;
    }

    public @NotNull String getNonce() { return nonce; }
    public @NotNull String getDisplayName() { return displayName; }
}
