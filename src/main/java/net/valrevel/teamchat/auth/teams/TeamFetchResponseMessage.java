/*
 * Carries the teams found for a fetch request as a list of TeamData; the constructor keeps the
 * caller's list itself rather than a copy.
 */
package net.valrevel.teamchat.auth.teams;

import java.util.List;

import lombok.Getter;

import net.valrevel.teamchat.api.teams.TeamData;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

@Getter
public class TeamFetchResponseMessage extends BaseMessage {

    private final List<TeamData> teams;

    public TeamFetchResponseMessage(@NotNull List<TeamData> teams) {
        super(MessageType.TEAM_FETCH_RESPONSE);
        this.teams = teams;
    }
}
