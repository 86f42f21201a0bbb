/*
 * Immutable request holding an email and a password. The constructor sets the website-login type
 * on the base message and stores both values without trimming or checking them, and the getters
 * return them exactly as given.
 */
package net.valrevel.teamchat.auth.account;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Website login with email and password. Answered by a {@link WebsiteLoginResponseMessage}.
 */
public class WebsiteLoginRequestMessage extends BaseMessage {
    private final String email;
    private final String password;

    public WebsiteLoginRequestMessage(@NotNull String email, @NotNull String password) {
        super(MessageType.WEBSITE_LOGIN_REQUEST);
        this.email = email;
        this.password = password;
    }

    public @NotNull String getEmail() { return email; }
    public @NotNull String getPassword() { return password; }
}
