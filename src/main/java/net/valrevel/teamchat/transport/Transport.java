package net.valrevel.teamchat.transport;

import java.io.IOException;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * Factory for {@link ServiceConnection}s.
 *
 * <p>Implementations bridge a transport-specific API to
 * {@link ServiceConnection}. Callers work only against this interface and
 * {@code ServiceConnection}.
 */
public interface Transport {

    /**
     * Opens an outbound service-plane connection to {@code host:port}.
     *
     * @throws IOException if the connection cannot be established
     */
    ServiceConnection connect(@NotNull String host, int port) throws IOException;

    /**
     * Binds a listener on {@code port} that delivers each accepted inbound
     * connection to {@code onAccept} wrapped as a
     * {@link ServiceConnection}.
     *
     * @throws IOException if the port cannot be bound
     */
    void listen(int port, @NotNull Consumer<ServiceConnection> onAccept) throws IOException;

    /**
     * Binds the first free port starting at {@code startPort}, trying up to
     * {@code maxAttempts} candidates. Returns the bound port.
     *
     * @throws IOException if no port in the range is available
     */
    int listenOnFirstAvailable(int startPort, int maxAttempts, @NotNull Consumer<ServiceConnection> onAccept)
            throws IOException;

    /**
     * Releases transport-wide resources (thread groups, etc.).
     * Individual connections must be closed separately.
     */
    void shutdown();
}
