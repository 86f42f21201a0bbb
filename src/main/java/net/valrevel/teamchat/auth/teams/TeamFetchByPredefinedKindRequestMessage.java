/*
 * Asks for the team that matches one PredefinedKind value, sent under
 * TEAM_FETCH_BY_PREDEFINED_KIND_REQUEST.
 */
package net.valrevel.teamchat.auth.teams;

import lombok.Getter;

import net.valrevel.teamchat.api.teams.PredefinedKind;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Resolve a team from its predefined kind. Answered by a
 * {@link TeamFetchResponseMessage}.
 */
@Getter
public class TeamFetchByPredefinedKindRequestMessage extends BaseMessage {

    /**
     * The kind is the only payload and is stored exactly as given.
     */
    private final PredefinedKind kind;

    public TeamFetchByPredefinedKindRequestMessage(@NotNull PredefinedKind kind) {
        super(MessageType.TEAM_FETCH_BY_PREDEFINED_KIND_REQUEST);
        this.kind = kind;
    }
}
