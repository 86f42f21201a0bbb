/*
 * Exercises the data plane between two services. One test runs the whole path: the test AuthServer
 * grants a requester a link to a TEAMS provider, the provider's offer handler stores the link in
 * the PeerLinkRegistry, and PeerLinkDialer dials the provider's PeerLinkListener with the granted
 * token, after which messages pass over the link. The other test drives the registry directly:
 * each peer has only its latest token admitted, a forgotten peer has none, concurrent remembers
 * leave one token, and a message sent before authentication closes the connection. Each test uses
 * one NettyTransport, shut down afterwards.
 */
package net.valrevel.teamchat.mesh;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.server.SuccessMessage;
import net.valrevel.teamchat.transport.ControlPlaneClientTest;
import net.valrevel.teamchat.transport.ControlPlaneClientTest.Service;
import net.valrevel.teamchat.transport.NettyTransportTest;
import net.valrevel.teamchat.transport.ServiceConnection;
import net.valrevel.teamchat.transport.netty.NettyTransport;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.AuthServer;

/** The data plane: a provider's PeerLinkListener accepts a dial carrying a token the Auth Server granted. */
class PeerLinkTest {
    private final NettyTransport transport = new NettyTransport();
    private final PeerLinkRegistry registry = new PeerLinkRegistry();
    /**
     * The listener's onEstablished callback queues each accepted peer and its connection as a
     * pair, so the test thread can wait for them.
     */
    private final BlockingQueue<Object[]> established = new LinkedBlockingQueue<>();

    @AfterEach
    void shutdown() {
        transport.shutdown();
    }

    private int listen() throws IOException {
        // Returns the port the listener actually bound, which the tests use as the provider's
        // data-plane port and as the dial target.
        return PeerLinkListener.listenOnFirstAvailable(transport, NettyTransportTest.freePort(), 20, registry,
                (peer, connection) -> established.add(new Object[]{peer, connection}));
    }

    private static PeerLink link(UUID peerId, String token, int port) {
        // Builds a link by hand on loopback, so any token can be dialed without asking the server
        // for one.
        return new PeerLink(new ServiceInfo(peerId, ServiceType.TEAMCHAT, "peer", "1.0", "127.0.0.1", port,
                Set.of(Capability.TEAMS)), token, 0);
    }

    @Test
    void grantedTokenOpensALinkAndUnknownTokenIsRejected() throws Exception {
        int dataPort = listen();
        AuthServer server = new AuthServer(NettyTransportTest.freePort(), ControlPlaneClientTest.SECRET);
        server.start();
        Service provider = new Service(transport, server.port(), ControlPlaneClientTest.SECRET, 1, "teams", dataPort, Capability.TEAMS);
        Service requester = new Service(transport, server.port(), ControlPlaneClientTest.SECRET, 1, "website", 0);
        try {
            CountDownLatch offered = new CountDownLatch(1);
            provider.onPeerLinkOffer(offer -> {
                // Storing the offered link in the registry the listener checks is what lets the
                // requester's later dial with the same token be accepted.
                registry.remember(offer.getLink());
                offered.countDown();
            });
            provider.open();
            requester.open();
            PeerLink link = requester.requestLink(Capability.TEAMS, LinkRequirement.REQUIRED).getLink();
            assertNotNull(link);
            // The dial waits for the offer because the registry must hold the token by then, or
            // the listener would reject it.
            assertTrue(offered.await(10, TimeUnit.SECONDS));

            ServiceConnection dialed = PeerLinkDialer.dial(transport, link);
            Object[] accepted = established.poll(10, TimeUnit.SECONDS);
            assertNotNull(accepted, "onEstablished ran");
            // The listener reports the dialer as the requester, whose id is the peer in the link
            // the provider was offered.
            assertEquals(requester.selfServiceId(), ((ServiceInfo) accepted[0]).serviceId());
            BlockingQueue<BaseMessage> received = new LinkedBlockingQueue<>();
            ((ServiceConnection) accepted[1]).onMessage(received::add);
            // The receiving handler was attached before this send, so the message cannot arrive
            // before anything is listening.
            dialed.send(new SuccessMessage("over the link"));
            assertEquals("over the link", assertInstanceOf(SuccessMessage.class, received.poll(10, TimeUnit.SECONDS)).getMessage());

            IOException rejected = assertThrows(IOException.class,
                    () -> PeerLinkDialer.dial(transport, link(link.peer().serviceId(), "not-a-token", dataPort)));
            assertTrue(rejected.getMessage().contains("rejected"), rejected.getMessage());
        } finally {
            provider.close();
            requester.close();
            server.stop();
        }
    }

    @Test
    void registryAdmitsOnlyTheLatestTokenOfEachPeerUntilForgotten() throws Exception {
        int dataPort = listen();
        UUID peer = UUID.randomUUID();
        registry.remember(link(peer, "first", dataPort));
        registry.remember(link(peer, "second", dataPort));
        // Remembering "second" replaced "first" for this peer, so the older token no longer gets
        // in.
        assertThrows(IOException.class, () -> PeerLinkDialer.dial(transport, link(peer, "first", dataPort)));
        PeerLinkDialer.dial(transport, link(peer, "second", dataPort)).close();
        assertEquals("second", registry.get(peer).orElseThrow().sessionToken());

        registry.forget(peer);
        assertFalse(registry.get(peer).isPresent());
        // Once the peer is forgotten, even its last token is refused.
        assertThrows(IOException.class, () -> PeerLinkDialer.dial(transport, link(peer, "second", dataPort)));

        // Two threads remembering links for one peer at once leave only the peer's current token admitted.
        Thread other = new Thread(() -> IntStream.range(0, 20000).forEach(i -> registry.remember(link(peer, "a" + i, dataPort))));
        other.start();
        IntStream.range(0, 20000).forEach(i -> registry.remember(link(peer, "b" + i, dataPort)));
        other.join();
        // Of the 40000 tokens exactly one still resolves, so a remember that replaces a peer's
        // token never leaves an older one behind, even under a race.
        assertEquals(1, IntStream.range(0, 20000).boxed().flatMap(i -> Stream.of("a" + i, "b" + i))
                .filter(token -> registry.resolve(token).isPresent()).count());

        // A message before authenticating closes the connection without a reply.
        ServiceConnection raw = transport.connect("127.0.0.1", dataPort);
        CountDownLatch closed = new CountDownLatch(1);
        raw.onClose(closed::countDown);
        raw.send(new SuccessMessage("hello?"));
        // Only the close is awaited; any reply would have to come before it, and none is read.
        assertTrue(closed.await(10, TimeUnit.SECONDS));
    }
}
