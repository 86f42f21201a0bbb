/*
 * Request with no payload, tagged MessageType.TEAM_AWAY; the type alone carries its meaning.
 */
package net.valrevel.teamchat.packets.client.team;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

public class TeamAwayMessage extends BaseMessage {
    public TeamAwayMessage() {
        super(MessageType.TEAM_AWAY);
    }
}
