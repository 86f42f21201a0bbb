/*
 * Returns what is known about one IP address: whether it is banned now, the ban details, the guest
 * names seen from it and the accounts seen from it, each entry with first and last seen times in
 * milliseconds and a hit count. There is no ok factory, so a successful result must be built with
 * the full constructor. The rejected factory fills the IP with an empty string, the ban flag with
 * false, the three ban details with null and both lists with empty immutable lists.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.List;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GuestIpLookupResponseMessage extends BaseMessage implements Outcome {
    public record GuestSeen(@NotNull String name, long firstSeenMs, long lastSeenMs, int hits) {}

    /**
     * profileId is carried as a string rather than a UUID, and name and roleId may be null.
     */
    public record Account(@NotNull String profileId,
                          @Nullable String name,
                          @Nullable String roleId,
                          long firstSeenMs,
                          long lastSeenMs,
                          int hits) {}

    private final boolean success;
    private final String message;
    private final String ip;
    /**
     * Stored separately from the nullable ban fields below; the constructor does not check that
     * the flag and those fields agree.
     */
    private final boolean bannedNow;
    @Nullable
    private final String banReason;
    /**
     * A boxed Long so that null can stand for an absent time; callers must check before unboxing,
     * or a NullPointerException follows.
     */
    @Nullable
    private final Long bannedAtMs;
    @Nullable
    private final String bannedByName;
    private final List<GuestSeen> guests;
    private final List<Account> accounts;

    public GuestIpLookupResponseMessage(boolean success,
                                        @NotNull String message,
                                        @NotNull String ip,
                                        boolean bannedNow,
                                        @Nullable String banReason,
                                        @Nullable Long bannedAtMs,
                                        @Nullable String bannedByName,
                                        @NotNull List<GuestSeen> guests,
                                        @NotNull List<Account> accounts) {
        super(MessageType.GUEST_IP_LOOKUP_RESPONSE);
        this.success = success;
        this.message = message;
        this.ip = ip;
        this.bannedNow = bannedNow;
        this.banReason = banReason;
        this.bannedAtMs = bannedAtMs;
        this.bannedByName = bannedByName;
        this.guests = guests;
        this.accounts = accounts;
    }

    public static GuestIpLookupResponseMessage rejected(@NotNull String reason) {
        return new GuestIpLookupResponseMessage(
                false, reason, "", false, null, null, null, List.of(), List.of()
        );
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
    public String getIp() {
        return ip;
    }

    public boolean isBannedNow() {
        return bannedNow;
    }

    @Nullable
    public String getBanReason() {
        return banReason;
    }

    @Nullable
    public Long getBannedAtMs() {
        return bannedAtMs;
    }

    @Nullable
    public String getBannedByName() {
        return bannedByName;
    }

    @NotNull
    public List<GuestSeen> getGuests() {
        return guests;
    }

    @NotNull
    public List<Account> getAccounts() {
        return accounts;
    }
}
