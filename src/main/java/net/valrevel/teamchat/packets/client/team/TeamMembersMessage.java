/*
 * Request with no payload, tagged MessageType.TEAM_MEMBERS; it holds no fields of its own.
 */
package net.valrevel.teamchat.packets.client.team;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

public class TeamMembersMessage extends BaseMessage {
    public TeamMembersMessage() {super(MessageType.TEAM_MEMBERS);}
}
