package net.valrevel.teamchat.auth.teams;

import org.jetbrains.annotations.NotNull;

/** One Discord-channel ↔ team link (a team id, its name and the channel id). */
public record DiscordChannelTeamLink(int teamId, @NotNull String teamName, @NotNull String channelId) { }
