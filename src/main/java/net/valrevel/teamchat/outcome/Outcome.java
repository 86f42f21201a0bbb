/*
 * Pairs a success flag with a message; the static factories build SimpleOutcome records for
 * success or failure.
 */
package net.valrevel.teamchat.outcome;

/**
 * Simple Outcome result interface.
 */
public interface Outcome {
    boolean isSuccess();
    String getMessage();

    static Outcome success(String message) {
        return new SimpleOutcome(true, message);
    }
    static Outcome failure(String message) {
        return new SimpleOutcome(false, message);
    }
}
