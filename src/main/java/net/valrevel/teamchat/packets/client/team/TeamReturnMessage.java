/*
 * Request with no payload, tagged MessageType.TEAM_RETURN; the type alone carries its meaning.
 */
package net.valrevel.teamchat.packets.client.team;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

public class TeamReturnMessage extends BaseMessage {
    public TeamReturnMessage() {
        super(MessageType.TEAM_RETURN);
    }
}
