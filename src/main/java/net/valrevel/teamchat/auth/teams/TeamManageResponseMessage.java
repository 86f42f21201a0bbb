package net.valrevel.teamchat.auth.teams;

import lombok.Getter;

import net.valrevel.teamchat.api.teams.TeamData;
import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reply to a {@link TeamManageRequestMessage}. {@code team} is the updated
 * row on success; it is {@code null} when the team is gone
 * ({@link #isDisbanded()} true) or the action was rejected.
 */
@Getter
public class TeamManageResponseMessage extends BaseMessage implements Outcome {

    private final boolean success;
    private final String message;

    /** True when the action removed the team. */
    private final boolean disbanded;

    @Nullable
    private final TeamData team;

    public TeamManageResponseMessage(boolean success, @NotNull String message, boolean disbanded, @Nullable TeamData team) {
        super(MessageType.TEAM_MANAGE_RESPONSE);
        this.success = success;
        this.message = message;
        this.disbanded = disbanded;
        this.team = team;
    }

    /**
     * Normal success: team holds the updated row and disbanded is false.
     */
    public static TeamManageResponseMessage ok(@NotNull TeamData team) {
        return new TeamManageResponseMessage(true, "done", false, team);
    }

    /**
     * Success with no team: disbanded is true and team is null, so callers check disbanded before
     * reading team.
     */
    public static TeamManageResponseMessage gone() {
        return new TeamManageResponseMessage(true, "done", true, null);
    }

    /**
     * Also leaves team null, but with success and disbanded both false, which sets it apart from
     * gone().
     */
    public static TeamManageResponseMessage rejected(@NotNull String reason) {
        return new TeamManageResponseMessage(false, reason, false, null);
    }
}
