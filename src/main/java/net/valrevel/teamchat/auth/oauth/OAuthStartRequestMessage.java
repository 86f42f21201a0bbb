/*
 * Immutable request naming the platform, redirect URI and state value that begin an OAuth flow.
 * The message type is fixed to OAUTH_START_REQUEST.
 */
package net.valrevel.teamchat.auth.oauth;

import net.valrevel.teamchat.api.profile.Platform;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Starts an OAuth flow for the given platform.
 */
public class OAuthStartRequestMessage extends BaseMessage {

    private final Platform platform;
    /** Where the browser should return after authorize. */
    private final String redirectUri;
    /**
     * In OAuth 2.0 the authorize page sends this value back unchanged with the code, letting the
     * client tie the returning callback to this start.
     */
    private final String state;

    public OAuthStartRequestMessage(@NotNull Platform platform,
                                    @NotNull String redirectUri,
                                    @NotNull String state) {
        super(MessageType.OAUTH_START_REQUEST);
        this.platform = platform;
        this.redirectUri = redirectUri;
        this.state = state;
    }

    public @NotNull Platform getPlatform() { return platform; }
    public @NotNull String getRedirectUri() { return redirectUri; }
    public @NotNull String getState() { return state; }
}
