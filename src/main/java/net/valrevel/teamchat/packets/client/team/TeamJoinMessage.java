/*
 * Request to join a team by code. The code is stored raw, and getTeamJoinCode passes it through
 * MessageUtil.cleanBasic with 64 on every call.
 */
package net.valrevel.teamchat.packets.client.team;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;
import net.valrevel.teamchat.utils.MessageUtil;

import org.jetbrains.annotations.NotNull;

public class TeamJoinMessage extends BaseMessage {
    private final String teamJoinCode;
    public TeamJoinMessage(@NotNull String teamJoinCode) {
        super(MessageType.TEAM_JOIN);
        this.teamJoinCode = teamJoinCode;
    }

    public String getTeamJoinCode() {
        return MessageUtil.cleanBasic(teamJoinCode, 64);
    }

}
