/*
 * Error reply. Its response type is fixed to ERROR, and the related request type, message and any
 * argument lists are passed unchanged to the shared base, so it keeps the base's failure result.
 */
package net.valrevel.teamchat.packets.server;

import java.util.List;

import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public class ErrorResponseMessage extends BaseServerResponseMessage {
	/**
	 * Both argument lists become empty in the base.
	 */
	public ErrorResponseMessage(@NotNull MessageType relatedType, @NotNull String message) {
		super(MessageType.ERROR, relatedType, message);
	}

	public ErrorResponseMessage(@NotNull MessageType relatedType, @NotNull String message, @NotNull List<String> args) {
		super(MessageType.ERROR, relatedType, message, args);
	}

	public ErrorResponseMessage(@NotNull MessageType relatedType, @NotNull String message, @NotNull List<String> args, @NotNull List<Integer> formattedArgs) {
		super(MessageType.ERROR, relatedType, message, args, formattedArgs);
	}
}
