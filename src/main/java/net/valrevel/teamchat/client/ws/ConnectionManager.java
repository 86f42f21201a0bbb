package net.valrevel.teamchat.client.ws;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.valrevel.teamchat.TeamChatAPI;
import net.valrevel.teamchat.client.MessageDispatcher;
import net.valrevel.teamchat.client.impl.TeamChatClientProvider;

/**
 * Opens, closes and re-opens the client's {@link TeamChatWS} socket. A connect first fetches the
 * link to the server: an HTTP GET of the link URL, whose body is the WebSocket URL. The link URLs
 * of the main and the dev server are the system properties {@value #LINK_PROPERTY} and
 * {@value #DEV_LINK_PROPERTY}. Credentials travel with the handshake as query parameters.
 *
 * <p>Connecting runs on one background thread, so callers on the game thread never block, and
 * requests are carried out in the order they were made.</p>
 */
public final class ConnectionManager {
    public static final String LINK_PROPERTY = "teamchat.link";
    public static final String DEV_LINK_PROPERTY = "teamchat.devLink";
    private static final Duration LINK_TIMEOUT = Duration.ofSeconds(5);
    private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(LINK_TIMEOUT).build();
    private static final ExecutorService connector = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "TeamChat-Connector");
        thread.setDaemon(true);
        return thread;
    });
    private static TeamChatClientProvider provider;

    private ConnectionManager() {}

    public static void init(TeamChatClientProvider clientProvider) {
        provider = clientProvider;
    }

    /** Connects, unless already connected. */
    public static void establish() {
        establish(false);
    }

    /**
     * @param reconnect {@code true} closes a live connection and connects again; {@code false}
     *                  connects only when not connected
     */
    public static void establish(boolean reconnect) {
        if (reconnect) {
            MessageDispatcher.onReconnectionAttempt();
        } else if (TeamChatWS.isConnected()) {
            MessageDispatcher.onAttemptFailed();
            return;
        } else {
            MessageDispatcher.onAttempt();
        }
        connect(true);
    }

    /** Connects without the stored token, pin or session code, to pair this device. */
    public static void establishForDeviceLogin() {
        MessageDispatcher.onAttempt();
        connect(false);
    }

    public static void disconnect() {
        if (!TeamChatWS.isConnected()) return;
        connector.execute(ConnectionManager::closeSocket);
    }

    /**
     * Stores a new token and/or pin (a null keeps the stored value) and reconnects a live
     * connection so they take effect. Does nothing when neither differs from the stored one.
     */
    public static void updateCredentials(String token, String pin) {
        boolean changed = (token != null && !token.equals(provider.getToken()))
                || (pin != null && !pin.equals(provider.getPin()));
        if (!changed) return;
        provider.saveCredentials(token, pin);
        if (TeamChatWS.isConnected()) establish(true);
    }

    /** Stores the server mode and reconnects when the live connection goes to the other server. */
    public static void switchServerMode(boolean useDev) {
        provider.setDevServerMode(useDev);
        if (TeamChatWS.isConnected() && TeamChatWS.isDevServer() != useDev) establish(true);
    }

    private static void connect(boolean withCredentials) {
        connector.execute(() -> {
            closeSocket();
            boolean dev = provider.isDevServerEnabled();
            String link = fetchLink(dev);
            if (link == null) {
                provider.onLinkFailed();
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            params.put("apiVersion", TeamChatAPI.API_VERSION);
            if (withCredentials) {
                params.put("token", provider.getToken());
                params.put("pin", provider.getPin());
                params.put("sessionCode", provider.getSessionCode());
            }
            StringBuilder uri = new StringBuilder(link);
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() == null || param.getValue().isBlank()) continue;
                uri.append(uri.indexOf("?") < 0 ? '?' : '&').append(param.getKey()).append('=')
                        .append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
            }
            try {
                TeamChatWS.open(URI.create(uri.toString()), dev);
            } catch (IllegalArgumentException e) {
                TeamChatAPI.LOGGER.error("Invalid server link {}: {}", link, e.getMessage());
                provider.onLinkFailed();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
    }

    private static void closeSocket() {
        try {
            TeamChatWS.close();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The WebSocket URL served at the link URL, or null when it can't be fetched. */
    private static String fetchLink(boolean dev) {
        String linkUrl = System.getProperty(dev ? DEV_LINK_PROPERTY : LINK_PROPERTY);
        if (linkUrl == null || linkUrl.isBlank()) {
            TeamChatAPI.LOGGER.error("No link URL set (system property {})", dev ? DEV_LINK_PROPERTY : LINK_PROPERTY);
            return null;
        }
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(linkUrl)).timeout(LINK_TIMEOUT).GET().build();
            HttpResponse<String> response = HTTP.send(request, HttpResponse.BodyHandlers.ofString());
            String body = response.body().trim();
            if (response.statusCode() == 200 && !body.isEmpty()) return body;
            TeamChatAPI.LOGGER.error("Link fetch from {} failed: HTTP {}", linkUrl, response.statusCode());
        } catch (Exception e) {
            TeamChatAPI.LOGGER.error("Link fetch from {} failed: {}", linkUrl, e.toString());
        }
        return null;
    }
}
