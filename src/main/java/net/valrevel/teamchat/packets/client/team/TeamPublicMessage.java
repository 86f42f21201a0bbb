/*
 * Request with no payload, tagged MessageType.TEAM_PUBLIC; the type alone carries its meaning.
 */
package net.valrevel.teamchat.packets.client.team;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

public class TeamPublicMessage extends BaseMessage {
    public TeamPublicMessage() {
        super(MessageType.TEAM_PUBLIC);
    }
}
