/*
 * Tests the Netty transport over loopback, with both ends on one shared NettyTransport that is
 * shut down after each test. The first test registers message and close handlers inside the accept
 * callback, then connects a client. It checks an echoed round trip for a short message and for one
 * large enough to be compressed, and that a close reaches both sides. The second test checks that
 * the scan for a free port passes over a busy one and that bind and connect failures come back as
 * IOException.
 */
package net.valrevel.teamchat.transport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageCodec;
import net.valrevel.teamchat.packets.server.SuccessMessage;
import net.valrevel.teamchat.transport.netty.NettyTransport;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The Netty transport between two endpoints on 127.0.0.1. */
public class NettyTransportTest {
    /**
     * JUnit calls shutdown after every test, even one whose assertions failed, so listeners bound
     * here do not carry into the next test.
     */
    private final NettyTransport transport = new NettyTransport();

    @AfterEach
    void shutdown() {
        transport.shutdown();
    }

    /**
     * Binding port 0 lets the operating system choose an unused port; the socket is closed before
     * returning, so the port is only known to be free at that moment.
     */
    public static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Waits up to 10 seconds, fails on a timeout or on any type other than SuccessMessage, and
     * returns the text.
     */
    private static String text(BlockingQueue<BaseMessage> queue) throws InterruptedException {
        BaseMessage message = queue.poll(10, TimeUnit.SECONDS);
        assertNotNull(message, "no message arrived");
        return assertInstanceOf(SuccessMessage.class, message).getMessage();
    }

    @Test
    void messagesCrossBothWaysAndCloseReachesThePeer() throws Exception {
        int port = freePort();
        BlockingQueue<BaseMessage> atServer = new LinkedBlockingQueue<>();
        BlockingQueue<ServiceConnection> accepted = new LinkedBlockingQueue<>();
        CountDownLatch serverClosed = new CountDownLatch(1);
        // The callback runs for each accepted connection, so the server-side handlers are attached
        // per connection; the cast below takes every incoming message to be a SuccessMessage.
        transport.listen(port, c -> {
            // The server echoes every message with a prefix.
            c.onMessage(m -> {
                atServer.add(m);
                c.send(new SuccessMessage("echo " + ((SuccessMessage) m).getMessage()));
            });
            c.onClose(serverClosed::countDown);
            accepted.add(c);
        });
        ServiceConnection client = transport.connect("127.0.0.1", port);
        BlockingQueue<BaseMessage> atClient = new LinkedBlockingQueue<>();
        CountDownLatch clientClosed = new CountDownLatch(1);
        client.onMessage(atClient::add);
        client.onClose(clientClosed::countDown);

        // With five times the threshold of one repeated character, the assertion below checks that
        // the encoded bytes are shorter than the raw text, so the loop also exercises the
        // compressed path.
        String big = "x".repeat(5 * MessageCodec.COMPRESSION_THRESHOLD_BYTES);
        assertTrue(MessageCodec.encode(new SuccessMessage(big)).length < big.length(), "the big message goes compressed");
        for (String text : List.of("hi", big)) {
            client.send(new SuccessMessage(text));
            // Each message is awaited at the server and then as an echo at the client before the
            // next is sent, so replies cannot be paired with the wrong message.
            assertEquals(text, text(atServer));
            assertEquals("echo " + text, text(atClient));
        }

        ServiceConnection server = accepted.poll(10, TimeUnit.SECONDS);
        assertNotNull(server);
        assertEquals("127.0.0.1", server.remoteHost());
        assertEquals(port, client.remotePort());
        assertTrue(client.isOpen() && server.isOpen());
        // Only the server end is closed here; the client's close handler must fire through the
        // peer, and the server's own handler must fire as well.
        server.close();
        assertTrue(clientClosed.await(10, TimeUnit.SECONDS), "the client sees the server's close");
        assertTrue(serverClosed.await(10, TimeUnit.SECONDS));
        assertFalse(client.isOpen());
    }

    @Test
    void listenOnFirstAvailableSkipsBusyPortsAndFailuresAreIOExceptions() throws Exception {
        try (ServerSocket busy = new ServerSocket(0)) {
            int start = busy.getLocalPort();
            // The busy socket stays open for the whole block, so the scan of 20 ports from start
            // must skip start and bind somewhere in start+1 to start+19.
            int bound = transport.listenOnFirstAvailable(start, 20, c -> {});
            assertTrue(bound > start && bound < start + 20, "bound " + bound + " after busy " + start);
            ServiceConnection c = transport.connect("127.0.0.1", bound);
            assertTrue(c.isOpen());
            c.close();

            // A count of 1 tries only the busy start port, so the range in the message is [start,
            // start] and the cause is that bind failure.
            IOException none = assertThrows(IOException.class, () -> transport.listenOnFirstAvailable(start, 1, x -> {}));
            assertEquals("No free port found in [" + start + ", " + start + "]", none.getMessage());
            assertInstanceOf(IOException.class, none.getCause());
            assertThrows(IOException.class, () -> transport.listen(start, x -> {}));
        }
        // The port is free, so nothing listens there and the connect must fail with an
        // IOException.
        assertThrows(IOException.class, () -> transport.connect("127.0.0.1", freePort()));
    }
}
