/*
 * Asks for one team to be deleted, naming it only by its integer id under the TEAM_DELETE_REQUEST
 * message type.
 */
package net.valrevel.teamchat.auth.teams;

import lombok.Getter;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

/**
 * Delete a team. Answered by a {@link TeamDeleteResponseMessage}.
 */
@Getter
public class TeamDeleteRequestMessage extends BaseMessage {

    private final int teamId;

    public TeamDeleteRequestMessage(int teamId) {
        super(MessageType.TEAM_DELETE_REQUEST);
        this.teamId = teamId;
    }
}
