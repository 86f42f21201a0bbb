package net.valrevel.teamchat.transport;

/**
 * Thrown when the client isn't connected to the Auth Server, the connection drops
 * mid-request, or a control-plane request times out.
 */
public class AuthServerUnavailableException extends RuntimeException {
    /**
     * Unchecked, so callers of call(), requestLink and reportLinkClosed aren't forced to catch it.
     * Handshake failures in openSlot use IOException instead.
     */
    public AuthServerUnavailableException(String message) {
        super(message);
    }

    public AuthServerUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
