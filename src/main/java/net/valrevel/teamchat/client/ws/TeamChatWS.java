package net.valrevel.teamchat.client.ws;

import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import net.valrevel.teamchat.TeamChatAPI;
import net.valrevel.teamchat.client.MessageDispatcher;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.BundleMessage;
import net.valrevel.teamchat.packets.MessageCodec;

/**
 * The client's one WebSocket to the Team Chat server. Frames are binary {@link MessageCodec}
 * frames; inbound messages go to {@link MessageDispatcher}. {@link ConnectionManager} decides when
 * to open and close it.
 */
public final class TeamChatWS {
    /** Copy-on-write, so a listener can remove itself while the listeners are being called. */
    private static final List<WebSocketEventListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile Socket socket;
    private static volatile boolean debug = false;

    private TeamChatWS() {}

    public static boolean isConnected() {
        Socket current = socket;
        return current != null && current.isOpen();
    }

    /**
     * Sends one message as a binary frame.
     *
     * @throws IOException when not connected or when the send fails
     */
    public static void sendMessage(BaseMessage message) throws IOException {
        Socket current = socket;
        if (current == null || !current.isOpen()) {
            throw new IOException("Not connected to the Team Chat server");
        }
        try {
            current.send(MessageCodec.encode(message));
        } catch (RuntimeException e) {
            throw new IOException("Failed to send " + message.type + ": " + e.getMessage(), e);
        }
        if (debug) TeamChatAPI.LOGGER.info("[TeamChatWS] Sent {}", message.type);
    }

    public static void addListener(WebSocketEventListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(WebSocketEventListener listener) {
        listeners.remove(listener);
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    /**
     * Opens a new socket to {@code uri} and waits until it is open or has failed, so that a close
     * that follows never meets a socket that is still connecting.
     */
    static void open(URI uri, boolean devServer) throws InterruptedException {
        Socket next = new Socket(uri, devServer);
        socket = next;
        next.connectBlocking();
    }

    /** Closes the live socket and waits until it is closed. Does nothing when there is none. */
    static void close() throws InterruptedException {
        Socket current = socket;
        if (current != null && !current.isClosed()) {
            current.closeBlocking();
        }
    }

    /** Whether the live socket was opened to the dev server; false when there is none. */
    static boolean isDevServer() {
        Socket current = socket;
        return current != null && current.devServer;
    }

    private static final class Socket extends WebSocketClient {
        private final boolean devServer;

        private Socket(URI uri, boolean devServer) {
            super(uri);
            this.devServer = devServer;
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            if (debug) TeamChatAPI.LOGGER.info("[TeamChatWS] Opened {}", getURI().getAuthority());
            // The client info goes first, so any request a listener sends follows it.
            try {
                sendMessage(MessageDispatcher.onClientInfoMessage());
            } catch (IOException | RuntimeException e) {
                TeamChatAPI.LOGGER.error("Failed to send client info: {}", e.getMessage());
            }
            MessageDispatcher.onOpen();
            for (WebSocketEventListener listener : listeners) {
                listener.onOpen();
            }
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            byte[] frame = new byte[bytes.remaining()];
            bytes.get(frame);
            try {
                BaseMessage message = MessageCodec.decode(frame);
                if (debug) TeamChatAPI.LOGGER.info("[TeamChatWS] Received {}", message.type);
                if (message instanceof BundleMessage bundle) {
                    bundle.getMessages().forEach(MessageDispatcher::dispatch);
                } else {
                    MessageDispatcher.dispatch(message);
                }
            } catch (Exception e) {
                TeamChatAPI.LOGGER.error("Failed to handle a message from the server", e);
            }
        }

        @Override
        public void onMessage(String text) {
            TeamChatAPI.LOGGER.warn("Ignored a text frame from the server");
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            if (debug) TeamChatAPI.LOGGER.info("[TeamChatWS] Closed: {} {} (remote: {})", code, reason, remote);
            MessageDispatcher.onClose(code, reason, remote);
        }

        @Override
        public void onError(Exception e) {
            TeamChatAPI.LOGGER.error("WebSocket error: {}", e.getMessage());
        }
    }
}
