/*
 * Returns one page of NameChange entries together with the paging numbers a reader needs to place
 * that page within the account's full history.
 */
package net.valrevel.teamchat.auth.users;

import java.util.List;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class NameHistoryResponseMessage extends BaseMessage {

    // Entries of the requested page.
    private final List<NameChange> changes;
    private final int total;    // total entries on the account
    private final int page;     // 1-based page these entries are for
    private final int pageSize; // entries per page

    public NameHistoryResponseMessage(@NotNull List<NameChange> changes) {
        // Treats the list as the whole history on a single page: three entries give total 3, page
        // 1, pageSize 3; an empty list gives total 0 and pageSize 1, so the page size never drops
        // to zero.
        this(changes, changes.size(), 1, Math.max(1, changes.size()));
    }

    public NameHistoryResponseMessage(@NotNull List<NameChange> changes, int total, int page, int pageSize) {
        super(MessageType.NAME_HISTORY_RESPONSE);
        this.changes = changes;
        this.total = total;
        this.page = page;
        this.pageSize = pageSize;
    }

    @NotNull
    public List<NameChange> getChanges() {
        return changes;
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
