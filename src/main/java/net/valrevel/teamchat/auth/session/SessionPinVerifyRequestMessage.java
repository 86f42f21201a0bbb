/*
 * Immutable request pairing a profile id with the pin to check. The constructor sets the
 * pin-verify request type on the base message, and the getters return both values as stored, with
 * the pin kept as a string.
 */
package net.valrevel.teamchat.auth.session;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Checks a profile's pin. Answered by a {@link SessionPinVerifyResponseMessage}.
 */
public class SessionPinVerifyRequestMessage extends BaseMessage {
    private final UUID profileId;
    private final String pin;

    public SessionPinVerifyRequestMessage(@NotNull UUID profileId, @NotNull String pin) {
        super(MessageType.SESSION_PIN_VERIFY_REQUEST);
        this.profileId = profileId;
        this.pin = pin;
    }

    public @NotNull UUID getProfileId() { return profileId; }
    public @NotNull String getPin() { return pin; }
}
