/*
 * Carries a client's self-description: game type, platform id, display name, mod version and API
 * version. The constructor stores the raw values, changing only a null game type, which becomes
 * UNKNOWN. Each string getter passes its stored value through MessageUtil.cleanBasic on every
 * call, each with its own numeric argument. The final fields themselves never change after
 * construction.
 */
package net.valrevel.teamchat.packets.client;

import net.valrevel.teamchat.TeamChatAPI;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;
import net.valrevel.teamchat.utils.MessageUtil;

import org.jetbrains.annotations.Nullable;

public class ClientInfoMessage extends BaseMessage {
    private final GameType gameType;
    private final String apiVersion;
    private final String modVersion;
    private final String platformId;
    private final String displayName;

    public ClientInfoMessage(GameType gameType, @Nullable String platformId, @Nullable String displayName, @Nullable String modVersion) {
        super(MessageType.CLIENT_INFO);
        this.gameType = gameType != null ? gameType : GameType.UNKNOWN;
        // The API version is not a constructor parameter; it always comes from
        // TeamChatAPI.API_VERSION, so callers cannot set it.
        this.apiVersion = TeamChatAPI.API_VERSION;
        this.platformId = platformId;
        this.displayName = displayName;
        this.modVersion = modVersion;
    }

    public GameType getGameType() { return gameType; }
    /**
     * Cleaning runs per call, and the raw platformId stays in the field.
     */
    @Nullable public String getPlatformId() { return MessageUtil.cleanBasic(platformId, 128); }
    @Nullable public String getDisplayName() { return MessageUtil.cleanBasic(displayName, 64); }
    @Nullable public String getModVersion() { return MessageUtil.cleanBasic(modVersion, 64); }
    public String getApiVersion() { return MessageUtil.cleanBasic(apiVersion, 32); }
}
