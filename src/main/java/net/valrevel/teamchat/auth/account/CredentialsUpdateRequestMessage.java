/*
 * Immutable request, tagged CREDENTIALS_UPDATE_REQUEST, naming a target profile and the
 * CredentialsAction to apply to it. It also carries optional values for that action: a new pin, a
 * reason, a duration string, the acting profile and the current pin. The two shorter constructors
 * chain to the full one and fill the values they omit with null. Nothing here validates or parses
 * the values.
 */
package net.valrevel.teamchat.auth.account;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CredentialsUpdateRequestMessage extends BaseMessage {
    private final UUID profileId;
    private final CredentialsAction action;
    @Nullable
    private final String newPin;
    @Nullable
    private final String reason;
    /**
     * Kept as raw text; this class doesn't parse it or check its format.
     */
    @Nullable
    private final String duration;

    @Nullable
    private final UUID actorProfileId; // profile issuing this update
    /**
     * Only the seven-argument constructor can set this; the other two constructors leave it null.
     */
    @Nullable
    private final String currentPin;

    public CredentialsUpdateRequestMessage(@NotNull UUID profileId, @NotNull CredentialsAction action,
                                           @Nullable String newPin, @Nullable String reason, @Nullable String duration) {
        // Delegates with both the actor and the current pin set to null.
        this(profileId, action, newPin, reason, duration, null, null);
    }

    public CredentialsUpdateRequestMessage(@NotNull UUID profileId, @NotNull CredentialsAction action,
                                           @Nullable String newPin, @Nullable String reason, @Nullable String duration,
                                           @Nullable UUID actorProfileId) {
        // Delegates with the current pin set to null.
        this(profileId, action, newPin, reason, duration, actorProfileId, null);
    }

    /**
     * The only constructor that sets fields; each value is stored as given, with no null or format
     * checks.
     */
    public CredentialsUpdateRequestMessage(@NotNull UUID profileId, @NotNull CredentialsAction action,
                                           @Nullable String newPin, @Nullable String reason, @Nullable String duration,
                                           @Nullable UUID actorProfileId, @Nullable String currentPin) {
        super(MessageType.CREDENTIALS_UPDATE_REQUEST);
        this.profileId = profileId;
        this.action = action;
        this.newPin = newPin;
        this.reason = reason;
        this.duration = duration;
        this.actorProfileId = actorProfileId;
        this.currentPin = currentPin;
    }

    public UUID getProfileId() { return profileId; }
    public CredentialsAction getAction() { return action; }
    @Nullable public String getNewPin() { return newPin; }
    @Nullable public String getReason() { return reason; }
    @Nullable public String getDuration() { return duration; }
    @Nullable public UUID getActorProfileId() { return actorProfileId; }
    @Nullable public String getCurrentPin() { return currentPin; }
}
