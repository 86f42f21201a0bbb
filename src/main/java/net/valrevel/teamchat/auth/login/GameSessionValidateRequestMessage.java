/*
 * Immutable request tagged GAME_SESSION_VALIDATE_REQUEST carrying a required session code and
 * platform id, plus an optional display name and ip. All four values are stored and returned
 * exactly as passed in.
 */
package net.valrevel.teamchat.auth.login;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GameSessionValidateRequestMessage extends BaseMessage {
    /**
     * The code is held as given; nothing in this class trims, hashes or checks its format.
     */
    private final String sessionCode;
    private final String platformId;
    @Nullable
    private final String displayName;
    @Nullable
    private final String ip;

    public GameSessionValidateRequestMessage(@NotNull String sessionCode, @NotNull String platformId, @Nullable String displayName, @Nullable String ip) {
        super(MessageType.GAME_SESSION_VALIDATE_REQUEST);
        this.sessionCode = sessionCode;
        this.platformId = platformId;
        this.displayName = displayName;
        this.ip = ip;
    }

    public @NotNull String getSessionCode() {
        return sessionCode;
    }

    public @NotNull String getPlatformId() {
        return platformId;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @Nullable
    public String getIp() {
        return ip;
    }
}
