/*
 * Request with no payload, tagged MessageType.TEAM_JOIN_CODE; the type alone carries its meaning.
 */
package net.valrevel.teamchat.packets.client.team;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

public class TeamJoinCodeMessage extends BaseMessage {
    public TeamJoinCodeMessage() {
        super(MessageType.TEAM_JOIN_CODE);
    }
}
