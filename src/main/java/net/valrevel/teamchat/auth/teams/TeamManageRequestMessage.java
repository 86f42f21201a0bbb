package net.valrevel.teamchat.auth.teams;

import java.util.UUID;

import lombok.Getter;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Team management action (rename, toggle a setting, change a member's role,
 * kick, leave, disband). Answered by a {@link TeamManageResponseMessage}.
 *
 * <p>{@link #value} is the action operand as a string. {@link #targetProfileId}
 * is the member acted on.</p>
 */
@Getter
public class TeamManageRequestMessage extends BaseMessage {

    /**
     * Each action's operand, whatever its kind, is sent as text in value; this message does no
     * parsing.
     */
    public enum Action { RENAME, SET_OPEN, SET_VISIBILITY, SET_GUESTS, SET_TAGS, SET_DESCRIPTION, SET_INVITE_PERMISSION, SET_VERIFIED, NEW_JOIN_CODE, SET_ROLE, KICK, LEAVE, DISBAND }

    @NotNull
    private final UUID actorProfileId;
    private final int teamId;
    @NotNull
    private final Action action;

    @Nullable
    private final String value;

    @Nullable
    private final UUID targetProfileId;

    /**
     * No check ties action to value or targetProfileId; any combination, including both null, is
     * accepted here.
     */
    public TeamManageRequestMessage(@NotNull UUID actorProfileId, int teamId, @NotNull Action action,
                                     @Nullable String value, @Nullable UUID targetProfileId) {
        super(MessageType.TEAM_MANAGE_REQUEST);
        this.actorProfileId = actorProfileId;
        this.teamId = teamId;
        this.action = action;
        this.value = value;
        this.targetProfileId = targetProfileId;
    }
}
