/*
 * Checks that LogContext puts the service name and a request id into the SLF4J MDC, which is read
 * back by attaching a logback ListAppender to the library's logger. The request id is present only
 * for log lines written inside withRequestId, and it is removed even when the wrapped work throws.
 */
package net.valrevel.teamchat.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import net.valrevel.teamchat.TeamChatAPI;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.slf4j.MDC;

/** Service and request ids travel with each log line through the MDC. */
class LogContextTest {

    @AfterEach
    void clear() {
        // The MDC is per thread, so clearing it after each test keeps the service key from leaking
        // into later tests on the same thread.
        MDC.clear();
    }

    @Test
    void requestIdTagsLogLinesOnlyInsideItsScope() {
        // The cast needs logback as the SLF4J binding on the test classpath; only the logback
        // Logger can take an appender.
        Logger logger = (Logger) TeamChatAPI.LOGGER;
        ListAppender<ILoggingEvent> events = new ListAppender<>();
        // A ListAppender records events only after it has been started.
        events.start();
        logger.addAppender(events);
        String id = LogContext.newRequestId();
        try {
            LogContext.setService("auth");
            LogContext.withRequestId(id, () -> TeamChatAPI.LOGGER.info("inside"));
            TeamChatAPI.LOGGER.info("after");
            assertThrows(IllegalStateException.class, () -> LogContext.withRequestId("r2", () -> {
                throw new IllegalStateException("failed request");
            }));
        } finally {
            // Detaching in finally stops the appender from collecting events from later tests that
            // use the same logger.
            logger.detachAppender(events);
        }
        // The first event carries both keys, and the second carries only service because the
        // request scope had ended.
        assertEquals(List.of(Map.of("service", "auth", "requestId", id), Map.of("service", "auth")),
                events.list.stream().map(ILoggingEvent::getMDCPropertyMap).toList());
        assertNull(MDC.get("requestId"), "cleared after a throwing request too");
        // A request id is eight lowercase hex digits, and the next call returns a different one.
        assertTrue(id.matches("[0-9a-f]{8}"), id);
        assertNotEquals(id, LogContext.newRequestId());
    }
}
