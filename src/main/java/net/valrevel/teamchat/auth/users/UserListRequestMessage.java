/*
 * Describes a filtered, paged listing of users: a name query, role ids, a punishment filter,
 * whether guests are included, and a 1-based page number.
 */
package net.valrevel.teamchat.auth.users;

import java.util.List;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

public class UserListRequestMessage extends BaseMessage {

    private final String query;            // name filter. "" or null = no name filter.
    private final List<String> roleIds;    // role filter. Empty/null = all roles.
    private final String punishment;       // punishment filter. "" or null = any.
    private final boolean includeGuests;
    private final int page;                // 1-based

    public UserListRequestMessage(@NotNull String query,
                                  @NotNull List<String> roleIds,
                                  @NotNull String punishment,
                                  boolean includeGuests,
                                  int page) {
        super(MessageType.USER_LIST_REQUEST);
        this.query = query;
        this.roleIds = roleIds;
        this.punishment = punishment;
        this.includeGuests = includeGuests;
        this.page = page;
    }

    @NotNull
    public String getQuery() {
        // A null query reads as "", which the field comment treats as no name filter; the role and
        // punishment getters follow the same rule with an empty list and "".
        return query == null ? "" : query;
    }

    @NotNull
    public List<String> getRoleIds() {
        return roleIds == null ? List.of() : roleIds;
    }

    @NotNull
    public String getPunishment() {
        return punishment == null ? "" : punishment;
    }

    public boolean isIncludeGuests() {
        return includeGuests;
    }

    public int getPage() {
        // The page is stored as given and clamped only on read, so a stored 0 or negative value
        // comes back as 1.
        return Math.max(1, page);
    }
}
