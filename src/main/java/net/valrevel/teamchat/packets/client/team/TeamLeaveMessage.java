/*
 * Request with no payload, tagged MessageType.TEAM_LEAVE; the type alone carries its meaning.
 */
package net.valrevel.teamchat.packets.client.team;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

public class TeamLeaveMessage extends BaseMessage {
    public TeamLeaveMessage() {
        super(MessageType.TEAM_LEAVE);
    }
}
