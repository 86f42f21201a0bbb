/*
 * Tests the stage machine of ServiceLifecycle through a subclass that logs each hook together with
 * the stage that was current when it ran. A clean start goes through config loading, init,
 * register and open into RUNNING, and shutdown then drains, flushes and closes to SHUT_DOWN. A
 * failing startup hook comes out of start as a LifecycleException that names its stage, and the
 * drain, flush and close hooks still run as cleanup first.
 */
package net.valrevel.teamchat.lifecycle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The stages a service built on the library runs through. */
class ServiceLifecycleTest {

    /** Records each hook and its stage; fails in the hooks named in {@code failIn}. */
    static final class Recorder extends ServiceLifecycle {
        final List<String> calls = new ArrayList<>();
        final List<String> failIn;
        final Exception failure = new IllegalStateException("boom");

        Recorder(String... failIn) {
            this.failIn = List.of(failIn);
        }

        private void hook(String name) throws Exception {
            // Pairing each name with getStage() shows that the base class has already moved to a
            // stage when it calls that stage's hook, e.g. "init@INITIALIZING".
            calls.add(name + "@" + getStage());
            // The same exception instance is thrown each time, so the test can use assertSame to
            // check it is the LifecycleException's cause.
            if (failIn.contains(name)) throw failure;
        }

        @Override protected String serviceName() { return "test"; }
        @Override protected void loadConfig() throws Exception { hook("loadConfig"); }
        @Override protected void init() throws Exception { hook("init"); }
        @Override protected void register() throws Exception { hook("register"); }
        @Override protected void open() throws Exception { hook("open"); }
        /**
         * running declares no checked exception, so it records directly instead of going through
         * hook and can never be made to fail.
         */
        @Override protected void running() { calls.add("running@" + getStage()); }
        @Override protected void drain() throws Exception { hook("drain"); }
        @Override protected void flush() throws Exception { hook("flush"); }
        @Override protected void close() throws Exception { hook("close"); }
    }

    @Test
    void stagesRunInOrderAndShutdownDrainsFlushesCloses() {
        Recorder service = new Recorder();
        service.start();
        assertEquals(LifecycleStage.RUNNING, service.getStage());
        service.shutdown();
        assertEquals(List.of("loadConfig@LOADING_CONFIG", "init@INITIALIZING", "register@REGISTERING", "open@OPENING",
                "running@RUNNING", "drain@DRAINING", "flush@FLUSHING", "close@CLOSING"), service.calls);
        assertEquals(LifecycleStage.SHUT_DOWN, service.getStage());
    }

    @Test
    void failingStageIsThrownNamingItAfterTheShutdownHooksRan() {
        Recorder service = new Recorder("register");
        LifecycleException e = assertThrows(LifecycleException.class, service::start);
        assertEquals(LifecycleStage.REGISTERING, e.getStage());
        assertEquals("Service lifecycle failed during REGISTERING", e.getMessage());
        assertSame(service.failure, e.getCause());
        // After register fails, neither open nor running is called, yet all three shutdown hooks
        // still run.
        assertEquals(List.of("loadConfig@LOADING_CONFIG", "init@INITIALIZING", "register@REGISTERING",
                "drain@DRAINING", "flush@FLUSHING", "close@CLOSING"), service.calls);

        // A failing shutdown hook stops the shutdown there; during startup cleanup it doesn't hide the startup failure.
        Recorder flushFails = new Recorder("flush");
        flushFails.start();
        // A failing flush ends shutdown there: close is never reached and the service stays at
        // FLUSHING instead of SHUT_DOWN.
        assertEquals(LifecycleStage.FLUSHING, assertThrows(LifecycleException.class, flushFails::shutdown).getStage());
        assertEquals(LifecycleStage.FLUSHING, flushFails.getStage());
        Recorder openAndFlushFail = new Recorder("open", "flush");
        // Both open and the cleanup flush fail here, and the exception still names OPENING, the
        // startup stage, not FLUSHING.
        assertEquals(LifecycleStage.OPENING, assertThrows(LifecycleException.class, openAndFlushFail::start).getStage());
    }
}
