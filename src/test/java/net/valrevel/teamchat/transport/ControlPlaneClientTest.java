/*
 * Runs ControlPlaneClient subclasses against the test AuthServer on loopback; each test gets a
 * fresh server on a free port and one shared NettyTransport. The tests cover authentication with
 * the shared secret, link requests and the offer pushed to the provider, server pushes reaching
 * registered handlers, a request timing out, the pool's dropped sockets being reopened, and
 * ReconnectingClient retrying until the server comes up. Service and SECRET are public so
 * PeerLinkTest can build services the same way.
 */
package net.valrevel.teamchat.transport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.valrevel.teamchat.TeamChatAPI;
import net.valrevel.teamchat.auth.sync.ObjectType;
import net.valrevel.teamchat.auth.sync.ObjectUpdated;
import net.valrevel.teamchat.auth.sync.ObjectUpdatedMessage;
import net.valrevel.teamchat.mesh.Capability;
import net.valrevel.teamchat.mesh.ConnectResponseMessage;
import net.valrevel.teamchat.mesh.LinkRequirement;
import net.valrevel.teamchat.mesh.PeerLinkOfferMessage;
import net.valrevel.teamchat.mesh.PresenceUpdateMessage;
import net.valrevel.teamchat.mesh.ServiceAnnouncement;
import net.valrevel.teamchat.mesh.ServiceInfo;
import net.valrevel.teamchat.mesh.ServiceType;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.server.SuccessMessage;
import net.valrevel.teamchat.transport.netty.NettyTransport;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.AuthServer;

/** Services on the control plane against the stand-in Auth Server on 127.0.0.1. */
public class ControlPlaneClientTest {
    /**
     * The server is built with this secret, and a Service must present the same one; "wrong" is
     * refused.
     */
    public static final String SECRET = "test-secret";

    /** A service flavour as one built on the library would write it. */
    public static final class Service extends ControlPlaneClient {
        /**
         * Announces a TEAMCHAT service with the given name, capabilities and data-plane port, with
         * poolSize handed to the base client.
         */
        public Service(Transport transport, int port, String secret, int poolSize, String name, int dataPlanePort,
                       Capability... capabilities) {
            super(transport, "127.0.0.1", port, new ServiceAnnouncement(ServiceType.TEAMCHAT, name, "1.0",
                    TeamChatAPI.API_VERSION, Set.of(capabilities), dataPlanePort), secret, poolSize);
        }

        public Service open() throws IOException {
            // start authenticates with the server; returning this lets construction and opening
            // chain.
            start();
            return this;
        }

        <T extends BaseMessage> T ask(BaseMessage request, Class<T> responseType) {
            // Exposes the protected call so a test can send a request the server won't answer.
            return call(request, responseType);
        }
    }

    private final NettyTransport transport = new NettyTransport();
    private final List<ControlPlaneClient> clients = new ArrayList<>();
    private AuthServer server;

    @BeforeEach
    void startServer() throws IOException {
        server = new AuthServer(NettyTransportTest.freePort(), SECRET);
        server.start();
    }

    @AfterEach
    void stop() {
        // Clients close first, then the server, then the shared transport that both run on.
        clients.forEach(ControlPlaneClient::close);
        server.stop();
        transport.shutdown();
    }

    private Service service(String name, int poolSize, int dataPlanePort, Capability... capabilities) throws IOException {
        Service service = new Service(transport, server.port(), SECRET, poolSize, name, dataPlanePort, capabilities);
        // Added before opening, so stop still closes the client if open throws.
        clients.add(service);
        return service.open();
    }

    @Test
    void serviceAuthenticatesRequestsLinksAndReceivesPushes() throws Exception {
        // 9999 is only advertised; the test checks it comes back in the granted link, and nothing
        // listens there.
        Service provider = service("teams", 2, 9999, Capability.TEAMS);
        Service requester = service("website", 1, 0);
        BlockingQueue<PeerLinkOfferMessage> offers = new LinkedBlockingQueue<>();
        BlockingQueue<BaseMessage> pushes = new LinkedBlockingQueue<>();
        provider.onPeerLinkOffer(offers::add);
        requester.onUpdate(pushes::add);
        requester.onPresenceUpdate(pushes::add);
        assertTrue(provider.isOpen());
        assertNotNull(requester.selfServiceId());

        ConnectResponseMessage granted = requester.requestLink(Capability.TEAMS, LinkRequirement.REQUIRED);
        assertTrue(granted.isSuccess());
        ServiceInfo peer = granted.getLink().peer();
        assertEquals(provider.selfServiceId(), peer.serviceId());
        assertEquals(List.of("teams", "127.0.0.1", 9999), List.of(peer.name(), peer.host(), peer.port()));
        // The offer is pushed to the provider on its own thread, so the test polls with a timeout.
        PeerLinkOfferMessage offer = offers.poll(10, TimeUnit.SECONDS);
        assertNotNull(offer, "the provider is offered the link");
        // Both sides hold the same session token, and each side's link names the other side.
        assertEquals(granted.getLink().sessionToken(), offer.getLink().sessionToken());
        assertEquals(requester.selfServiceId(), offer.getLink().peer().serviceId());

        // No service offers WEBHOOKS, so this OPTIONAL request returns an unsuccessful response
        // with no link instead of throwing.
        ConnectResponseMessage denied = requester.requestLink(Capability.WEBHOOKS, LinkRequirement.OPTIONAL);
        assertFalse(denied.isSuccess());
        assertNull(denied.getLink());
        requester.reportLinkClosed(peer.serviceId());

        // onUpdate and onPresenceUpdate both feed the one queue, and the two pushes are expected
        // in send order.
        server.push(new ObjectUpdatedMessage(new ObjectUpdated(ObjectType.TEAM, "7", 3)));
        server.push(new PresenceUpdateMessage(peer.serviceId(), false, null));
        assertEquals("7", ((ObjectUpdatedMessage) pushes.poll(10, TimeUnit.SECONDS)).getUpdate().objectId());
        assertFalse(((PresenceUpdateMessage) pushes.poll(10, TimeUnit.SECONDS)).isOnline());
    }

    @Test
    void wrongSecretFailsStartAndUnansweredRequestTimesOut() throws Exception {
        Service intruder = new Service(transport, server.port(), "wrong", 1, "intruder", 0);
        clients.add(intruder);
        IOException rejected = assertThrows(IOException.class, intruder::open);
        // Opening fails with an IOException whose message ends with the server's reason.
        assertTrue(rejected.getMessage().endsWith("Invalid service secret"), rejected.getMessage());
        assertFalse(intruder.isOpen());
        // A client that never opened answers requests with AuthServerUnavailableException.
        assertThrows(AuthServerUnavailableException.class, () -> intruder.requestLink(Capability.TEAMS, LinkRequirement.REQUIRED));

        // The stand-in leaves a presence update unanswered: the request times out.
        Service service = service("teams", 1, 0);
        AuthServerUnavailableException timeout = assertThrows(AuthServerUnavailableException.class,
                () -> service.ask(new PresenceUpdateMessage(UUID.randomUUID(), true, null), SuccessMessage.class));
        assertTrue(timeout.getMessage().contains("didn't reply"), timeout.getMessage());
    }

    @Test
    void healerReopensDroppedSockets() throws Exception {
        Service service = service("teams", 2, 0);
        // A count of 2 matches the pool size of 2: the test expects onReconnected once per
        // reopened socket.
        CountDownLatch reconnected = new CountDownLatch(2);
        service.onReconnected(reconnected::countDown);
        server.dropConnections();
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (service.isOpen() && System.nanoTime() < deadline) Thread.sleep(20);
        // While the sockets are down, a request fails with AuthServerUnavailableException.
        assertThrows(AuthServerUnavailableException.class, () -> service.reportLinkClosed(UUID.randomUUID()));

        assertTrue(reconnected.await(30, TimeUnit.SECONDS), "both slots come back");
        assertTrue(service.isOpen());
        // After both sockets are back, the same kind of request goes through.
        service.reportLinkClosed(UUID.randomUUID());
    }

    @Test
    void reconnectingClientConnectsWhenTheServerComesUp() throws Exception {
        server.stop();
        // A new server on a new port that is not started yet; service() reads server.port() each
        // time, so every retry targets this server.
        server = new AuthServer(NettyTransportTest.freePort(), SECRET);
        AtomicInteger errors = new AtomicInteger();
        CountDownLatch connected = new CountDownLatch(1);
        ReconnectingClient<Service> keeper = new ReconnectingClient<>(1,
                () -> service("teams", 1, 0), c -> connected.countDown(), e -> errors.incrementAndGet());
        try {
            // start returns false when the first attempt fails, and get stays null until one
            // succeeds.
            assertFalse(keeper.start());
            assertNull(keeper.get());
            Thread.sleep(2500); // a couple of failed retries go by
            // Several retries fail during the sleep, yet the error callback runs only once for the
            // whole run.
            assertEquals(1, errors.get(), "a run of failures is reported once");
            server.start();
            assertTrue(connected.await(20, TimeUnit.SECONDS));
            assertTrue(keeper.get().isOpen());
        } finally {
            // shutdown in finally stops the retrying even when an assertion fails.
            keeper.shutdown();
        }
    }
}
