/*
 * Returns one page of team search results as TeamSummary rows, along with the total match count
 * and the page number and page size used.
 */
package net.valrevel.teamchat.auth.teams;

import java.util.List;

import lombok.Getter;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

@Getter
public class TeamSearchResponseMessage extends BaseMessage {

    private final List<TeamSummary> teams;

    /** Total matches across all pages. */
    private final int total;

    private final int page;
    /**
     * Rows per page; with total it gives the page count, for example a total of 45 at a size of 20
     * spans 3 pages.
     */
    private final int pageSize;

    public TeamSearchResponseMessage(@NotNull List<TeamSummary> teams, int total, int page, int pageSize) {
        super(MessageType.TEAM_SEARCH_RESPONSE);
        this.teams = teams;
        this.total = total;
        this.page = page;
        this.pageSize = pageSize;
    }

    @NotNull
    public List<TeamSummary> getTeams() {
        return teams;
    }
}
