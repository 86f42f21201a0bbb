/*
 * Names where a message goes: a platform, an id on it and an optional guild, with shortcuts for
 * Discord channels.
 */
package net.valrevel.teamchat.api.messaging;

import net.valrevel.teamchat.api.profile.Platform;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public record MessageLocation(
        @NotNull Platform platform,
        @NotNull String locationId,
        @Nullable String guildId
) {
    public static MessageLocation discordChannel(@NotNull String channelId) {
        return new MessageLocation(Platform.DISCORD, channelId, null);
    }

    public static MessageLocation discordChannel(@NotNull String channelId, @NotNull String guildId) {
        return new MessageLocation(Platform.DISCORD, channelId, guildId);
    }

    public boolean isDiscord() {
        return platform == Platform.DISCORD;
    }

    /**
     * Returns false when this location has no guild id, since the non-null argument is compared
     * against it.
     */
    public boolean isInGuild(@NotNull String guildId) {
        return guildId.equals(this.guildId);
    }
}
