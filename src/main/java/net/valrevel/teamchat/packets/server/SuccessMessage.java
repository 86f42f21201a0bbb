/*
 * Successful reply with SUCCESS as both its response and related type. It overrides isSuccess to
 * return true.
 */
package net.valrevel.teamchat.packets.server;

import java.util.List;

import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public class SuccessMessage extends BaseServerResponseMessage {
	public SuccessMessage(@NotNull String message) {
		super(MessageType.SUCCESS, MessageType.SUCCESS, message);
	}

	public SuccessMessage(@NotNull String message, @NotNull List<String> args) {
		super(MessageType.SUCCESS, MessageType.SUCCESS, message, args);
	}

	public SuccessMessage(@NotNull String message, @NotNull List<String> args, @NotNull List<Integer> formattedArgs) {
		super(MessageType.SUCCESS, MessageType.SUCCESS, message, args, formattedArgs);
	}

	@Override
	public boolean isSuccess() {
		return true;
	}
}
