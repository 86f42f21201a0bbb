package net.valrevel.teamchat.auth.teams;

import lombok.Getter;

import net.valrevel.teamchat.api.teams.TeamData;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Create a team from the desired {@link TeamData}. Answered by a
 * {@link TeamCreateResponseMessage} carrying the created {@link TeamData}.
 */
@Getter
public class TeamCreateRequestMessage extends BaseMessage {

    private final TeamData desired;

    /**
     * The TeamData is stored by reference as given; this constructor neither copies nor validates
     * it.
     */
    public TeamCreateRequestMessage(@NotNull TeamData desired) {
        super(MessageType.TEAM_CREATE_REQUEST);
        this.desired = desired;
    }
}
