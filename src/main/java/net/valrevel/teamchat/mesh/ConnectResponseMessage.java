/*
 * Answers a connect request as an Outcome: a success flag, a message, and on a grant the PeerLink
 * that was set up. The two factories keep these consistent: granted carries the link with message
 * "granted", and denied carries the reason with no link. The public constructor accepts any
 * combination.
 */
package net.valrevel.teamchat.mesh;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The answer to a {@link ConnectRequestMessage} — granted (with the {@link PeerLink} that was
 * established) or denied with a human-readable reason.
 */
public class ConnectResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;
    @Nullable
    private final PeerLink link;

    public ConnectResponseMessage(
            final boolean success,
            @NotNull final String message,
            @Nullable final PeerLink link) {
        super(MessageType.CONNECT_RESPONSE);
        this.success = success;
        this.message = message;
        this.link = link;
    }

    public static ConnectResponseMessage granted(@NotNull final PeerLink link) {
        return new ConnectResponseMessage(true, "granted", link);
    }

    public static ConnectResponseMessage denied(@NotNull final String reason) {
        return new ConnectResponseMessage(false, reason, null);
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Null for any response built by denied(), so check isSuccess() or null before dialing with
     * it.
     */
    @Nullable
    public PeerLink getLink() {
        return link;
    }
}
