package net.valrevel.teamchat.logging;

import java.util.UUID;

import net.valrevel.teamchat.TeamChatAPI;

import org.jetbrains.annotations.NotNull;
import org.slf4j.MDC;

/**
 * Helpers for the structured logging conventions every service shares: the service name and a
 * per-request ID in the MDC, and the shared startup banner.
 */
public final class LogContext {
    private static final String SERVICE_KEY = "service";
    private static final String REQUEST_ID_KEY = "requestId";

    private LogContext() {}

    /** Tags {@code serviceName} onto the current thread's MDC. */
    public static void setService(@NotNull final String serviceName) {
        // The MDC is per thread. Work handed off to another thread does not carry this tag unless
        // it is set there too.
        MDC.put(SERVICE_KEY, serviceName);
    }

    /** Tags {@code requestId} onto the current thread's MDC. */
    public static void setRequestId(@NotNull final String requestId) {
        MDC.put(REQUEST_ID_KEY, requestId);
    }

    /** Clears the request-ID tag so it doesn't leak onto later, unrelated work. */
    public static void clearRequestId() {
        MDC.remove(REQUEST_ID_KEY);
    }

    /** Mints a fresh short request ID. */
    public static String newRequestId() {
        // This is the first 8 hex characters of a random UUID, about 32 bits. That is enough to
        // correlate log lines, but not unique across many requests.
        return UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * Runs {@code action} with {@code requestId} tagged onto the current thread's MDC, clearing
     * it again once {@code action} returns (or throws).
     */
    public static void withRequestId(@NotNull final String requestId, @NotNull final Runnable action) {
        setRequestId(requestId);
        try {
            action.run();
        } finally {
            // The key is removed, not restored. A request ID set before this call is gone
            // afterwards.
            clearRequestId();
        }
    }

    /** Logs the standard {@code =====}-bracketed startup banner. */
    public static void printBanner(@NotNull final String serviceName, @NotNull final String version) {
        // A row of 50 '=' characters is logged above and below the name line.
        final String line = "=".repeat(50);
        TeamChatAPI.LOGGER.info(line);
        TeamChatAPI.LOGGER.info(" {} v{}", serviceName, version);
        TeamChatAPI.LOGGER.info(line);
    }
}
