/*
 * Request with no payload, tagged MessageType.TEAM_CLOSE; the type alone carries its meaning.
 */
package net.valrevel.teamchat.packets.client.team;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

public class TeamCloseMessage extends BaseMessage {
    public TeamCloseMessage() {
        super(MessageType.TEAM_CLOSE);
    }
}
