/*
 * Asks to set a profile's label for one team, identified by the profile id and an integer team id.
 */
package net.valrevel.teamchat.auth.users;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class UserTeamLabelRequestMessage extends BaseMessage {

    private final UUID profileId;
    private final int teamId;
    /** New label. */
    private final String label;

    public UserTeamLabelRequestMessage(@NotNull UUID profileId, int teamId, @NotNull String label) {
        super(MessageType.USER_TEAM_LABEL_REQUEST);
        this.profileId = profileId;
        this.teamId = teamId;
        this.label = label;
    }

    @NotNull
    public UUID getProfileId() {
        return profileId;
    }

    public int getTeamId() {
        return teamId;
    }

    @NotNull
    public String getLabel() {
        // A null label reads back as "", so getLabel never returns null even though the field
        // itself is unchecked.
        return label == null ? "" : label;
    }
}
