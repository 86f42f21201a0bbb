package net.valrevel.teamchat.auth.account;

import java.util.UUID;

import net.valrevel.teamchat.api.profile.Platform;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Asks the brain about this account's linked-platform connections. Three ops on one message:
 * <ul>
 *   <li>{@link Op#LIST} — read the current connections.</li>
 *   <li>{@link Op#UNLINK} — unlink {@link #unlinkPlatform}.</li>
 *   <li>{@link Op#SET_EMAIL} — set the account's email to {@link #targetEmail}.</li>
 * </ul>
 *
 * @see AccountConnectionsResponseMessage
 */
public class AccountConnectionsRequestMessage extends BaseMessage {
    /** The Teamchat account whose connections are being read or modified. */
    private final UUID profileId;
    /** What to do. */
    private final Op op;
    /** The platform to unlink for {@link Op#UNLINK}, otherwise null. */
    @Nullable
    private final Platform unlinkPlatform;
    /** The email for {@link Op#SET_EMAIL}, otherwise null. */
    @Nullable
    private final String targetEmail;

    /** What {@link AccountConnectionsRequestMessage} should do when the brain handles it. */
    public enum Op { LIST, UNLINK, SET_EMAIL }

    /** Creates a request without a target email. */
    public AccountConnectionsRequestMessage(@NotNull UUID profileId, @NotNull Op op, @Nullable Platform unlinkPlatform) {
        // Leaves targetEmail null, which fits LIST and UNLINK. SET_EMAIL needs the four-argument
        // form.
        this(profileId, op, unlinkPlatform, null);
    }

    /**
     * Nothing checks that the op matches the fields that are set. A LIST request may still carry a
     * platform or an email, and each value is stored exactly as passed.
     */
    public AccountConnectionsRequestMessage(@NotNull UUID profileId, @NotNull Op op, @Nullable Platform unlinkPlatform,
                                            @Nullable String targetEmail) {
        super(MessageType.ACCOUNT_CONNECTIONS_REQUEST);
        this.profileId = profileId;
        this.op = op;
        // Stays null unless the op is UNLINK and a caller supplies a platform.
        this.unlinkPlatform = unlinkPlatform;
        this.targetEmail = targetEmail;
    }

    /** The account id this request is about. */
    public @NotNull UUID getProfileId() { return profileId; }
    /** The requested operation. */
    public @NotNull Op getOp() { return op; }
    /** The platform to unlink, or null. */
    public @Nullable Platform getUnlinkPlatform() { return unlinkPlatform; }
    /** The email to set, or null. */
    public @Nullable String getTargetEmail() { return targetEmail; }
}
