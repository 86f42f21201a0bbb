/*
 * Immutable request carrying a client token and an optional pin. The constructor sets the
 * session-validate request type on the base message, and the getters return both values unchanged.
 */
package net.valrevel.teamchat.auth.session;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Checks a client's token and pin. Answered by a {@link SessionValidateResponseMessage}.
 */
public class SessionValidateRequestMessage extends BaseMessage {
    private final String token;
    /**
     * May be null when no pin was given, and getPin returns it as is.
     */
    @Nullable
    private final String pin;

    public SessionValidateRequestMessage(@NotNull String token, @Nullable String pin) {
        super(MessageType.SESSION_VALIDATE_REQUEST);
        this.token = token;
        this.pin = pin;
    }

    public @NotNull String getToken() { return token; }
    @Nullable public String getPin() { return pin; }
}
