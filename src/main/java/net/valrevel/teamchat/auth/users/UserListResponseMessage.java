/*
 * Returns one page of UserSummary rows for a user listing, along with the total count, the page
 * number and the page size, all passed through unchanged.
 */
package net.valrevel.teamchat.auth.users;

import java.util.List;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class UserListResponseMessage extends BaseMessage {

    private final List<UserSummary> users;
    private final int total;
    private final int page;
    private final int pageSize;

    /**
     * Values are stored without checks, so the sender must supply a consistent page, total and
     * size.
     */
    public UserListResponseMessage(@NotNull List<UserSummary> users, int total, int page, int pageSize) {
        super(MessageType.USER_LIST_RESPONSE);
        this.users = users;
        this.total = total;
        this.page = page;
        this.pageSize = pageSize;
    }

    @NotNull
    public List<UserSummary> getUsers() {
        return users;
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
