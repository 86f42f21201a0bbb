/*
 * Replies to a queue request with a success flag, a text message, one page of aggregated Group
 * rows and the paging numbers. Implementing Outcome lets callers read isSuccess() and getMessage()
 * the same way as on the other response types. ok() builds a success whose message is "ok".
 * rejected() builds a failure that carries the reason, an empty list, total 0, page 1 and page
 * size 20.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.List;
import java.util.Map;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ReportQueueResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    private final List<Group> groups;
    /**
     * The constructor stores total, page and pageSize as given and does not check them against
     * groups.size().
     */
    private final int total;
    private final int page;
    private final int pageSize;

    /** One aggregated row of the queue: a report subject and its open report counts. */
    public record Group(@NotNull String subjectKind, @NotNull String subjectId,
                        @Nullable String subjectName, int openCount,
                        @NotNull Map<String, Integer> byField, long oldestMs) {}

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getGroups().
     */
    public ReportQueueResponseMessage(boolean success, @NotNull String message,
                                      @NotNull List<Group> groups, int total, int page, int pageSize) {
        super(MessageType.REPORT_QUEUE_RESPONSE);
        this.success = success;
        this.message = message;
        this.groups = groups;
        this.total = total;
        this.page = page;
        this.pageSize = pageSize;
    }

    public static ReportQueueResponseMessage ok(@NotNull List<Group> groups, int total, int page, int pageSize) {
        return new ReportQueueResponseMessage(true, "ok", groups, total, page, pageSize);
    }

    public static ReportQueueResponseMessage rejected(@NotNull String reason) {
        // A failed reply takes the same shape as an empty first page of size 20, so a client can
        // read the paging fields without checking success first.
        return new ReportQueueResponseMessage(false, reason, List.of(), 0, 1, 20);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    @NotNull public List<Group> getGroups() { return groups; }
    public int getTotal() { return total; }
    public int getPage() { return page; }
    public int getPageSize() { return pageSize; }
}
