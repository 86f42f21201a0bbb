/*
 * Runs ConnectionManager and TeamChatWS against two local TeamChatServer instances, one reached
 * through the main link property and one through the dev link property. It checks the order of
 * listener and provider events for connecting, a request, rejection, link failure, disconnect,
 * reconnect, server-mode switching, credential updates and device login. Events from the proxy
 * listener and from the provider all land in one static queue, and await reads that queue in order
 * while skipping unrelated entries. The servers, the properties and both inits are set up once for
 * the class. Before each test, any live socket is closed and its close awaited, so no test
 * inherits a connection.
 */
package net.valrevel.teamchat.client.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.valrevel.teamchat.TeamChatAPI;
import net.valrevel.teamchat.client.MessageDispatcher;
import net.valrevel.teamchat.client.impl.TeamChatClientProvider;
import net.valrevel.teamchat.client.impl.TeamChatEventListener;
import net.valrevel.teamchat.packets.client.ClientInfoMessage;
import net.valrevel.teamchat.packets.client.GameType;
import net.valrevel.teamchat.packets.client.team.TeamCreateMessage;
import net.valrevel.teamchat.packets.server.SuccessMessage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.TeamChatServer;

/** The client WebSocket layer against the stand-in Team Chat server on 127.0.0.1. */
class ConnectionManagerTest {
    /**
     * A blocking queue, so that await can wait for each event with a timeout.
     */
    private static final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private static final TestProvider provider = new TestProvider();
    private static TeamChatServer main;
    private static TeamChatServer dev;

    /** Stores credentials like the mod's provider and records link failures. */
    static final class TestProvider implements TeamChatClientProvider {
        /**
         * reset puts all four fields back to these initial values before each test.
         */
        String token = "";
        String pin = "";
        String sessionCode = "";
        boolean devServer;

        @Override public String getToken() { return token; }
        @Override public String getPin() { return pin; }
        @Override public String getSessionCode() { return sessionCode; }
        @Override public boolean isDevServerEnabled() { return devServer; }
        /**
         * A null argument keeps the current value, so a single field can be saved on its own; the
         * event is recorded either way.
         */
        @Override public void saveCredentials(String token, String pin) {
            if (token != null) this.token = token;
            if (pin != null) this.pin = pin;
            events.add("saveCredentials");
        }
        @Override public void setDevServerMode(boolean enabled) { devServer = enabled; }
        @Override public void onLinkFailed() { events.add("onLinkFailed"); }
    }

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets each server take a free port, and linkUrl then reports where it listens.
        main = new TeamChatServer(0);
        dev = new TeamChatServer(0);
        main.start();
        dev.start();
        // The manager takes its link URLs from these properties. The test that changes the main
        // one relies on reset to restore it.
        System.setProperty(ConnectionManager.LINK_PROPERTY, main.linkUrl());
        System.setProperty(ConnectionManager.DEV_LINK_PROPERTY, dev.linkUrl());
        // Records each listener callback by name; a disconnect also records its code.
        TeamChatEventListener listener = (TeamChatEventListener) Proxy.newProxyInstance(
                TeamChatEventListener.class.getClassLoader(), new Class<?>[]{TeamChatEventListener.class},
                (proxy, method, args) -> {
                    // clientInfoMessage is the one proxied method that must return a value: a
                    // Minecraft client with a fresh random id, the name Tester and the current API
                    // version.
                    if (method.getName().equals("clientInfoMessage")) {
                        return new ClientInfoMessage(GameType.MINECRAFT, UUID.randomUUID().toString(), "Tester", TeamChatAPI.API_VERSION);
                    }
                    events.add(method.getName() + (method.getName().equals("onDisconnect") ? ":" + args[0] : ""));
                    return null;
                });
        MessageDispatcher.init(listener);
        ConnectionManager.init(provider);
    }

    @AfterAll
    static void stop() throws Exception {
        ConnectionManager.disconnect();
        main.stop();
        dev.stop();
    }

    @BeforeEach
    void reset() throws Exception {
        // A test may end while connected. Closing here and waiting for the normal 1000 close keeps
        // that disconnect event out of the next test's queue, before the queue is cleared.
        if (TeamChatWS.isConnected()) {
            ConnectionManager.disconnect();
            await("onDisconnect:1000");
        }
        System.setProperty(ConnectionManager.LINK_PROPERTY, main.linkUrl());
        provider.token = provider.pin = provider.sessionCode = "";
        provider.devServer = false;
        events.clear();
    }

    /** Waits for the events in this order, skipping others in between. */
    private static void await(String... expected) throws InterruptedException {
        for (String event : expected) {
            String seen;
            // Each poll waits up to ten seconds. A null means the wait timed out, and the
            // assertion fails naming the event it was waiting for.
            do {
                seen = events.poll(10, TimeUnit.SECONDS);
                assertNotNull(seen, "timed out waiting for " + event);
            } while (!seen.equals(event));
        }
    }

    private static void connect() throws InterruptedException {
        ConnectionManager.establish();
        // A guest's last greeting is the snapshot of Guest Garden.
        await("onConnectionAttempt", "onConnect", "onServerInfo", "onTeamUpdated");
        assertTrue(TeamChatWS.isConnected());
    }

    @Test
    void connectsAndReceivesServerInfoThenAListenerRemovesItselfOnOpen() throws Exception {
        // The listener removes itself from inside onOpen, and the open must still go on to the
        // server info. The forced reconnect below must then not record listenerOpen a second time.
        TeamChatWS.addListener(new WebSocketEventListener() {
            @Override
            public void onOpen() {
                TeamChatWS.removeListener(this);
                events.add("listenerOpen");
            }
        });
        ConnectionManager.establish();
        await("onConnectionAttempt", "onConnect", "listenerOpen", "onServerInfo");
        assertTrue(TeamChatWS.isConnected());
        assertEquals(1, main.onlineCount());
        // Passing true forces a reconnect over the open socket.
        ConnectionManager.establish(true);
        await("onConnect", "onServerInfo");
        assertFalse(events.contains("listenerOpen"));
    }

    @Test
    void aRequestIsAnswered() throws Exception {
        connect();
        // Creating a team yields a user update first, then the success reply.
        TeamChatWS.sendMessage(new TeamCreateMessage("Alpha", null, true, null));
        await("onUserUpdated", "onSuccess");
    }

    @Test
    void sendingWhileDisconnectedThrowsIOException() {
        // No socket is open here, since reset closed any connection left over.
        assertThrows(IOException.class, () -> TeamChatWS.sendMessage(new SuccessMessage("x")));
    }

    @Test
    void anUnknownSessionCodeIsRejectedWithItsAppCode() throws Exception {
        // The server closes with code 4021 for a session code it never issued, and that code
        // reaches onDisconnect.
        provider.sessionCode = "not-issued";
        ConnectionManager.establish();
        await("onConnectionAttempt", "onDisconnect:4021");
        assertFalse(TeamChatWS.isConnected());
    }

    @Test
    void aLinkThatCannotBeFetchedReportsLinkFailure() throws Exception {
        // The extra suffix makes the link fetch fail, so the provider's onLinkFailed fires and no
        // socket ever opens.
        System.setProperty(ConnectionManager.LINK_PROPERTY, main.linkUrl() + "-missing");
        ConnectionManager.establish();
        await("onConnectionAttempt", "onLinkFailed");
        assertFalse(events.contains("onConnect"));
    }

    @Test
    void disconnectClosesAndEstablishWhileConnectedFails() throws Exception {
        connect();
        // A plain establish while a connection is open fails instead of replacing the connection.
        ConnectionManager.establish();
        await("onConnectionAttemptFailed");
        ConnectionManager.disconnect();
        await("onDisconnect:1000");
        assertFalse(TeamChatWS.isConnected());
    }

    @Test
    void reconnectClosesTheLiveSocketAndConnectsAgain() throws Exception {
        connect();
        ConnectionManager.establish(true);
        // The old socket closes normally with 1000 before the new one connects.
        await("onReconnectionAttempt", "onDisconnect:1000", "onConnect", "onServerInfo");
        assertTrue(TeamChatWS.isConnected());
    }

    @Test
    void switchingServerModeReconnectsOnlyWhenTheModeDiffers() throws Exception {
        connect();
        // Switching to dev stores the mode in the provider and moves the single connection from
        // the main server to the dev server. A second switch to the same mode does nothing, which
        // is checked after a short wait.
        ConnectionManager.switchServerMode(true);
        await("onReconnectionAttempt", "onConnect", "onServerInfo");
        assertTrue(provider.devServer);
        assertEquals(0, main.onlineCount());
        assertEquals(1, dev.onlineCount());
        ConnectionManager.switchServerMode(true);
        Thread.sleep(300);
        assertFalse(events.contains("onReconnectionAttempt"));
    }

    @Test
    void updatedCredentialsAreStoredInOrderAndReconnectOnlyWhenChanged() throws Exception {
        connect();
        // The token equals the stored one and the pin is null, so there is nothing to save or
        // reconnect for; peek confirms the queue stayed empty.
        ConnectionManager.updateCredentials("", null);
        Thread.sleep(300);
        assertNull(events.peek(), "nothing changed, nothing saved");
        // The new values are saved before the reconnect that uses them.
        ConnectionManager.updateCredentials("tok", "1234");
        await("saveCredentials", "onReconnectionAttempt", "onConnect");
        assertEquals("tok", provider.token);
        assertEquals("1234", provider.pin);
    }

    @Test
    void deviceLoginConnectsWithoutStoredCredentials() throws Exception {
        // Device login connects with the same session code that a plain establish gets closed with
        // 4021.
        provider.sessionCode = "not-issued";
        ConnectionManager.establishForDeviceLogin();
        await("onConnectionAttempt", "onConnect", "onServerInfo");
    }
}
