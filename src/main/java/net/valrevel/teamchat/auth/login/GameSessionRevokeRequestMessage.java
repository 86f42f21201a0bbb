/*
 * Immutable request to revoke game sessions of one profile, tagged GAME_SESSION_REVOKE_REQUEST.
 * Instances come only from two factories: one sets a specific session id, and allForProfile leaves
 * the id null so that every session on the profile is targeted.
 */
package net.valrevel.teamchat.auth.login;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GameSessionRevokeRequestMessage extends BaseMessage {
    private final UUID profileId;
    /** null = revoke every session on the profile. */
    @Nullable
    private final String sessionId;

    /**
     * The constructor is private so that whether sessionId is null is decided only by the two
     * factories, and no caller can pass a null id by accident.
     */
    private GameSessionRevokeRequestMessage(@NotNull UUID profileId, @Nullable String sessionId) {
        super(MessageType.GAME_SESSION_REVOKE_REQUEST);
        this.profileId = profileId;
        this.sessionId = sessionId;
    }

    public static GameSessionRevokeRequestMessage one(@NotNull UUID profileId, @NotNull String sessionId) {
        return new GameSessionRevokeRequestMessage(profileId, sessionId);
    }

    public static GameSessionRevokeRequestMessage allForProfile(@NotNull UUID profileId) {
        return new GameSessionRevokeRequestMessage(profileId, null);
    }

    public @NotNull UUID getProfileId() { return profileId; }
    @Nullable public String getSessionId() { return sessionId; }
}
