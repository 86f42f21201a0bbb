/*
 * Immutable request tagged GAME_SESSION_LIST_REQUEST whose only payload is one profile UUID, which
 * is required.
 */
package net.valrevel.teamchat.auth.login;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class GameSessionListRequestMessage extends BaseMessage {
    private final UUID profileId;
    public GameSessionListRequestMessage(@NotNull UUID profileId) { super(MessageType.GAME_SESSION_LIST_REQUEST); this.profileId = profileId; }
    public @NotNull UUID getProfileId() { return profileId; }
}
