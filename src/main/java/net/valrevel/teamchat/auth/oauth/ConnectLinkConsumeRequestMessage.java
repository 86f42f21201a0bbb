/*
 * Immutable request that pairs a link nonce with the Mode chosen for it and an optional caller
 * profile id. The message type is fixed to CONNECT_LINK_CONSUME_REQUEST in the constructor, and
 * each getter returns its field unchanged.
 */
package net.valrevel.teamchat.auth.oauth;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Consumes a link nonce issued via {@link ConnectLinkIssueRequestMessage}; the
 * action taken depends on {@link Mode}.
 */
public class ConnectLinkConsumeRequestMessage extends BaseMessage {

    /**
     * Three choices; this class only carries the chosen constant and does not act on it.
     */
    public enum Mode { LINK_CURRENT, SIGN_IN_EXISTING, NEW_ACCOUNT }

    private final String nonce;
    private final Mode mode;
    /**
     * The only nullable field, so a request can be built with no caller profile at all.
     */
    private final @Nullable UUID actorProfileId;

    public ConnectLinkConsumeRequestMessage(@NotNull String nonce,
                                            @NotNull Mode mode,
                                            @Nullable UUID actorProfileId) {
        super(MessageType.CONNECT_LINK_CONSUME_REQUEST);
        this.nonce = nonce;
        this.mode = mode;
        this.actorProfileId = actorProfileId;
    }

    public @NotNull String getNonce() { return nonce; }
    public @NotNull Mode getMode() { return mode; }
    public @Nullable UUID getActorProfileId() { return actorProfileId; }
}
