/*
 * Requests one page of user search results for a free-text query.
 */
package net.valrevel.teamchat.auth.users;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class UserSearchRequestMessage extends BaseMessage {

    private final String query;
    private final int page;

    public UserSearchRequestMessage(@NotNull String query, int page) {
        super(MessageType.USER_SEARCH_REQUEST);
        this.query = query;
        // Pages below 1 are stored as 1, so a request for page 0 is treated as page 1.
        this.page = Math.max(1, page);
    }

    @NotNull
    public String getQuery() {
        return query == null ? "" : query;
    }

    public int getPage() {
        return page;
    }
}
