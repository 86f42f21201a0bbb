/*
 * Returns a page of team rows with a total count, the page number, the page size and a single
 * canManage flag for the actor. The ok factory passes every value through from the caller. The
 * rejected factory fills in an empty immutable list, a total of 0, page 1, page size 25 and
 * canManage false. The default page size on rejection is 25 here but 50 in the report-list reply,
 * so clients should read getPageSize rather than assume a fixed size.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.List;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** One page of team rows. */
public class AdminTeamListResponseMessage extends BaseMessage implements Outcome {

    /**
     * A single team row. Optional fields are null when not set;
     * {@code deletedAtMs} is null while the team is not deleted.
     */
    public record Row(
            int id,
            @NotNull String name,
            @Nullable String description,
            @NotNull String status,
            @Nullable String predefinedKind,
            @Nullable String joinCode,
            int memberCount,
            @Nullable String leaderId,
            @Nullable String leaderName,
            boolean discordLinked,
            @Nullable Long deletedAtMs) {}

    private final boolean success;
    private final String message;
    private final List<Row> rows;
    /**
     * Supplied by the caller of ok and independent of rows.size(), so it can exceed the number of
     * rows held on this page.
     */
    private final int total;
    private final int page;
    private final int pageSize;
    /** Whether the actor may manage the listed teams. */
    private final boolean canManage;

    public AdminTeamListResponseMessage(boolean success,
                                        @NotNull String message,
                                        @NotNull List<Row> rows,
                                        int total,
                                        int page,
                                        int pageSize,
                                        boolean canManage) {
        super(MessageType.ADMIN_TEAM_LIST_RESPONSE);
        this.success = success;
        this.message = message;
        this.rows = rows;
        this.total = total;
        this.page = page;
        // Stored as given; unlike the request's getPage, nothing clamps the page number or page
        // size here.
        this.pageSize = pageSize;
        this.canManage = canManage;
    }

    public static AdminTeamListResponseMessage ok(@NotNull List<Row> rows, int total,
                                                  int page, int pageSize, boolean canManage) {
        return new AdminTeamListResponseMessage(true, "ok", rows, total, page, pageSize, canManage);
    }

    public static AdminTeamListResponseMessage rejected(@NotNull String reason) {
        // Page size 25 and canManage false give a failed reply normal paging values and no
        // management rights.
        return new AdminTeamListResponseMessage(false, reason, List.of(), 0, 1, 25, false);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    @NotNull public List<Row> getRows() { return rows; }
    public int getTotal() { return total; }
    public int getPage() { return page; }
    public int getPageSize() { return pageSize; }
    public boolean isCanManage() { return canManage; }
}
