/*
 * Refusal reply. Its response type is fixed to PERMISSION_DENIED, and the related request type,
 * message and optional argument lists are handed unchanged to the shared base, which reports
 * failure.
 */
package net.valrevel.teamchat.packets.server;

import java.util.List;

import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public class PermissionDeniedResponseMessage extends BaseServerResponseMessage {
	public PermissionDeniedResponseMessage(@NotNull MessageType relatedType, @NotNull String message) {
		super(MessageType.PERMISSION_DENIED, relatedType, message);
	}

	/**
	 * The formatted-argument list is omitted here, so the base stores an empty one.
	 */
	public PermissionDeniedResponseMessage(@NotNull MessageType relatedType, @NotNull String message, @NotNull List<String> args) {
		super(MessageType.PERMISSION_DENIED, relatedType, message, args);
	}

	public PermissionDeniedResponseMessage(@NotNull MessageType relatedType, @NotNull String message, @NotNull List<String> args, @NotNull List<Integer> formattedArgs) {
		super(MessageType.PERMISSION_DENIED, relatedType, message, args, formattedArgs);
	}
}
