/*
 * Request with no payload, tagged MessageType.TEAM_NEW_JOIN_CODE; the type alone carries its
 * meaning.
 */
package net.valrevel.teamchat.packets.client.team;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

public class TeamNewJoinCodeMessage extends BaseMessage {
    public TeamNewJoinCodeMessage() {
        super(MessageType.TEAM_NEW_JOIN_CODE);
    }
}
