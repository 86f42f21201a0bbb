/*
 * Returns a page of report rows with a total count, the page number, the page size and two
 * permission flags that tell the client what the actor may do. The ok factory passes all of these
 * through from the caller. The rejected factory fills in an empty immutable row list, a total of
 * 0, page 1, page size 50 and both permissions false.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.List;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** One page of report rows. */
public class AdminReportListResponseMessage extends BaseMessage implements Outcome {

    /**
     * A single report row. Name, reason and resolution fields are null when
     * not available; {@code handledByName} and {@code handledAtMs} are null
     * until the report has been handled.
     */
    public record Row(
            long id,
            @NotNull String subjectKind,
            @NotNull String subjectId,
            @Nullable String subjectName,
            @NotNull String subjectField,
            @NotNull String reasonCategory,
            @Nullable String customReason,
            @NotNull String reporterId,
            @Nullable String reporterName,
            @Nullable String snapshotValue,
            long createdAtMs,
            @NotNull String status,
            @Nullable String resolution,
            @Nullable String handledByName,
            @Nullable Long handledAtMs) {}

    private final boolean success;
    private final String message;
    private final List<Row> rows;
    /**
     * Supplied by the caller of ok and not derived from rows.size(), so it can be larger than the
     * number of rows on this page.
     */
    private final int total;
    /**
     * Page and page size are stored exactly as passed; unlike the request's getPage, nothing
     * clamps them here.
     */
    private final int page;
    private final int pageSize;
    /** Whether the actor may resolve reports. */
    private final boolean canResolve;
    /** Whether the actor may block reporters. */
    private final boolean canReporterBlock;

    public AdminReportListResponseMessage(boolean success,
                                          @NotNull String message,
                                          @NotNull List<Row> rows,
                                          int total,
                                          int page,
                                          int pageSize,
                                          boolean canResolve,
                                          boolean canReporterBlock) {
        super(MessageType.ADMIN_REPORT_LIST_RESPONSE);
        this.success = success;
        this.message = message;
        this.rows = rows;
        this.total = total;
        this.page = page;
        this.pageSize = pageSize;
        this.canResolve = canResolve;
        this.canReporterBlock = canReporterBlock;
    }

    public static AdminReportListResponseMessage ok(@NotNull List<Row> rows, int total,
                                                    int page, int pageSize,
                                                    boolean canResolve,
                                                    boolean canReporterBlock) {
        return new AdminReportListResponseMessage(true, "ok", rows, total, page, pageSize,
                canResolve, canReporterBlock);
    }

    public static AdminReportListResponseMessage rejected(@NotNull String reason) {
        // Page 1 and size 50 keep the paging fields in their usual ranges even on failure, and
        // both permissions are false, so a failed reply grants nothing.
        return new AdminReportListResponseMessage(false, reason, List.of(), 0, 1, 50, false, false);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    /**
     * Returns the stored list itself, which on rejection is the immutable List.of().
     */
    @NotNull public List<Row> getRows() { return rows; }
    public int getTotal() { return total; }
    public int getPage() { return page; }
    public int getPageSize() { return pageSize; }
    public boolean isCanResolve() { return canResolve; }
    public boolean isCanReporterBlock() { return canReporterBlock; }
}
