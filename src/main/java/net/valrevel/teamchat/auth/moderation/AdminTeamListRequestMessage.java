package net.valrevel.teamchat.auth.moderation;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fetches one page of teams, optionally filtered by {@code query} and
 * optionally including disbanded teams. {@code page} is 1-based; values
 * below 1 are read as 1.
 */
public class AdminTeamListRequestMessage extends BaseMessage {

    private final UUID actorProfileId;
    /**
     * A null query and an empty query look the same to readers of getQuery.
     */
    @Nullable private final String query;
    private final boolean includeDisbanded;
    private final int page;

    public AdminTeamListRequestMessage(@NotNull UUID actorProfileId,
                                       @Nullable String query,
                                       boolean includeDisbanded,
                                       int page) {
        super(MessageType.ADMIN_TEAM_LIST_REQUEST);
        this.actorProfileId = actorProfileId;
        this.query = query;
        this.includeDisbanded = includeDisbanded;
        this.page = page;
    }

    @NotNull public UUID getActorProfileId() { return actorProfileId; }

    /** Search text, or the empty string when none was given. */
    @NotNull public String getQuery() { return query == null ? "" : query; }

    public boolean isIncludeDisbanded() { return includeDisbanded; }
    /**
     * This clamps only from below: 0 or -1 read as 1, and large values pass through.
     */
    public int getPage() { return Math.max(1, page); }
}
