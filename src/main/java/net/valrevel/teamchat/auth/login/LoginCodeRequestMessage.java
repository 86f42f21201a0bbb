/*
 * Immutable request tagged LOGIN_CODE_REQUEST carrying client details, each held as a nullable
 * string. Nothing here checks a field or sets a default, so a request built entirely from nulls is
 * still accepted by this class, and receivers must handle each absent value.
 */
package net.valrevel.teamchat.auth.login;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.Nullable;

public class LoginCodeRequestMessage extends BaseMessage {
    @Nullable
    private final String gameType;
    @Nullable
    private final String modVersion;
    @Nullable
    private final String apiVersion;
    /**
     * This field is optional here, whereas the session validate request requires its platformId.
     */
    @Nullable
    private final String clientPlatformId;
    @Nullable
    private final String displayName;
    @Nullable
    private final String ip;

    /**
     * All six parameters are Strings, so passing two of them in the wrong order still compiles and
     * silently swaps the fields.
     */
    public LoginCodeRequestMessage(@Nullable String gameType, @Nullable String modVersion, @Nullable String apiVersion,
                                @Nullable String clientPlatformId, @Nullable String displayName, @Nullable String ip) {
        super(MessageType.LOGIN_CODE_REQUEST);
        this.gameType = gameType;
        this.modVersion = modVersion;
        this.apiVersion = apiVersion;
        this.clientPlatformId = clientPlatformId;
        this.displayName = displayName;
        this.ip = ip;
    }

    public @Nullable String getGameType() {
        return gameType;
    }

    public @Nullable String getModVersion() {
        return modVersion;
    }

    public @Nullable String getApiVersion() {
        return apiVersion;
    }

    public @Nullable String getClientPlatformId() {
        return clientPlatformId;
    }

    public @Nullable String getDisplayName() {
        return displayName;
    }

    public @Nullable String getIp() {
        return ip;
    }
}
