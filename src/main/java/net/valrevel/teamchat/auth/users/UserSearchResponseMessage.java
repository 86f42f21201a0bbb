package net.valrevel.teamchat.auth.users;

import java.util.List;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Returns a page of user search results as flat Row entries, wrapped in an Outcome so a failed
 * search can carry a reason instead of rows. Paging numbers travel alongside the rows.
 */
public class UserSearchResponseMessage extends BaseMessage implements Outcome {

    /**
     * One search hit flattened for display: the profile id is a string rather than a UUID, and
     * role label and color may be null.
     */
    public record Row(
            @NotNull String profileId,
            @NotNull String displayName,
            @NotNull String roleId,
            @Nullable String roleLabel,
            @Nullable String roleColor,
            long memberSinceMs,
            int publicTeamCount
    ) {
    }

    private final boolean success;
    private final String message;
    private final List<Row> rows;
    private final int total;
    private final int page;
    private final int pageSize;

    public UserSearchResponseMessage(boolean success, @NotNull String message, @NotNull List<Row> rows, int total, int page, int pageSize) {
        super(MessageType.USER_SEARCH_RESPONSE);
        this.success = success;
        this.message = message;
        this.rows = rows;
        this.total = total;
        this.page = page;
        this.pageSize = pageSize;
    }

    /**
     * The message is fixed to "ok"; rows, total and paging are passed through unchanged.
     */
    public static UserSearchResponseMessage ok(@NotNull List<Row> rows, int total, int page, int pageSize) {
        return new UserSearchResponseMessage(true, "ok", rows, total, page, pageSize);
    }

    public static UserSearchResponseMessage rejected(@NotNull String reason) {
        // A rejection still fills the paging fields, with no rows, total 0, page 1 and page size
        // 20, so readers of getRows and getTotal need no null checks.
        return new UserSearchResponseMessage(false, reason, List.of(), 0, 1, 20);
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @NotNull
    public List<Row> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }
}
