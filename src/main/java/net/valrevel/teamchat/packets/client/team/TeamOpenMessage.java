/*
 * Request with no payload, tagged MessageType.TEAM_OPEN; the type alone carries its meaning.
 */
package net.valrevel.teamchat.packets.client.team;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

public class TeamOpenMessage extends BaseMessage {
    public TeamOpenMessage() {
        super(MessageType.TEAM_OPEN);
    }
}
