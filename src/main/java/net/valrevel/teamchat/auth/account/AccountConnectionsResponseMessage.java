package net.valrevel.teamchat.auth.account;

import java.util.List;

import net.valrevel.teamchat.api.profile.Platform;
import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reply to {@link AccountConnectionsRequestMessage}. Carries the connections list and whether the
 * account has a password, plus the outcome message.
 */
public class AccountConnectionsResponseMessage extends BaseMessage implements Outcome {
    /**
     * These two fields back the Outcome methods. ok() always sets message to "ok", and rejected()
     * sets it to the reason.
     */
    private final boolean success;
    private final String message;
    /** The identities linked to the account. */
    private final List<Conn> connections;
    /** True when the account has a password set. */
    private final boolean hasPassword;

    /**
     * One connection row.
     *
     * @param platform the platform this identity is on
     * @param externalId the platform's stable id
     * @param linkedAtMs when it was linked, epoch-millis
     * @param email the email for this row, or null
     * @param label   a free-text label for the row, or null
     */
    public record Conn(@NotNull Platform platform, @NotNull String externalId, long linkedAtMs, @Nullable String email, @Nullable String label) {
        /** The platform this identity is on. */
        public @NotNull Platform platform() { return platform; }
        /** The platform's stable external id. */
        public @NotNull String externalId() { return externalId; }
        /** The email for this row, or null. */
        public @Nullable String email() { return email; }
        /** The free-text label on this row, or null. */
        public @Nullable String label() { return label; }
    }

    /**
     * The connections list is stored as the same reference, so later changes to the caller's list
     * show through getConnections().
     */
    public AccountConnectionsResponseMessage(boolean success, @NotNull String message, @NotNull List<Conn> connections, boolean hasPassword) {
        super(MessageType.ACCOUNT_CONNECTIONS_RESPONSE);
        this.success = success;
        this.message = message;
        this.connections = connections;
        this.hasPassword = hasPassword;
    }

    /**
     * @param connections the current connection list to return
     * @param hasPassword whether the account has a password set
     * @return a {@code success=true} response carrying the connection list
     */
    public static AccountConnectionsResponseMessage ok(@NotNull List<Conn> connections, boolean hasPassword) {
        // The success text is fixed at "ok". Only rejections carry a caller-chosen message.
        return new AccountConnectionsResponseMessage(true, "ok", connections, hasPassword);
    }

    /**
     * @param reason why the request was rejected
     * @param connections the connection list to return
     * @param hasPassword whether the account has a password set
     * @return a {@code success=false} response carrying {@code reason} and the list
     */
    public static AccountConnectionsResponseMessage rejected(@NotNull String reason, @NotNull List<Conn> connections, boolean hasPassword) {
        // A rejection still carries a connection list and the password flag, not just the reason.
        return new AccountConnectionsResponseMessage(false, reason, connections, hasPassword);
    }

    @Override
    public boolean isSuccess() { return success; }
    @Override
    public String getMessage() { return message; }
    /** The identities linked to the account. */
    public @NotNull List<Conn> getConnections() { return connections; }
    /** True when the account has a password set. */
    public boolean hasPassword() { return hasPassword; }

}
