/*
 * Carries the team and Discord channel links returned for a listing request.
 */
package net.valrevel.teamchat.auth.teams;

import java.util.List;

import lombok.Getter;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

@Getter
public class TeamListDiscordLocationsResponseMessage extends BaseMessage {

    private final List<DiscordChannelTeamLink> links;

    public TeamListDiscordLocationsResponseMessage(@NotNull List<DiscordChannelTeamLink> links) {
        super(MessageType.TEAM_LIST_DISCORD_LOCATIONS_RESPONSE);
        // List.copyOf makes an unmodifiable snapshot and rejects null elements, so later edits to
        // the caller's list do not reach this message.
        this.links = List.copyOf(links);
    }
}
