/*
 * Immutable reply, tagged WEBSITE_GUEST_RESPONSE, that reports through Outcome whether a guest
 * token was issued.
 */
package net.valrevel.teamchat.auth.account;

import java.util.UUID;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WebsiteGuestResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    @Nullable
    private final UUID token;

    public WebsiteGuestResponseMessage(boolean success, @NotNull String message, @Nullable UUID token) {
        super(MessageType.WEBSITE_GUEST_RESPONSE);
        this.success = success;
        this.message = message;
        this.token = token;
    }

    public static WebsiteGuestResponseMessage issued(@NotNull UUID token) {
        // Success with the fixed message "issued" and the new token. For replies built by the two
        // factories, getToken is non-null exactly when isSuccess is true.
        return new WebsiteGuestResponseMessage(true, "issued", token);
    }

    public static WebsiteGuestResponseMessage rejected(@NotNull String reason) {
        // Puts the reason in the message and leaves the token null.
        return new WebsiteGuestResponseMessage(false, reason, null);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    @Nullable public UUID getToken() { return token; }
}
