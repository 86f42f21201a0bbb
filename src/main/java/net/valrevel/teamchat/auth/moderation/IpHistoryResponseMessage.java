/*
 * Returns a target's IP history as two lists paged independently: addresses, and linked entries.
 * Each list has its own total and page number, while a single pageSize serves both. An Address
 * records first and last seen times in milliseconds, a hit count and a required source string; a
 * Linked entry has a nullable profile id and guest name, a display name, role, a sharedIps count
 * and a last seen time. rejected returns empty immutable lists, zero totals, page 1 for both lists
 * and page size 1.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.List;
import java.util.UUID;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IpHistoryResponseMessage extends BaseMessage implements Outcome {
    public record Address(@NotNull String ip, long firstSeenMs, long lastSeenMs, int hits, @NotNull String source) {}
    /**
     * profileId and guestName are both nullable, so a linked entry can carry a profile, a guest
     * name, both or neither; readers must handle every combination.
     */
    public record Linked(@Nullable UUID profileId,
                         @Nullable String guestName,
                         @Nullable String displayName,
                         @Nullable String roleId,
                         int sharedIps,
                         long lastSeenMs) {}

    private final boolean success;
    private final String message;
    private final List<Address> addresses;
    private final List<Linked> linked;
    private final int addressesTotal;
    private final int linkedTotal;
    private final int page;
    private final int linkedPage;
    private final int pageSize;

    public IpHistoryResponseMessage(boolean success,
                                    @NotNull String message,
                                    @NotNull List<Address> addresses,
                                    @NotNull List<Linked> linked,
                                    int addressesTotal,
                                    int linkedTotal,
                                    int page,
                                    int linkedPage,
                                    int pageSize) {
        super(MessageType.IP_HISTORY_RESPONSE);
        this.success = success;
        this.message = message;
        this.addresses = addresses;
        this.linked = linked;
        this.addressesTotal = addressesTotal;
        this.linkedTotal = linkedTotal;
        this.page = page;
        this.linkedPage = linkedPage;
        this.pageSize = pageSize;
    }

    public static IpHistoryResponseMessage ok(@NotNull List<Address> addresses,
                                              @NotNull List<Linked> linked,
                                              int addressesTotal,
                                              int linkedTotal,
                                              int page,
                                              int linkedPage,
                                              int pageSize) {
        return new IpHistoryResponseMessage(true, "ok", addresses, linked,
                addressesTotal, linkedTotal, page, linkedPage, pageSize);
    }

    public static IpHistoryResponseMessage rejected(@NotNull String reason) {
        // The rejected page size is 1 here, while the ban list and punishment history rejections
        // use 20; both totals are 0.
        return new IpHistoryResponseMessage(false, reason, List.of(), List.of(), 0, 0, 1, 1, 1);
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
    public List<Address> getAddresses() {
        return addresses;
    }

    @NotNull
    public List<Linked> getLinked() {
        return linked;
    }

    public int getAddressesTotal() {
        return addressesTotal;
    }

    public int getLinkedTotal() {
        return linkedTotal;
    }

    public int getPage() { return page; }

    public int getLinkedPage() { return linkedPage; }

    public int getPageSize() { return pageSize; }
}
