/*
 * Immutable event message: the constructor tags the base message with the connection-event type
 * and stores a profile id, a display name and a flag, and the getters return these values
 * unchanged.
 */
package net.valrevel.teamchat.api.messaging;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Tells other services that a user connected to or disconnected from Team Chat.
 */
public class ConnectionEventMessage extends BaseMessage {
    private final UUID profileId;
    private final String displayName;
    /**
     * True for a connect and false for a disconnect.
     */
    private final boolean connected;

    public ConnectionEventMessage(@NotNull UUID profileId, @NotNull String displayName, boolean connected) {
        super(MessageType.CONNECTION_EVENT);
        this.profileId = profileId;
        this.displayName = displayName;
        this.connected = connected;
    }

    public @NotNull UUID getProfileId() { return profileId; }
    public @NotNull String getDisplayName() { return displayName; }
    public boolean isConnected() { return connected; }
}
