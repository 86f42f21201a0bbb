/*
 * Sends a full TeamData row to be stored as the desired state of a team, under
 * TEAM_PERSIST_REQUEST.
 */
package net.valrevel.teamchat.auth.teams;

import lombok.Getter;

import net.valrevel.teamchat.api.teams.TeamData;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Full-row upsert of <em>desired</em> team state.
 */
@Getter
public class TeamPersistRequestMessage extends BaseMessage {

    /**
     * Whole team state rather than a change set; stored as given.
     */
    private final TeamData desired;

    public TeamPersistRequestMessage(@NotNull TeamData desired) {
        super(MessageType.TEAM_PERSIST_REQUEST);
        this.desired = desired;
    }
}
