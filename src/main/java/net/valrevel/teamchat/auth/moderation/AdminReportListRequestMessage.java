/*
 * Holds the filters and page number for listing user reports on behalf of an acting profile. Each
 * filter is a nullable string passed through unchanged; a null filter is simply absent, and how
 * the strings are interpreted is left to whatever reads them. The raw page is stored exactly as
 * given and is clamped only when read through getPage.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fetches one page of user-report rows. All filters are optional.
 * {@code page} is 1-based; values below 1 are read as 1.
 */
public class AdminReportListRequestMessage extends BaseMessage {

    private final UUID actorProfileId;
    /**
     * The status filter is free text; nothing here limits it to a fixed set of values.
     */
    @Nullable private final String status;
    @Nullable private final String subjectKind;
    @Nullable private final String category;
    @Nullable private final String field;
    @Nullable private final String reporterId;
    @Nullable private final String subjectId;
    @Nullable private final String search;
    @Nullable private final String sort;
    /**
     * Stored unclamped; read it through getPage so that zero or negative input becomes 1.
     */
    private final int page;

    public AdminReportListRequestMessage(@NotNull UUID actorProfileId,
                                         @Nullable String status,
                                         @Nullable String subjectKind,
                                         @Nullable String category,
                                         @Nullable String field,
                                         @Nullable String reporterId,
                                         @Nullable String subjectId,
                                         @Nullable String search,
                                         @Nullable String sort,
                                         int page) {
        super(MessageType.ADMIN_REPORT_LIST_REQUEST);
        this.actorProfileId = actorProfileId;
        this.status = status;
        this.subjectKind = subjectKind;
        this.category = category;
        this.field = field;
        this.reporterId = reporterId;
        this.subjectId = subjectId;
        this.search = search;
        this.sort = sort;
        this.page = page;
    }

    @NotNull public UUID getActorProfileId() { return actorProfileId; }
    @Nullable public String getStatus() { return status; }
    @Nullable public String getSubjectKind() { return subjectKind; }
    @Nullable public String getCategory() { return category; }
    @Nullable public String getField() { return field; }
    @Nullable public String getReporterId() { return reporterId; }
    @Nullable public String getSubjectId() { return subjectId; }
    @Nullable public String getSearch() { return search; }
    @Nullable public String getSort() { return sort; }
    /**
     * Math.max clamps on every read without touching the final field. For example, a page of 0 or
     * -3 reads as 1, while a page of 4 stays 4.
     */
    public int getPage() { return Math.max(1, page); }
}
