package net.valrevel.teamchat.auth.teams;

import lombok.Getter;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Resolve a team from its join code. Answered by a {@link TeamFetchResponseMessage}.
 */
@Getter
public class TeamFetchByJoinCodeRequestMessage extends BaseMessage {

    /**
     * Stored exactly as given; this message applies no trimming or case change to the code.
     */
    private final String joinCode;

    public TeamFetchByJoinCodeRequestMessage(@NotNull String joinCode) {
        super(MessageType.TEAM_FETCH_BY_JOIN_CODE_REQUEST);
        this.joinCode = joinCode;
    }
}
