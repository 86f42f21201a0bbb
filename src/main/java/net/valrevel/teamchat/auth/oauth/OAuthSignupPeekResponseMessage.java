/*
 * Immutable reply to a signup-nonce lookup, giving a validity flag plus the provider platform, a
 * suggested name and an email, each nullable. invalid() sets all three to null with valid false. A
 * valid reply comes from the full constructor, which also accepts null in any of them.
 */
package net.valrevel.teamchat.auth.oauth;

import net.valrevel.teamchat.api.profile.Platform;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.Nullable;

public class OAuthSignupPeekResponseMessage extends BaseMessage {

    /**
     * Read this before the other getters, since they may be null either way.
     */
    private final boolean valid;
    private final @Nullable Platform provider;
    private final @Nullable String suggestedName;
    private final @Nullable String email;

    public OAuthSignupPeekResponseMessage(boolean valid,
                                          @Nullable Platform provider,
                                          @Nullable String suggestedName,
                                          @Nullable String email) {
        super(MessageType.OAUTH_SIGNUP_PEEK_RESPONSE);
        this.valid = valid;
        this.provider = provider;
        this.suggestedName = suggestedName;
        this.email = email;
    }

    /**
     * Shortcut for an unknown or unusable nonce: valid is false and every other field is null.
     */
    public static OAuthSignupPeekResponseMessage invalid() {
        return new OAuthSignupPeekResponseMessage(false, null, null, null);
    }

    public boolean isValid() { return valid; }
    public @Nullable Platform getProvider() { return provider; }
    public @Nullable String getSuggestedName() { return suggestedName; }
    public @Nullable String getEmail() { return email; }
}
