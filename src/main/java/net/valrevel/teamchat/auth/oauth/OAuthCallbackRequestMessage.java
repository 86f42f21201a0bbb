/*
 * Immutable request that gives the server an authorization code, the platform it came from, the
 * redirect URI and the flow Mode, plus an optional caller profile id. The message type is fixed to
 * OAUTH_CALLBACK_REQUEST in the constructor, and each getter returns its field unchanged.
 */
package net.valrevel.teamchat.auth.oauth;

import java.util.UUID;

import net.valrevel.teamchat.api.profile.Platform;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Carries the authorization code a browser brought back from a platform
 * authorize page, along with the flow {@link Mode}.
 */
public class OAuthCallbackRequestMessage extends BaseMessage {

    /**
     * Two flows; this class only carries the choice and leaves it to the handler to act on it.
     */
    public enum Mode { LOGIN, LINK }

    private final Platform platform;
    private final String code;
    /**
     * In OAuth 2.0 the code exchange must send the same redirect URI the authorize request used,
     * so this has to match the one given when the flow started.
     */
    private final String redirectUri;
    private final Mode mode;
    /**
     * The only nullable field, so a request can carry no caller profile at all.
     */
    private final @Nullable UUID actorProfileId;

    public OAuthCallbackRequestMessage(@NotNull Platform platform,
                                       @NotNull String code,
                                       @NotNull String redirectUri,
                                       @NotNull Mode mode,
                                       @Nullable UUID actorProfileId) {
        super(MessageType.OAUTH_CALLBACK_REQUEST);
        this.platform = platform;
        this.code = code;
        this.redirectUri = redirectUri;
        this.mode = mode;
        this.actorProfileId = actorProfileId;
    }

    public @NotNull Platform getPlatform() { return platform; }
    public @NotNull String getCode() { return code; }
    public @NotNull String getRedirectUri() { return redirectUri; }
    public @NotNull Mode getMode() { return mode; }
    public @Nullable UUID getActorProfileId() { return actorProfileId; }
}
