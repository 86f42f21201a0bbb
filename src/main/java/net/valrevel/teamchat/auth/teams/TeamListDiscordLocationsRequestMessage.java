package net.valrevel.teamchat.auth.teams;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

/**
 * Ask for every team↔Discord-channel link. Answered by a
 * {@link TeamListDiscordLocationsResponseMessage}.
 */
public class TeamListDiscordLocationsRequestMessage extends BaseMessage {

    /**
     * Carries no fields; the message type alone identifies the request.
     */
    public TeamListDiscordLocationsRequestMessage() {
        super(MessageType.TEAM_LIST_DISCORD_LOCATIONS_REQUEST);
    }
}
