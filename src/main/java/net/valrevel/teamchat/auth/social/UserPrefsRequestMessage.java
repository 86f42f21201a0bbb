/*
 * Asks for a profile's privacy preferences and can carry new values for any of four of them, as an
 * immutable USER_PREFS_REQUEST message. Each of the four is nullable, and the two flags use
 * Boolean wrappers rather than boolean, so null can stand for a field this request leaves
 * unchanged. The one-argument constructor leaves all four null.
 */
package net.valrevel.teamchat.auth.social;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Get/set per-user privacy preferences.
 *
 * <p>Optional fields left {@code null} are not set by this request.
 */
public class UserPrefsRequestMessage extends BaseMessage {
    private final UUID profileId;
    @Nullable
    private final String whoCanInviteMe;
    @Nullable
    private final String presenceVisibility;
    /**
     * Three states: null, TRUE and FALSE. Compare with equals or check for null first, because
     * unboxing a null Boolean throws NullPointerException.
     */
    @Nullable
    private final Boolean presenceRevealSurface;
    @Nullable
    private final Boolean allowDms;

    /**
     * Any mix of the four may be null; for example, (id, null, "ANYONE", null, false) carries only
     * presenceVisibility and allowDms.
     */
    public UserPrefsRequestMessage(@NotNull UUID profileId,
                                   @Nullable String whoCanInviteMe,
                                   @Nullable String presenceVisibility,
                                   @Nullable Boolean presenceRevealSurface,
                                   @Nullable Boolean allowDms) {
        super(MessageType.USER_PREFS_REQUEST);
        this.profileId = profileId;
        this.whoCanInviteMe = whoCanInviteMe;
        this.presenceVisibility = presenceVisibility;
        this.presenceRevealSurface = presenceRevealSurface;
        this.allowDms = allowDms;
    }

    /** Request with no preference fields set. */
    public UserPrefsRequestMessage(@NotNull UUID profileId) {
        this(profileId, null, null, null, null);
    }

    @NotNull public UUID getProfileId() { return profileId; }
    @Nullable public String getWhoCanInviteMe() { return whoCanInviteMe; }
    @Nullable public String getPresenceVisibility() { return presenceVisibility; }
    @Nullable public Boolean getPresenceRevealSurface() { return presenceRevealSurface; }
    @Nullable public Boolean getAllowDms() { return allowDms; }
}
