/*
 * Request to switch to the team with the given numeric id; the int is stored and returned
 * unchanged, with no check of its value.
 */
package net.valrevel.teamchat.packets.client.team;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

public class TeamSwitchMessage extends BaseMessage {
    private final int teamId;
    public TeamSwitchMessage(int teamId) {super(MessageType.TEAM_SWITCH);
    this.teamId = teamId;
    }

    public int getTeamId() {
        return teamId;
    }
}
