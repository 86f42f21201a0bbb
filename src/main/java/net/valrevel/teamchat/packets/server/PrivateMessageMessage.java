/*
 * Private message reply with PRIVATE_MESSAGE as both its response and related type. Its only
 * constructor needs both argument lists, and isSuccess returns the base's false.
 */
package net.valrevel.teamchat.packets.server;

import java.util.List;

import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public class PrivateMessageMessage extends BaseServerResponseMessage {
	public PrivateMessageMessage(@NotNull String message, @NotNull List<String> args, @NotNull List<Integer> formattedArgs) {
		super(MessageType.PRIVATE_MESSAGE, MessageType.PRIVATE_MESSAGE, message, args, formattedArgs);
	}
}
