/*
 * Asks for teams by a list of integer ids; the constructor stores the list reference as passed, so
 * later changes by the caller show through the getter.
 */
package net.valrevel.teamchat.auth.teams;

import java.util.List;

import lombok.Getter;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

@Getter
public class TeamFetchRequestMessage extends BaseMessage {

    private final List<Integer> teamIds;

    public TeamFetchRequestMessage(@NotNull List<Integer> teamIds) {
        super(MessageType.TEAM_FETCH_REQUEST);
        this.teamIds = teamIds;
    }
}
