/*
 * Immutable request, tagged WEBSITE_PASSWORD_RESET_REQUEST, that carries only the email a reset is
 * asked for, stored as given.
 */
package net.valrevel.teamchat.auth.account;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class WebsitePasswordResetRequestMessage extends BaseMessage {
    private final String email;

    public WebsitePasswordResetRequestMessage(@NotNull String email) {
        super(MessageType.WEBSITE_PASSWORD_RESET_REQUEST);
        this.email = email;
    }

    public String getEmail() { return email; }
}
