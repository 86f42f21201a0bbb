package net.valrevel.teamchat.packets.server;

import java.util.List;

import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public class UnknownResponseMessage extends BaseServerResponseMessage {
	public UnknownResponseMessage(@NotNull MessageType relatedType, @NotNull String message) {
		super(MessageType.UNKNOWN, relatedType, message);
	}

	public UnknownResponseMessage(@NotNull MessageType relatedType, @NotNull String message, @NotNull List<String> args) {
		super(MessageType.UNKNOWN, relatedType, message, args);
	}

	public UnknownResponseMessage(@NotNull MessageType relatedType, @NotNull String message, @NotNull List<String> args, @NotNull List<Integer> formattedArgs) {
		super(MessageType.UNKNOWN, relatedType, message, args, formattedArgs);
	}
}
