package net.valrevel.teamchat.transport;

import java.util.function.Consumer;

import net.valrevel.teamchat.packets.BaseMessage;

import org.jetbrains.annotations.NotNull;

/**
 * A transport-neutral, bidirectional service-plane connection.
 *
 * <p>Implementations wrap a transport-specific channel and exchange
 * {@link BaseMessage} instances. Consumers work only with typed
 * messages — never with raw bytes or transport-specific handles.
 */
public interface ServiceConnection extends AutoCloseable {

    /** Sends a message. */
    void send(@NotNull BaseMessage message);

    /** IP or hostname of the remote peer. */
    @NotNull String remoteHost();

    /** Port of the remote peer, or -1 if not applicable. */
    int remotePort();

    /** Registers a handler for incoming messages. */
    void onMessage(@NotNull Consumer<BaseMessage> handler);

    /** Registers a handler for connection close events. */
    void onClose(@NotNull Runnable handler);

    /**
     * In the Netty implementation this is the channel's active state. It turns false once either
     * side closes, and on the client side it may still be false while the connection is being set
     * up.
     */
    boolean isOpen();

    /** Closes the connection and releases transport resources. */
    @Override
    void close();
}
