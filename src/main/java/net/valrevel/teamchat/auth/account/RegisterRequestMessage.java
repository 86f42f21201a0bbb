/*
 * Immutable request, tagged REGISTER_REQUEST, that carries the fields for a registration keyed by
 * a Discord id.
 */
package net.valrevel.teamchat.auth.account;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Registration request for the given Discord id. {@code displayName} and
 * {@code pin} are optional.
 */
public class RegisterRequestMessage extends BaseMessage {
    private final String discordId;
    @Nullable
    private final String displayName;
    @Nullable
    private final String pin;

    public RegisterRequestMessage(@NotNull String discordId, @Nullable String displayName, @Nullable String pin) {
        // Fixes the message type; the three values are then stored without trimming or validation,
        // so a null or empty Discord id passes through.
        super(MessageType.REGISTER_REQUEST);
        this.discordId = discordId;
        this.displayName = displayName;
        this.pin = pin;
    }

    public String getDiscordId() { return discordId; }
    @Nullable
    public String getDisplayName() { return displayName; }
    @Nullable
    public String getPin() { return pin; }
}
