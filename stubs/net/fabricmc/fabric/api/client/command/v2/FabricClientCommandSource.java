// Stand-in for Fabric's client command source: feedback goes to the chat, i.e. standard output (see README).
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.network.chat.Component;

public class FabricClientCommandSource {
    /** Prints the message's plain text as a chat line, e.g. "[CHAT] Team » Token set.". */
    public void sendFeedback(Component message) {
        System.out.println("[CHAT] " + message.getString());
    }
}
