/*
 * Shared base for server replies. Each reply carries its own response type, the type of the
 * request it answers, a message string and two argument lists. The three constructors differ only
 * in which lists the caller supplies. Any list left out becomes an empty immutable list, so the
 * getters return an empty list rather than null for it. Every reply built on this base reports
 * failure through the Outcome interface unless a subclass overrides isSuccess.
 */
package net.valrevel.teamchat.packets.server;

import java.util.List;

import net.valrevel.teamchat.outcome.Outcome;
import net.valrevel.teamchat.packets.BaseMessage;
import net.valrevel.teamchat.packets.MessageType;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public abstract class BaseServerResponseMessage extends BaseMessage implements Outcome {
	/**
	 * The request type this reply answers; SuccessMessage, TeamMessage and PrivateMessageMessage
	 * pass their own response type here again.
	 */
	private final MessageType relatedType;
	private final String message;
	private final List<String> args;
	private final List<Integer> formattedArgs;

	public BaseServerResponseMessage(@NotNull MessageType response, @NotNull MessageType relatedType, @NotNull String message) {
		super(response);
		this.relatedType = relatedType;
		this.message = message;
		// List.of() returns an immutable empty list, so callers must not add to the list that the
		// getters return.
		this.args = List.of();
		this.formattedArgs = List.of();
	}

	public BaseServerResponseMessage(@NotNull MessageType response, @NotNull MessageType relatedType, @NotNull String message, @NotNull List<String> args) {
		super(response);
		this.relatedType = relatedType;
		this.message = message;
		// The caller's list is stored without a copy, so later changes to it show through getArgs.
		this.args = args;
		this.formattedArgs = List.of();
	}

	public BaseServerResponseMessage(@NotNull MessageType response, @NotNull MessageType relatedType, @NotNull String message, @NotNull List<String> args, @NotNull List<Integer> formattedArgs) {
		super(response);
		this.relatedType = relatedType;
		this.message = message;
		this.args = args;
		this.formattedArgs = formattedArgs;
	}

	public MessageType getRelatedType() {
		return relatedType;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public boolean isSuccess() {
		// Defaults to failure; SuccessMessage overrides this to report success.
		return false;
	}

	public List<String> getArgs() {
		return args;
	}

	public List<Integer> getFormattedArgs() {
		return formattedArgs;
	}
}
