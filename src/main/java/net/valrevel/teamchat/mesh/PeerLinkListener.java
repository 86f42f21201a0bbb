package net.valrevel.teamchat.mesh;

import java.io.IOException;
import java.util.Optional;
import java.util.function.Consumer;

import net.valrevel.teamchat.TeamChatAPI;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.transport.ServiceConnection;
import net.valrevel.teamchat.transport.Transport;

import org.jetbrains.annotations.NotNull;

/**
 * Stands up the data plane's listening side. See {@link #listen}/{@link #listenOnFirstAvailable}.
 *
 * <p>Each incoming connection is authenticated by session token against a
 * {@link PeerLinkRegistry}. A token that isn't recognized is explicitly rejected (see
 * {@link PeerLinkAuthResponseMessage#rejected}) and the connection closed; so is any message
 * sent before authenticating.</p>
 */
public final class PeerLinkListener {

    /**
     * Called once per authenticated connection, with the peer it's for.
     */
    public interface Established {
        /**
         * Called only after the accepted reply has been sent, so the dialing side is already
         * unblocked.
         */
        void onEstablished(@NotNull ServiceInfo peer, @NotNull ServiceConnection connection);
    }

    private PeerLinkListener() {}

    /** Starts accepting data-plane connections on {@code port}, authenticating each by session token. */
    public static void listen(
            @NotNull final Transport transport,
            final int port,
            @NotNull final PeerLinkRegistry registry,
            @NotNull final Established onEstablished) throws IOException {
        // The same authenticating handler is installed on every accepted connection.
        transport.listen(port, accepting(registry, onEstablished));
        TeamChatAPI.LOGGER.info("Data-plane transport listening on port {}", port);
    }

    /**
     * Same as {@link #listen}, but asks the transport to bind the first available port starting
     * at {@code startPort}, trying up to {@code maxAttempts} ports.
     *
     * @return the port actually bound
     */
    public static int listenOnFirstAvailable(
            @NotNull final Transport transport,
            final int startPort,
            final int maxAttempts,
            @NotNull final PeerLinkRegistry registry,
            @NotNull final Established onEstablished) throws IOException {
        // Callers must use the returned port rather than startPort, since the two can differ.
        final int bound = transport.listenOnFirstAvailable(startPort, maxAttempts, accepting(registry, onEstablished));
        TeamChatAPI.LOGGER.info("Data-plane transport listening on port {}", bound);
        return bound;
    }

    // Builds the per-connection auth handler shared by listen() and listenOnFirstAvailable().
    private static Consumer<ServiceConnection> accepting(
            @NotNull final PeerLinkRegistry registry,
            @NotNull final Established onEstablished) {
        // This handler keeps no authenticated flag. Every message that reaches it gets the
        // pre-authentication treatment, and a repeated auth request calls onEstablished again.
        return connection -> connection.onMessage(message -> {
            if (message instanceof PeerLinkAuthRequestMessage authRequest) {
                final Optional<PeerLink> found = registry.resolve(authRequest.getSessionToken());
                if (found.isEmpty()) {
                    TeamChatAPI.LOGGER.warn("Data-plane connection from {} presented an unrecognized session token \u2014 closing",
                            connection.remoteHost());
                    // The rejection is sent before closing so the dialer gets an explicit verdict
                    // instead of waiting out its timeout.
                    connection.send(PeerLinkAuthResponseMessage.rejected("Unknown or expired session token"));
                    connection.close();
                    return;
                }
                // The token stays in the registry after use, so the same token can authenticate
                // another connection until it is replaced or forgotten.
                connection.send(PeerLinkAuthResponseMessage.accepted());
                TeamChatAPI.LOGGER.info("Data-plane link established with {} ({})",
                        found.get().peer().name(), connection.remoteHost());
                onEstablished.onEstablished(found.get().peer(), connection);
                return;
            }
            // Anything before authenticating is not a message the peer-link protocol expects.
            TeamChatAPI.LOGGER.warn("Data-plane connection from {} sent {} before authenticating \u2014 closing",
                    connection.remoteHost(), message.getType());
            // The connection is closed without a reply; unlike a bad token, the sender receives no
            // PeerLinkAuthResponseMessage.
            connection.close();
        });
    }
}
