package net.valrevel.teamchat.console;

/**
 * The severity of one line a command replied.
 */
public enum MessageLevel {
    /**
     * INFO and SUCCESS both log at info level; WARNING and ERROR log at warn and error.
     */
    INFO,
    SUCCESS,
    WARNING,
    ERROR
}
