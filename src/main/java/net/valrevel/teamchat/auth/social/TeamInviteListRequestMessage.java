package net.valrevel.teamchat.auth.social;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Requests the pending team invites for a profile.
 */
public class TeamInviteListRequestMessage extends BaseMessage {
    private final UUID profileId;
    private final int page;
    private final int teamId;

    /** All-teams invite list for the given profile. teamId=0 means "any team". */
    public TeamInviteListRequestMessage(@NotNull UUID profileId, int page) {
        this(profileId, page, 0);
    }

    /**
     * Filtered variant — when {@code teamId > 0}, only invites for that exact team are requested.
     */
    public TeamInviteListRequestMessage(@NotNull UUID profileId, int page, int teamId) {
        super(MessageType.TEAM_INVITE_LIST_REQUEST);
        this.profileId = profileId;
        // The page is clamped to at least 1. teamId is stored as given, with no clamp.
        this.page = Math.max(1, page);
        this.teamId = teamId;
    }

    @NotNull public UUID getProfileId() { return profileId; }
    public int getPage() { return page; }
    /** 0 means "any team". */
    public int getTeamId() { return teamId; }
}
