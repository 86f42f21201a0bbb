// Stand-in for the local player: its chat goes to standard output (see README).
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;

public class LocalPlayer {
    /** Prints the message's plain text as a chat line, e.g. "[CHAT] Team » You have connected to the server.". */
    public void sendSystemMessage(Component message) {
        System.out.println("[CHAT] " + message.getString());
    }
}
