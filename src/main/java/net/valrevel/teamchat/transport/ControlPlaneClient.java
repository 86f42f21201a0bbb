package net.valrevel.teamchat.transport;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;

import net.valrevel.teamchat.TeamChatAPI;
import net.valrevel.teamchat.auth.session.ServiceAuthRequestMessage;
import net.valrevel.teamchat.auth.session.ServiceAuthResponseMessage;
import net.valrevel.teamchat.auth.sync.ObjectUpdatedMessage;
import net.valrevel.teamchat.mesh.Capability;
import net.valrevel.teamchat.mesh.ConnectRequestMessage;
import net.valrevel.teamchat.mesh.ConnectResponseMessage;
import net.valrevel.teamchat.mesh.LinkClosedMessage;
import net.valrevel.teamchat.mesh.LinkRequirement;
import net.valrevel.teamchat.mesh.PeerLinkOfferMessage;
import net.valrevel.teamchat.mesh.PresenceUpdateMessage;
import net.valrevel.teamchat.mesh.ServiceAnnouncement;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.server.SuccessMessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The service-side connection to the Auth Server: it dials the Auth Server,
 * authenticates as a service, then issues control-plane requests:
 * <ul>
 *   <li>{@code ConnectRequest} — asks which links the host should set up.</li>
 *   <li>{@code LinkClosed} — reports that a mesh link to a peer has closed.</li>
 * </ul>
 * Pushes from the Auth Server ({@code ObjectUpdated}, {@code PeerLinkOffer},
 * {@code PresenceUpdate}) are delivered to registered listeners.
 *
 * <p><b>Auth pool.</b> The client keeps a pool of sockets to the same Auth Server.
 * Requests are spread round-robin; each thread holds its chosen socket exclusively for
 * the request → response span, so replies match their requests without multiplexing.
 * Pushes may arrive on any socket and are handled uniformly. A background healer brings
 * lost sockets back and fires {@link #onReconnected} for each one it restores.</p>
 *
 * <p>Subclass for one service flavour; {@link #start()} runs the handshake (slot 0 must
 * succeed, other slots may fail and are left to the healer) and starts the healer.</p>
 */
public abstract class ControlPlaneClient {
    /** Upper bound on a control-plane round trip. */
    private static final long REQUEST_TIMEOUT_SECONDS = 10;

    private final Transport transport;
    private final String host;
    private final int port;
    private final ServiceAnnouncement announcement;
    private final String secret;

    /**
     * Fixed at construction with at least one slot. Slots are reopened in place, never replaced.
     */
    private final Slot[] slots;
    private final AtomicInteger next = new AtomicInteger();

    /** The server's pushes. */
    private volatile Consumer<ObjectUpdatedMessage> updateListener = update -> {};
    /**
     * The listeners start as no-ops, so a push that arrives before a listener is registered is
     * dropped instead of failing.
     */
    private volatile Consumer<PeerLinkOfferMessage> peerLinkOfferListener = offer -> {};
    private volatile Consumer<PresenceUpdateMessage> presenceListener = presence -> {};
    /** Fires when a dropped pool socket has been re-authenticated. */
    private volatile Runnable reconnectListener = () -> {};
    /** Set on the first successful authentication that assigns an id (and only ever set once). */
    private volatile @Nullable UUID selfServiceId;

    /** One pooled Auth Server socket. {@code pending} carries only replies; pushes are
     *  routed straight to the listener executor. {@code lock} makes socket ownership
     *  exclusive for the send → reply span of a request. */
    private final class Slot {
        final int idx;
        /**
         * Null until the first handshake succeeds. After a drop it stays set but reports not open,
         * so open() checks both.
         */
        volatile @Nullable ServiceConnection conn;
        final ReentrantLock lock = new ReentrantLock();
        final BlockingQueue<BaseMessage> pending = new LinkedBlockingQueue<>();
        /**
         * One thread per slot keeps pushes from one socket in arrival order. Pushes on different
         * sockets run on different threads, so a listener can be called concurrently.
         */
        final ExecutorService listenerExec;

        Slot(int idx) {
            this.idx = idx;
            this.listenerExec = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "auth-client-listener-" + idx);
                t.setDaemon(true);
                return t;
            });
        }

        boolean open() {
            ServiceConnection c = conn;
            return c != null && c.isOpen();
        }

        void wire(@NotNull ServiceConnection c) {
            // Wired before anything is sent, so the handshake reply can't arrive unrouted.
            // Anything that is not one of the three push types, including the auth response, goes
            // to pending as a reply.
            c.onMessage(m -> {
                if (m instanceof ObjectUpdatedMessage u) {
                    listenerExec.execute(() -> updateListener.accept(u));
                } else if (m instanceof PeerLinkOfferMessage o) {
                    listenerExec.execute(() -> peerLinkOfferListener.accept(o));
                } else if (m instanceof PresenceUpdateMessage p) {
                    listenerExec.execute(() -> presenceListener.accept(p));
                } else {
                    pending.offer(m);
                }
            });
        }
    }

    private final ScheduledExecutorService healer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "auth-client-healer");
        t.setDaemon(true);
        return t;
    });
    /**
     * Reconnect callbacks run on their own thread, so a slow listener never delays the next
     * healing pass.
     */
    private final ExecutorService reconnectListenerExec = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "auth-client-reconnect-listener");
        t.setDaemon(true);
        return t;
    });

    protected ControlPlaneClient(@NotNull Transport transport, @NotNull String host, int port,
                                 @NotNull ServiceAnnouncement announcement, @NotNull String secret,
                                 int poolSize) {
        this.transport = transport;
        this.host = host;
        this.port = port;
        this.announcement = announcement;
        this.secret = secret;
        // A poolSize of zero or less still yields one slot.
        this.slots = new Slot[Math.max(1, poolSize)];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new Slot(i);
        }
    }

    /**
     * Open the authenticated pool and start the healer. Throws if slot 0 cannot
     * authenticate; non-zero slots that fail here are left to the healer.
     */
    protected final void start() throws IOException {
        // An IOException here leaves the method before the other slots are tried and before the
        // healer is scheduled.
        openSlot(slots[0]);
        for (int i = 1; i < slots.length; i++) {
            try {
                openSlot(slots[i]);
            } catch (IOException e) {
                TeamChatAPI.LOGGER.warn(
                    "Auth pool slot {} didn't come up ({}) — healer will retry", i, e.getMessage());
            }
        }
        // serviceId prints as null if no handshake assigned one.
        TeamChatAPI.LOGGER.info("Connected to Auth Server at {}:{} as {} ({}/{} pool slots up, serviceId {})",
            host, port, announcement.requestedName(), openCount(), slots.length, selfServiceId);
        // Heal lost sockets on a fixed delay (evaluated only after each attempt ends, so
        // a hanging connect can never pile up a second attempt behind the slot lock).
        healer.scheduleWithFixedDelay(this::heal, 5, 5, TimeUnit.SECONDS);
    }

    /** Open and authenticate one slot, wire its message routing, and publish it. Throws
     *  {@link IOException} (connection refused, handshake rejected, handshake timeout). */
    private void openSlot(@NotNull Slot s) throws IOException {
        ServiceConnection c = transport.connect(host, port);
        s.wire(c);
        s.pending.clear(); // no handler can hold a request on an unpublished slot

        c.send(new ServiceAuthRequestMessage(announcement, secret));
        BaseMessage reply;
        try {
            // On timeout poll returns null. That fails the instanceof check below, so a timeout is
            // reported as a rejection with no server message.
            reply = s.pending.poll(REQUEST_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            c.close();
            throw new IOException("Interrupted during Auth Server handshake", e);
        }
        // Pattern variable r is in scope after this if, because reaching the next line means the
        // match succeeded and isSuccess was true.
        if (!(reply instanceof ServiceAuthResponseMessage r) || !r.isSuccess()) {
            c.close();
            throw new IOException("Auth Server rejected this service"
                + (reply instanceof ServiceAuthResponseMessage nr ? ": " + nr.getMessage() : ""));
        }
        // The first assigned id wins. Later slot handshakes never overwrite it, even if the server
        // assigns a different one.
        if (selfServiceId == null && r.getAssigned() != null) {
            selfServiceId = r.getAssigned().serviceId();
        }
        s.conn = c; // published only once authenticated — callers never see a pre-handshake socket
    }

    /** Background pass: bring every dropped socket back and fire the reconnect listener
     *  for each one restored. Slots whose lock is held are skipped until the next pass. */
    private void heal() {
        for (Slot s : slots) {
            // Only dropped slots are healed. tryLock avoids reopening a socket while a caller that
            // locked it before the drop is still inside sendOn, where openSlot's pending.clear()
            // would race its wait.
            if (s.open() || !s.lock.tryLock()) continue;
            // Catching every Exception matters. An exception escaping a scheduleWithFixedDelay
            // task suppresses all later runs, which would end healing for good.
            try {
                openSlot(s);
                TeamChatAPI.LOGGER.info("Auth pool slot {} reconnected", s.idx);
                // Fires once per restored slot, so three slots restored in one pass give three
                // callbacks.
                reconnectListenerExec.execute(reconnectListener);
            } catch (Exception e) {
                // Server still down or rejecting — the next pass retries in 5s.
            } finally {
                s.lock.unlock();
            }
        }
    }

    private int openCount() {
        int n = 0;
        for (Slot s : slots) if (s.open()) n++;
        return n;
    }

    /** @return {@code true} while at least one pooled socket is authenticated. */
    public boolean isOpen() {
        // True if any single slot is up, even when the rest are still being healed.
        return openCount() > 0;
    }

    /** Register the listener for the server's {@code ObjectUpdated} pushes. */
    public void onUpdate(@NotNull Consumer<ObjectUpdatedMessage> listener) {
        // Replaces any earlier listener, since there is one listener per push type. The field is
        // volatile so the slot listener threads see the change.
        this.updateListener = listener;
    }

    /** Register the listener for the server's {@code PeerLinkOffer} pushes. */
    public void onPeerLinkOffer(@NotNull Consumer<PeerLinkOfferMessage> listener) {
        this.peerLinkOfferListener = listener;
    }

    /** Register the listener for the server's {@code PresenceUpdate} pushes. */
    public void onPresenceUpdate(@NotNull Consumer<PresenceUpdateMessage> listener) {
        this.presenceListener = listener;
    }

    /** Fires (on a dedicated executor) each time the healer brings a dropped pool socket
     *  back. */
    public void onReconnected(@NotNull Runnable listener) {
        this.reconnectListener = listener;
    }

    /**
     * The {@code serviceId} the Auth Server assigned this service, or {@code null} until
     * the handshake completes.
     */
    public @Nullable UUID selfServiceId() {
        return selfServiceId;
    }

    /**
     * Submit a connect request for {@code wanted} with the given {@code requirement},
     * identified by this service's assigned id.
     *
     * @throws AuthServerUnavailableException if not authenticated yet, not connected, or
     *                      the Auth Server doesn't reply in time.
     */
    public @NotNull ConnectResponseMessage requestLink(@NotNull Capability wanted,
                                                       @NotNull LinkRequirement requirement) {
        // Read once into a local so the null check and the request use the same value.
        UUID self = selfServiceId;
        if (self == null) {
            throw new AuthServerUnavailableException("Not authenticated yet — no serviceId assigned");
        }
        return call(new ConnectRequestMessage(self, wanted, requirement), ConnectResponseMessage.class);
    }

    /**
     * Report that the host's connection to {@code peerServiceId} has closed.
     *
     * @throws AuthServerUnavailableException if not connected or the Auth Server doesn't
     *                      acknowledge in time.
     */
    public void reportLinkClosed(@NotNull UUID peerServiceId) {
        // The Auth Server acknowledges with a SuccessMessage. Any other reply type is discarded
        // until the timeout.
        call(new LinkClosedMessage(peerServiceId), SuccessMessage.class);
    }

    /**
     * Send a request and wait for an instance of {@code responseType}. Prefers an open
     * slot that is free; otherwise waits for the lock of an open slot. Throws
     * {@link AuthServerUnavailableException} if no slot is open.
     */
    protected final <T extends BaseMessage> @NotNull T call(@NotNull BaseMessage request,
                                                            @NotNull Class<T> responseType) {
        // Round-robin start: spreads request load. A held lock means another thread is
        // mid-call on that socket.
        int start = next.getAndIncrement();
        for (int i = 0; i < slots.length; i++) {
            // floorMod keeps the index valid after the counter wraps negative. For example
            // Integer.MIN_VALUE with 3 slots gives 1, where % would give -2.
            Slot s = slots[Math.floorMod(start + i, slots.length)];
            // The slot can drop between open() and tryLock. sendOn checks again once the lock is
            // held.
            if (s.open() && s.lock.tryLock()) {
                try {
                    return sendOn(s, request, responseType);
                } finally {
                    s.lock.unlock();
                }
            }
        }
        // No slot is both open and free. Queue behind the round-robin pick, or any open
        // slot if that pick is down.
        Slot s = slots[Math.floorMod(start, slots.length)];
        if (!s.open()) {
            for (Slot alt : slots) {
                if (alt.open()) { s = alt; break; }
            }
            if (!s.open()) {
                throw new AuthServerUnavailableException("Not connected to the Auth Server");
            }
        }
        // Blocks until the current holder's request finishes, which can be up to
        // REQUEST_TIMEOUT_SECONDS for each request queued ahead.
        s.lock.lock();
        try {
            return sendOn(s, request, responseType);
        } finally {
            s.lock.unlock();
        }
    }

    /**
     * Send on a locked slot and wait up to the request timeout for {@code responseType}.
     * Replies of other types are logged and discarded.
     */
    private <T extends BaseMessage> @NotNull T sendOn(@NotNull Slot s,
                                                      @NotNull BaseMessage request,
                                                      @NotNull Class<T> responseType) {
        // Rechecked under the lock, because the socket may have dropped while this thread waited
        // for it.
        if (!s.open()) {
            throw new AuthServerUnavailableException("Auth Server connection dropped");
        }
        // Drops late replies to an earlier timed-out request on this socket, so they aren't taken
        // as this request's reply.
        s.pending.clear();
        s.conn.send(request);
        // One 10-second budget covers the whole wait, including replies that are discarded, rather
        // than restarting for each poll.
        long deadlineNanos = System.nanoTime() + TimeUnit.SECONDS.toNanos(REQUEST_TIMEOUT_SECONDS);
        while (true) {
            long remainingNanos = deadlineNanos - System.nanoTime();
            if (remainingNanos <= 0) {
                throw new AuthServerUnavailableException("Auth Server didn't reply to " + request.getType()
                    + " within " + REQUEST_TIMEOUT_SECONDS + "s");
            }
            BaseMessage reply;
            try {
                reply = s.pending.poll(remainingNanos, TimeUnit.NANOSECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AuthServerUnavailableException("Interrupted waiting for Auth Server reply to " + request.getType(), e);
            }
            // A null from poll means the remaining time ran out with no reply.
            if (reply == null) {
                throw new AuthServerUnavailableException("Auth Server didn't reply to " + request.getType()
                    + " within " + REQUEST_TIMEOUT_SECONDS + "s");
            }
            if (responseType.isInstance(reply)) {
                return responseType.cast(reply);
            }
            // A discarded reply uses up part of the budget, and the loop keeps waiting until the
            // deadline.
            TeamChatAPI.LOGGER.warn("Discarding unexpected {} while waiting for {} (reply to {})",
                    reply.getType(), responseType.getSimpleName(), request.getType());
        }
    }

    /** Stop the healer, close every pooled socket, and shut the dispatch threads down. */
    public void close() {
        // shutdownNow interrupts a heal pass that is running. It also stops the fixed-delay
        // schedule before the sockets are closed.
        healer.shutdownNow();
        reconnectListenerExec.shutdownNow();
        for (Slot s : slots) {
            ServiceConnection c = s.conn;
            if (c != null) c.close();
            s.listenerExec.shutdownNow();
        }
    }
}
