package net.valrevel.teamchat.auth.oauth;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Looks up the context behind a link nonce (Discord identity and any existing
 * profile) for a confirmation page.
 */
public class ConnectLinkPeekRequestMessage extends BaseMessage {

    /**
     * The nonce is the only input. No profile id is sent, so the lookup works from the nonce
     * alone.
     */
    private final String nonce;

    public ConnectLinkPeekRequestMessage(@NotNull String nonce) {
        super(MessageType.CONNECT_LINK_PEEK_REQUEST);
        this.nonce = nonce;
    }

    public @NotNull String getNonce() { return nonce; }
}
