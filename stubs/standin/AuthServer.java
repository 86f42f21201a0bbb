// Stand-in for the Auth Server's service control plane, for local runs and tests (see README). Not the real server.
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import net.valrevel.teamchat.auth.session.ServiceAuthRequestMessage;
import net.valrevel.teamchat.auth.session.ServiceAuthResponseMessage;
import net.valrevel.teamchat.mesh.ConnectRequestMessage;
import net.valrevel.teamchat.mesh.ConnectResponseMessage;
import net.valrevel.teamchat.mesh.LinkClosedMessage;
import net.valrevel.teamchat.mesh.PeerLink;
import net.valrevel.teamchat.mesh.PeerLinkOfferMessage;
import net.valrevel.teamchat.mesh.ServiceAnnouncement;
import net.valrevel.teamchat.mesh.ServiceInfo;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.server.SuccessMessage;
import net.valrevel.teamchat.transport.ServiceConnection;
import net.valrevel.teamchat.transport.TransportDefaults;
import net.valrevel.teamchat.transport.netty.NettyTransport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * In-memory control plane on the library's own {@link NettyTransport}, for services on this
 * machine: connections from other hosts are closed at once. Each socket authenticates on its own
 * with a {@link ServiceAuthRequestMessage}; the right shared secret gets a new service id (the
 * sockets of one service, announcing the same name, type and data-plane port, share it), the
 * wrong one a rejection. A {@link ConnectRequestMessage} is granted when another authenticated
 * service announced the wanted capability: a fresh token is pushed to that provider in a
 * {@link PeerLinkOfferMessage} (pointing at the requester) and answered with the provider's link.
 * {@link LinkClosedMessage} gets a {@link SuccessMessage}; other messages are left unanswered.
 * All state is lost on stop.
 */
public class AuthServer {
    private static final Logger LOG = LoggerFactory.getLogger("standin.AuthServer");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final int port;
    private final String secret;
    private final NettyTransport transport = new NettyTransport();
    /** Every open connection, mapped to its service once authenticated (empty before). */
    private final Map<ServiceConnection, Optional<ServiceInfo>> connections = new ConcurrentHashMap<>();

    public AuthServer(int port, String secret) {
        this.port = port;
        this.secret = Objects.requireNonNull(secret, "secret");
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0]
                : System.getProperty("standin.auth.port", String.valueOf(TransportDefaults.DEFAULT_CONTROL_PLANE_PORT)));
        String secret = args.length > 1 ? args[1] : System.getProperty("standin.auth.secret");
        if (secret == null || secret.isBlank()) {
            System.err.println("usage: AuthServer <port> <secret>  (or -Dstandin.auth.port=... -Dstandin.auth.secret=...)");
            System.exit(2);
        }
        AuthServer server = new AuthServer(port, secret);
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Auth Server stand-in: control plane on 127.0.0.1:" + port);
    }

    /** Binds the port; the transport's threads keep a process alive until {@link #stop()}. */
    public void start() throws IOException {
        transport.listen(port, this::accept);
    }

    public int port() {
        return port;
    }

    /** Closes every connection; the port stays open, so services can come back. */
    public void dropConnections() {
        connections.keySet().forEach(ServiceConnection::close);
    }

    /** Sends {@code message} to every authenticated connection (a push such as ObjectUpdated). */
    public void push(BaseMessage message) {
        connections.forEach((c, info) -> { if (info.isPresent()) c.send(message); });
    }

    public void stop() {
        dropConnections();
        transport.shutdown();
    }

    private void accept(ServiceConnection c) {
        if (!isLocal(c.remoteHost())) {
            LOG.warn("Closing connection from {}: this stand-in serves 127.0.0.1 only", c.remoteHost());
            c.close();
            return;
        }
        connections.put(c, Optional.empty());
        c.onClose(() -> connections.remove(c));
        c.onMessage(m -> handle(c, m));
    }

    private void handle(ServiceConnection c, BaseMessage m) {
        Optional<ServiceInfo> self = connections.getOrDefault(c, Optional.empty());
        if (m instanceof ServiceAuthRequestMessage auth) {
            if (!secret.equals(auth.getSecret())) {
                LOG.info("Rejecting service {} from {}: wrong secret", auth.getAnnouncement().requestedName(), c.remoteHost());
                c.send(ServiceAuthResponseMessage.rejected("Invalid service secret"));
                return;
            }
            ServiceAnnouncement a = auth.getAnnouncement();
            ServiceInfo info = new ServiceInfo(UUID.randomUUID(), a.type(), a.requestedName(), a.version(),
                    c.remoteHost(), a.dataPlanePort(), a.capabilities());
            // The other sockets of a service's pool announce the same: they get the id it already has.
            info = connections.values().stream().flatMap(Optional::stream).filter(same(info)).findFirst().orElse(info);
            connections.put(c, Optional.of(info));
            LOG.info("Service {} ({}) authenticated as {}", info.name(), info.type(), info.serviceId());
            c.send(ServiceAuthResponseMessage.accepted(info));
        } else if (self.isEmpty()) {
            LOG.warn("Ignoring {} from an unauthenticated connection", m.getType());
        } else if (m instanceof ConnectRequestMessage request) {
            c.send(connect(self.get(), request));
        } else if (m instanceof LinkClosedMessage closed) {
            LOG.info("Service {} reports its link to {} closed", self.get().name(), closed.getPeerServiceId());
            c.send(new SuccessMessage("Link closed"));
        } else {
            LOG.info("Leaving {} from {} unanswered", m.getType(), self.get().name());
        }
    }

    /** Grants a link to the first other authenticated service that announced the capability. */
    private ConnectResponseMessage connect(ServiceInfo requester, ConnectRequestMessage request) {
        for (Map.Entry<ServiceConnection, Optional<ServiceInfo>> e : connections.entrySet()) {
            ServiceInfo provider = e.getValue().orElse(null);
            if (provider == null || provider.serviceId().equals(requester.serviceId())
                    || !provider.hasCapability(request.getWanted())) {
                continue;
            }
            String token = HexFormat.of().formatHex(bytes());
            long now = System.currentTimeMillis();
            e.getKey().send(new PeerLinkOfferMessage(new PeerLink(requester, token, now)));
            LOG.info("Link {} -> {} for {} granted", requester.name(), provider.name(), request.getWanted());
            return ConnectResponseMessage.granted(new PeerLink(provider, token, now));
        }
        return ConnectResponseMessage.denied("No connected service offers " + request.getWanted());
    }

    private static Predicate<ServiceInfo> same(ServiceInfo info) {
        return s -> s.type() == info.type() && Objects.equals(s.name(), info.name()) && s.host().equals(info.host())
                && s.port() == info.port();
    }

    private static byte[] bytes() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        return b;
    }

    private static boolean isLocal(String host) {
        try {
            return InetAddress.getByName(host).isLoopbackAddress();
        } catch (IOException e) {
            return false;
        }
    }
}
