/*
 * Reply for a request refused by rate limiting. Its response type is fixed to RATE_LIMITED, and
 * the related request type, message and optional lists pass unchanged to the shared base.
 */
package net.valrevel.teamchat.packets.server;

import java.util.List;

import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public class RateLimitedResponseMessage extends BaseServerResponseMessage {
	public RateLimitedResponseMessage(@NotNull MessageType relatedType, @NotNull String message) {
		super(MessageType.RATE_LIMITED, relatedType, message);
	}

	/**
	 * The formatted-argument list is omitted here, and the base stores an empty one.
	 */
	public RateLimitedResponseMessage(@NotNull MessageType relatedType, @NotNull String message, @NotNull List<String> args) {
		super(MessageType.RATE_LIMITED, relatedType, message, args);
	}

	public RateLimitedResponseMessage(@NotNull MessageType relatedType, @NotNull String message, @NotNull List<String> args, @NotNull List<Integer> formattedArgs) {
		super(MessageType.RATE_LIMITED, relatedType, message, args, formattedArgs);
	}
}
