/*
 * Returns one page of pending team invites as immutable Row records, with the total count and the
 * page number and size, tagged TEAM_INVITE_LIST_RESPONSE. ok passes the caller's rows and paging
 * values through with message "ok". rejected returns an empty list, total 0, page 1 and page size
 * 1, with the reason as message.
 */
package net.valrevel.teamchat.auth.social;

import java.util.List;
import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TeamInviteListResponseMessage extends BaseMessage {
    private final boolean success;
    private final String message;
    /** One row per pending invite. */
    private final List<Row> invites;
    private final int total;
    private final int page;
    private final int pageSize;

    /**
     * Each row pairs the invite id and its creation time with team details and both parties. The
     * inviter's profile and the team name are NotNull, but both display names and the invitee's
     * profile may be null, so display code has to handle absent values.
     */
    public record Row(long inviteId, int teamId, @NotNull String teamName, int memberCount,
                      @NotNull UUID inviterProfileId, @Nullable String inviterName,
                      @Nullable UUID inviteeProfileId, @Nullable String inviteeName,
                      long createdAtMs) {}

    public TeamInviteListResponseMessage(boolean success, @NotNull String message,
                                          @NotNull List<Row> invites, int total, int page, int pageSize) {
        super(MessageType.TEAM_INVITE_LIST_RESPONSE);
        this.success = success;
        this.message = message;
        // Keeps the caller's list reference; each Row's components are final, but the list itself
        // is exposed exactly as passed.
        this.invites = invites;
        this.total = total;
        this.page = page;
        this.pageSize = pageSize;
    }

    public static TeamInviteListResponseMessage ok(@NotNull List<Row> invites, int total, int page, int pageSize) {
        return new TeamInviteListResponseMessage(true, "ok", invites, total, page, pageSize);
    }

    public static TeamInviteListResponseMessage rejected(@NotNull String reason) {
        // List.of() is an immutable empty list, and a page size of 1 rather than 0 keeps integer
        // division by it defined for pager math.
        return new TeamInviteListResponseMessage(false, reason, List.of(), 0, 1, 1);
    }

    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }
    @NotNull public List<Row> getInvites() { return invites; }
    public int getTotal() { return total; }
    public int getPage() { return page; }
    public int getPageSize() { return pageSize; }
}
