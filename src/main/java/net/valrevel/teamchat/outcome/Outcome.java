package net.valrevel.teamchat.outcome;

/**
 * Simple Outcome result interface.
 */
public interface Outcome {
    boolean isSuccess();
    String getMessage();

    static Outcome success(String given) {
        return new SimpleOutcome(true, given);
    }
    static Outcome failure(String given) {
        return new SimpleOutcome(false, given);
    }
}
