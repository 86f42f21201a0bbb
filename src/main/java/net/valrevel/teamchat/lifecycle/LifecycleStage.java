package net.valrevel.teamchat.lifecycle;

/**
 * Ordered stages in a TeamChat service's life, from construction through startup, running,
 * and shutdown.
 */
public enum LifecycleStage {
    /** Constructed; nothing started yet. */
    CREATED,
    /** Loading and validating the service's config. */
    LOADING_CONFIG,
    /** Building data structures, stores, and other wiring. */
    INITIALIZING,
    /** Registering the service. */
    REGISTERING,
    /** Opening listeners and connections. */
    OPENING,
    /** Fully started; doing the service's actual work. */
    RUNNING,
    /** Segment 1 of shutdown: stop accepting new work. */
    DRAINING,
    /** Segment 2 of shutdown: flush in-flight state/logs. */
    FLUSHING,
    /** Segment 3 of shutdown: release resources. */
    CLOSING,
    /** Terminal state. */
    SHUT_DOWN
}
