/*
 * Immutable reply to an OAuth callback, keyed by its own nested Outcome enum rather than the
 * shared success interface. Four factories fix the field combinations. signedIn and linked fill
 * the profile id and name with the message "ok". needsSignup carries only a signup nonce. of
 * builds any outcome with just a message. ConnectLinkConsumeResponseMessage follows the same
 * layout and adds an email flag.
 */
package net.valrevel.teamchat.auth.oauth;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Result of an OAuth callback. Profile fields are set for
 * {@link Outcome#SIGNED_IN} and {@link Outcome#LINKED}; a signup nonce is set
 * for {@link Outcome#NEEDS_SIGNUP}.
 */
public class OAuthCallbackResponseMessage extends BaseMessage {

    /**
     * Only SIGNED_IN, LINKED and NEEDS_SIGNUP have dedicated factories; the other four values are
     * built through of or the full constructor.
     */
    public enum Outcome {
        SIGNED_IN,
        LINKED,
        NEEDS_SIGNUP,
        EMAIL_EXISTS,
        LINK_CONFLICT,
        PROVIDER_DISABLED,
        FAILED
    }

    private final Outcome outcome;
    private final @Nullable UUID profileId;
    private final @Nullable String displayName;
    /**
     * Caller-supplied in signedIn, forced to true by needsSignup and forced to false by linked and
     * of.
     */
    private final boolean isNew;
    private final String message;
    /**
     * Non-null only for NEEDS_SIGNUP when built through the factories.
     */
    private final @Nullable String signupNonce;

    public OAuthCallbackResponseMessage(@NotNull Outcome outcome,
                                        @Nullable UUID profileId,
                                        @Nullable String displayName,
                                        boolean isNew,
                                        @NotNull String message,
                                        @Nullable String signupNonce) {
        super(MessageType.OAUTH_CALLBACK_RESPONSE);
        this.outcome = outcome;
        this.profileId = profileId;
        this.displayName = displayName;
        this.isNew = isNew;
        this.message = message;
        this.signupNonce = signupNonce;
    }

    public static OAuthCallbackResponseMessage signedIn(@NotNull UUID profileId,
                                                         @Nullable String displayName,
                                                         boolean isNew) {
        return new OAuthCallbackResponseMessage(Outcome.SIGNED_IN,
                profileId, displayName, isNew, "ok", null);
    }

    /**
     * Linking an identity never creates a profile, so isNew is fixed at false.
     */
    public static OAuthCallbackResponseMessage linked(@NotNull UUID profileId,
                                                       @Nullable String displayName) {
        return new OAuthCallbackResponseMessage(Outcome.LINKED,
                profileId, displayName, false, "ok", null);
    }

    public static OAuthCallbackResponseMessage needsSignup(@NotNull String signupNonce) {
        // No profile exists yet, so the id and name are null, isNew is true and the message is the
        // fixed prompt "pick a name".
        return new OAuthCallbackResponseMessage(Outcome.NEEDS_SIGNUP,
                null, null, true, "pick a name", signupNonce);
    }

    public static OAuthCallbackResponseMessage of(@NotNull Outcome outcome,
                                                   @NotNull String message) {
        // Leaves every nullable field null and isNew false. For example,
        // of(Outcome.PROVIDER_DISABLED, reason) carries only the outcome and the reason.
        return new OAuthCallbackResponseMessage(outcome,
                null, null, false, message, null);
    }

    public @NotNull Outcome getOutcome() { return outcome; }
    public @Nullable UUID getProfileId() { return profileId; }
    public @Nullable String getDisplayName() { return displayName; }
    public boolean isNew() { return isNew; }
    public @NotNull String getMessage() { return message; }
    public @Nullable String getSignupNonce() { return signupNonce; }
}
