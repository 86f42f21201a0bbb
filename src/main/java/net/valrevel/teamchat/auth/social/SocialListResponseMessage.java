/*
 * Returns one page of profile IDs from a social list query as an immutable SOCIAL_LIST_RESPONSE
 * message, together with the total match count and the page number and size. ok carries the
 * caller's values with message "ok". rejected carries the reason with an empty list, total 0, page
 * 1 and page size 1.
 */
package net.valrevel.teamchat.auth.social;

import java.util.List;
import java.util.UUID;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class SocialListResponseMessage extends BaseMessage {
    private final boolean success;
    private final String message;

    /** Profile IDs for this page. */
    private final List<UUID> profileIds;

    /** Total count of items matching the filter (for pager math). */
    private final int total;

    /** The page these results belong to. */
    private final int page;
    /**
     * Together with total, this gives the page count; for example, total 45 with pageSize 20 makes
     * three pages, the last holding 5 IDs. rejected uses 1 rather than 0, so integer division by
     * it stays defined after a failure.
     */
    private final int pageSize;

    public SocialListResponseMessage(boolean success, @NotNull String message,
                              @NotNull List<UUID> profileIds, int total, int page, int pageSize) {
        super(MessageType.SOCIAL_LIST_RESPONSE);
        this.success = success;
        this.message = message;
        // Keeps the list reference as passed, so later changes the caller makes to a mutable list
        // show through getProfileIds.
        this.profileIds = profileIds;
        this.total = total;
        this.page = page;
        this.pageSize = pageSize;
    }

    public static SocialListResponseMessage ok(@NotNull List<UUID> ids, int total, int page, int pageSize) {
        return new SocialListResponseMessage(true, "ok", ids, total, page, pageSize);
    }

    public static SocialListResponseMessage rejected(@NotNull String reason) {
        return new SocialListResponseMessage(false, reason, List.of(), 0, 1, 1);
    }

    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }
    @NotNull public List<UUID> getProfileIds() { return profileIds; }
    public int getTotal() { return total; }
    public int getPage() { return page; }
    public int getPageSize() { return pageSize; }
}
