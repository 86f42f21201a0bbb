/*
 * Request with no payload, tagged MessageType.TEAM_HIDDEN; the type alone carries its meaning.
 */
package net.valrevel.teamchat.packets.client.team;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

public class TeamHiddenMessage extends BaseMessage {
    public TeamHiddenMessage() {
        super(MessageType.TEAM_HIDDEN);
    }
}
