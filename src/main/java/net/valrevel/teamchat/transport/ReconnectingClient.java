package net.valrevel.teamchat.transport;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import net.valrevel.teamchat.TeamChatAPI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Generic "keep this client connected" helper. Makes an initial dial
 * attempt and schedules a background watcher that re-tries every
 * {@code intervalSeconds} while no client is connected.
 *
 * <h2>Threading</h2>
 * <ul>
 *   <li>{@link #start()} and {@link #shutdown()} are synchronized;
 *       {@link #get()} reads a volatile field.</li>
 *   <li>The watcher is a single-threaded daemon scheduler. Retries invoke
 *       {@code Connector.connect()} on this background thread; the first
 *       attempt runs on the thread calling {@link #start()}.</li>
 *   <li>{@link #shutdown()} closes the current client on the calling thread.</li>
 * </ul>
 *
 * <h2>Lifecycle</h2>
 * The background watcher starts on the first {@link #start()} call and keeps
 * polling until {@link #shutdown()}.
 */
public final class ReconnectingClient<C extends ControlPlaneClient> {

    /**
     * Implementations return a non-null client or throw IOException. attempt() also catches any
     * RuntimeException and treats it as a failed attempt, so the watcher keeps running.
     */
    public interface Connector<C extends ControlPlaneClient> {
        /** Dial out. Throw {@link IOException} on failure to trigger a retry. */
        @NotNull C connect() throws IOException;
    }

    private final long intervalSeconds;
    private final Connector<C> connector;
    private final Consumer<C> onConnected;
    private final Consumer<IOException> onError;

    /**
     * The daemon thread keeps the watcher from holding the JVM open. With a single thread, two
     * watcher retries can never overlap each other.
     */
    private final ScheduledExecutorService watcher =
            Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "auth-server-reconnect");
                t.setDaemon(true);
                return t;
            });

    @Nullable private ScheduledFuture<?> watcherTask;
    @Nullable private volatile C client;
    /**
     * Set after the first failure, so a run of failed retries is reported only once. A success
     * resets it, so the next outage is reported again.
     */
    private volatile boolean failureLogged = false;

    public ReconnectingClient(long intervalSeconds,
                              @NotNull Connector<C> connector,
                              @NotNull Consumer<C> onConnected,
                              @NotNull Consumer<IOException> onError) {
        this.intervalSeconds = intervalSeconds;
        this.connector = connector;
        this.onConnected = onConnected;
        this.onError = onError;
    }

    /** Returns the current client, or null if the most recent attempt failed. */
    @Nullable
    public C get() { return client; }

    /**
     * Attempts one synchronous connect, then starts the background watcher
     * if it is not already running. Returns {@code true} on success.
     *
     * <p>The watcher is only scheduled once; later calls just make another
     * synchronous attempt.
     */
    public synchronized boolean start() {
        boolean connected = attempt();
        if (watcherTask == null) {
            // Fixed delay means each retry starts intervalSeconds after the previous one ends. A
            // slow connect therefore never stacks up attempts. With 5, the first retry is 5 s
            // after start().
            watcherTask = watcher.scheduleWithFixedDelay(
                    () -> { if (client == null) attempt(); },
                    intervalSeconds, intervalSeconds, TimeUnit.SECONDS);
        }
        return connected;
    }

    private boolean attempt() {
        try {
            C fresh = connector.connect();
            // The fresh client is published before the old one is closed, so get() moves straight
            // from the old client to the new one.
            C previous = client;
            client = fresh;
            if (previous != null) previous.close();
            // Runs after publication, so the callback can already see the new client through
            // get().
            onConnected.accept(fresh);
            failureLogged = false;
            return true;
        } catch (IOException e) {
            if (!failureLogged) {
                onError.accept(e);
                failureLogged = true;
            }
            // Clearing the client makes the watcher retry on its next tick.
            client = null;
            return false;
        } catch (RuntimeException e) {
            // An uncaught RuntimeException would cancel the scheduled watcher,
            // so it is swallowed here and logged once as a single short line.
            if (!failureLogged) {
                // An IllegalStateException is logged by its message alone. Other exceptions keep
                // their type in the line.
                if (e instanceof IllegalStateException) {
                    TeamChatAPI.LOGGER.error("{}", e.getMessage());
                } else {
                    TeamChatAPI.LOGGER.error(
                            "Auth Server connect failed unexpectedly — {}", e.toString());
                }
                failureLogged = true;
            }
            client = null;
            return false;
        }
    }

    public synchronized void shutdown() {
        if (watcherTask != null) {
            // cancel(true) interrupts a retry that is in flight. After shutdownNow a later start()
            // cannot reschedule, because the executor rejects new tasks.
            watcherTask.cancel(true);
            watcherTask = null;
        }
        watcher.shutdownNow();
        C current = client;
        if (current != null) current.close();
    }
}
