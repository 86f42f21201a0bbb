package net.valrevel.teamchat.auth.oauth;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Looks up a pending-signup nonce so the client can prefill the signup form.
 */
public class OAuthSignupPeekRequestMessage extends BaseMessage {

    /**
     * The pending-signup nonce is the only input to the lookup.
     */
    private final String nonce;

    public OAuthSignupPeekRequestMessage(@NotNull String nonce) {
        super(MessageType.OAUTH_SIGNUP_PEEK_REQUEST);
        this.nonce = nonce;
    }

    public @NotNull String getNonce() { return nonce; }
}
