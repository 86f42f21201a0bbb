/*
 * Request with no payload, tagged MessageType.TEAM_DISBAND; the type alone carries its meaning.
 */
package net.valrevel.teamchat.packets.client.team;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

public class TeamDisbandMessage extends BaseMessage {
    public TeamDisbandMessage() {
        super(MessageType.TEAM_DISBAND);
    }
}
