package net.valrevel.teamchat.outcome;

/**
 * Default Outcome implementation.
 *
 * @param success Success status.
 * @param message Result message.
 */
public record SimpleOutcome(boolean success, String message) implements Outcome {
    @Override
    public boolean isSuccess() {
        return success;
    }
    @Override
    public String getMessage() {
        return message;
    }
}
