/*
 * Immutable request, tagged LINK_EMAIL_REQUEST, that asks to attach an email and password to the
 * account keyed by a Discord id, with an optional display name. Values are stored as given;
 * nothing here checks the email format or the password.
 */
package net.valrevel.teamchat.auth.account;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LinkEmailRequestMessage extends BaseMessage {
    private final String discordId;
    @Nullable
    private final String displayName;
    private final String email;
    private final String password;

    public LinkEmailRequestMessage(@NotNull String discordId, @Nullable String displayName,
                                   @NotNull String email, @NotNull String password) {
        super(MessageType.LINK_EMAIL_REQUEST);
        this.discordId = discordId;
        this.displayName = displayName;
        this.email = email;
        this.password = password;
    }

    public String getDiscordId() { return discordId; }
    @Nullable
    public String getDisplayName() { return displayName; }
    public String getEmail() { return email; }
    public String getPassword() { return password; }
}
