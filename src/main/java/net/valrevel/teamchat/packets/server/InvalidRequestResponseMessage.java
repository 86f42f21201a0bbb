/*
 * Reply for a malformed request. Its response type is fixed to INVALID_REQUEST, and the related
 * request type, message and optional lists go straight to the shared base, which reports failure.
 */
package net.valrevel.teamchat.packets.server;

import java.util.List;

import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public class InvalidRequestResponseMessage extends BaseServerResponseMessage {
	public InvalidRequestResponseMessage(@NotNull MessageType relatedType, @NotNull String message) {
		super(MessageType.INVALID_REQUEST, relatedType, message);
	}

	/**
	 * The formatted-argument list defaults to empty in the base.
	 */
	public InvalidRequestResponseMessage(@NotNull MessageType relatedType, @NotNull String message, @NotNull List<String> args) {
		super(MessageType.INVALID_REQUEST, relatedType, message, args);
	}

	public InvalidRequestResponseMessage(@NotNull MessageType relatedType, @NotNull String message, @NotNull List<String> args, @NotNull List<Integer> formattedArgs) {
		super(MessageType.INVALID_REQUEST, relatedType, message, args, formattedArgs);
	}
}
