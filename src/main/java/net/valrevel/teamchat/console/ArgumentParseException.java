package net.valrevel.teamchat.console;

/**
 * Thrown when an argument can't be parsed or is missing. The dispatcher combines the message
 * with the command's usage line for you, so just say what was wrong:
 * {@code throw new ArgumentParseException("'" + raw + "' is not a number")}.
 */
public class ArgumentParseException extends Exception {

    /**
     * The dispatcher appends two spaces and "Usage: ..." to this message, so it should not include
     * usage itself.
     */
    public ArgumentParseException(String message) {
        super(message);
    }
}
