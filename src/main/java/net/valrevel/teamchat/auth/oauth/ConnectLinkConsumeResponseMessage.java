/*
 * Immutable reply describing what consuming a link nonce produced, keyed by its own nested Outcome
 * enum. Four factories fix the field combinations. linked and signedIn fill the profile id and
 * display name with the message "ok". needsSignup fills only a signup nonce. of gives a bare
 * outcome with a message. Callers read getOutcome first to learn which of the other fields hold
 * values.
 */
package net.valrevel.teamchat.auth.oauth;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Result of consuming a link nonce. Shaped like
 * {@link OAuthCallbackResponseMessage}, plus a {@code hasEmail} flag.
 */
public class ConnectLinkConsumeResponseMessage extends BaseMessage {

    /**
     * This nested enum is separate from the Outcome interface that other responses implement. The
     * class does not implement that interface, so success is judged from the enum value, not from
     * an isSuccess flag.
     */
    public enum Outcome {
        LINKED, SIGNED_IN, NEEDS_SIGNUP, CONFLICT, EXPIRED, FAILED
    }

    private final Outcome outcome;
    private final @Nullable UUID profileId;
    private final @Nullable String displayName;
    /**
     * Set by the caller only in signedIn; needsSignup forces true, while linked and of force
     * false.
     */
    private final boolean isNew;
    private final String message;
    /**
     * Non-null only when built through needsSignup or through the full constructor.
     */
    private final @Nullable String signupNonce;
    /**
     * Carries the caller's value only from linked and signedIn; needsSignup and of both set it to
     * false.
     */
    private final boolean hasEmail;

    public ConnectLinkConsumeResponseMessage(@NotNull Outcome outcome,
                                             @Nullable UUID profileId,
                                             @Nullable String displayName,
                                             boolean isNew,
                                             @NotNull String message,
                                             @Nullable String signupNonce,
                                             boolean hasEmail) {
        super(MessageType.CONNECT_LINK_CONSUME_RESPONSE);
        this.outcome = outcome;
        this.profileId = profileId;
        this.displayName = displayName;
        this.isNew = isNew;
        this.message = message;
        this.signupNonce = signupNonce;
        this.hasEmail = hasEmail;
    }

    public static ConnectLinkConsumeResponseMessage linked(@NotNull UUID profileId,
                                                            @Nullable String displayName,
                                                            boolean hasEmail) {
        // A link never marks the profile as new, so isNew is hard-wired to false here.
        return new ConnectLinkConsumeResponseMessage(Outcome.LINKED,
                profileId, displayName, false, "ok", null, hasEmail);
    }

    public static ConnectLinkConsumeResponseMessage signedIn(@NotNull UUID profileId,
                                                              @Nullable String displayName,
                                                              boolean isNew, boolean hasEmail) {
        return new ConnectLinkConsumeResponseMessage(Outcome.SIGNED_IN,
                profileId, displayName, isNew, "ok", null, hasEmail);
    }

    public static ConnectLinkConsumeResponseMessage needsSignup(@NotNull String signupNonce) {
        // No profile exists yet, so the profile id and name stay null, isNew is true and the
        // message is the fixed prompt "pick a name".
        return new ConnectLinkConsumeResponseMessage(Outcome.NEEDS_SIGNUP,
                null, null, true, "pick a name", signupNonce, false);
    }

    /**
     * Builds replies that carry only a message. For example, of(Outcome.EXPIRED, reason) leaves
     * the profile id, name and signup nonce null and both flags false.
     */
    public static ConnectLinkConsumeResponseMessage of(@NotNull Outcome outcome,
                                                        @NotNull String message) {
        return new ConnectLinkConsumeResponseMessage(outcome,
                null, null, false, message, null, false);
    }

    public @NotNull Outcome getOutcome() { return outcome; }
    public @Nullable UUID getProfileId() { return profileId; }
    public @Nullable String getDisplayName() { return displayName; }
    public boolean isNew() { return isNew; }
    public @NotNull String getMessage() { return message; }
    public @Nullable String getSignupNonce() { return signupNonce; }
    /**
     * Getter name kept in this form; it returns the hasEmail flag.
     */
    public boolean isHasEmail() { return hasEmail; }
}
