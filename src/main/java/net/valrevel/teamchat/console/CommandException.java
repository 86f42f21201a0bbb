package net.valrevel.teamchat.console;

/**
 * Thrown by a {@link CommandExecutor} for an expected command-level failure the dispatcher
 * should report to the sender as a clean, readable message — e.g. "project not found". The
 * dispatcher catches it and emits the message as an ERROR line.
 */
public class CommandException extends Exception {

    /**
     * The message is shown verbatim as an error reply, without a usage line, and the result is
     * unsuccessful.
     */
    public CommandException(String message) {
        super(message);
    }
}
