/*
 * Holds one team search: query text, open and guest filters, tag filters, a page number and team
 * ids to exclude. The getters below replace null fields with an empty string or empty list and
 * clamp the page, so readers need no null checks.
 */
package net.valrevel.teamchat.auth.teams;

import java.util.List;

import lombok.Getter;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * Search teams by a query and filters, one page at a time. Answered by a
 * {@link TeamSearchResponseMessage}.
 */
@Getter
public class TeamSearchRequestMessage extends BaseMessage {

    private final String query;
    private final boolean openOnly;
    private final boolean guestsOnly;
    private final List<String> tags;
    /**
     * Raw page as sent; it may be zero or negative, which getPage clamps.
     */
    private final int page;

    /** Team ids to leave out of the results. */
    private final List<Integer> excludeTeamIds;

    public TeamSearchRequestMessage(@NotNull String query, boolean openOnly, boolean guestsOnly,
                                    @NotNull List<String> tags, int page) {
        // The five-argument form excludes nothing by passing an empty immutable list.
        this(query, openOnly, guestsOnly, tags, page, List.of());
    }

    public TeamSearchRequestMessage(@NotNull String query, boolean openOnly, boolean guestsOnly,
                                    @NotNull List<String> tags, int page, @NotNull List<Integer> excludeTeamIds) {
        super(MessageType.TEAM_SEARCH_REQUEST);
        this.query = query;
        this.openOnly = openOnly;
        this.guestsOnly = guestsOnly;
        this.tags = tags;
        this.page = page;
        // The lists are kept by reference, not copied.
        this.excludeTeamIds = excludeTeamIds;
    }

    @NotNull
    public String getQuery() {
        return query == null ? "" : query;
    }

    @NotNull
    public List<String> getTags() {
        return tags == null ? List.of() : tags;
    }

    /** 1-based page number (clamped to at least 1). */
    public int getPage() {
        // Example: a page of 0 or -3 reads as 1, while a page of 4 stays 4.
        return Math.max(1, page);
    }

    @NotNull
    public List<Integer> getExcludeTeamIds() {
        return excludeTeamIds == null ? List.of() : excludeTeamIds;
    }
}
