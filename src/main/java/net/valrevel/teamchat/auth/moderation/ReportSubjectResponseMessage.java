/*
 * Replies to a subject request with the subject's name and secondary text and two paged lists of
 * ReportRow, one for reports filed on the subject and one for reports filed by it. Each list has
 * its own total, but both share one page and page size, and ReporterStats optionally adds the
 * subject's tallies as a reporter. The only factory is rejected(), so success replies go through
 * the full constructor. A rejected reply has null names and stats, empty lists, totals of 0, page
 * 1 and page size 20.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.List;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ReportSubjectResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    @Nullable private final String subjectName;
    @Nullable private final String subjectSecondary;
    /**
     * Paged together with reportsBy. onTotal and byTotal count the two lists separately, so a page
     * can be full in one list and short in the other.
     */
    private final List<ReportRow> reportsOn;
    private final List<ReportRow> reportsBy;
    /**
     * Null on rejected replies, and the constructor accepts null on success too, so callers check
     * for null before reading the tallies.
     */
    @Nullable private final ReporterStats reporterStats;
    private final int onTotal;
    private final int byTotal;
    private final int page;
    private final int pageSize;

    /** A single report, including who handled it and when. */
    public record ReportRow(long id, @NotNull String subjectField, @NotNull String reasonCategory,
                            @Nullable String customReason, @NotNull String reporterId,
                            @Nullable String reporterName, @Nullable String snapshotValue,
                            long createdAtMs, @NotNull String status, @Nullable String resolution,
                            @Nullable String handledByName, @Nullable Long handledAtMs) {}

    /** Per-reporter tallies by outcome. */
    public record ReporterStats(int filed, int actionTaken, int noActionNeeded, int notAViolation,
                                int duplicate, boolean blocked) {}

    /**
     * Stores both list references as given, without copying them or checking their sizes against
     * onTotal, byTotal or pageSize.
     */
    public ReportSubjectResponseMessage(boolean success, @NotNull String message,
                                        @Nullable String subjectName, @Nullable String subjectSecondary,
                                        @NotNull List<ReportRow> reportsOn, @NotNull List<ReportRow> reportsBy,
                                        @Nullable ReporterStats reporterStats,
                                        int onTotal, int byTotal, int page, int pageSize) {
        super(MessageType.REPORT_SUBJECT_RESPONSE);
        this.success = success;
        this.message = message;
        this.subjectName = subjectName;
        this.subjectSecondary = subjectSecondary;
        this.reportsOn = reportsOn;
        this.reportsBy = reportsBy;
        this.reporterStats = reporterStats;
        this.onTotal = onTotal;
        this.byTotal = byTotal;
        this.page = page;
        this.pageSize = pageSize;
    }

    public static ReportSubjectResponseMessage rejected(@NotNull String reason) {
        // Fills both lists with empty immutable lists, so getReportsOn() and getReportsBy() never
        // return null, even on failure.
        return new ReportSubjectResponseMessage(false, reason, null, null,
                List.of(), List.of(), null, 0, 0, 1, 20);
    }

    @Override public boolean isSuccess() { return success; }
    @Override public String getMessage() { return message; }
    @Nullable public String getSubjectName() { return subjectName; }
    @Nullable public String getSubjectSecondary() { return subjectSecondary; }
    @NotNull public List<ReportRow> getReportsOn() { return reportsOn; }
    @NotNull public List<ReportRow> getReportsBy() { return reportsBy; }
    @Nullable public ReporterStats getReporterStats() { return reporterStats; }
    public int getOnTotal() { return onTotal; }
    public int getByTotal() { return byTotal; }
    public int getPage() { return page; }
    public int getPageSize() { return pageSize; }
}
