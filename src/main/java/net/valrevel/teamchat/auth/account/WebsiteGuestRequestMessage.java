/*
 * Immutable request, tagged WEBSITE_GUEST_REQUEST, that asks for a guest session under a display
 * name, optionally with the client's ip and user-agent strings.
 */
package net.valrevel.teamchat.auth.account;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WebsiteGuestRequestMessage extends BaseMessage {
    private final String displayName;
    @Nullable
    private final String ip;
    @Nullable
    private final String userAgent;

    public WebsiteGuestRequestMessage(@NotNull String displayName) {
        // The single-argument form leaves ip and userAgent null.
        this(displayName, null, null);
    }

    /**
     * Stores all three values as given; ip and userAgent are plain strings with no format check.
     */
    public WebsiteGuestRequestMessage(@NotNull String displayName, @Nullable String ip, @Nullable String userAgent) {
        super(MessageType.WEBSITE_GUEST_REQUEST);
        this.displayName = displayName;
        this.ip = ip;
        this.userAgent = userAgent;
    }
    public String getDisplayName() { return displayName; }
    @Nullable public String getIp() { return ip; }
    @Nullable public String getUserAgent() { return userAgent; }
}
