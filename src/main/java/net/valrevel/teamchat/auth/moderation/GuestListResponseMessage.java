/*
 * Returns the guest list together with three flags: guestCreationEnabled, canSeeIp and canBan.
 * Each Guest record has a name, an optional IP address, and issue and expiry times in
 * milliseconds. A rejection sets all three flags to false and the list to an empty immutable list,
 * so a client reading a rejected response sees creation off and both other flags off.
 */
package net.valrevel.teamchat.auth.moderation;

import java.util.List;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GuestListResponseMessage extends BaseMessage implements Outcome {
    /**
     * ip is nullable, so a guest entry can be sent without its address; the canSeeIp flag travels
     * alongside, but nothing in this record ties the two together.
     */
    public record Guest(@NotNull String name, @Nullable String ip, long issuedAtMs, long expiresAtMs) {}

    private final boolean success;
    private final String message;
    private final boolean guestCreationEnabled;
    private final boolean canSeeIp;
    private final boolean canBan;
    private final List<Guest> guests;

    public GuestListResponseMessage(boolean success,
                                    @NotNull String message,
                                    boolean guestCreationEnabled,
                                    boolean canSeeIp,
                                    boolean canBan,
                                    @NotNull List<Guest> guests) {
        super(MessageType.GUEST_LIST_RESPONSE);
        this.success = success;
        this.message = message;
        this.guestCreationEnabled = guestCreationEnabled;
        this.canSeeIp = canSeeIp;
        this.canBan = canBan;
        this.guests = guests;
    }

    public static GuestListResponseMessage ok(boolean guestCreationEnabled,
                                              boolean canSeeIp,
                                              boolean canBan,
                                              @NotNull List<Guest> guests) {
        return new GuestListResponseMessage(true, "ok", guestCreationEnabled, canSeeIp, canBan, guests);
    }

    public static GuestListResponseMessage rejected(@NotNull String reason) {
        return new GuestListResponseMessage(false, reason, false, false, false, List.of());
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public boolean isGuestCreationEnabled() {
        return guestCreationEnabled;
    }

    /**
     * The getter keeps the full field name after the is prefix, giving isCanSeeIp.
     */
    public boolean isCanSeeIp() {
        return canSeeIp;
    }

    public boolean isCanBan() {
        return canBan;
    }

    @NotNull
    public List<Guest> getGuests() {
        return guests;
    }
}
