/*
 * Immutable request tagged GAME_SESSION_LIVE_STATUS_REQUEST that carries one required profile
 * UUID. It has the same shape as the session list request and differs from it only in message
 * type.
 */
package net.valrevel.teamchat.auth.login;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class GameSessionLiveStatusRequestMessage extends BaseMessage {
    private final UUID profileId;
    public GameSessionLiveStatusRequestMessage(@NotNull UUID profileId) { super(MessageType.GAME_SESSION_LIVE_STATUS_REQUEST); this.profileId = profileId; }
    public @NotNull UUID getProfileId() { return profileId; }
}
