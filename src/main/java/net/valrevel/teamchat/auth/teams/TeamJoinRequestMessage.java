/*
 * Asks for one profile, named by UUID, to join the team with the given id, optionally presenting a
 * join code.
 */
package net.valrevel.teamchat.auth.teams;

import java.util.UUID;

import lombok.Getter;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Join a team. Answered by a {@link TeamJoinResponseMessage}.
 */
@Getter
public class TeamJoinRequestMessage extends BaseMessage {

    @NotNull
    private final UUID profileId;
    private final int teamId;

    /** Optional join code; may be {@code null}. */
    @Nullable
    private final String joinCode;

    /**
     * Only joinCode is meant to be null; profileId is annotated NotNull but is not checked here.
     */
    public TeamJoinRequestMessage(@NotNull UUID profileId, int teamId, @Nullable String joinCode) {
        super(MessageType.TEAM_JOIN_REQUEST);
        this.profileId = profileId;
        this.teamId = teamId;
        this.joinCode = joinCode;
    }
}
