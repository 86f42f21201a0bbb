/*
 * Immutable reply carrying one page of the staff activity feed, plus the match count and paging
 * values a client needs to draw navigation. It reports success and a message through the shared
 * Outcome interface. The ok and rejected factories build the two shapes a caller normally needs.
 * The rows list reference is stored as passed, so the caller decides whether it can change.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.List;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Paginated activity feed. {@code total} is the full match count (so the client
 * can render a page count). On rejection {@code success} is false and
 * {@code rows} is empty.
 */
public class StaffActivityResponseMessage extends BaseMessage implements Outcome {

    private final boolean success;
    private final String message;
    /**
     * Each Row carries actor and subject names that are nullable, while the matching ids are
     * marked not-null.
     */
    private final List<Row> rows;
    /**
     * Kept apart from rows.size(): with 45 matches and pageSize 20, page 3 holds 5 rows while
     * total stays 45, giving ceil(45 / 20) = 3 pages.
     */
    private final int total;
    private final int page;
    private final int pageSize;

    public StaffActivityResponseMessage(boolean success,
                                        @NotNull String message,
                                        @NotNull List<Row> rows,
                                        int total,
                                        int page,
                                        int pageSize) {
        super(MessageType.STAFF_ACTIVITY_RESPONSE);
        this.success = success;
        this.message = message;
        this.rows = rows;
        this.total = total;
        this.page = page;
        this.pageSize = pageSize;
    }

    /**
     * Always sets the message to "ok". Page and pageSize are echoed exactly as given; unlike the
     * request, nothing here clamps them.
     */
    public static StaffActivityResponseMessage ok(@NotNull List<Row> rows,
                                                  int total, int page, int pageSize) {
        return new StaffActivityResponseMessage(true, "ok", rows, total, page, pageSize);
    }

    public static StaffActivityResponseMessage rejected(@NotNull String reason) {
        // A rejection uses an immutable empty List.of() and fixed paging values of page 1 and size
        // 20, so getRows is never null and a client computing pages sees total 0.
        return new StaffActivityResponseMessage(false, reason, List.of(), 0, 1, 20);
    }

    /**
     * These two getters satisfy the shared Outcome interface; the others are specific to this
     * reply.
     */
    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    public @NotNull List<Row> getRows() { return rows; }
    public int getTotal() { return total; }
    public int getPage() { return page; }
    public int getPageSize() { return pageSize; }

    /**
     * One feed row with actor / subject names already resolved.
     */
    public record Row(
            long id,
            @NotNull String actorId,
            @Nullable String actorName,
            @Nullable String actorRole,
            @NotNull String actionType,
            @NotNull String subjectKind,
            @NotNull String subjectId,
            @Nullable String subjectName,
            long createdAtMs,
            @NotNull String source,
            @Nullable String beforeJson,
            @Nullable String afterJson,
            @Nullable String paramsJson,
            boolean reverted,
            @Nullable Long revertedAtMs,
            @Nullable String revertedByName,
            boolean revertable
    ) {
    }
}
