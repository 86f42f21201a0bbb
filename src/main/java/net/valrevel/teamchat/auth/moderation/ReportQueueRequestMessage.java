/*
 * Carries a staff member's request for one page of the report queue, with optional filters on
 * subject kind, field and category and an optional sort key. Each filter and the sort may be null
 * and are stored as given. The constructor tags the message as REPORT_QUEUE_REQUEST and clamps the
 * page number so it is never below 1.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ReportQueueRequestMessage extends BaseMessage {
    /**
     * Profile of the account asking for the queue, stored as passed in.
     */
    private final UUID actorProfileId;
    @Nullable private final String filterSubjectKind;
    @Nullable private final String filterField;
    @Nullable private final String filterCategory;
    @Nullable private final String sort;
    private final int page;

    public ReportQueueRequestMessage(@NotNull UUID actorProfileId,
                                     @Nullable String filterSubjectKind,
                                     @Nullable String filterField,
                                     @Nullable String filterCategory,
                                     @Nullable String sort,
                                     int page) {
        super(MessageType.REPORT_QUEUE_REQUEST);
        this.actorProfileId = actorProfileId;
        this.filterSubjectKind = filterSubjectKind;
        this.filterField = filterField;
        this.filterCategory = filterCategory;
        this.sort = sort;
        // Clamps the page: 0 or -3 become 1, while 4 stays 4, so getPage() never returns less than
        // 1.
        this.page = Math.max(1, page);
    }

    @NotNull public UUID getActorProfileId() { return actorProfileId; }
    @Nullable public String getFilterSubjectKind() { return filterSubjectKind; }
    @Nullable public String getFilterField() { return filterField; }
    @Nullable public String getFilterCategory() { return filterCategory; }
    @Nullable public String getSort() { return sort; }
    public int getPage() { return page; }
}
