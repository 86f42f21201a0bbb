/*
 * Request with no payload, tagged MessageType.TEAM_ONLINE; the type alone carries its meaning.
 */
package net.valrevel.teamchat.packets.client.team;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

public class TeamOnlineMessage extends BaseMessage {
    public TeamOnlineMessage() {
        super(MessageType.TEAM_ONLINE);
    }
}
