/*
 * Reply saying a requested item was not found. Its response type is fixed to NOT_FOUND, and the
 * related request type, message and optional lists are forwarded unchanged to the shared base.
 */
package net.valrevel.teamchat.packets.server;

import java.util.List;

import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public class NotFoundResponseMessage extends BaseServerResponseMessage {
	public NotFoundResponseMessage(@NotNull MessageType relatedType, @NotNull String message) {
		super(MessageType.NOT_FOUND, relatedType, message);
	}

	/**
	 * Only the formatted-argument list is left out here, and the base makes it empty.
	 */
	public NotFoundResponseMessage(@NotNull MessageType relatedType, @NotNull String message, @NotNull List<String> args) {
		super(MessageType.NOT_FOUND, relatedType, message, args);
	}

	public NotFoundResponseMessage(@NotNull MessageType relatedType, @NotNull String message, @NotNull List<String> args, @NotNull List<Integer> formattedArgs) {
		super(MessageType.NOT_FOUND, relatedType, message, args, formattedArgs);
	}
}
