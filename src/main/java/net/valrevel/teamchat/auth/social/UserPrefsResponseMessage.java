/*
 * Returns a profile's privacy preferences as an immutable USER_PREFS_RESPONSE message with every
 * field filled in. Unlike the request, the two flags are primitive booleans and the two strings
 * are NotNull. ok marks success with message "ok" and the caller's values. rejected marks failure
 * with the reason and fills the preference fields with fixed fallback values.
 */
package net.valrevel.teamchat.auth.social;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class UserPrefsResponseMessage extends BaseMessage {
    private final boolean success;
    private final String message;
    /**
     * Uses the same free-form string vocabulary as the request's field; no enum restricts it.
     */
    private final String whoCanInviteMe;
    private final String presenceVisibility;
    /**
     * A primitive boolean, so it has no unset state like the request's Boolean; rejected reports
     * it as true.
     */
    private final boolean presenceRevealSurface;
    private final boolean allowDms;

    public UserPrefsResponseMessage(boolean success, @NotNull String message,
                                    @NotNull String whoCanInviteMe,
                                    @NotNull String presenceVisibility,
                                    boolean presenceRevealSurface,
                                    boolean allowDms) {
        super(MessageType.USER_PREFS_RESPONSE);
        this.success = success;
        this.message = message;
        this.whoCanInviteMe = whoCanInviteMe;
        this.presenceVisibility = presenceVisibility;
        this.presenceRevealSurface = presenceRevealSurface;
        this.allowDms = allowDms;
    }

    public static UserPrefsResponseMessage ok(@NotNull String whoCanInviteMe,
                                              @NotNull String presenceVisibility,
                                              boolean presenceRevealSurface,
                                              boolean allowDms) {
        return new UserPrefsResponseMessage(true, "ok", whoCanInviteMe, presenceVisibility,
                presenceRevealSurface, allowDms);
    }

    public static UserPrefsResponseMessage rejected(@NotNull String reason) {
        // On failure, the preference fields still hold FRIENDS_ONLY, ANYONE, true and true. A
        // caller that reads them without checking isSuccess sees these fixed values, not the
        // profile's stored settings.
        return new UserPrefsResponseMessage(false, reason, "FRIENDS_ONLY", "ANYONE", true, true);
    }

    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }
    @NotNull public String getWhoCanInviteMe() { return whoCanInviteMe; }
    @NotNull public String getPresenceVisibility() { return presenceVisibility; }
    public boolean isPresenceRevealSurface() { return presenceRevealSurface; }
    /**
     * Always a concrete value: rejected sets it to true, and ok passes the caller's value through.
     */
    public boolean isAllowDms() { return allowDms; }
}
