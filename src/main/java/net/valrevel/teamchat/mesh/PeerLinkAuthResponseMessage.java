package net.valrevel.teamchat.mesh;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

/**
 * The listening side's explicit verdict on a dialing peer's {@link PeerLinkAuthRequestMessage} —
 * {@code success=true} if the token is recognized, {@code false} if it isn't.
 */
public class PeerLinkAuthResponseMessage extends BaseMessage implements Outcome {
    private final boolean success;
    private final String message;

    public PeerLinkAuthResponseMessage(final boolean success, @NotNull final String message) {
        super(MessageType.PEER_LINK_AUTH_RESPONSE);
        this.success = success;
        this.message = message;
    }

    public static PeerLinkAuthResponseMessage accepted() {
        // The listener sends this before calling its Established callback. The dialer treats any
        // other reply type, or success=false, as a rejection.
        return new PeerLinkAuthResponseMessage(true, "accepted");
    }

    public static PeerLinkAuthResponseMessage rejected(@NotNull final String reason) {
        // The dialer's IOException reports the reply's message type, not this reason text.
        return new PeerLinkAuthResponseMessage(false, reason);
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
