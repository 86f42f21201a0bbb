package net.valrevel.teamchat.lifecycle;

import net.valrevel.teamchat.TeamChatAPI;

import org.jetbrains.annotations.NotNull;

/**
 * Lifecycle framework every TeamChat service conforms to. Subclasses fill in
 * the per-stage hooks below; the base class drives them in order and logs each boundary
 * crossed, so a failure names exactly which stage failed (see {@link LifecycleException}).
 *
 * <p>Each hook defaults to a no-op, so a subclass only overrides the stages it actually needs.
 * Any stage failure, during {@link #start()} or {@link #shutdown()}, is logged and thrown as a
 * {@link LifecycleException}. A failed startup runs {@link #shutdown()} before rethrowing.</p>
 */
public abstract class ServiceLifecycle {
    /**
     * Volatile so that getStage() on another thread sees the latest stage without locking.
     */
    private volatile LifecycleStage stage = LifecycleStage.CREATED;

    /** The current stage. */
    public LifecycleStage getStage() {
        return stage;
    }

    /** Human-readable name for log lines. */
    protected abstract String serviceName();

    /** Runs the startup sequence, stopping at the first failure with a {@link LifecycleException}. */
    public final void start() {
        try {
            // Stages run strictly in this order; each hook may rely on every earlier one having
            // completed.
            advance(LifecycleStage.LOADING_CONFIG, this::loadConfig);
            advance(LifecycleStage.INITIALIZING, this::init);
            advance(LifecycleStage.REGISTERING, this::register);
            advance(LifecycleStage.OPENING, this::open);
            // RUNNING is set directly rather than through advance(). A runtime exception from
            // running() is therefore not wrapped, but still gets the cleanup in the catch below.
            stage = LifecycleStage.RUNNING;
            TeamChatAPI.LOGGER.info("[{}] running", serviceName());
            running();
        } catch (final RuntimeException e) {
            // Release whatever earlier stages already acquired before propagating the failure.
            TeamChatAPI.LOGGER.error("[{}] startup failed \u2014 releasing whatever was already acquired before exiting", serviceName());
            try {
                // shutdown() runs all three shutdown hooks, including for stages startup never
                // reached. drain, flush and close must therefore cope with partly initialized
                // state.
                shutdown();
            } catch (final Exception cleanupFailure) {
                // The original startup failure stays the thrown exception; the cleanup failure
                // is only logged.
                TeamChatAPI.LOGGER.error("[{}] cleanup after failed startup also failed", serviceName(), cleanupFailure);
            }
            // The original exception is rethrown, so callers see the startup stage (or running()'s
            // own failure) that failed, not a cleanup stage.
            throw e;
        }
    }

    /** Runs the shutdown sequence, stopping at the first failure with a {@link LifecycleException}. */
    public final void shutdown() {
        // Segment 1: stop accepting new work.
        advance(LifecycleStage.DRAINING, this::drain);
        // Segment 2: flush whatever's still in memory.
        advance(LifecycleStage.FLUSHING, this::flush);
        // Segment 3: release resources.
        advance(LifecycleStage.CLOSING, this::close);
        // Reached only if all three hooks succeed. Otherwise the stage stays at the hook that
        // failed.
        stage = LifecycleStage.SHUT_DOWN;
        TeamChatAPI.LOGGER.info("[{}] shut down", serviceName());
    }

    private void advance(@NotNull final LifecycleStage next, @NotNull final Stage action) {
        // The stage is set before the hook runs, so after a failure getStage() reports the failing
        // stage.
        stage = next;
        TeamChatAPI.LOGGER.info("[{}] {}", serviceName(), next);
        try {
            action.run();
        } catch (final Exception e) {
            TeamChatAPI.LOGGER.error("[{}] failed during {}", serviceName(), next, e);
            // This wraps checked and runtime exceptions alike. An Error is not an Exception and
            // passes through unwrapped and unlogged here.
            throw new LifecycleException(next, e);
        }
    }

    // --- Startup hooks (run in order by start()) ---

    /** Load and validate the service's config. */
    protected void loadConfig() throws Exception {}

    /** Build internal wiring. */
    protected void init() throws Exception {}

    /** Register the service. */
    protected void register() throws Exception {}

    /** Open any listeners/connections. */
    protected void open() throws Exception {}

    /**
     * Called once the service is fully up. Subclasses may block here handling traffic or just
     * return.
     */
    protected void running() {}

    // --- Shutdown hooks (run in order by shutdown()) ---

    /** Segment 1 — stop accepting new work. */
    protected void drain() throws Exception {}

    /** Segment 2 — flush in-flight state. */
    protected void flush() throws Exception {}

    /** Segment 3 — release all resources. */
    protected void close() throws Exception {}

    /** Internal shim so lifecycle stages can declare {@code throws Exception} on their hooks. */
    @FunctionalInterface
    private interface Stage {
        void run() throws Exception;
    }
}
