/*
 * Request with no payload, tagged MessageType.TEAM_PRIVATE; the type alone carries its meaning.
 */
package net.valrevel.teamchat.packets.client.team;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

public class TeamPrivateMessage extends BaseMessage {
    public TeamPrivateMessage() {
        super(MessageType.TEAM_PRIVATE);
    }
}
