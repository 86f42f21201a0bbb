// Stand-in for Fabric's client send-message events (see README).
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ClientSendMessageEvents {
    /** Fired by the launcher for each plain chat line; a callback returning false keeps it from the game. */
    public static final Event<AllowChat> ALLOW_CHAT = new Event<>();

    private ClientSendMessageEvents() {}

    @FunctionalInterface
    public interface AllowChat {
        boolean allowSendChatMessage(String message);
    }
}
