/*
 * Carries the outcome of a team creation request: a success flag, a message and, on success, the
 * created team. The two factories fix the usual shapes: created sets success true with the message
 * "created", and rejected sets success false with the reason as its message and no team.
 */
package net.valrevel.teamchat.auth.teams;

import lombok.Getter;

import net.valrevel.teamchat.api.teams.TeamData;
import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Getter
public class TeamCreateResponseMessage extends BaseMessage implements Outcome {

    private final boolean success;
    private final String message;

    /**
     * Null when built through rejected; set when built through created.
     */
    @Nullable
    private final TeamData created;

    public TeamCreateResponseMessage(boolean success, @NotNull String message, @Nullable TeamData created) {
        super(MessageType.TEAM_CREATE_RESPONSE);
        this.success = success;
        this.message = message;
        this.created = created;
    }

    public static TeamCreateResponseMessage created(@NotNull TeamData created) {
        return new TeamCreateResponseMessage(true, "created", created);
    }

    public static TeamCreateResponseMessage rejected(@NotNull String reason) {
        return new TeamCreateResponseMessage(false, reason, null);
    }
}
