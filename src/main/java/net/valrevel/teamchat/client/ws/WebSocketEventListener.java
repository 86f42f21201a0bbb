package net.valrevel.teamchat.client.ws;

/**
 * Connection events for code outside the message dispatcher. Every callback has an empty default,
 * so a listener overrides only what it needs.
 */
public interface WebSocketEventListener {
    /**
     * Called once the socket is open, after the client info was sent and the dispatcher was told.
     * A listener may remove itself here.
     */
    default void onOpen() {}
}
