/*
 * Reports the result of a join attempt as an Outcome, and carries the team id on both success and
 * rejection.
 */
package net.valrevel.teamchat.auth.teams;

import lombok.Getter;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

@Getter
public class TeamJoinResponseMessage extends BaseMessage implements Outcome {

    private final boolean success;
    private final String message;
    private final int teamId;

    public TeamJoinResponseMessage(boolean success, @NotNull String message, int teamId) {
        super(MessageType.TEAM_JOIN_RESPONSE);
        this.success = success;
        this.message = message;
        this.teamId = teamId;
    }

    /**
     * Success with the fixed message "joined".
     */
    public static TeamJoinResponseMessage joined(int teamId) {
        return new TeamJoinResponseMessage(true, "joined", teamId);
    }

    /**
     * Failure keeps the team id and puts the reason in the message field.
     */
    public static TeamJoinResponseMessage rejected(int teamId, @NotNull String reason) {
        return new TeamJoinResponseMessage(false, reason, teamId);
    }
}
