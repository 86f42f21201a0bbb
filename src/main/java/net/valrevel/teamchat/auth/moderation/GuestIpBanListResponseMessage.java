/*
 * Returns one page of guest IP bans together with paging data: a total count, the page number and
 * the page size. Each entry is a Ban record holding the address, an optional reason, an optional
 * byName and a creation time in milliseconds. A rejection carries the reason as its message, no
 * bans, total 0, page 1 and page size 20, so paging code can read it like an empty first page.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.List;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GuestIpBanListResponseMessage extends BaseMessage implements Outcome {
    /**
     * createdAtMs is a primitive long, so it always has a value, while reason and byName may be
     * null.
     */
    public record Ban(@NotNull String ip, @Nullable String reason, @Nullable String byName, long createdAtMs) {}

    private final boolean success;
    private final String message;
    private final List<Ban> bans;
    private final int total;
    private final int page;
    private final int pageSize;

    public GuestIpBanListResponseMessage(boolean success,
                                         @NotNull String message,
                                         @NotNull List<Ban> bans,
                                         int total,
                                         int page,
                                         int pageSize) {
        super(MessageType.GUEST_IP_BAN_LIST_RESPONSE);
        this.success = success;
        this.message = message;
        this.bans = bans;
        this.total = total;
        this.page = page;
        this.pageSize = pageSize;
    }

    public static GuestIpBanListResponseMessage ok(@NotNull List<Ban> bans, int total, int page, int pageSize) {
        return new GuestIpBanListResponseMessage(true, "ok", bans, total, page, pageSize);
    }

    public static GuestIpBanListResponseMessage rejected(@NotNull String reason) {
        // The page size of 20 is set only here; ok takes whatever page size the caller passes.
        return new GuestIpBanListResponseMessage(false, reason, List.of(), 0, 1, 20);
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @NotNull
    public List<Ban> getBans() {
        return bans;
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
