package net.valrevel.teamchat.mesh;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.transport.ServiceConnection;
import net.valrevel.teamchat.transport.Transport;

import org.jetbrains.annotations.NotNull;

/**
 * Dials a peer's data-plane endpoint from a {@link PeerLink} and completes the session-token
 * handshake before returning.
 *
 * <p>See {@link PeerLinkListener} for the accepting side.</p>
 */
public final class PeerLinkDialer {

    /** How long to wait for the accepting side's {@link PeerLinkAuthResponseMessage} before giving up. */
    private static final long AUTH_TIMEOUT_SECONDS = 10;

    private PeerLinkDialer() {}

    /**
     * Connects to {@code link.peer()}'s data-plane endpoint and authenticates with its session
     * token, blocking up to {@value #AUTH_TIMEOUT_SECONDS} seconds for the peer's verdict.
     *
     * @return the authenticated connection, ready for application messages
     * @throws IOException if the peer isn't reachable, doesn't answer, or rejects the token
     */
    @NotNull
    public static ServiceConnection dial(@NotNull final Transport transport, @NotNull final PeerLink link) throws IOException {
        // From here on, every failure path closes this connection before throwing, so no
        // unauthenticated connection escapes.
        final ServiceConnection connection = transport.connect(link.peer().host(), link.peer().port());

        // Wired before sending, so a response arriving right after send() can't be missed.
        final BlockingQueue<BaseMessage> reply = new LinkedBlockingQueue<>();
        connection.onMessage(reply::offer);

        connection.send(new PeerLinkAuthRequestMessage(link.sessionToken()));

        final BaseMessage response;
        try {
            // Waits at most 10 seconds. poll returns null on timeout, and the check below treats
            // that as a rejection.
            response = reply.poll(AUTH_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (final InterruptedException e) {
            // The interrupt flag is restored so callers further up can still see it, and the
            // connection is closed so it is not left half-open.
            Thread.currentThread().interrupt();
            connection.close();
            throw new IOException("Interrupted waiting for peer-link auth with " + link.peer().name(), e);
        }

        // A pattern instanceof is false for null. A timeout, a reply of the wrong type and an
        // explicit rejection therefore all take this branch.
        if (!(response instanceof PeerLinkAuthResponseMessage authResponse) || !authResponse.isSuccess()) {
            connection.close();
            throw new IOException("Peer " + link.peer().name() + " rejected the data-plane link: "
                    + (response == null ? "timed out waiting for a reply" : response.getType()));
        }

        return connection;
    }
}
