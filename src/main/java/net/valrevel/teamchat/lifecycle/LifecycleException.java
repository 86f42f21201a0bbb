package net.valrevel.teamchat.lifecycle;

import org.jetbrains.annotations.NotNull;

/**
 * Thrown when a {@link ServiceLifecycle} stage fails, wrapping the original cause and
 * identifying which stage failed.
 */
public class LifecycleException extends RuntimeException {
    private final LifecycleStage stage;

    public LifecycleException(@NotNull final LifecycleStage stage, @NotNull final Throwable cause) {
        // The message names the stage constant, e.g. "Service lifecycle failed during OPENING".
        super("Service lifecycle failed during " + stage, cause);
        this.stage = stage;
    }

    public LifecycleStage getStage() {
        return stage;
    }
}
