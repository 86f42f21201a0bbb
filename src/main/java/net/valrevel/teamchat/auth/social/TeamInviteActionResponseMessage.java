/*
 * Reports the result of a team invite action as an immutable TEAM_INVITE_ACTION_RESPONSE message
 * that also satisfies Outcome. ok gives success with the caller's message and team 0. joined gives
 * success with message Joined. and the team id. rejected gives failure with the reason and team 0.
 */
package net.valrevel.teamchat.auth.social;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class TeamInviteActionResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    /**
     * The team the actor just joined; 0 otherwise.
     */
    private final int teamId;

    public TeamInviteActionResponseMessage(boolean success, @NotNull String message, int teamId) {
        super(MessageType.TEAM_INVITE_ACTION_RESPONSE);
        this.success = success;
        this.message = message;
        this.teamId = teamId;
    }

    public static TeamInviteActionResponseMessage ok(@NotNull String message) {
        return new TeamInviteActionResponseMessage(true, message, 0);
    }

    /**
     * The only factory that can put a non-zero team into the response; for example, joined(42)
     * yields success true, message Joined. and getTeamId 42.
     */
    public static TeamInviteActionResponseMessage joined(int teamId) {
        return new TeamInviteActionResponseMessage(true, "Joined.", teamId);
    }

    public static TeamInviteActionResponseMessage rejected(@NotNull String reason) {
        return new TeamInviteActionResponseMessage(false, reason, 0);
    }

    @Override
    public boolean isSuccess() { return success; }

    @Override
    public String getMessage() { return message; }

    /**
     * Both ok and rejected leave this at 0, so a non-zero value comes only from joined or the
     * public constructor.
     */
    public int getTeamId() { return teamId; }
}
